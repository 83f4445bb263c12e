/*
 * Holds a list of prescription entries plus a total count, and implements java.io.Serializable.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

import java.io.Serializable

data class PrescribeInfos(
    val list: List<PrescribeListData>,
    val total: Int
) : Serializable
