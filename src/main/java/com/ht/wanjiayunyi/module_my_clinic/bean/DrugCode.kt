/*
 * Describes one drug entry with a Double quantity and string details; it is Serializable and every
 * field is required.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

import java.io.Serializable

data class DrugCode(
    val drugCode: String,
    val drugName: String,
    val drugQty: Double,
    val drugSpecifications: String,
    val drugQuantityUnit: String,
    val drugUse: String
): Serializable{
}
