/*
 * Bundles a DoctorInfo and a PatientInfo; either one may be null.
 */
package com.ht.wanjiayunyi.module_core.bean

data class FacePrescriptionBaseInfoData(
    val doctorInfo: DoctorInfo?, // 开方医生信息
    val patientInfo: PatientInfo? // 患者账户信息
)
