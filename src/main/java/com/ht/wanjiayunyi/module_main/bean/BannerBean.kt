/*
 * Holds a non-null list of BannerData plus code, msg, success and param.
 */
package com.ht.wanjiayunyi.module_main.bean

data class BannerBean(
    val `data`: List<BannerData>,
    val param: Any,
    val code: Int,
    val msg: String,
    val success: Boolean
)
