/*
 * Lays out use-frequency names as chips in a flow layout, all with the same item layout.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.TextView

import com.ht.wanjiayunyi.module_core.bean.DrugUseFrequencyListData
import com.ht.wanjiayunyi.module_my_clinic.R
import com.liyi.flow.adapter.BaseFlowHolder
import com.liyi.flow.adapter.QuickFlowAdapter

class DrugUseFrequencyUseAdapter : QuickFlowAdapter<DrugUseFrequencyListData, BaseFlowHolder>() {

    /**
     * There is only one view type, 0. It is registered here, and onHandleViewType always returns 0
     * to match.
     */
    init {
        addItemType(0, R.layout.item_flow_drug_use_frequency_use)
    }
    override fun onHandleViewHolder(
        holder: BaseFlowHolder,
        position: Int,
        item: DrugUseFrequencyListData?
    ) {
        holder.getTextView(R.id.tvContent).apply {
          text = item?.name
        }
    }

    override fun onHandleViewType(position: Int) = 0
}
