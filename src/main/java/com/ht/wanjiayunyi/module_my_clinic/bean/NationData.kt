/*
 * Holds a non-null list of NationListData entries, each a code and name pair.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class NationData(
    val list: List<NationListData>
)
