/*
 * A data class holding one outgoing referral record, with its timing, review result, diagnosis,
 * cause, suggestion and referring doctor.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class ReReferralOut(
    val acceptTime: String = "",
    val checkStatus: Int = 0,
    val checkSuggest: String = "",
    val checkTime: String = "",
    val createdTime: String = "",
    val diagnose: String = "",
    val doctorId: String = "",
    val doctorInfo: DoctorInfo?,
    val expectTime: String = "",
    val hospitalId: String = "",
    val referralCause: String = "",
    val referralNo: String = "",
    val referralSuggest: String = "",
    val referralType: String = ""
)
