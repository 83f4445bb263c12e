package com.ht.wanjiayunyi.module_core.bean

/**
 * Unlike the combo beans this is not Serializable, and every field may be null.
 */
data class DoctorInfo(
    val deptId: String?, // 运管端：科室Id
    val deptName: String?, // 运管端：科室名称
    val doctorId: String?, // 运管端：医生Id
    val doctorName: String?, // 运管端：医生名称
    val hospitalId: String?, // 运管端：机构Id
    val hospitalName: String? // 运管端：机构名称
)
