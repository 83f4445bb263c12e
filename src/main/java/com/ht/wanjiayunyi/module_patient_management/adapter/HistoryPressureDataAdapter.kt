/*
 * Binds each blood-pressure history record to a row of item_pressure_history_data. The row shows
 * systolic over diastolic in mmHg, the pulse rate and the measure time. tvStatus is coloured and
 * given a background from resultType, with result as its text. Every setter is reached through the
 * nullable holder, so a null helper leaves the row untouched.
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

class HistoryPressureDataAdapter :
    BaseQuickAdapter<HealthDataHistoryBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_pressure_history_data) {

    override fun convert(
        helper: BaseViewHolder?,
        item: HealthDataHistoryBean.DataBean.ListBean?
    ) {
        helper?.setText(
            R.id.tvData,
            "${item?.systolicpressure ?: "--"}/${item?.diastolicpressure ?: "--"} mmHg"
        )?.setText(
            R.id.tvPulse,
            "脉率：${if (!StringUtils.isEmpty(item?.pulserate)) "${item?.pulserate}次/分" else "--"}"
        )?.setText(R.id.tvTime, item?.measuretime ?: "")

        helper?.getView<TextView>(R.id.tvStatus)?.apply {
            // resultType 1 picks the up colour and drawable, and 3 picks the down pair. Any other
            // value, including null, falls to the middle pair; only the first two branches make
            // the label visible.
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
