/*
 * Groups function entries under one category id and name.
 */
package com.ht.wanjiayunyi.module_core.bean

import java.util.ArrayList

data class MoreFunctionListData(
    val cateId: Int,
    val cateName: String,
    val list: ArrayList<MoreFunctionChildListData>
)
