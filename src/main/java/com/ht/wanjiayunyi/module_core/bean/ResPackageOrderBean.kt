/*
 * Wraps PackageOrderData with a code, message and success flag, each declared nullable.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResPackageOrderBean(
    val code: Int?,
    val data: PackageOrderData?,
    val msg: String?,
    val success: Boolean?
)
