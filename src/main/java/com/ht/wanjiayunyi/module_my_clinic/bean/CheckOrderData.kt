/*
 * Carries the CheckOrderListData entries as a read-only list, nested under CheckOrderBean's data
 * field.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CheckOrderData(
    val list: List<CheckOrderListData>
)
