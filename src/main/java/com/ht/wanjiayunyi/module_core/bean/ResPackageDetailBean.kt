/*
 * Wraps PackageDetailData with a nullable code, message and success flag; a null data field means
 * no detail payload.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResPackageDetailBean(
    val code: Int?,
    val data: PackageDetailData?,
    val msg: String?,
    val success: Boolean?
)
