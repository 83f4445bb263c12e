/*
 * Holds a status code, patient and family identifiers, and a phone string as read-only values.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResFaceAddPatientData(
    val status: Int,
    val patientNo: String,
    val patientId: String ,
    val familyId: String ,
    val tel: String ,
)
