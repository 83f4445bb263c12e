package com.ht.wanjiayunyi.module_common.bean

/**
 * One title/content row (older module_common copy).
 */
data class BaseBean(
    val title: String?,
    val content: String?
)
