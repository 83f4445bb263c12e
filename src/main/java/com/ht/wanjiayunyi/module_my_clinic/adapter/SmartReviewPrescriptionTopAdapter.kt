/*
 * Binds one PresTranscodingResultBean per row: a divider that is hidden on the first row, the
 * item's title, and a content line built from the ruleMsgText of each entry in its list.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean
import com.ht.wanjiayunyi.module_my_clinic.R

class SmartReviewPrescriptionTopAdapter :
    BaseQuickAdapter<SmartPrescriptionResultBean.PresTranscodingResultBean, BaseViewHolder>(
        R.layout.item_smart_review_prescription_top
    ) {

    override fun convert(helper: BaseViewHolder, item: SmartPrescriptionResultBean.PresTranscodingResultBean?) {
        helper.getView<View>(R.id.viewLine).visibility =
            if (helper.layoutPosition == 0) View.GONE else View.VISIBLE

        helper.setText(R.id.tvTitle, item?.title)
            .setText(
                R.id.tvContent, AppUtils.listToStr(
                    item?.list?.map { it.ruleMsgText }?.filter {
                        !StringUtils.isEmpty(it)
                    }, " "
                )
            )
    }
}
