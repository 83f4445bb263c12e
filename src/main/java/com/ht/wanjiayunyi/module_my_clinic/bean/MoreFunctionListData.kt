/*
 * Groups child items under a category id and name; MoreFunctionBean carries a list of these in its
 * data field.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class MoreFunctionListData(
    val cateId: Int,
    val cateName: String,
    val list: ArrayList<MoreFunctionChildListData>
)
