/*
 * Binds each private-doctor order record to a row of item_private_doc_order_record, filling in the
 * avatar, name, sex, age, a status badge, the service details and a collapsible detail section.
 * Data goes one way from the bean into the views, except for isShow: a click flips it on the bean,
 * and the next bind reads it back. The service type is looked up by position in
 * BaseMyApplication.doctorType, so type 2 reads doctorType[1], and a type below 1 or above the
 * list size shows empty text.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.OrderRecordListBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PrivateDocOrderRecordListAdapter :
    BaseQuickAdapter<OrderRecordListBean.OrderRecordListData.ListBean, BaseViewHolder>(
        R.layout.item_private_doc_order_record
    ) {
    override fun convert(helper: BaseViewHolder, item: OrderRecordListBean.OrderRecordListData.ListBean) {

        // The display name prefers patientRemarks, then patientWxName, then patientName, and falls
        // back to "" when all three are empty; the same value also feeds the text avatar below.
        val patientName = when {
            !StringUtils.isEmpty(item.patientRemarks) -> item.patientRemarks
            !StringUtils.isEmpty(item.patientWxName) -> item.patientWxName
            !StringUtils.isEmpty(item.patientName) -> item.patientName
            else -> ""
        }

        val ivRound = helper.getView<RoundImageView>(R.id.iv_round)
        val tvImage = helper.getView<TextView>(R.id.tv_image)
        // Both branches set both visibilities because a recycled holder keeps whatever the
        // previous row left, so only one of the photo and the text avatar is ever shown.
        if (!StringUtils.isEmpty(item.patientPhoto)) {
            ivRound.visibility = View.VISIBLE
            tvImage.visibility = View.GONE
            GlideUtils.loadImage(mContext, item.patientPhoto, ivRound)
        } else {
            ivRound.visibility = View.GONE
            tvImage.visibility = View.VISIBLE
            tvImage.text = AppUtils.UserName2ImageText(patientName)
        }
        // The sex icon after this uses the boy icon only for the exact value "男"; any other value,
        // including null or empty, shows the girl icon.
        helper.setText(R.id.tv_userName,patientName)
        //性别
        helper.getView<ImageView>(R.id.iv_sex).setImageResource(
            if ("男" == item.patientSex) R.mipmap.ic_boys else R.mipmap.ic_girls
        )
        helper.setText(R.id.tv_age, if (!StringUtils.isEmpty(item.patientAge)) item.patientAge else "")
        //已接单 已拒绝 已退单
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        // Status 3 is accepted (green), 4 is refused (red) and 6 is cancelled (grey), and each
        // case sets the text, color and background together; any other status leaves the badge
        // unchanged.
        when(item.orderStatus){
            3 -> {
                tvStatus.text ="已接单"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                tvStatus.setBackgroundResource(R.drawable.shap_proivate_doc_order_status_3)
            }
            4 ->{
                tvStatus.text ="已拒绝"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF3B30))
                tvStatus.setBackgroundResource(R.drawable.shap_proivate_doc_order_status_4)
            }
            6 ->{
                tvStatus.text ="已退单"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                tvStatus.setBackgroundResource(R.drawable.shap_proivate_doc_order_status_6)
            }
        }

        //切换详情
        val llDetails = helper.getView<LinearLayout>(R.id.llDetails)
        val ivShowChange = helper.getView<ImageView>(R.id.ivShowChange)
        val tvShowChange = helper.getView<TextView>(R.id.tvShowChange)
        // item.isShow drives three views at once: the detail section's visibility, the "收起"/"展开"
        // (collapse/expand) label and the up or down arrow.
        llDetails.visibility = if (item.isShow) View.VISIBLE else View.GONE
        tvShowChange.text = if (item.isShow) "收起" else "展开"
        ivShowChange.setImageResource(if (item.isShow) R.mipmap.ic_up else R.mipmap.ic_down)
        //点击切换详情
        helper.getView<LinearLayout>(R.id.llShowChange).setOnClickListener { view ->
            item.isShow = !item.isShow
            // The click only flips the flag and asks the adapter to rebind this position, so the
            // rebind above updates the views; layoutPosition is read when the click happens, not
            // when the row was bound.
            notifyItemChanged(helper.layoutPosition)
            // Reports the click to the analytics SDK after the toggle.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        //服务类型
        helper.setText(R.id.tvServiceType,
            if (1 <= item.type && BaseMyApplication.doctorType.size >= item.type) (BaseMyApplication.doctorType.get(item.type - 1) as  ChoiceTypeBean).content ?: "" else "")
       //问诊方式
        val mind = StringBuilder()
        // Mode 1 is text consultation, 2 is video and 3 is both; any other mode leaves the builder
        // empty, so tv_mind shows "".
        when (item.mode) {
            1 -> {
                mind.append("图文问诊")
            }
            2 -> {
                mind.append("视频问诊")
            }
            3 -> {
                mind.append("图文问诊、视频问诊")
            }
        }
        helper.setText(R.id.tv_mind, mind.toString())
        // The price is the money value followed by 元, so money 30 shows "30元".
        helper.setText(R.id.tv_price, "${item.money}元")
        // A count of 0 means unlimited and shows "不限"; otherwise count 5 shows "5次".
        helper.setText(R.id.tv_service_num, if (item.count == 0) "不限" else "${item.count}次")
        helper.setText(R.id.tv_time, item.purchaseTime)
        helper.setText(R.id.tv_reason, item.orderReason)
        // The opinion reads "同意接单" for status 3 and "拒绝接单" for status 4, and is blank for every
        // other status, including 6.
        helper.setText(
            R.id.tv_opinion,
            when (item.orderStatus) {
                3 -> "同意接单"
                4 -> "拒绝接单"
                else -> ""
            }
        )
        val llRefuseReason = helper.getView<LinearLayout>(R.id.ll_refuse_reason)
        val refuseReason = helper.getView<View>(R.id.refuse_reason)
        // The refuse-reason row is hidden only for status 3, so statuses 4, 6 and any other value
        // show it.
        if (item.orderStatus != 3) {
            llRefuseReason.visibility = View.VISIBLE
            refuseReason.visibility = View.VISIBLE
        } else {
            llRefuseReason.visibility = View.GONE
            refuseReason.visibility = View.GONE
        }

        // The reason text is written whether or not its row is visible; tv_hand_time takes
        // acceptTime unchanged.
        helper.setText(R.id.tv_refuse_reason, item.refuseReason)
        helper.setText(R.id.tv_hand_time, item.acceptTime)
    }

}
