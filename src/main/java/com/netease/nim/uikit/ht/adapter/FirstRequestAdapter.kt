/*
 * Binds each first-request entry to item_first_request, showing its date, title, hospital with
 * department, and an optional diagnosis. The date header is visible for the first row, and
 * otherwise only when this entry's day differs from the day of the entry before it in the adapter
 * data.
 */
package com.netease.nim.uikit.ht.adapter

import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.R
import com.netease.nim.uikit.ht.bean.FirstOptionBean
import java.text.SimpleDateFormat

class FirstRequestAdapter : BaseQuickAdapter<FirstOptionBean.FirstOptionData.FirstOptionListBean, BaseViewHolder>(R.layout.item_first_request, null) {

    override fun convert(helper: BaseViewHolder?, item: FirstOptionBean.FirstOptionData.FirstOptionListBean?) {
        if (item != null) {
            val llTime = helper?.getView<LinearLayout>(R.id.ll_time)
            val currentPos = helper?.layoutPosition ?: 0 - headerLayoutCount
            // The date header is only shown when the day differs from the previous item
            if (currentPos == 0) {
                llTime?.visibility = View.VISIBLE
            } else {
                // Both timestamps are cut to the day with the yyyy-MM-dd pattern, so entries from
                // the same day hide the header. INVISIBLE rather than GONE keeps the row height
                // the same.
                val beforeData = TimeUtils.millis2String(TimeUtils.string2Millis(item.createdTime), SimpleDateFormat("yyyy-MM-dd"))
                val currentData = TimeUtils.millis2String(TimeUtils.string2Millis(data[currentPos - 1].createdTime), SimpleDateFormat("yyyy-MM-dd"))
                if (beforeData == currentData) {
                    llTime?.visibility = View.INVISIBLE
                } else {
                    llTime?.visibility = View.VISIBLE
                }
            }

            // The day string is split on dashes so the year and the month-day go to separate text
            // views.
            var creatDateString = TimeUtils.millis2String(TimeUtils.string2Millis(item.createdTime), SimpleDateFormat("yyyy-MM-dd"))

            var creatDate = creatDateString.split("-")

            if (creatDate.size == 3) {
                helper?.setText(R.id.tv_year, creatDate[0])
                helper?.setText(R.id.tv_day, creatDate[1] + "-" + creatDate[2])
            } else {
                helper?.setText(R.id.tv_year, "--")
                helper?.setText(R.id.tv_day, "--")
            }
            helper?.setText(R.id.tv_type, item.title)

            helper?.setText(R.id.tv_hos, "${item.hospitalName} | ${item.deptName}")

            // The diagnosis block is dropped from the layout when the diagnosis is null or empty.
            helper?.getView<LinearLayout>(R.id.llDiagnosis)?.visibility=if(StringUtils.isEmpty(item.diagnosis)) View.GONE else View.VISIBLE
            helper?.setText(R.id.tvDiagnosis,item.diagnosis)

        }
    }
}
