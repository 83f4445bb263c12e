/*
 * Binds each weekly health-data list entry to item_health_data_week, showing only its title.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataWeekBean

class HealthDataWeekAdapter : BaseQuickAdapter<HealthDataWeekBean.DataBean.ListBean,BaseViewHolder>(R.layout.item_health_data_week) {
    override fun convert(helper: BaseViewHolder?, item: HealthDataWeekBean.DataBean.ListBean?) {
        // As in the monthly adapter, a null title or a null item falls back to an empty string.
        helper?.setText(R.id.tvContent,item?.title ?: "")
    }
}
