/*
 * Holds configuration values, all nullable; timestamp is a Long and the rest are strings.
 */
package com.ht.wanjiayunyi.module_main.bean

data class ConfigInfoData(
    val env: String?,
    val operatorContact: String?,
    val workContact: String?,
    val companyName: String?,
    val hospitalTag: String?,
    val timestamp: Long?
)
