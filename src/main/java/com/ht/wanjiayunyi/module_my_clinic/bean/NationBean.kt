/*
 * Pairs a non-null NationData with an integer code, msg text and success flag.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class NationBean(
    val code: Int,
    val `data`: NationData,
    val msg: String,
    val success: Boolean
)
