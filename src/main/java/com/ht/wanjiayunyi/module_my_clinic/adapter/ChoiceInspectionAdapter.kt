/*
 * Binds each inspection combo child to a row showing its item name and its price with a ¥ prefix.
 * It sets no click handling.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.ComboChildListData
import com.ht.wanjiayunyi.module_my_clinic.R

class ChoiceInspectionAdapter() :
    BaseQuickAdapter<ComboChildListData, BaseViewHolder>(R.layout.item_choice_inspection) {

    override fun convert(helper: BaseViewHolder, item: ComboChildListData?) {
        helper.setText(R.id.tvTitle, item?.itemName)
            .setText(R.id.tvPrice, "¥${item?.price}")
    }
}
