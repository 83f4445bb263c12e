/*
 * Fills each follow-up visit time row from a TimeBean: weekDay goes into tv_day, and amPrice,
 * pmPrice and wmPrice go into iv_am, iv_pm and iv_wm.
 */
package com.ht.wanjiayunyi.module_person_center.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.view.time.TimeBean

//修改医生预约时间编辑
class FollowUpVisitTimeEditAdapter :
    BaseQuickAdapter<TimeBean, BaseViewHolder>(R.layout.item_visit_time_edit_follow_up, null) {

    override fun convert(helper: BaseViewHolder, item: TimeBean) {
        helper.setText(R.id.tv_day, item.weekDay)
        // These ids are fetched as TextView despite their iv prefix, so the layout must declare
        // them as TextView or a subclass.
        val am = helper.getView<TextView>(R.id.iv_am)
        val pm = helper.getView<TextView>(R.id.iv_pm)
        val wm = helper.getView<TextView>(R.id.iv_wm)
        am.text = item.amPrice
        pm.text = item.pmPrice
        wm.text = item.wmPrice
    }

}
