/*
 * Wraps ServiceOrderDetailData with a code, message and success flag, every field nullable and
 * compared by value.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResServiceOrderDetailBean(
    val code: Int?,
    val data: ServiceOrderDetailData?,
    val msg: String?,
    val success: Boolean?
)
