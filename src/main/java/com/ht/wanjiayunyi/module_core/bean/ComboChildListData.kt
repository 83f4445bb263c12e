/*
 * Holds one item's number, name and price, all nullable text, and is Serializable.
 */
package com.ht.wanjiayunyi.module_core.bean

import java.io.Serializable

data class ComboChildListData(
    val itemNo: String?,
    val itemName: String?,
    val price: String?
) : Serializable
