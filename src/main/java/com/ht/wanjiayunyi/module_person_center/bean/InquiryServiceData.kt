/*
 * Holds the response's list of inquiry service entries; both list and items are nullable.
 */
package com.ht.wanjiayunyi.module_person_center.bean

data class InquiryServiceData(
    val list: List<InquiryServiceListData?>?
)
