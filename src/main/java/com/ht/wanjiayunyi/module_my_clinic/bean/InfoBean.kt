/*
 * Pairs a nullable consultNo string with a non-null integer consultStatus.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class InfoBean(
    val consultNo: String?,
    val consultStatus: Int
)
