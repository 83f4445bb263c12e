/*
 * Wraps a CheckDetailsData payload with a numeric code, a message and a success flag.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CheckDetailsBean(
    val code: Int,
    val data: CheckDetailsData,
    val msg: String,
    val success: Boolean
)
