/*
 * Wraps a list of FaceRegisterData with code, msg and success, all nullable.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class FaceRegisterBean(
    val code: Int?,
    val data: List<FaceRegisterData>?,
    val msg: String?,
    val success: Boolean?
)
