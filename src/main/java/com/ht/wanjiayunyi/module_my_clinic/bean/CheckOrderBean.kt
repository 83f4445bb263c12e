/*
 * Wraps a CheckOrderData payload with a numeric code, message and success flag, shaped like
 * CheckDetailsBean.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CheckOrderBean(
    val code: Int,
    val data: CheckOrderData,
    val msg: String,
    val success: Boolean
)
