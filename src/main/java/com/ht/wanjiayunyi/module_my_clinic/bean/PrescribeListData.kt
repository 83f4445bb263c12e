/*
 * Holds one prescription's data; all fields are read-only except prescriptionAuditResult, a
 * nullable var that can be set or replaced after construction.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean
import java.io.Serializable

/**
 * Java serialization of an instance works only if the drugCode elements and the audit result are
 * serializable too.
 */
data class PrescribeListData(
    //检查检验
    val prescriptionExamMemo: String,
    val diagnosisInfos: String,
    val disPharmacist: String,
    val doctorSignImage: String,
    val drugCode: List<DrugCode>,
    val prescriptionNo: String,
    val prescriptionPharmacistName: String,
    val doctorName: String,
    val sendPharmacist: String,
    val weight: Double,
    var prescriptionAuditResult: SmartPrescriptionResultBean?
):Serializable
