/*
 * Holds a patient visit summary, with every field, age included, stored as a non-null string.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class PatientInfo(
    val age: String,
    val createTime: String,
    val deptName: String,
    val doctorName: String,
    val familyName: String,
    val hospitalName: String,
    val sex: String
)
