/*
 * Holds one check order's details, including its item list, item count and amount; only doctor and
 * patient info are declared nullable.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class OpenCheckOrderInfo(
    val checkOrderNo: String,
    val orderMoney: String,
    val diagnose: String,
    val checkList: List<OpenCheckOrderCheckData>,
    val checkCount: Int,
    val doctorInfo: CheckOrderDoctorInfo?,
    val createdTime: String,
    val patientInfo: CheckOrderPatientInfo?,
    val remark: String,
)
