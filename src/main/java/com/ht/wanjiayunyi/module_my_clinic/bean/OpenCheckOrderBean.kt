/*
 * Pairs a non-null OpenCheckOrderData with an integer code, msg text and success flag.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class OpenCheckOrderBean(
    val code: Int,
    val `data`: OpenCheckOrderData,
    val msg: String,
    val success: Boolean
)
