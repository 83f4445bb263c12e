/*
 * Shows course-of-disease records in a selectable list. Each row shows the course type, time and
 * raw record text, plus a check icon whose image follows the item's isCheck flag.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.CourseOfDiseaseRecordBean

class CourseOfDiseaseRecordShareAdapter : BaseQuickAdapter<CourseOfDiseaseRecordBean.DataBean.DownInfoBean.ListBean, BaseViewHolder>(
    R.layout.item_course_of_disease_record_share) {
    override fun convert(helper: BaseViewHolder, item: CourseOfDiseaseRecordBean.DataBean.DownInfoBean.ListBean?) {
        // Unlike CourseOfDiseaseRecordAdapter, the record text is set without a label prefix.
        helper.setText(R.id.tv_title,item?.courseType).setText(R.id.tv_time,item?.courseTime)
                .setText(R.id.tvContent,item?.courseRecord)
        (helper.getView<View>(R.id.iv_check) as ImageView).setImageResource(
            if (item?.isCheck == true) R.mipmap.ic_choose else R.mipmap.ic_no_choose)
    }
}
