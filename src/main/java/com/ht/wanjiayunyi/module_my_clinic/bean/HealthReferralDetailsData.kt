/*
 * Groups family info with inbound and outbound referral records, each possibly null.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class HealthReferralDetailsData(
    val familyInfo: FamilyInfo?,
    val reReferralIn: ReReferralIn?,
    val reReferralOut: ReReferralOut?
)
