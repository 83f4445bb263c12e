/*
 * Describes one family member with string fields that default to empty, so a constructor call can
 * omit any of them; only transferStatus is an Int, defaulting to zero.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class FamilyInfo(
    val acceptTime: String = "",
    val age: String = "",
    val birthday: String = "",
    val createdTime: String = "",
    val doctorId: String = "",
    val idCard: String = "",
    val inquiryNo: String = "",
    val isCertification: String = "",
    val isCurrent: String = "",
    val name: String = "",
    val relation: String = "",
    val sex: String = "",
    val status: String = "",
    val transferStatus: Int = 0
)
