/*
 * Pairs two nullable frequency lists: list is a mutable ArrayList, useList is read-only.
 */
package com.ht.wanjiayunyi.module_core.bean

data class DrugUseFrequencyData(
    val list: ArrayList<DrugUseFrequencyListData>?,
    val useList: List<DrugUseFrequencyListData>?
)
