/*
 * Holds a doctor's profile as immutable strings, each defaulting to empty when not supplied.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean

data class DoctorInfo(
   val avartor: String = "",
   val deptName:String = "",
   val doctorId:String = "",
   val doctorTitle:String = "",
   val hospitalName:String = "",
   val name:String = "",
   val netdeptParent:String = "",
   val nethospitalId:String = ""
)
