/*
 * Wraps CheckData with a response code, message and success flag.
 */
package com.ht.wanjiayunyi.module_core.bean

data class CheckBean(
    val code: Int,
    val data: CheckData,
    val msg: String,
    val success: Boolean
)
