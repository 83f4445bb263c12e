/*
 * Binds each blood-sugar history record to a row of item_sugar_history_data. The row shows the
 * sugar reading in mmol/L, a measurement-type label chosen from measurestate, the measure time,
 * and a status label. The status label is styled by resultType the same way as the other history
 * adapters. All setters go through the nullable holder.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataHistoryBean

class HistorySugarDataAdapter :
    BaseQuickAdapter<HealthDataHistoryBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_sugar_history_data) {
    override fun convert(helper: BaseViewHolder?, item: HealthDataHistoryBean.DataBean.ListBean?) {
        // A null bloodsugar shows "-- mmol/L". A reading of 5.6 shows "5.6 mmol/L".
        helper?.setText(R.id.tvData, "${item?.bloodsugar ?: "--"} mmol/L")
            ?.setText(
                R.id.tvType,
                if (item?.measurestate == 1) "空腹血糖"
                else "餐后血糖"
            )
            ?.setText(R.id.tvTime, item?.measuretime ?: "--")

        helper?.getView<TextView>(R.id.tvStatus)?.apply {
            // 1 sets the up colour and drawable, and 3 the down pair. Every other resultType, null
            // too, takes the middle pair, with result as the text.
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

                else -> {
                    text = item?.result
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                    setBackgroundResource(R.drawable.shap_health_data_middle)
                }
            }
        }
    }
}
