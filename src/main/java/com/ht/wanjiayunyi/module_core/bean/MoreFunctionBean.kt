/*
 * Response wrapper whose data is a list of function categories.
 */
package com.ht.wanjiayunyi.module_core.bean

import java.util.ArrayList

data class MoreFunctionBean(
	val code: Int,
	val data: ArrayList<MoreFunctionListData>,
	val msg: String,
	val success: Boolean
)
