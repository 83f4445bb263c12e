/*
 * Wraps a single FaceRegisterDetailData with code, msg and success, all nullable.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class FaceRegisterDetailBean(
    val code: Int?,
    val data: FaceRegisterDetailData?,
    val msg: String?,
    val success: Boolean?
)
