/*
 * Renders one course-of-disease record per row of item_course_of_disease_record, filling the
 * course type, the course time and the record text.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.CourseOfDiseaseRecordBean

class CourseOfDiseaseRecordAdapter : BaseQuickAdapter<CourseOfDiseaseRecordBean.DataBean.DownInfoBean.ListBean, BaseViewHolder>(
    R.layout.item_course_of_disease_record) {
    override fun convert(helper: BaseViewHolder, item: CourseOfDiseaseRecordBean.DataBean.DownInfoBean.ListBean?) {
        // Type and time are passed as raw nullable fields, while the record text goes into a
        // string template behind a fixed label, so that view always receives a non-null string.
        helper.setText(R.id.tv_title,item?.courseType).setText(R.id.tv_time,item?.courseTime)
                .setText(R.id.tvContent,"病程记录：${item?.courseRecord}")
    }
}
