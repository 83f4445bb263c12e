/*
 * Wraps one AgreementInfo with a response code, message and success flag.
 */
package com.ht.wanjiayunyi.module_core.bean

data class AgreementInfoBean(
    val data: AgreementInfo,
    val code: Int,
    val msg: String,
    val success: Boolean
)
