/*
 * Holds a status code, inquiry payload, message and success flag together.
 */
package com.netease.nim.uikit.ht.bean

data class InquiryBean(
    val code: Int,
    val data: InquiryData,
    val msg: String,
    val success: Boolean
)
