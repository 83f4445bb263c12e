/*
 * Singleton holding the in-progress weight, diagnoses, allergy history and drugs; the values
 * persist until cleanCache sets all four to null.
 */
package com.ht.wanjiayunyi.module_common.helper

import com.ht.wanjiayunyi.module_common.bean.DrugStandardBean

object PrescriptionCacheHelper {

    // 患者体重
    var weight : String? = null
    // 诊断
    var diagnosis : List<String>? = null
    // 过敏史
    var anaphylaxis : List<String>? = null
    // 药品信息
    var drug_list : List<DrugStandardBean>? = null

    fun cleanCache(){
        weight = null
        diagnosis = null
        anaphylaxis = null
        drug_list = null
    }

}
