package com.ht.wanjiayunyi.module_my_clinic.helper

import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean

import java.util.ArrayList

/**
 * 类描述: 电子处方 - 在线处方缓存
 */
data class PrescriptionCacheData(
    var height: String,
    var weight: String,
    var prescriptionTag: Int,
    var diagnosis: ArrayList<AllergensBean>,
    var anaphylaxis: ArrayList<AllergensBean>,
    var drugList: ArrayList<DrugStandardBean>
)
