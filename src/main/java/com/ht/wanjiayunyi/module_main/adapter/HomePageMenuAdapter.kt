/*
 * Binds the large home menu tiles. Each tile loads maxImage into its icon, shows menuTitle and
 * drives a count badge whose source depends on the item id. The two wait counts are plain fields
 * set by the owner and read only during binding.
 */
package com.ht.wanjiayunyi.module_main.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData
import com.ht.wanjiayunyi.module_main.R

/**
 * 首页菜单
 */
class HomePageMenuAdapter :
    BaseQuickAdapter<MoreFunctionChildListData, BaseViewHolder>(R.layout.item_home_page_menu) {

    /**
     * A change to these counts shows only when the tiles are bound again.
     */
    var inquiryWaitNum: Int = 0
    var returnVisitWaitNum: Int = 0

    override fun convert(helper: BaseViewHolder, item: MoreFunctionChildListData?) {
        GlideUtils.loadImage(mContext, item?.maxImage, helper.getView(R.id.ivImage))
        val tv = helper.getView<TextView>(R.id.ivRedPoint)

        helper.setText(R.id.tvText, item?.menuTitle)

        // Id 2 shows inquiryWaitNum and id 3 shows returnVisitWaitNum, so 5 shows "5" and 0 hides
        // the badge. Other ids show the badge only when unReadCount is positive, with null read as
        // 0.
        when (item?.id) {
            2 -> {
                tv.visibility = if (inquiryWaitNum > 0) View.VISIBLE else View.GONE
                tv.text = inquiryWaitNum.toString()
            }

            3 -> {
                tv.visibility = if (returnVisitWaitNum > 0) View.VISIBLE else View.GONE
                tv.text = returnVisitWaitNum.toString()
            }

            else -> {
                helper.getView<TextView>(R.id.ivRedPoint)?.apply {
                    visibility = if ((item?.unReadCount ?: 0) > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

}
