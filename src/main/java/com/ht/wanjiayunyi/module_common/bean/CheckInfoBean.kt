/*
 * Serializable drug-check result, with all fields nullable and details in CheckInfoChildBean
 * entries.
 */
package com.ht.wanjiayunyi.module_common.bean

import java.io.Serializable

data class CheckInfoBean(
    val checkInfo: List<CheckInfoChildBean>?,  //查询结果主体
    val drugName:String?,  //药品名称
    val actionCode: String?,  //	结果code
    val actionMsg: String?  //结果提示语
):Serializable
