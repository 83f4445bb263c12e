/*
 * Draws one rating star per Boolean item: lit for true, unlit for false or null.
 * DoctorCommendAdapter feeds it five items per comment.
 */
package com.ht.wanjiayunyi.module_person_center.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_person_center.R

class StarAdapter : BaseQuickAdapter<Boolean, BaseViewHolder>(R.layout.item_star) {
    override fun convert(helper: BaseViewHolder?, item: Boolean?) {
        helper?.getView<ImageView>(R.id.iv_star)?.setImageResource(if (item == true) R.mipmap.ic_ratingbar_check else R.mipmap.ic_ratingbar_uncheck)
    }
}
