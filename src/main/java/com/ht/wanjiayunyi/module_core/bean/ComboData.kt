/*
 * Holds the list of ComboListData entries carried inside a ComboBean.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ComboData(
    val list: List<ComboListData>
)
