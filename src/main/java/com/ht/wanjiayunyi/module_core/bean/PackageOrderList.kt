/*
 * Describes one package order as nullable fields; order and payment status each come both as text
 * and as an integer code.
 */
package com.ht.wanjiayunyi.module_core.bean

data class PackageOrderList(
    val orderId: String?,
    val orderMoney: String?,
    val orderNo: String?,
    val orderNumber: String?,
    val orderStatus: String?,
    val patientName: String?,
    val payStatus: String?,
    val payTime: String?,
    val orderStatusCode: Int?,
    val payStatusCode: Int?,
    val servicePackageName: String?,
    val tel: String?
)
