/*
 * Pairs a non-null itemId string with a non-null name string.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class OpenCheckOrderCheckData(
    val itemId: String,
    val name: String
)
