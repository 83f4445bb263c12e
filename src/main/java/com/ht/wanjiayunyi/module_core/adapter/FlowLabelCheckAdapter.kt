/*
 * Fills a flow layout with text labels from a list of strings. Each item inflates the single
 * registered layout, sets its text, and takes a background and text colour from one flag passed to
 * the constructor.
 */
package com.ht.wanjiayunyi.module_core.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ht.wanjiayunyi.module_core.R
import com.liyi.flow.adapter.BaseFlowHolder
import com.liyi.flow.adapter.QuickFlowAdapter

/**
 * isCheck is fixed when the adapter is built, so every label in one adapter gets the same colour
 * pair. Showing checked and unchecked labels together needs separate adapter instances.
 */
class FlowLabelCheckAdapter(private val mContext: Context, private val isCheck: Boolean) : QuickFlowAdapter<String, BaseFlowHolder>() {
    init {
        // Registers type 0 as the only item type, which onHandleViewType must match.
        addItemType(0, R.layout.item_flow_label_check_textview)
    }

    override fun onHandleViewHolder(holder: BaseFlowHolder, position: Int, item: String) {
        val llBgd = holder.findViewById(R.id.ll_bgd) as LinearLayout
        val tvText: TextView = holder.getTextView(R.id.tv_text)
        tvText.text = item
        // Checked labels use the highlighted colours, others the neutral ones
        if (isCheck) {
            llBgd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_D9F7F3))
            tvText.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
        } else {
            llBgd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F5F5F5))
            tvText.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
        }
    }

    /**
     * Always returns 0, the sole type registered in init, so every position uses that one layout.
     */
    override fun onHandleViewType(position: Int): Int {
        return 0
    }

}
