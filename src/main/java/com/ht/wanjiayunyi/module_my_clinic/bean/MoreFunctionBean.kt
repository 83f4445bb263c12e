/*
 * Wraps a reply with a status code, message, success flag and a list of categories.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class MoreFunctionBean(
    val code: Int,
    val `data`: ArrayList<MoreFunctionListData>,
    val msg: String,
    val success: Boolean
)
