/*
 * Wraps ComboData with a response code, message and success flag.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ComboBean(
    val code: Int,
    val data: ComboData,
    val msg: String,
    val success: Boolean
)
