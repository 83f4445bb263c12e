/*
 * Visit-details response envelope; all four fields are nullable, so each needs a null check.
 */
package com.ht.wanjiayunyi.module_person_center.bean

data class VisitDetailsBean(
    val code: Int?,
    val data: VisitDetailsData?,
    val msg: String?,
    val success: Boolean?
)
