/*
 * Groups four nullable sections, so any of them may be absent.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class HeanlCaseData(
    val caseInfo: CaseInfo?,
    val patientInfo: PatientInfo?,
    val prescribeInfos: PrescribeInfos?,
    val consultSummary: ConsultSummary?

)
