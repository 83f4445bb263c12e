/*
 * Holds one person's face-registration record; every field is nullable.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

import java.io.Serializable

/**
 * Implements Serializable, and every property is a String or Boolean, so no field breaks
 * serialization.
 */
data class FaceRegisterData(
    val birthday: String?,
    val nation: String?,
    val familyId: String?,
    val hisPatientId: String?,
    val idCard: String?,
    val isRegister: Boolean?,
    val name: String?,
    val patientId: String?,
    val patientNo: String?,
    val regDate: String?,
    val sex: String?,
    val tel: String?
    ): Serializable {
}
