/*
 * Nests the notice's NoticeDetailInfo one level down under info.
 */
package com.ht.wanjiayunyi.module_main.bean

data class NoticeDetailData(
    val info: NoticeDetailInfo
)
