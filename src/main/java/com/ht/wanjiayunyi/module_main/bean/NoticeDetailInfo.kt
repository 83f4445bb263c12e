/*
 * Holds one notice's title, content, orgName, sysId and createdTime, all non-null strings.
 */
package com.ht.wanjiayunyi.module_main.bean

data class NoticeDetailInfo(
    val content: String,
    val createdTime: String,
    val orgName: String,
    val sysId: String,
    val title: String
)
