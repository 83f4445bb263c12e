/*
 * One signature record with patient details, a PDF URL and an integer signStatus; no field is
 * nullable.
 */
package com.ht.wanjiayunyi.module_person_center.bean

data class SignaturesData(
    val createdTime: String,
    val patientAge: String,
    val patientName: String,
    val pdfUrl: String,
    val sex: String,
    val signStatus: Int,
    val ywqIid: String
)
