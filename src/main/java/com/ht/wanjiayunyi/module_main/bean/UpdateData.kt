/*
 * Carries update details: download URL, update flag, remark and version name, all of which may be
 * null.
 */
package com.ht.wanjiayunyi.module_main.bean

data class UpdateData(
    val downloadUrl: String?,
    val isUpdate: Boolean?,
    val remark: String?,
    val versionName: String?
)
