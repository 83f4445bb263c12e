/*
 * Wraps a single check-order info object as the top-level data holder.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class OpenCheckOrderData(
    val info: OpenCheckOrderInfo
)
