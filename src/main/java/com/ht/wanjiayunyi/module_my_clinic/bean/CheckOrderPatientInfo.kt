/*
 * Immutable holder of a patient id and a family member's name, age and sex, all stored as strings.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CheckOrderPatientInfo(
    val familyAge: String,
    val familyName: String,
    val familySex: String,
    val patientId: String
)
