/*
 * A plain class with no properties, not a data class, so equality is by identity.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

class MeetOrderBean (
)
