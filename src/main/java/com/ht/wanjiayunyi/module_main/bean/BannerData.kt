/*
 * One banner entry, with id, imgUrl, jumpUrl and name all non-null strings.
 */
package com.ht.wanjiayunyi.module_main.bean

data class BannerData(
    val id: String,
    val imgUrl: String,
    val jumpUrl: String,
    val name: String
)
