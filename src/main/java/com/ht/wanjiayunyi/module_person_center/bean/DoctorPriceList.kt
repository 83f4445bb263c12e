package com.ht.wanjiayunyi.module_person_center.bean

/**
 * 价格列表项
 */
data class DoctorPriceList(
    val titleValue: Int,
    val titleText: String,
    val price: Double
)
