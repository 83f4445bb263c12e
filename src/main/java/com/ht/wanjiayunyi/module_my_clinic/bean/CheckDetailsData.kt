/*
 * Carries one CheckInfo under the info field, one level below CheckDetailsBean.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CheckDetailsData(
    val info: CheckInfo
)
