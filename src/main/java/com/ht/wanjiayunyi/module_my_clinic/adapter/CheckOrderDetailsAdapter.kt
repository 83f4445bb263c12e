/*
 * Lists the items of a check order by name, each with a delete control whose taps reach the
 * adapter's child-click listener.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.OpenCheckOrderCheckData

/**
 * 检查单Adapter
 */
class CheckOrderDetailsAdapter :
    BaseQuickAdapter<OpenCheckOrderCheckData, BaseViewHolder>(R.layout.item_send_check_order) {

    override
    fun convert(helper: BaseViewHolder?, item: OpenCheckOrderCheckData?) {
        helper?.setText(R.id.tvName, item?.name)
        helper?.addOnClickListener(R.id.tv_delete)
    }
}
