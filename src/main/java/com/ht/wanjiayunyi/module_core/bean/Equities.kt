/*
 * One Equities record of name, number and type, each a nullable String.
 */
package com.ht.wanjiayunyi.module_core.bean

data class Equities(
    val equitiesName: String?,
    val equitiesNum: String?,
    val equitiesType: String? // 经济困难证明
)
