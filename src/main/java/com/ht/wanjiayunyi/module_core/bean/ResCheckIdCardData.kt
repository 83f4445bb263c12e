/*
 * Carries one nullable integer status, used as ResCheckIdCardBean's data.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ResCheckIdCardData(
    val status: Int?
)
