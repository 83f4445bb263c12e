/*
 * Serializable combo number and name, both nullable, with no item list.
 */
package com.ht.wanjiayunyi.module_core.bean

import java.io.Serializable

data class ComboListDataInput(
    val comboNo: String?,
    val comboName: String?
) : Serializable
