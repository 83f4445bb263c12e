/*
 * Immutable holder of four strings: a doctor's department, name, title and hospital.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CheckOrderDoctorInfo(
    val doctorDept: String,
    val doctorName: String,
    val doctorTitle: String,
    val hospitalName: String
)
