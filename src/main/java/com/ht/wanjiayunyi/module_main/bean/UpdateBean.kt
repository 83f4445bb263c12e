/*
 * Wraps an update-check reply, with a code, message and success flag around an UpdateData payload
 * that may be null.
 */
package com.ht.wanjiayunyi.module_main.bean

data class UpdateBean(
    val code: Int?,
    val `data`: UpdateData?,
    val msg: String?,
    val success: Boolean?
)
