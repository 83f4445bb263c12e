/*
 * Holds one check item's id, name, description, photo and amount, all as strings.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class CheckInfo(
    val amount: String,
    val desc: String,
    val itemId: String,
    val name: String,
    val photo: String
)
