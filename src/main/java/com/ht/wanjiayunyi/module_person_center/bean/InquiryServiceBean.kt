/*
 * Response envelope holding a code, message, success flag and inquiry service data.
 */
package com.ht.wanjiayunyi.module_person_center.bean

data class InquiryServiceBean(
    val code: Int?,
    val data: InquiryServiceData?,
    val msg: String?,
    val success: Boolean?
)
