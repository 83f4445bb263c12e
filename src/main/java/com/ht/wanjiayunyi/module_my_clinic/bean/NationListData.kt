/*
 * Pairs a non-null String code with a non-null String name.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class NationListData(
    val code: String,
    val name: String
)
