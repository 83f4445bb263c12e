/*
 * Wraps a ResFaceMyPatientData payload with a code, message and success flag, none of them
 * nullable.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResFaceMyPatientBean(
    val code: Int,
    val data: ResFaceMyPatientData,
    val msg: String,
    val success: Boolean
)
