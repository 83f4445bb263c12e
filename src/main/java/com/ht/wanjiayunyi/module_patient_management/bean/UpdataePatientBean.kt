package com.ht.wanjiayunyi.module_patient_management.bean

/**
 * Response of Patient/updatePatientRemarks; only the envelope is read.
 */
data class UpdataePatientBean(
    val code: Int?,
    val `data`: Any?,
    val msg: String?,
    val success: Boolean?
)
