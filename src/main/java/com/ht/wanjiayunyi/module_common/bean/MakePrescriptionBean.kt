package com.ht.wanjiayunyi.module_common.bean

/**
 * Response envelope with every field nullable; data carries the nested payload.
 */
data class MakePrescriptionBean(
    val code: Int?,
    val data: MakePrescriptionData?,
    val msg: String?,//返回提示信息
    val success: Boolean?
)
