/*
 * Holds a nullable list of package orders together with a nullable total.
 */
package com.ht.wanjiayunyi.module_core.bean

data class PackageOrderData(
    val list: List<PackageOrderList>?,
    val total: Int?
)
