/*
 * Holds one agreement's title, content, id, status and update time, and is Serializable.
 */
package com.ht.wanjiayunyi.module_core.bean

import java.io.Serializable

data class AgreementInfo(
    val status: Boolean,
    val content: String,
    val agreementId: String,
    val updatedTime: String,
    val title: String
) : Serializable
