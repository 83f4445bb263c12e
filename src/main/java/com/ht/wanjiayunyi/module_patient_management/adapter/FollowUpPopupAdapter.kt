/*
 * Lists follow-up status options in a popup, one TextView per FollowStatusBean.DataBean, and
 * colours the checked option differently from the rest.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.FollowStatusBean

class FollowUpPopupAdapter : BaseQuickAdapter<FollowStatusBean.DataBean,BaseViewHolder>(R.layout.item_follow_up_popup) {
    override fun convert(helper: BaseViewHolder?, item: FollowStatusBean.DataBean?) {
    val tv_text =     helper?.getView<TextView>(R.id.tv_text)
            tv_text?.text = item?.status

        // Colours come from the adapter's mContext: color_00C6AE only when isCheck is true, and
        // color_666666 for false, null or a null item.
        tv_text?.setTextColor(if (item?.isCheck==true) ContextCompat.getColor(mContext,R.color.color_00C6AE) else  ContextCompat.getColor(mContext,R.color.color_666666))
}
}
