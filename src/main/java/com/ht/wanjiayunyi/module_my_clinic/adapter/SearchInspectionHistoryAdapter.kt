/*
 * Shows search-history strings as flow-layout tags, all using one layout. Type 0 is registered in
 * init, onHandleViewType returns 0 for every position, and each string fills tv_text.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.ht.wanjiayunyi.module_my_clinic.R
import com.liyi.flow.adapter.BaseFlowHolder
import com.liyi.flow.adapter.QuickFlowAdapter

class SearchInspectionHistoryAdapter : QuickFlowAdapter<String, BaseFlowHolder>() {
    init {
        addItemType(0, R.layout.item_flow_search_inspection)
    }

    override fun onHandleViewHolder(holder: BaseFlowHolder, position: Int, item: String) {
        holder.getTextView(R.id.tv_text).text = item
    }

    override fun onHandleViewType(position: Int): Int {
        return 0
    }
}
