/*
 * Renders a custom message as one text line with no bubble and no avatar, reusing the time text
 * view to show the message time above a doctor-side text. inflateContentView sets that view's
 * margins, and bindContentView fills it or hides it from the attachment's bean.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.extension.MyBgdAttachment
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.common.util.sys.TimeUtil

class MsgViewHolderMyBgd(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    // 每个消息具体的数据模型都在 attachment   消息的详细对象
    // Throws ClassCastException if the message carries another attachment type.
    private val attachment get() = message.attachment as MyBgdAttachment
    /**
     * Read through the attachment on every access, so it always reflects the message currently
     * bound.
     */
    private val haveBean get() = attachment.haveBean

    override fun bindContentView() {
        // Hidden first so a reused holder does not keep the previous message's text; it becomes
        // visible again only when doctorClientText is non-empty.
        timeTextView.visibility = View.GONE
        haveBean.run {
            data?.run {
                val time: Long = timestamp       // 消息时间
                showTextInfo?.let { info ->
                    if (!StringUtils.isEmpty(info.doctorClientText)) {
                        timeTextView.visibility = View.VISIBLE
                        // The CRLF puts the formatted time on the first line and the text passed
                        // through deleteH5Str on the second.
                        timeTextView.text = TimeUtil.getTimeShowString(time, false) + "\r\n" +
                                AppUtils.deleteH5Str(info.doctorClientText)
                    }
                }
            }
        }

    }

    override fun onItemClick() {

    }

    override fun isShowBubble(): Boolean {
        return false
    }

    override fun isShowHeadImage(): Boolean {
        return false
    }

    override fun getContentResId(): Int {
        return R.layout.my_bgd_image
    }

    override fun inflateContentView() {
        val layoutParams = timeTextView.layoutParams
                as RelativeLayout.LayoutParams
        // Left and right get dp_10 and top dp_0. The bottom is dp_8 only when a head image is
        // shown, and isShowHeadImage returns false here, so it is dp_0. The cast needs the view's
        // parent to be a RelativeLayout.
        layoutParams.setMargins(context.resources.getDimension(R.dimen.dp_10).toInt(),
                context.resources.getDimension(R.dimen.dp_0).toInt(),
                context.resources.getDimension(R.dimen.dp_10).toInt(),
                if (isShowHeadImage()) {
                    context.resources.getDimension(R.dimen.dp_8).toInt()
                } else {
                    context.resources.getDimension(R.dimen.dp_0).toInt()
                })
        timeTextView.layoutParams = layoutParams
    }

}
