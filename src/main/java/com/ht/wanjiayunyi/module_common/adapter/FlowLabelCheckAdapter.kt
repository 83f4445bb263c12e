/*
 * Binds label strings into a flow layout, one view per item, all using the single item type 0. The
 * colours are chosen by isCheck for the whole adapter, not per item. True gives the checked look,
 * with a color_D9F7F3 background and color_00C6AE text. False gives the unchecked look, with
 * color_F5F5F5 and color_999999.
 */
package com.ht.wanjiayunyi.module_common.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ht.wanjiayunyi.module_common.R
import com.liyi.flow.adapter.BaseFlowHolder
import com.liyi.flow.adapter.QuickFlowAdapter

class FlowLabelCheckAdapter(private val mContext: Context, private val isCheck: Boolean) :
    QuickFlowAdapter<String, BaseFlowHolder>() {

    /**
     * Registers the only layout, under type 0, which onHandleViewType returns for every position.
     */
    init {
        addItemType(0, R.layout.item_flow_label_check_textview)
    }


    /**
     * The layout must contain ll_bgd and tv_text, and each row shows its item string.
     */
    override fun onHandleViewHolder(holder: BaseFlowHolder, position: Int, item: String) {
        val layout: LinearLayout = holder.findViewById(R.id.ll_bgd)
        val textView: TextView = holder.getTextView(R.id.tv_text)
        textView.text = item;
        if (isCheck) {
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_D9F7F3));
            textView.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_00C6AE
                )
            );
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F5F5F5));
            textView.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_999999
                )
            );
        }
    }

    override fun onHandleViewType(position: Int): Int = 0
}
