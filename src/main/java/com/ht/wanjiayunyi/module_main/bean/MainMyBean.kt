package com.ht.wanjiayunyi.module_main.bean

/**
 * One row of the "my" page: icon, title, hint; down is true once the item is set up (signature: openid stored).
 */
data class MainMyBean(
    val icon: Int,
    val title: String,
    val content: String,
    var down: Boolean
)
