/*
 * Response envelope: status code, message, success flag and a non-null SignaturesData list.
 */
package com.ht.wanjiayunyi.module_person_center.bean

data class SignaturesBean(
    val code: Int,
    val data: List<SignaturesData>,
    val msg: String,
    val success: Boolean
)
