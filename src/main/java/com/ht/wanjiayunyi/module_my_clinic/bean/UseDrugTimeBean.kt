package com.ht.wanjiayunyi.module_my_clinic.bean

/**
 * Response of Prescribeprescrip/drugFrequencyList; data is passed on unread.
 */
data class UseDrugTimeBean(
    val code: Int?,
    val `data`: Any?,
    val msg: String?,
    val success: Boolean?
)
