/*
 * Detail record of one service order, holding nested ServiceOrderDetailEquities entries.
 */
package com.ht.wanjiayunyi.module_core.bean

/**
 * Both equitiesList and each element in it may be null, so readers must check both levels.
 */
data class ServiceOrderDetailInfo(
    val afterSaleText: String?,
    val createdTime: String?,
    val equitiesList: List<ServiceOrderDetailEquities?>?,
    val expireDate: String?,
    val mainPartName: String?,
    val orderNo: String?,
    val patientName: String?,
    val payMoney: String?,
    val tel: String?,
    val orderStatusText: String?,
    val payStatusText: String?,
    val payTime: String?,
    val payType: String?,
    val servicePackageName: String?
)
