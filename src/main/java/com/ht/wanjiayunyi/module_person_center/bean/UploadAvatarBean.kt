package com.ht.wanjiayunyi.module_person_center.bean

/**
 * Response of Personalcenter/uploadAvatar; data is passed on unread.
 */
data class UploadAvatarBean(
    val code: Int?,
    val `data`: Any?,
    val msg: String?,
    val success: Boolean?
)
