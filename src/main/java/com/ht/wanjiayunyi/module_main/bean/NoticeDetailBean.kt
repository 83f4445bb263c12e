/*
 * Wraps one non-null NoticeDetailData alongside code, msg and success fields.
 */
package com.ht.wanjiayunyi.module_main.bean

data class NoticeDetailBean(
    val `data`: NoticeDetailData,
    val code: Int,
    val msg: String,
    val success: Boolean
)
