package com.ht.wanjiayunyi.module_core.bean

/**
 * Response of prescribeprescrip/getLastPrescriptionInfo; data is passed on unread.
 */
data class GetPrescriPtionCacheBean(
    val code: Int?,
    val `data`: Any?,
    val msg: String?,
    val success: Boolean?
)
