/*
 * Binds each blood-oxygen history record to a row of item_oxygen_history_data, filling in the
 * oxygen reading, measure time and pulse rate. It then styles tvStatus from resultType, with
 * result as the label text. The text setters are chained through the nullable holder, so a null
 * helper skips all of them.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataHistoryBean

class HistoryOxygenDataAdapter :
    BaseQuickAdapter<HealthDataHistoryBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_oxygen_history_data) {

    override fun convert(
        helper: BaseViewHolder?,
        item: HealthDataHistoryBean.DataBean.ListBean?
    ) {
        // A null bloodoxygen shows "-- %". A null measuretime becomes empty text rather than "--".
        helper?.setText(R.id.tvData, "${item?.bloodoxygen ?: "--"} %")
            ?.setText(R.id.tvTime, item?.measuretime ?: "")
            ?.setText(
                R.id.tvPulse,
                "脉率：${if (!StringUtils.isEmpty(item?.pulserate)) "${item?.pulserate}次/分" else "--"}"
            )

        helper?.getView<TextView>(R.id.tvStatus)?.apply {
            // Same three-way choice as the other history adapters. 1 uses the up drawable and 3
            // the down drawable; anything else, null too, uses the middle one.
            when (item?.resultType) {
                //偏高
                1 -> {
                    visibility = View.VISIBLE
                    text = item?.result
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                    setBackgroundResource(R.drawable.shap_health_data_up)
                }

                //偏低
                3 -> {
                    visibility = View.VISIBLE
                    text = item?.result
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
                    setBackgroundResource(R.drawable.shap_health_data_down)
                }
                //正常结果
                else -> {
                    text = item?.result
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                    setBackgroundResource(R.drawable.shap_health_data_middle)
                }
            }
        }
    }
}
