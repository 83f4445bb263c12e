/*
 * Holds a result's code, msg and success flag with its CheckData payload.
 */
package com.ht.wanjiayunyi.module_common.bean

data class CheckBean(
    val code: Int,
    val `data`: CheckData,
    val msg: String,
    val success: Boolean
)
