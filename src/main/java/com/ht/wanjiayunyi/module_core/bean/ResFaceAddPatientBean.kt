/*
 * Same code, message and success wrapper, carrying ResFaceAddPatientData as payload.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResFaceAddPatientBean(
    val code: Int?,
    val data: ResFaceAddPatientData?,
    val msg: String?,
    val success: Boolean?
)
