/*
 * Holds the list of CheckListData items carried inside a CheckBean.
 */
package com.ht.wanjiayunyi.module_core.bean

data class CheckData(
    val list: List<CheckListData>
)
