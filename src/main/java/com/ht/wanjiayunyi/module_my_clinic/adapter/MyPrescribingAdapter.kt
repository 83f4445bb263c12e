/*
 * Renders the doctor's prescription list. Each row shows the patient name, diagnosis, creation
 * time, optional age and sex, and a status badge. The badge text comes from
 * prescription_status_text, while its colors are chosen from the status code.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPrescribingBean

/**
 * Passing null as the initial data starts the adapter empty, and rows arrive later through its
 * data setters.
 */
class MyPrescribingAdapter :
    BaseQuickAdapter<MyPrescribingBean.MyPrescribingData.ListBean, BaseViewHolder>(
        R.layout.item_my_prescribing,
        null
    ) {
    override fun convert(helper: BaseViewHolder?, item: MyPrescribingBean.MyPrescribingData.ListBean?) {
        val tv_age = helper?.getView<TextView>(R.id.tv_age)
        val tv_sex = helper?.getView<TextView>(R.id.tv_sex)
        val tv_type = helper?.getView<TextView>(R.id.tv_type)
        helper?.setText(R.id.tv_name, item?.patient_name)
            ?.setText(R.id.tv_zhenduan, item?.diagnosis)
            ?.setText(R.id.tv_time, item?.created_time)
        // Age and sex are hidden when empty. Both branches set visibility, so a recycled row never
        // keeps an earlier row's value.
        if (StringUtils.isEmpty(item?.patient_age)){
            tv_age?.visibility = View.GONE
        }else{
            tv_age?.visibility = View.VISIBLE
            tv_age?.text = item?.patient_age
        }
        if (StringUtils.isEmpty(item?.patient_sex)){
            tv_sex?.visibility = View.GONE
        }else{
            tv_sex?.visibility = View.VISIBLE
            tv_sex?.text = item?.patient_sex
        }
        tv_type?.text = item?.prescription_status_text
        // Code 2 gives white text on color_F5222D and code 5 gives white text on color_00C6AE.
        // Codes 0, 1, 3 and 4 give grey text on a light grey background. A null status becomes an
        // empty string, and that or any other code matches no branch, so the badge keeps whatever
        // colors the recycled view had.
        when (item?.prescription_status ?: "") {
            "0" -> {
                tv_type?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                tv_type?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E5E5E5))
            }
            "1" -> {
                tv_type?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                tv_type?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E5E5E5))
            }
            "2" -> {
                tv_type?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tv_type?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
            }
            "3" -> {
                tv_type?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                tv_type?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E5E5E5))
            }
            "4" -> {
                tv_type?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                tv_type?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E5E5E5))
            }
            "5" -> {
                tv_type?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tv_type?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            }
        }
    }
}
