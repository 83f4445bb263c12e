package com.ht.wanjiayunyi.module_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.NotificationData
import com.ht.wanjiayunyi.module_main.R

/**
 * 消息
 */
class NewsListAdapter :
    BaseQuickAdapter<NotificationData, BaseViewHolder>(R.layout.item_news_list) {

    /**
     * A null item leaves all views as they were.
     */
    override fun convert(helper: BaseViewHolder, item: NotificationData?) {
        item?.apply {
            helper.setText(R.id.tv_time, time ?: "")
                .setText(R.id.tv_title, title ?: "")
                .setText(R.id.tv_content, detail ?: "")
            val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
            // Only isRead == 1 hides the dot. 0, null and any other value show it.
            helper.getView<ImageView>(R.id.iv_red).visibility =
                if (isRead == 1) View.GONE else View.VISIBLE
            // Tags other than these three leave the icon unchanged.
            when(tag){
                "consult_cooperation"->{
                    ivIcon?.apply { setImageResource(R.mipmap.ic_news_meet) }
                }
                "DoctorSignNotice"->{
                    ivIcon?.apply { setImageResource(R.mipmap.ic_notification_remind) }
                }
                "orgNotice"->{
                    ivIcon?.apply { setImageResource(R.mipmap.ic_news_notice) }
                }
            }
        }
        // Only the first row gets the 15dp top margin. The cast throws unless tv_time's parent is
        // a LinearLayout, and getDimension's pixel value is truncated by toInt.
        if (helper.layoutPosition == 0) {
            helper.getView<TextView>(R.id.tv_time).apply {
                val lp = layoutParams as LinearLayout.LayoutParams
                lp.setMargins(0, mContext.resources.getDimension(R.dimen.dp_15).toInt(), 0, 0)
                layoutParams = lp
            }
        }
    }

}
