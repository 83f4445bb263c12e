/*
 * Holds one page of return-visit entries plus a total count; both may be null.
 */
package com.ht.wanjiayunyi.module_main.bean

data class ReturnVisitData(
  val list: List<ReturnVisitList>?,
  val total: Int?
)
