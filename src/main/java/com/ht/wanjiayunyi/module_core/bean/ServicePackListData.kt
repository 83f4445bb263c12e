/*
 * One service package row: statusCode is a non-null Int, while the status text beside it may be
 * null.
 */
package com.ht.wanjiayunyi.module_core.bean

data class ServicePackListData(
    val createUser: String?,
    val createdTime: String?,
    val mainPartName: String?,
    val orderNumber: String?,
    val price: String?,
    val servicePackageId: String?,
    val servicePackageName: String?,
    val statusCode: Int,
    val status: String?
)
