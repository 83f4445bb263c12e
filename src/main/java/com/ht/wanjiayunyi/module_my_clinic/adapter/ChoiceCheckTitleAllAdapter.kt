/*
 * Binds the left-hand list of check categories, marking the selected one. When isCheck is true the
 * row shows its indicator, green text and a white background. Otherwise the indicator is hidden
 * and the row uses dark text on a light grey background.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.CheckOrderListData

/**
 * 开检查单选择检查项目类型列表
 */
class ChoiceCheckTitleAllAdapter :
    BaseQuickAdapter<CheckOrderListData, BaseViewHolder>(R.layout.item_choice_check_title_all) {

    override fun convert(helper: BaseViewHolder?, item: CheckOrderListData?) {
        // INVISIBLE rather than GONE keeps the indicator's space, so names stay aligned whether or
        // not a row is selected.
        helper?.getView<TextView>(R.id.tvIcon)?.visibility =
            if (item?.isCheck == true) View.VISIBLE else View.INVISIBLE
        val tvName = helper?.getView<TextView>(R.id.tvName)
        tvName?.text = item?.categoryName
        tvName?.setTextColor(
            ContextCompat.getColor(
                mContext, if (item?.isCheck == true) R.color.color_00C6AE else R.color.color_333333
            )
        )
        helper?.getView<ConstraintLayout>(R.id.clItem)?.setBackgroundColor(
            ContextCompat.getColor(
                mContext, if (item?.isCheck == true) R.color.white else R.color.color_F5F5F5
            )
        )
    }
}
