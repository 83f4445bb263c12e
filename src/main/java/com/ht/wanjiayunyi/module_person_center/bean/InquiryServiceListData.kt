/*
 * A single inquiry service entry for a doctor, with its price kept as a string.
 */
package com.ht.wanjiayunyi.module_person_center.bean

data class InquiryServiceListData(
    val doctorId: String?,
    val id: String?,
    val price: String?,
    val serviceId: String?,
    val status: Int?,
    val toolType: String?
)
