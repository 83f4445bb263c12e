/*
 * Binds one consultation record per row of item_two_meet: creation time, diagnosis, an unread dot,
 * a status badge chosen from consultStatus, and the patient's name, age, avatar text and sex icon.
 * Null strings become empty text, so a reused row does not keep an earlier record's text.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.extension.userName2ImageText
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.TwoMeetListBean

class TwoWeekInAdapter :
    BaseQuickAdapter<TwoMeetListBean.TwoMeetListData.ListBean, BaseViewHolder>(R.layout.item_two_meet) {

    override fun convert(helper: BaseViewHolder?, item: TwoMeetListBean.TwoMeetListData.ListBean?) {
        // A null item leaves the row exactly as it was last bound.
        item?.let {
            helper?.setText(R.id.tv_time, it.createdTime ?: "")
                ?.setText(R.id.tv_zhenduan, it.disagnose ?: "")

            // The dot is hidden only when isRead equals "on"; null or any other value shows it.
            helper?.getView<ImageView>(R.id.iv_red)?.visibility =
                if ("on" == it.isRead) View.GONE else View.VISIBLE

            helper?.getView<TextView>(R.id.tv_status)?.let { textView ->

                textView.visibility = View.VISIBLE
                // Codes 1 to 10 each set a background, a text colour and a label. Codes 1, 3 and 9
                // share shap_two_way_referral_1 with FA8C16; codes 2, 4 and 10 share
                // shap_two_way_referral_2 with FF3B30; codes 7 and 8 share shap_two_way_referral_4
                // with 999999. Codes 5 and 6 each have their own pair, so status 6 gives
                // shap_two_way_referral_3 with 00C6AE text.
                when (it.consultStatus) {
                    1 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_1)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
                        textView.text = "发起待审核"
                    }
                    2 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_2)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF3B30))
                        textView.text = "发起已拒绝"
                    }
                    3 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_1)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
                        textView.text = "受邀待审核"
                    }
                    4 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_2)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF3B30))
                        textView.text = "受邀已拒绝"
                    }
                    5 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_week_1)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_4A83F7))
                        textView.text = "等待会诊"
                    }
                    6 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_3)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                        textView.text = "会诊中"
                    }
                    7 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_4)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                        textView.text = "会诊已完成"
                    }
                    8 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_4)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                        textView.text = "会诊已关闭"
                    }
                    9 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_1)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
                        textView.text = "待接诊"
                    }
                    10 -> {
                        textView.setBackgroundResource(R.drawable.shap_two_way_referral_2)
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF3B30))
                        textView.text = "医生已退诊"
                    }
                    else -> textView.visibility = View.GONE
                }
            }

            // A default PatientInfoBean lets the patient views below still be written, with null
            // fields turned into empty strings, rather than showing a previous row's patient.
            val patientInfo = it.patientInfo ?: TwoMeetListBean.TwoMeetListData.ListBean.PatientInfoBean()
            helper?.setText(R.id.tv_userName, patientInfo.familyName ?: "")
                ?.setText(R.id.tv_age, patientInfo.familyAge ?: "")
                ?.setText(R.id.tv_image, patientInfo.familyName?.userName2ImageText() ?: "")
            // Only the exact string 男 picks ic_boys; any other value, null included, picks
            // ic_girls.
            helper?.getView<ImageView>(R.id.iv_sex)?.setImageResource(if ("男" == patientInfo.familySex) R.mipmap.ic_boys else R.mipmap.ic_girls)
        }
    }
}
