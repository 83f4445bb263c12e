package com.ht.wanjiayunyi.module_patient_management.bean

/**
 * One title/content row of the basic health information page.
 */
data class BasicHealthData(
    val title: String?,
    val content: String?
)
