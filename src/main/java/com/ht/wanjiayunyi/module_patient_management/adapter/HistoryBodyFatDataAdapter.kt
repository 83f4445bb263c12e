/*
 * Binds each body-fat history record to one row of item_bodyfat_history_data. The row shows the
 * bfr value with a percent sign, the measure time, and a status label in tvStatus. The label's
 * text comes from result, and its colour and background drawable are picked by resultType.
 * BaseQuickAdapter calls convert once each time a row is bound or rebound.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataHistoryBean

class HistoryBodyFatDataAdapter :
    BaseQuickAdapter<HealthDataHistoryBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_bodyfat_history_data) {
    override fun convert(helper: BaseViewHolder?, item: HealthDataHistoryBean.DataBean.ListBean?) {
        // A null bfr shows "-- %", and a bfr of 23.5 shows "23.5 %". A null measuretime sets
        // tvTime to empty text, so the row does not keep an earlier time.
        helper?.setText(R.id.tvData, "${item?.bfr ?: "--"} %")?.setText(
            R.id.tvTime,
            item?.measuretime ?: ""
        )

        helper?.getView<TextView>(R.id.tvStatus)?.apply {
            // resultType 1 takes the up drawable and 3 the down drawable; every other value, null
            // included, takes the middle drawable. Only 1 and 3 set the label visible.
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
