/*
 * Binds one doctor row in the consultation doctor list: the avatar is loaded through GlideUtils,
 * and the name, title, department and hospital text come from the item.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceMeetDoctorBean

/**
 * 选择会诊医生列表adapter
 */
class ChoiceDoctorForMeetAdapter :
    BaseQuickAdapter<ChoiceMeetDoctorBean.ChoiceMeetDoctorData.ListBean, BaseViewHolder>(R.layout.item_choice_doctor_list) {

    override fun convert(helper: BaseViewHolder?, item: ChoiceMeetDoctorBean.ChoiceMeetDoctorData.ListBean?) {
        // Rows with a null item are left unbound.
        if (item == null) {
            return
        }
        GlideUtils.loadImage(
            mContext,
            item.avartor ?: "",
            helper?.getView<ImageView>(R.id.riv_image) as ImageView
        )
        // Each null field is shown as an empty string, so a recycled row's old text is cleared
        // rather than kept.
        helper?.setText(R.id.tv_name, item.doctorName ?: "")
            ?.setText(R.id.tv_title, item.doctorTitle ?: "")
            ?.setText(R.id.tv_work, item.deptName ?: "")
            ?.setText(R.id.tv_hos_name, item.hospitalName ?: "")
    }

}
