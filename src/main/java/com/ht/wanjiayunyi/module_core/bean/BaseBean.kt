package com.ht.wanjiayunyi.module_core.bean

/**
 * One title/content row, e.g. a vital sign or lab value in a case record.
 */
data class BaseBean(
    val title: String?,
    val content: String?
)
