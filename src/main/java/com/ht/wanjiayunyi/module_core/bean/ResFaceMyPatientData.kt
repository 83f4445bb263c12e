/*
 * Carries a nullable list of PatientDoctorData, so callers must treat null separately from an
 * empty list.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResFaceMyPatientData(
    val list: ArrayList<PatientDoctorData>?
)
