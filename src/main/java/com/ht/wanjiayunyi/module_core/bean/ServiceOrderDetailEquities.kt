/*
 * Immutable record of one order entitlement; every field except the Int residueNum may be null.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ServiceOrderDetailEquities(
    val equitiesName: String?,
    val equitiesNum: String?,
    val equitiesType: String?,
    val residueNum: Int
)
