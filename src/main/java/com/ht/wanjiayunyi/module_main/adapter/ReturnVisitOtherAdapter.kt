/*
 * Binds each ReturnVisitList to an item_return_visit_other row. convert fills the name, avatar
 * text, sex icon, age, description, time and a payment label, and swaps each null string for a
 * fallback.
 */
package com.ht.wanjiayunyi.module_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.bean.ReturnVisitList

/**
 * 其他日期的复诊预约
 */
class ReturnVisitOtherAdapter : BaseQuickAdapter<ReturnVisitList, BaseViewHolder>(R.layout.item_return_visit_other) {

    override fun convert(helper: BaseViewHolder, item: ReturnVisitList) {
        helper.setText(R.id.tv_userName, item.familyName ?: "")
        // A null familyName becomes "XX" for the avatar text but an empty string for the name
        // label just above.
        helper.setText(R.id.tv_image, AppUtils.UserName2ImageText(item.familyName ?: "XX"))
        // Only the exact text "女" picks ic_girls; null or any other value shows ic_boys.
        helper.getView<ImageView>(R.id.iv_sex).setImageResource(if ("女" == item.familyGenderText) R.mipmap.ic_girls else R.mipmap.ic_boys)
        helper.setText(R.id.tv_age, item.familyAge ?: "")
        helper.setText(R.id.tv_desc, item.illDescription ?: "")
        helper.setText(R.id.tv_time, item.reservationTime ?: "")
        helper.getView<TextView>(R.id.tvPaymentStatus).apply {
            text = when (item.paymentType) {
                2 -> "医保"
                3 -> "商保"
                4 -> "门特"
                else -> ""
            }
            // Only paymentType 2, 3 or 4 gets a label. Any other code, for example 1, leaves the
            // text empty and so sets the view to GONE.
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
