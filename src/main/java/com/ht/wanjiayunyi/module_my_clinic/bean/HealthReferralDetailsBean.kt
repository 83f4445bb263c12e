/*
 * Wraps a referral-details response: status code, optional payload, message and success flag.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class HealthReferralDetailsBean(
    val code: Int = 0,
    val data: HealthReferralDetailsData?,
    val msg: String = "",
    val success: Boolean = false
)
