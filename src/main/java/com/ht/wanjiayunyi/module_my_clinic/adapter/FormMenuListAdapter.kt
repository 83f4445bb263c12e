/*
 * Holds a list of menu strings in the item_form_menu_list layout.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_my_clinic.R

/**
 * Function: 菜单选择列表
 */
class FormMenuListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_form_menu_list) {

    /**
     * Nothing is bound here, so every row shows the layout just as it was inflated.
     */
    override fun convert(helper: BaseViewHolder, item: String?) {

    }
}
