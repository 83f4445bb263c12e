/*
 * Immutable record for a single return-visit entry, in which every field may be null except
 * paymentType.
 */
package com.ht.wanjiayunyi.module_main.bean

data class ReturnVisitList(
  val familyAge: String?,
  val familyGender: Int?,
  val familyGenderText: String?,
  val familyName: String?,
  val paymentType: Int,
  val id: String?,
  val illDescription: String?,
  val inquiryNo: String?,
  val reservationTime: String?
)
