/*
 * Holds one case record as read-only values: mostly plain strings plus a nested InspectionIndex.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

import java.io.Serializable

/**
 * Being Serializable lets it be passed whole, but Java serialization also needs InspectionIndex to
 * be serializable.
 */
data class CaseInfo(
    val ALT: String,
    val AST: String,
    val HBV: String,
    val InspectionIndex: InspectionIndex,
    val allergyHistory: String,
    val baseIllness: String,
    val caseNo: String,
    val diagnose: String,
    val pastHistory: String,
    val presentHistory: String,
    val summary: String,
    val visitDate: String
) : Serializable
