/*
 * Wraps ServicePackData with a code, message and success flag; every field may be null.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResServicePackBean(
    val code: Int?,
    val data: ServicePackData?,
    val msg: String?,
    val success: Boolean?
)
