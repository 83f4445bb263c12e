/*
 * Binds check items for building a check order. Each row shows the item's picture, name and price,
 * plus one button that toggles the item in or out of the order. The button's text, text colour and
 * background come from isJoin: an outlined grey "移出检查单" button when joined, and a filled green
 * "加入检查单" button with a ripple when not. Taps on the button go to the adapter's child-click
 * listener, so the caller must flip isJoin and rebind the row to change its look.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_core.bean.CheckListData
import com.ht.wanjiayunyi.module_my_clinic.R
import com.noober.background.drawable.DrawableCreator
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * 开检查单选择检查项目列表
 */
class ChoiceCheckListAdapter :
    BaseQuickAdapter<CheckListData, BaseViewHolder>(R.layout.item_choice_check) {

    override fun convert(helper: BaseViewHolder?, item: CheckListData?) {
        val ivIcon = helper?.getView<ImageView>(R.id.ivIcon)
        // R.mipmap.ic_check_bgd is passed as the fallback image for when the photo is missing or
        // fails to load.
        GlideUtils.loadImage(mContext, item?.photo, ivIcon, R.mipmap.ic_check_bgd)
        // The amount is formatted by AppUtils.DecimalFormat and prefixed with the yuan sign.
        helper?.setText(R.id.tvTitle, item?.name)?.setText(
            R.id.tvPrice, "¥${AppUtils.DecimalFormat(item?.amount)}"
        )

        helper?.addOnClickListener(R.id.tvAddAndOut)
        val tvAddAndOut = helper?.getView<TextView>(R.id.tvAddAndOut)
        // Only an explicit true counts as joined. A null isJoin or null item gets the add style.
        if (item?.isJoin == true) {
            //已添加(移除检查单)
            tvAddAndOut?.text = "移出检查单"
            tvAddAndOut?.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.color_999999
                )
            )
            // Outlined style: 3dp rounded corners, white fill and a 0.5dp grey stroke, with dp
            // converted to pixels through UIUtil.dip2px.
            val drawable = DrawableCreator.Builder()
                .setCornersRadius(UIUtil.dip2px(mContext, 3.0).toFloat())
                .setSolidColor(
                    ContextCompat.getColor(
                        mContext, R.color.white
                    )
                )
                .setStrokeColor(ContextCompat.getColor(mContext, R.color.color_666666))
                .setStrokeWidth(UIUtil.dip2px(mContext, 0.5).toFloat()).build()
            tvAddAndOut?.background =(drawable)
        } else {
            //未添加(加入检查单)
            tvAddAndOut?.text = "加入检查单"
            tvAddAndOut?.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.white
                )
            )
            // Filled style: the same 3dp corners in green with a lighter green ripple, and no
            // stroke.
            val drawable = DrawableCreator.Builder()
                .setCornersRadius(
                    UIUtil.dip2px(mContext, 3.0).toFloat()
                ).setSolidColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                .setRipple(true, ContextCompat.getColor(mContext, R.color.color_A2EAE1)).build()
            tvAddAndOut?.background =(drawable)
        }
    }
}
