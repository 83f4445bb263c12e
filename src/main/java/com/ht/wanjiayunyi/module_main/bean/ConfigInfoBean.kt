/*
 * Wraps one ConfigInfoData; every field is nullable, so callers must null-check.
 */
package com.ht.wanjiayunyi.module_main.bean

data class ConfigInfoBean(
    val code: Int?,
    val `data`: ConfigInfoData?,
    val msg: String?,
    val success: Boolean?
)
