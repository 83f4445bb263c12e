/*
 * Carries face-registration details for one patient; every field may be null.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class FaceRegisterDetailData(
    val patientNo: String?,
    val familyId: String?,
    val patientId: String?,
    val isComplete: Boolean?,
    val patientInfo: FaceRegisterData?,
)
