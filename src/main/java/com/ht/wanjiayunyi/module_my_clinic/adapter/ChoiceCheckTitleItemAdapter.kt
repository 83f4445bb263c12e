/*
 * Binds the sub-category names under a check category. The selected entry (isCheck true) is shown
 * in green and every other entry in dark grey. Unlike the top-level category list, no background
 * or indicator changes here.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.CategoryListData

/**
 * 开检查单选择检查项目类型列表详情
 */
class ChoiceCheckTitleItemAdapter :
    BaseQuickAdapter<CategoryListData, BaseViewHolder>(R.layout.item_choice_check_title_item) {

    override fun convert(helper: BaseViewHolder?, item: CategoryListData?) {
        val tvName = helper?.getView<TextView>(R.id.tvName)
        tvName?.text = item?.categoryName
        tvName?.setTextColor(
            ContextCompat.getColor(
                mContext, if (item?.isCheck == true) R.color.color_00C6AE else R.color.color_333333
            )
        )
    }
}
