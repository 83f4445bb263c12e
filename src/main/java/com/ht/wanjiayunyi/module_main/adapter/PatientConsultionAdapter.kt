/*
 * Binds one row of the patient consultation list from a PatientListData. The row shows name,
 * avatar text, sex icon and age, plus a type icon, a private-doctor mark and a status tag whose
 * text, background and colour follow inquiry_status. It ends with creation time, order amount and
 * payment label. The type icon and payment label follow the same value rules as the home message
 * list rows.
 */
package com.ht.wanjiayunyi.module_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.bean.PatientConsultationBean
import com.netease.nim.uikit.common.util.sys.TimeUtil

/**
 * 患者问诊
 */
class PatientConsultionAdapter :
    BaseQuickAdapter<PatientConsultationBean.PatientConsultationData.PatientListData, BaseViewHolder>(
        R.layout.item_patient_consultation
    ) {

    /**
     * Each step is null-guarded, so a null helper skips all binding. A null item still binds the
     * placeholders and fallbacks.
     */
    override fun convert(
        helper: BaseViewHolder?,
        item: PatientConsultationBean.PatientConsultationData.PatientListData?
    ) {
        helper?.setText(R.id.tv_userName, item?.name ?: "XX")
        helper?.setText(R.id.tv_image, AppUtils.UserName2ImageText(item?.name ?: "XX"))
        // A null sex counts as the male value, so it shows the ic_boys icon.
        helper?.getView<ImageView>(R.id.iv_sex)
            ?.setImageResource(
                if ("男" == (item?.sex ?: "男")) R.mipmap.ic_boys else R.mipmap.ic_girls
            )
        helper?.setText(R.id.tv_age, item?.age.toString())

        //问诊类型:复诊/图文/视频
        val ivTalkType = helper?.getView<ImageView>(R.id.iv_talk_type)
        // returnVisit hides the icon, image shows ic_tuwen, and anything else, null included,
        // shows ic_video.
        ivTalkType?.visibility = if ("returnVisit" == item?.inquiry_type) View.GONE else View.VISIBLE
        ivTalkType?.setImageResource(
            if ("image" == item?.inquiry_type) R.mipmap.ic_tuwen else R.mipmap.ic_video
        )

        //私人医生
        helper?.getView<ImageView>(R.id.iv_private_doc)?.visibility =
            if (item != null && item.isPrivateDoctor == 1) View.VISIBLE else View.GONE

        val stvType = helper?.getView<TextView>(R.id.stv_type)
        // Statuses 2 and 3 each have their own background and colour, while 4, 5 and 6 share the
        // grey style and differ only in text.
        when (item?.inquiry_status) {
            2 -> {
                stvType?.text = "待接诊"
                stvType?.setBackgroundResource(R.drawable.shap_patient_counseling_type_1)
                stvType?.setTextColor(ContextCompat.getColor(mContext, R.color.color_4395F5))
            }
            3 -> {
                stvType?.text = "问诊中"
                stvType?.setBackgroundResource(R.drawable.shap_patient_counseling_type_2)
                stvType?.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            }
            4 -> {
                stvType?.text = "已退诊"
                stvType?.setBackgroundResource(R.drawable.shap_patient_counseling_type_3)
                stvType?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
            }
            5 -> {
                stvType?.text = "已完成"
                stvType?.setBackgroundResource(R.drawable.shap_patient_counseling_type_3)
                stvType?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
            }
            6 -> {
                stvType?.text = "已取消"
                stvType?.setBackgroundResource(R.drawable.shap_patient_counseling_type_3)
                stvType?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
            }
        }

        // TimeUtils.string2Millis turns created_time into milliseconds, with a null becoming the
        // empty string, and TimeUtil.getTimeShowString then formats it for display.
        helper?.setText(
            R.id.tv_time,
            TimeUtil.getTimeShowString(
                (TimeUtils.string2Millis(item?.created_time ?: "")), false
            )
        )

        // The amount is shown as given after a yuan sign, so 30.5 becomes ¥30.5.
        helper?.setText(R.id.tv_talk, "¥${item?.order_money}")

        //患者支付状态
        val tvPaymentStatus = helper?.getView<TextView>(R.id.tvPaymentStatus)
        // Values 2, 3 and 4 show their label, while 1, any other value and a null item hide it.
        when (item?.paymentType) {
            1 -> tvPaymentStatus?.visibility = View.GONE
            2 -> {
                tvPaymentStatus?.visibility = View.VISIBLE
                tvPaymentStatus?.text = "医保"
            }

            3 -> {
                tvPaymentStatus?.visibility = View.VISIBLE
                tvPaymentStatus?.text = "商保"
            }

            4 -> {
                tvPaymentStatus?.visibility = View.VISIBLE
                tvPaymentStatus?.text = "门特"
            }

            else -> {
                tvPaymentStatus?.visibility = View.GONE
            }
        }
    }

}
