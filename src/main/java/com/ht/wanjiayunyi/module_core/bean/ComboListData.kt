/*
 * Named combo of child items; itemList and isChoice stay reassignable after construction.
 */
package com.ht.wanjiayunyi.module_core.bean

import java.io.Serializable

data class ComboListData(
    val comboNo: String?,
    var itemList: List<ComboChildListData>,
    val comboName: String?,
    var isChoice: Boolean
) : Serializable
