/*
 * One Serializable usage-frequency entry; every field is nullable and only initials can be
 * reassigned.
 */
package com.ht.wanjiayunyi.module_core.bean

import java.io.Serializable

data class DrugUseFrequencyListData(
    val id: String?,
    val frequencyValue: Double?,
    val name: String?,// 次/周
    var initials:String?,
    val count: Int?
) : Serializable
