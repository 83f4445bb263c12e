/*
 * Holds a category's id, name and nested list; only isCheck is var, so it can be flipped in place.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CheckOrderListData(
    var isCheck: Boolean,
    val categoryId: String,
    val categoryList: List<CategoryListData>,
    val categoryName: String
)
