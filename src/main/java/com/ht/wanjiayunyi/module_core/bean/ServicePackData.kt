/*
 * Wrapper whose nullable list carries the service package rows.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ServicePackData(
    val list: List<ServicePackListData>?
)
