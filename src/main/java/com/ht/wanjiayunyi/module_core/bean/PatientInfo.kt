package com.ht.wanjiayunyi.module_core.bean

//患者信息
data class PatientInfo(
    val age: String?,
    val birthday: String?,
    val familyId: String?,
    val patientId: String?,
    val patientName: String?,
    val patientNo: String?,
    val sex: String?
)
