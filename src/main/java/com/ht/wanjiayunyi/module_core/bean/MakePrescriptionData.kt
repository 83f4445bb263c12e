/*
 * Holds the outcome of making a prescription: the review verdict, parsed model output, stock
 * status and notices.
 */
package com.ht.wanjiayunyi.module_core.bean

import java.util.ArrayList

data class MakePrescriptionData(
	//是否通过审核
	val isAdopt: Boolean?,
	val ywqId: String?,
	//大模型解析报文
	val result: SmartPrescriptionResultBean?,
	//开方后库存不足状态 0：库存充足，1：库存不足，2：查询异常
	var stockWarnStatus: Int,
	//无效判断结果说明
	var noticeList: ArrayList<String>?
)
