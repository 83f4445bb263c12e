/*
 * Wraps a single nullable ServiceList, so a visit's service settings may be absent.
 */
package com.ht.wanjiayunyi.module_person_center.bean

data class VisitDetailsData(
    val serviceList: ServiceList?
)
