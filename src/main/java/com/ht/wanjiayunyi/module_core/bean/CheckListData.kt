/*
 * One item with its id, name, photo and amount as text. Only isJoin is var, so it can change after
 * the object is created.
 */
package com.ht.wanjiayunyi.module_core.bean

data class CheckListData(
    val amount: String,
    val itemId: String,
    var isJoin: Boolean,//是否参加优惠 true-只有选中优惠
    val name: String,
    val photo: String
)
