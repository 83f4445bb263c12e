/*
 * Wraps FacePrescriptionBaseInfoData with a code, message and success flag, all nullable, so each
 * needs a null check.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResFacePrescriptionBaseInfoBean(
    val code: Int?,
    val data: FacePrescriptionBaseInfoData?,
    val msg: String?,
    val success: Boolean?
)
