/*
 * Binds each already-accepted private-doctor order to a row of item_private_doc_order_service,
 * showing the patient's avatar, display name, sex and age, plus the number of consultations during
 * the service and the expiry date. Binding runs one way from the bean, with no click handling and
 * no state kept in the adapter.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.PrivateDocOrderListBean

class PrivateDocOrderServiceAdpater :
    BaseQuickAdapter<PrivateDocOrderListBean.PrivateDocOrderListData.AlreadyAcceptOrderBean.ListBeanX, BaseViewHolder>(
        R.layout.item_private_doc_order_service
    ) {

    override fun convert(helper: BaseViewHolder, item: PrivateDocOrderListBean.PrivateDocOrderListData.AlreadyAcceptOrderBean.ListBeanX) {

        // The name falls back from patientRemarks to patientWxName to patientName, and ends at ""
        // when all three are empty.
        val patientName = when {
            !StringUtils.isEmpty(item.patientRemarks) -> item.patientRemarks
            !StringUtils.isEmpty(item.patientWxName) -> item.patientWxName
            !StringUtils.isEmpty(item.patientName) -> item.patientName
            else -> ""
        }

        //头像
        val ivRound = helper.getView<RoundImageView>(R.id.iv_round)
        val tvImage = helper.getView<TextView>(R.id.tv_image)
        // The photo and the text avatar are switched as a pair so that a recycled row never shows
        // both; without a photo, the text is built from the chosen name.
        if (!StringUtils.isEmpty(item.patientPhoto)) {
            ivRound.visibility = View.VISIBLE
            tvImage.visibility = View.GONE
            GlideUtils.loadImage(mContext, item.patientPhoto, ivRound)
        } else {
            ivRound.visibility = View.GONE
            tvImage.visibility = View.VISIBLE
            tvImage.text = AppUtils.UserName2ImageText(patientName)
        }
        //用户名
        helper.setText(R.id.tv_userName,patientName)
        //性别
        helper.getView<ImageView>(R.id.iv_sex).setImageResource(
            if ("男" == item.patientSex) R.mipmap.ic_boys else R.mipmap.ic_girls
        )
        // Age shows as given, or empty when absent. Below, inquiryCount 2 renders "服务期间已问诊2次", and
        // validityTime is printed followed by " 到期" (expires).
        helper.setText(R.id.tv_age, if (!StringUtils.isEmpty(item.patientAge)) item.patientAge else "")

        //已问诊次数
        helper.setText(R.id.tv_wenzhen_num,"服务期间已问诊${item.inquiryCount}次")
        //有效日期
        helper.setText(R.id.tv_time_over,"${item.validityTime} 到期")

    }
}
