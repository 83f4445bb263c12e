package com.ht.wanjiayunyi.module_common.bean

import java.io.Serializable

/**
 * Holds audit code, audit result, check entries and prescription number, and implements
 * Serializable.
 */
data class ResultBean(
    val auditCode: String?,
    val auditResult: String?,
    val checkInfo: List<CheckInfoBean>?,
    val prescriptionNo: String?,
) : Serializable
