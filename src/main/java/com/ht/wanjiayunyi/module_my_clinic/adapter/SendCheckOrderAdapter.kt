/*
 * Lists check items by name and switches every row between a view mode and an edit mode chosen by
 * isChange.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.CheckListData
import com.ht.wanjiayunyi.module_my_clinic.R

class SendCheckOrderAdapter(isChangeStatus: Boolean) : BaseQuickAdapter<CheckListData, BaseViewHolder>(R.layout.item_send_check_order) {

    /**
     * This flag is public and read on each bind, so rows bound after a change pick up the new
     * mode.
     */
    var isChange = isChangeStatus

    override fun convert(helper: BaseViewHolder?, item: CheckListData?) {
        helper?.setText(R.id.tvName, item?.name)
        // Edit mode hides the spec with INVISIBLE, which keeps its space, and shows the delete
        // button; view mode removes the delete button with GONE.
        helper?.getView<TextView>(R.id.tvSpec)?.visibility = if (isChange) View.INVISIBLE else View.VISIBLE
        helper?.getView<TextView>(R.id.tv_delete)?.visibility = if (isChange) View.VISIBLE else View.GONE
        // Taps on the delete button reach the adapter's OnItemChildClickListener.
        helper?.addOnClickListener(R.id.tv_delete)
    }
}
