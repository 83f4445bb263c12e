/*
 * Shows a list of image strings, one per row of item_inquiry_card_details_image. Each string is
 * loaded into the row's ImageView through GlideUtils, using the adapter's context.
 */
package com.netease.nim.uikit.ht.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.netease.nim.uikit.R

class InquiryCardDetailAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_inquiry_card_details_image) {


    override fun convert(helper: BaseViewHolder?, item: String?) {
        GlideUtils.loadImage(mContext, item, helper?.getView<ImageView>(R.id.image))
    }
}
