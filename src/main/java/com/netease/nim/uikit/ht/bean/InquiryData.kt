/*
 * Holds one inquiry record as an immutable value: mostly strings, two image lists, a Long
 * countdown and Int status, arrival and payment values.
 */
package com.netease.nim.uikit.ht.bean

/**
 * Equality, hashing and copy cover all twenty-four properties; only allergicHistory and
 * inquiryType accept null.
 */
data class InquiryData(
    val age: String,
    val attachment: String,
    val confirmIllness: String,
    val describe: String,
    val guardianSex: String,
    val startTime: String,
    val guardianName: String,
    val guardianAge: String,
    val idcard: String,
    val countDownTime: Long,
    val inquiryStatus: Int,
    val imgs: List<String>,
    val aImages: List<String>,
    val inquiryId: String,
    val allergicHistory: String?,
    val isAgain: String,
    val inquiryType: String?,
    val patientsName: String,
    val pregnancyText: String,
    val appointmentDate: String,
    val isArrivalDate: Int,
    val sex: String,
    val medicalDiseases: String,
    val paymentType: Int
)
