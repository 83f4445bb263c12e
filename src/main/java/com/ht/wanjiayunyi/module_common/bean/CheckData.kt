/*
 * Payload of CheckBean, holding the list of CheckListData entries.
 */
package com.ht.wanjiayunyi.module_common.bean

data class CheckData(
    val list: List<CheckListData>
)
