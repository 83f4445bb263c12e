/*
 * Pairs a category id and name with a mutable isCheck flag that can change without copying the
 * object.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CategoryListData(
    var isCheck: Boolean,
    val categoryId: String,
    val categoryName: String
)
