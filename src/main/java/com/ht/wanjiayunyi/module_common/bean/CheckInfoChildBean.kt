package com.ht.wanjiayunyi.module_common.bean

import java.io.Serializable

/**
 * Serializable because CheckInfoBean holds a list of these; every field may be null.
 */
data class CheckInfoChildBean(
    val actionCode: String?,  //结果code
    val actionMsg: String?,  //结果提示语
    val intercept: Boolean?,  //是否拦截
    val productCode: String?,   //	拒售产品code
    val productName: String?,   //	拒售产品
    val resultType:Int?,   //规则类型
    val ruleMsg: String?,  //规则提示语
    val ruleMsgText:String?   //提示语
):Serializable
