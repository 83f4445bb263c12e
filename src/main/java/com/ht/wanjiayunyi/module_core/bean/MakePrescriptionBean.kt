package com.ht.wanjiayunyi.module_core.bean

/**
 * 创建处方
 */
data class MakePrescriptionBean(
    val code: Int?,
    val data: MakePrescriptionData?,
    val msg: String?,
    val success: Boolean?
)
