/*
 * Binds the small home menu icons. Each one loads thumbImage and toggles a red dot using the same
 * id rules as the large menu, but shows no number.
 */
package com.ht.wanjiayunyi.module_main.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData
import com.ht.wanjiayunyi.module_main.R

class HomePageSmallMenuAdapter :
    BaseQuickAdapter<MoreFunctionChildListData, BaseViewHolder>(R.layout.item_home_page_small_menu) {

    /**
     * The owner sets these counts, and they are read only in convert, so new values show only
     * after a rebind.
     */
    var inquiryWaitNum: Int = 0
    var returnVisitWaitNum: Int = 0

    override fun convert(helper: BaseViewHolder?, item: MoreFunctionChildListData?) {
        val imageView = helper?.getView<ImageView>(R.id.ivImage)
        GlideUtils.loadImage(mContext, item?.thumbImage, imageView)
        // Id 2 follows inquiryWaitNum, id 3 follows returnVisitWaitNum, and every other id follows
        // its own unReadCount. A null count is treated as 0, so the dot stays hidden.
        when (item?.id) {
            2 -> {
                helper?.getView<ImageView>(R.id.ivRedPoint)?.apply {
                    visibility = if (inquiryWaitNum > 0) View.VISIBLE else View.GONE
                }
            }

            3 -> {
                helper?.getView<ImageView>(R.id.ivRedPoint)?.apply {
                    visibility = if (returnVisitWaitNum > 0) View.VISIBLE else View.GONE
                }
            }

            else -> {
                helper?.getView<ImageView>(R.id.ivRedPoint)?.apply {
                    visibility = if ((item?.unReadCount ?: 0) > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

}
