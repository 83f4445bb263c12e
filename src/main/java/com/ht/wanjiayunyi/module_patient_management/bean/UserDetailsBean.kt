package com.ht.wanjiayunyi.module_patient_management.bean

/**
 * Response of Patient/getPatientHome; only the envelope is read.
 */
data class UserDetailsBean(
    val code: Int?,
    val `data`: Any?,
    val msg: String?,
    val success: Boolean?
)
