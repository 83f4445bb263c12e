/*
 * Wraps one nullable ReturnVisitData with nullable code, msg and success.
 */
package com.ht.wanjiayunyi.module_main.bean

data class ReturnVisitBean(
    val code: Int?,
    val `data`: ReturnVisitData?,
    val msg: String?,
    val success: Boolean?
)
