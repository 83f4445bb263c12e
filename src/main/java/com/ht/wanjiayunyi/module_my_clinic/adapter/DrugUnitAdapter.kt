/*
 * Shows each split-unit option as a pill whose text color and background follow the item's isCheck
 * flag. The adapter only reads the flag, so the caller must set isCheck and refresh the rows for
 * the pill to change state.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_my_clinic.R

class DrugUnitAdapter :
    BaseQuickAdapter<DrugStandardBean.SplitZeroBean, BaseViewHolder>(R.layout.item_drug_unit) {

    override fun convert(helper: BaseViewHolder, item: DrugStandardBean.SplitZeroBean?) {
        helper.getView<TextView>(R.id.tvText).apply {
            text = item?.unit
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (item?.isCheck == true) R.color.color_00C6AE else R.color.color_333333
                )
            )
            // A selected item gets the green shape and an unselected one the grey shape. Rebinding
            // always resets both, so recycled views never keep a stale look.
            setBackgroundResource(if (item?.isCheck == true) R.drawable.shape_g_10_00c6ae_32 else R.drawable.shape_g_f5f5f5_32)
        }
    }
}
