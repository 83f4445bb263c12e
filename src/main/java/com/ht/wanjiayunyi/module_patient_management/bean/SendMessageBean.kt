package com.ht.wanjiayunyi.module_patient_management.bean

/**
 * Response of patient/sendAdvice: data is the sent message.
 */
data class SendMessageBean(
    val code: Int?,
    val `data`: MessageListBean.MessageData.MessageListData?,
    val msg: String?,
    val success: Boolean?
)
