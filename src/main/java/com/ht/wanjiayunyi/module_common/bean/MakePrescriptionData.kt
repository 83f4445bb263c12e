package com.ht.wanjiayunyi.module_common.bean

/**
 * Payload inside MakePrescriptionBean: a flag, an identifier and a ResultBean.
 */
data class MakePrescriptionData(
    val isAdopt: Boolean?,
    val ywqId: String?,
    val result: ResultBean?
)
