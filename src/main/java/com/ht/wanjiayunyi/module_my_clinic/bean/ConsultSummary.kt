package com.ht.wanjiayunyi.module_my_clinic.bean

import java.io.Serializable

/**
 * Serializable so it can go into an Intent or Bundle extra; every field, times included, stays an
 * unparsed String.
 */
data class ConsultSummary(

    val consultFind:String,//辅助检查

    val consultDiagnose:String,//初步诊断

    val consultSuggest:String,//会诊意见

    val doctorSignImg:String,//签名图片

    val endTime:String,//结束时间

    val createdTime:String,//申请时间

    val toDoctorName:String,//医生姓名

    val toHospitalName:String,//会诊医院

    val toDeptName:String,//科室

    val toDoctorTitle: String//职称

):Serializable
