/*
 * Binds each patient chat row on the home message list from a PatientListBean. Identity and
 * illness tags come from talkBean.patientInfo, while the consultation type, private-doctor mark
 * and payment label come from talkBean.inquiryInfo. The last message, unread badge and time come
 * from recentContact. Missing talkBean, patientInfo and inquiryInfo objects are created on the
 * item itself before binding, so later binds of the same item find them present. The session label
 * reads both talkBean.sessionType and inquiryInfo.inquiryType, so it is computed after the inquiry
 * block.
 */
package com.ht.wanjiayunyi.module_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.adapter.FlowAdapter
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_main.R
import com.liyi.flow.FlowView
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nim.uikit.ht.bean.PatientListBean

/**
 * 消息列表
 */
class HomeImAdapter : BaseQuickAdapter<PatientListBean, BaseViewHolder>(R.layout.item_main_home) {

    /**
     * Every call is null-guarded, so a null helper writes nothing to the row and a null item binds
     * nothing at all.
     */
    override fun convert(helper: BaseViewHolder?, patientListBean: PatientListBean?) {
        patientListBean?.apply {
            if (talkBean == null) {
                // Creating an empty bean lets the nested apply blocks run, so absent fields fall
                // back to the defaults below, such as the "XX" name placeholder.
                talkBean = IMTalkBean()
            }
            talkBean?.apply {
                if (patientInfo == null) {
                    patientInfo = IMTalkBean.PatientInfoBean()
                }
                patientInfo?.apply {
                    helper?.setText(R.id.tv_userName, familyName ?: "XX")
                    helper?.setText(R.id.tv_image, AppUtils.UserName2ImageText(familyName ?: "XX"))
                    // A null sex counts as the male value, so it shows the ic_boys icon.
                    helper?.getView<ImageView>(R.id.iv_sex)
                        ?.setImageResource(
                            if ("男" == (familySex ?: "男")) R.mipmap.ic_boys else R.mipmap.ic_girls
                        )


                    helper?.setText(R.id.tv_age, familyAge)

                    //疾病标签
                    val flowView = helper?.getView<FlowView>(R.id.flowView)
                    // A fresh FlowAdapter is built on every bind, and a null or empty illness list
                    // hides the tag row entirely.
                    if (illnessList != null && illnessList.isNotEmpty()) {
                        flowView?.visibility = View.VISIBLE
                        val mAdapter = FlowAdapter()
                        mAdapter.data = illnessList
                        flowView?.adapter = mAdapter
                    } else {
                        flowView?.visibility = View.GONE
                    }
                }

                if (inquiryInfo == null) {
                    inquiryInfo = IMTalkBean.InquiryInfoBean()
                }
                inquiryInfo?.apply {
                    //问诊类型:复诊/图文/视频
                    val ivTalkType = helper?.getView<ImageView>(R.id.iv_talk_type)
                    // returnVisit hides the icon, image shows ic_tuwen, and any other value, null
                    // included, shows ic_video.
                    ivTalkType?.visibility =
                        if ("returnVisit" == inquiryType) View.GONE else View.VISIBLE
                    ivTalkType?.setImageResource(
                        if ("image" == inquiryType) R.mipmap.ic_tuwen else R.mipmap.ic_video
                    )
                    //私人医生
                    helper?.getView<ImageView>(R.id.iv_private_doc)?.visibility =
                        if (isPrivateDoctor == 1) View.VISIBLE else View.GONE

                    //患者支付状态
                    val tvPaymentStatus = helper?.getView<TextView>(R.id.tvPaymentStatus)
                    // Values 2, 3 and 4 each show their label, while 1 and anything else, for
                    // example 0 or null, hide it.
                    when (paymentType) {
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

                //随访标签
                val tvFollowUp = helper?.getView<TextView>(R.id.tv_follow_up)
                tvFollowUp?.visibility = View.VISIBLE
                // The follow session type wins over the inquiry type, so a follow session whose
                // inquiry type is returnVisit still gets the first label.
                tvFollowUp?.text = if ("follow" == sessionType) {
                    "随访"
                } else {
                    if ("returnVisit" == inquiryInfo?.inquiryType) {
                        "复诊"
                    } else {
                        "咨询"
                    }
                }
            }

            // Message text, badge and time are set only when a recent contact exists.
            recentContact?.let { contact ->
                //聊天内容
                helper?.setText(
                    R.id.tv_talk,
                    AppUtils.deleteH5Str(contact.content ?: "")
                )

                val stvBadger = helper?.getView<TextView>(R.id.stv_badger)
                // Zero unread hides the badge, and any other count is formatted by
                // AppUtils.num2PosintStr.
                if (contact.unreadCount == 0) {
                    stvBadger?.visibility = View.GONE
                } else {
                    stvBadger?.visibility = View.VISIBLE
                    stvBadger?.text = AppUtils.num2PosintStr(contact.unreadCount)
                }

                helper?.setText(
                    R.id.tv_time,
                    TimeUtil.getTimeShowString(contact.time, false)
                )
            }

            // The divider is hidden for the row at layout position 0, so the list starts without a
            // top line.
            helper?.getView<View>(R.id.viewLine)?.visibility =
                if (helper?.layoutPosition == 0) View.GONE else View.VISIBLE
        }
    }

}
