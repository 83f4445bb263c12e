/*
 * Holds one nullable ServiceOrderDetailInfo, so readers must null-check it before reading any
 * detail fields.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ServiceOrderDetailData(
    val info: ServiceOrderDetailInfo?
)
