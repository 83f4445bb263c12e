package com.ht.wanjiayunyi.module_my_clinic.bean

/**
 * One title/content row of a drug leaflet page.
 */
data class DrugDetailsShowData(
    val title: String?,
    val content: String?
)
