/*
 * Lists inspection combos by name, each with a checkbox icon drawn from the item's isChoice flag.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.ComboListData
import com.ht.wanjiayunyi.module_my_clinic.R

class OpenInspectionAdapter :
    BaseQuickAdapter<ComboListData, BaseViewHolder>(R.layout.item_open_inspection) {

    override fun convert(helper: BaseViewHolder, item: ComboListData?) {
        helper.setText(R.id.tvTitle, item?.comboName)
        helper.getView<ImageView>(R.id.ivCheck)
            .setImageResource(if (item?.isChoice == true) R.mipmap.ic_checkbox_check else R.mipmap.checkbox_uncheck)
        // Registering ivCheck sends taps on the icon to the adapter's item-child click listener.
        // The caller must flip isChoice there and refresh the row.
        helper.addOnClickListener(R.id.ivCheck)
    }
}
