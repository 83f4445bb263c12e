/*
 * Holds five non-null String values and implements Serializable, so Java serialization can write
 * and read whole instances.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

import java.io.Serializable

data class InspectionIndex(
    val More: String,
    val blood_pressure: String,
    val heart_rate: String,
    val temperature: String,
    val weight: String
):Serializable
