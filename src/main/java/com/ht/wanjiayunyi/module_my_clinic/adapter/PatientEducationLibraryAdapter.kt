/*
 * Lists patient education articles with their title, disease tag and a used or not-used label.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPatientEducationBean

class PatientEducationLibraryAdapter :
    BaseQuickAdapter<MyPatientEducationBean.MyPatientEducationData.ListBean, BaseViewHolder>(
        R.layout.item_patient_education_library
    ) {
    override fun convert(
        helper: BaseViewHolder?,
        item: MyPatientEducationBean.MyPatientEducationData.ListBean?
    ) {
        // A null title or tag becomes an empty string, so a recycled row never shows the previous
        // text.
        helper?.setText(R.id.tv_title, item?.title ?: "")
            ?.setText(R.id.tv_tag, item?.diseaseTag ?: "")
            ?.setText(R.id.tv_check, if (item?.isCheck ?: 0 == 1) "已选用" else "未选用")
    }
}
