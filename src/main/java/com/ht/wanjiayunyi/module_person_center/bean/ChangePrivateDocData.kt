package com.ht.wanjiayunyi.module_person_center.bean

/**
 * RxBus payload after the private-doctor setting is saved: price, service period type, id and on/off.
 */
data class ChangePrivateDocData(
    val money: String,
    val serviceType: Int,
    val id: String?,
    val isOpenService: Boolean
)
