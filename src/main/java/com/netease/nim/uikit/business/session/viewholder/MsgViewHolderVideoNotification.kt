/*
 * Renders a video-call notification message. It shows an icon on the left or right side depending
 * on message direction, plus a status label. Binding first sets which icon is visible and the
 * label colour, then fills the label from the attachment's doctor-facing text.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ht.wanjiayunyi.module_core.bean.CustomHaveBean
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.extension.VideoNotificationAttachment
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderVideoNotification(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private var typeImage: ImageView? = null
    private var typeImageRight: ImageView? = null
    private var statusLabel: TextView? = null

    /**
     * Cast on each access; the message attachment must be a VideoNotificationAttachment.
     */
    private val attachment: VideoNotificationAttachment get() = message.attachment as VideoNotificationAttachment
    private val haveBean: CustomHaveBean get() = attachment.haveBean


    override fun getContentResId(): Int {
        return R.layout.video_notificaiton
    }

    override fun inflateContentView() {
        typeImage = findViewById(R.id.message_item_avchat_type_img)
        typeImageRight = findViewById(R.id.message_item_avchat_type_img_right)
        statusLabel = findViewById(R.id.message_item_avchat_state)
    }

    override fun bindContentView() {
        // Direction layout runs before the text is set, so each rebind of a recycled holder resets
        // both icon visibility and colour.
        layoutByDirection()
        refreshContent()
    }

    private fun layoutByDirection() {
        // Received messages show the left icon and dark text. Sent messages show the right icon
        // and white text.
        if (isReceivedMessage()) {
            typeImage?.visibility = View.VISIBLE
            typeImageRight?.visibility = View.GONE
            statusLabel?.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        } else {
            typeImage?.visibility = View.GONE
            typeImageRight?.visibility = View.VISIBLE
            statusLabel?.setTextColor(Color.WHITE)
        }
    }

    private fun refreshContent() {
        // Falls back to an empty string, so a recycled label is cleared when the text is missing.
        statusLabel?.text = haveBean?.data?.showTextInfo?.doctorClientText ?: ""
    }

    /**
     * Tapping the item has no effect.
     */
    override fun onItemClick() {

    }
}
