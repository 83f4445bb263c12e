/*
 * Response wrapper of code, message and success flag, with a nested status payload.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResCheckIdCardBean(
    val code: Int?,
    val data: ResCheckIdCardData?,
    val msg: String?,
    val success: Boolean?
)
