package com.ht.wanjiayunyi.module_core.bean

/**
 * 创建处方
 */
data class MakePrescriptionBean(
    val code: Int?,
    val data: MakePrescriptionData?,
    val msg: String?,
    val success: Boolean?
) {
    /** One drug of MakePrescriptionBody: its usage ids, single dose, the two pieces of drugNum, name and unit. */
    data class Detail(
        val drugFrequencyId: String?, val drugRouteId: String?, val singleDose: String, val num: String,
        val drugId: String?, val drugName: String?, val drugNum: String, val dosage: Double?, val drugUnit: String?
    )

    /** The consult's prescription as onlineSubmit posts it; sessionId is the patient's chat account. */
    data class MakePrescriptionBody(
        val sessionId: String?, val openId: String?, val diagnosis: String, val height: String, val remark: String,
        val patientNo: String, val details: List<Detail>, val weight: String, val prescriptionTag: Int
    )
}
