package com.ht.wanjiayunyi.module_patient_management.bean

/**
 * Response of followup/addScenario: data is the new scheme, handed back to the scheme list.
 */
data class NewPlanFollowUpBean(
    val code: Int?,
    val `data`: FollowUpSchemeBean.DataBean.ListBean?,
    val msg: String?,
    val success: Boolean?
)
