/*
 * Wraps package detail info, which may be null.
 */
package com.ht.wanjiayunyi.module_core.bean

data class PackageDetailData(
    val info: PackageDetailInfo?
)
