/*
 * Holds one item of a category's list, with its own id, a cateId, an isOpen flag, a title and two
 * image strings.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class MoreFunctionChildListData(
    val id: Int,
    val cateId: Int,
    val isOpen: Int,
    val menuTitle: String,
    val maxImage: String,
    val thumbImage: String
)
