/*
 * Renders a consultation card message without a bubble background. It fills patient details,
 * visit-type icon, description, diagnosis and payment label from the attachment's order info. A
 * tap on the card opens a details screen chosen by consultation type. A tap on the health area
 * opens the patient's health files through a router-provided service resolved on first use. The
 * attachment is re-read from the current message on each access.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_core.bean.CustomHaveBean
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.extension.InquiryCardAttachment
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.ht.activity.InquiryCardDetailsActivity
import com.netease.nim.uikit.ht.activity.ReturnVisitCardDetailsActivity

/**
 * 问诊卡片消息
 *
 */
class MsgViewHolderInquiryCard(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private var tvPatientData: TextView? = null
    private var tvConfirmIllness: TextView? = null
    private var ivFuzheng: ImageView? = null
    private var tvContent: TextView? = null
    private var viewHealth: View? = null
    private var tvPaymentStatus: TextView? = null

    /**
     * The cast is evaluated on every access and throws if the attachment is not an
     * InquiryCardAttachment.
     */
    private val attachment: InquiryCardAttachment get() = message.attachment as InquiryCardAttachment

    private val haveBean: CustomHaveBean get() = attachment.haveBean

    private val managementProvider: IPatientManagementProvider by lazy {
        ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider
    }

    override fun getContentResId(): Int {
        return R.layout.layout_inquiry_card
    }

    override fun inflateContentView() {
        tvPatientData = view.findViewById(R.id.tv_patient_data)
        tvConfirmIllness = view.findViewById(R.id.tvConfirmIllness)
        ivFuzheng = view.findViewById(R.id.iv_fuzheng)
        tvContent = view.findViewById(R.id.tvContent)
        viewHealth = view.findViewById(R.id.view_health)
        tvPaymentStatus = view.findViewById(R.id.tvPaymentStatus)
    }

    override fun isShowBubbleBgd(): Boolean {
        return false
    }

    override fun onItemClick() {
        // Nothing opens when inquiryInfo is null or its type is not one of the three handled
        // strings.
        haveBean.data?.inquiryInfo?.let {
            when (it.inquiryType) {
                "image", "video" -> {
                    InquiryCardDetailsActivity.startActivity(context, it.inquiryNo)
                }
                "returnVisit" -> {
                    ReturnVisitCardDetailsActivity.startActivity(context, it.inquiryNo)
                }
            }
        }
    }

    override fun bindContentView() {
        // When inquiryOrderInfo is null this whole block is skipped, and the views keep whatever
        // they last displayed.
        haveBean.data?.inquiryOrderInfo?.let { inquiryOrderInfo ->
            tvPatientData?.text =
                inquiryOrderInfo.patientsName + " | " + inquiryOrderInfo.sex + " | " + inquiryOrderInfo.age
            // Only the exact string "0" selects the first-visit icon. Any other value, including
            // null, selects the follow-up icon.
            ivFuzheng?.setImageResource(
                if (inquiryOrderInfo.isAgain == "0") R.mipmap.ic_inquiry_wenzhen else R.mipmap.ic_inquiry_fuzheng
            )
            tvContent?.text = inquiryOrderInfo.describe
            // The same "0" test hides the diagnosis line, so it only appears alongside the
            // follow-up icon.
            tvConfirmIllness?.visibility =
                if (inquiryOrderInfo.isAgain == "0") View.GONE else View.VISIBLE
            tvConfirmIllness?.text = inquiryOrderInfo.confirmIllness

            // Type 1 and any unlisted value both hide the label. Types 2, 3 and 4 show it with
            // their own text.
            when (inquiryOrderInfo.paymentType) {
                1 -> {
                    tvPaymentStatus?.visibility = View.GONE
                }
                2->{
                    tvPaymentStatus?.visibility = View.VISIBLE
                    tvPaymentStatus?.text="医保"
                }
                3->{
                    tvPaymentStatus?.visibility = View.VISIBLE
                    tvPaymentStatus?.text="商保"
                }
                4->{
                    tvPaymentStatus?.visibility = View.VISIBLE
                    tvPaymentStatus?.text="门特"
                }
                else -> {
                    tvPaymentStatus?.visibility = View.GONE
                }

            }
        }

        // The listener is set on every bind, outside the null check above, so the health link
        // works even without order info. The familyId is read when the view is clicked, and may be
        // passed as null.
        viewHealth?.setOnClickListener {
            managementProvider.goToHealthFilesActivity(context, haveBean.data?.patientInfo?.familyId)
        }

    }
}
