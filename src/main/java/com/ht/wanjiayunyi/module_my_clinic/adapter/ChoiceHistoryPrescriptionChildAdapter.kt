/*
 * Renders one drug row of a history prescription: a divider, the drug name with optional status
 * and insurance icons, the specification, a usage sentence and the quantity. The usage sentence is
 * built in a StringBuilder from the item's route, dose, unit, frequency and days, and the name is
 * built with SpanUtils. The public isCanNotUse flag switches every text to the color_40_333333
 * variant, so the whole list shows as unusable.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_my_clinic.R

/**
 * isCanNotUse is read on every bind, so changing it only shows on screen after the caller rebinds
 * the rows.
 */
class ChoiceHistoryPrescriptionChildAdapter(var isCanNotUse: Boolean) :
    BaseQuickAdapter<DrugStandardBean, BaseViewHolder>(R.layout.item_choice_commonly_prescription_child) {
    override fun convert(helper: BaseViewHolder, item: DrugStandardBean?) {
        val view = helper.getView<View>(R.id.view)
        // The divider is hidden only for the first row, so dividers appear only between rows and
        // never above the top one.
        if (helper.layoutPosition == 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
        // Optional parts are skipped when empty, but the fixed separators are always appended.
        // With route 口服, singleDose printing as 2, unit 片, frequency 每日3次 and 7 days, the result
        // is 用法用量:口服。每次2片，每日3次，7天.
        val builder = StringBuilder()
        builder.append("用法用量:")
        if (!StringUtils.isEmpty(item?.drugRoute)) {
            builder.append("${item?.drugRoute}")
        }
        builder.append("。每次")
        builder.append("${(item?.singleDose.toString()).toString()}")
        if (!StringUtils.isEmpty(item?.drugUnit)) {
            builder.append("${item?.drugUnit}")
        }
        builder.append("，")
        if (!StringUtils.isEmpty(item?.drugFrequency)) {
            builder.append("${item?.drugFrequency}")
        }
        // The days part, with its leading comma, is added only when useDrugDays is not zero.
        if (item?.useDrugDays != 0) {
            builder.append("，")
            builder.append("${item?.useDrugDays}")
            builder.append("天")
        }
        val tvName = helper.getView<TextView>(R.id.tv_drug_name)
        val spanUtils = SpanUtils()
        // The icons go before the name, disabled first and then insurance. Each is followed by a
        // space so it does not touch the text.
        if ("disable" == item?.drugStatus) {
            spanUtils.appendImage(R.mipmap.ic_tingyong, SpanUtils.ALIGN_CENTER).append(" ")
        }
        if (item?.isMedical == 1) {
            spanUtils.appendImage(R.mipmap.ic_yibao, SpanUtils.ALIGN_CENTER).append(" ")
        }
        spanUtils.append(item?.drugName ?: "")
        tvName.text = spanUtils.create()
        tvName.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (isCanNotUse) R.color.color_40_333333 else R.color.color_333333
            )
        )
        helper.getView<TextView>(R.id.tvGuige).apply {
            text = item?.specification
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (isCanNotUse) R.color.color_40_333333 else R.color.color_333333
                )
            )
        }
        // The usage line uses the lighter color_60_333333 while the row is usable, so it stays
        // below the name in visual weight.
        helper.getView<TextView>(R.id.tv_use_way).apply {
            text = builder.toString()
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (isCanNotUse) R.color.color_40_333333 else R.color.color_60_333333
                )
            )
        }
        helper.getView<TextView>(R.id.tv_num).apply {
            text = "×" + AppUtils.drugNumDoubleToString(item?.drugNum ?: 0.0) + item?.drugQuantityUnit
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (isCanNotUse) R.color.color_40_333333 else R.color.color_333333
                )
            )
        }
    }
}
