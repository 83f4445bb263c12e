/*
 * Lists follow-up schemes, each row showing the title prefixed by the scheme's origin, and the
 * number of people on it followed by the people suffix.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.FollowUpSchemeBean

/**
 * @Desc: 我的默认随访计划Adapter
 */
class PlanFollowUpAdapter :
    BaseQuickAdapter<FollowUpSchemeBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_plan_my_plan) {

    override fun convert(helper: BaseViewHolder?, item: FollowUpSchemeBean.DataBean.ListBean?) {
        // A schemeType of 1 is labelled as custom; any other value, null included, is labelled as
        // coming from the scheme library.
        val schemeType=if (item?.schemeType==1)"【自定义】" else "【方案库】"
        helper?.setText(R.id.tv_title, "$schemeType${item?.schemeTitle}")
            ?.setText(R.id.tv_people_num, "${item?.schemeCount}人")


    }
}
