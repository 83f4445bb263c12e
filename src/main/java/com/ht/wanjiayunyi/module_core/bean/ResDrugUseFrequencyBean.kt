/*
 * Same code, message and success wrapper, carrying DrugUseFrequencyData as payload.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResDrugUseFrequencyBean(
    val code: Int?,
    val `data`: DrugUseFrequencyData?,
    val msg: String?,
    val success: Boolean?
)
