/*
 * Response envelope for HeanlCaseData; unlike the referral bean, none of its fields has a default
 * or is nullable.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class HeanlCaseBean(
    val code: Int,
    val data: HeanlCaseData,
    val msg: String,
    val success: Boolean
)
