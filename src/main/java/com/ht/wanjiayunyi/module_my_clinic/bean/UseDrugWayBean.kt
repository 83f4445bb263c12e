package com.ht.wanjiayunyi.module_my_clinic.bean

/**
 * Response of Prescribeprescrip/drugUsageList; data is passed on unread.
 */
data class UseDrugWayBean(
    val code: Int?,
    val `data`: Any?,
    val msg: String?,
    val success: Boolean?
)
