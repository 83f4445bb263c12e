/*
 * Describes a service package, including its price and equities; every field is nullable, so
 * callers must handle null.
 */
package com.ht.wanjiayunyi.module_core.bean

data class PackageDetailInfo(
    val brief: String?,
    val effectiveDays: String?,
    val equitiesList: List<Equities>?,
    val mainPartName: String?,
    val price: String?,
    val referencePrice: String?,
    val servicePackageId: String?,
    val servicePackageName: String?,
)
