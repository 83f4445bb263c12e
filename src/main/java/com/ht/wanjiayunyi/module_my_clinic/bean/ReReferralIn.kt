/*
 * Holds one referral record's fields as a plain data class.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

/**
 * Every field has a default except doctorInfo, which has none, so each caller must pass it, even
 * as null.
 */
data class ReReferralIn(
    val checkStatus: Int = 0,
    val checkSuggest: String = "",
    val checkTime: String = "",
    val createdTime: String = "",
    val doctorId: String = "",
    val doctorInfo: DoctorInfo?,
    val hospitalId: String = "",
    val referralNo: String = "",
    val referralSuggest: String = "",
    val referralType: String = ""
)
