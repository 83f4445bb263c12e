/*
 * Holds one doctor service's settings; only servicePrice is non-nullable, every other field may be
 * null.
 */
package com.ht.wanjiayunyi.module_person_center.bean

data class ServiceList(
    val doctorId: String?,
    val servicePrice: Double,
    val serviceType: String?,
    val status: Int?,
    val timeAm: String?,
    val timeNm: String?,
    val timePm: String?,
    val doctoPrice: List<DoctorPriceList>?,
    val workList: List<DoctorWorkOnLineBean>?

)
