/*
 * Fills one row of the smart prescription review result list from a ResultMsgsBean: a divider, a
 * rule message line, an action badge coloured through PrescriptionHelper, the rule detail text and
 * a flag shown for one result type. Each call to convert writes every one of these views, so a
 * reused row carries nothing over from its previous item.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper

class SmartReviewPrescriptionChildAdapter :
    BaseQuickAdapter<SmartPrescriptionResultBean.ResultMsgsBean, BaseViewHolder>(R.layout.item_smart_review_prescription_child) {

    /**
     * Built lazily on the first bind, then reused for every row of this adapter.
     */
    private val prescriptionHelper: PrescriptionHelper by lazy { PrescriptionHelper(mContext) }

    override fun convert(helper: BaseViewHolder, item: SmartPrescriptionResultBean.ResultMsgsBean?) {
        // The first row hides the divider; the else branch must make it visible again, because a
        // view holder that last showed row 0 can be rebound to a later position.
        if (helper.layoutPosition == 0) {
            helper.getView<View>(R.id.view).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.view)?.visibility = View.VISIBLE
        }

        helper.getView<TextView>(R.id.tvStatus)?.run {
            // StringUtils.isEmpty is true for null or "", so ruleTypeText "A" with ruleMsg "B"
            // gives 【A】B, while a missing type gives just B.
            text = if (StringUtils.isEmpty(item?.ruleTypeText)) {
                item?.ruleMsg
            } else {
                "【${item?.ruleTypeText}】${item?.ruleMsg}"
            }
        }

        helper.getView<TextView>(R.id.tvDrugStatus)?.run {
            setBackgroundColor(prescriptionHelper.getColorForActionCode(item?.actionCode))
            text = item?.actionMsg
        }

        helper.getView<TextView>(R.id.tvContent)?.run {
            text = item?.ruleMsgText
        }
        // Only resultType 3 shows tvLianhe; a null item or any other type hides it.
        helper.getView<TextView>(R.id.tvLianhe).visibility =
            if (item != null && item.resultType == 3) View.VISIBLE else View.GONE

    }
}
