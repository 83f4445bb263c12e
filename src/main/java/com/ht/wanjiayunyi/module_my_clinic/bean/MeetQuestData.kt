/*
 * Wraps one nullable InfoBean, so readers must handle a missing info.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class MeetQuestData(
    val info: InfoBean?
)
