package com.ht.wanjiayunyi.module_my_clinic.bean

/**
 * 发起会诊 响应
 */
data class MeetRequestBean(
    val code: Int,
    val isSuccess: Boolean,
    val msg: String,
    val data: MeetQuestData?
)
