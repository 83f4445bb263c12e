/*
 * Shows a patient-education custom message as a single title line and opens its detail screen on
 * tap. The CustomHaveBean is read fresh from the message attachment on each access. Binding copies
 * its doctor-facing text into the title view. A click hands the instruction id to a clinic
 * provider that ARouter resolves the first time it is needed.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_core.bean.CustomHaveBean
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.extension.PatientEducationAttachment
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderPatientEducation(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    /**
     * Cast on each access; this holder expects a message whose attachment is a
     * PatientEducationAttachment, otherwise the cast throws.
     */
    private val attachment: PatientEducationAttachment get() = message.attachment as PatientEducationAttachment
    private val haveBean: CustomHaveBean get() = attachment.haveBean
    private var imageView: ImageView? = null
    private var tvTitle: TextView? = null

    /**
     * Resolved on first access through the ARouter path and reused afterwards; the non-null cast
     * throws if navigation returns nothing.
     */
    private val clinicProvider: IMyClinicProvider by lazy {
        ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider
    }

    override fun getContentResId(): Int {
        return R.layout.layout_follow
    }

    override fun inflateContentView() {
        // Runs before binding, so bindContentView can rely on the cached views.
        imageView = view.findViewById(R.id.iv_image)
        tvTitle = view.findViewById(R.id.tv_title)
    }

    override fun onItemClick() {
        if (haveBean != null) {
            // The instruction id arrives as null if data, instructionInfo or the id itself is
            // missing; the provider receives it as is.
            clinicProvider.gotoPatientEducationDetailActivity(context,3,haveBean?.data?.instructionInfo?.instructionId )
        }
    }

    override fun bindContentView() {
        // The title is written only when showTextInfo exists; otherwise the view keeps whatever
        // text it already had.
        haveBean?.data?.showTextInfo?.let {
            tvTitle?.text = it.doctorClientText
        }
    }
}
