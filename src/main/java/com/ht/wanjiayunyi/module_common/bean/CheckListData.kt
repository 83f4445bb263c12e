/*
 * One selectable check item; isJoin is its only mutable field.
 */
package com.ht.wanjiayunyi.module_common.bean

data class CheckListData (
    val amount: String,
    val itemId: String,
    var isJoin: Boolean,
    val name: String,
    val photo: String

)
