/*
 * Binds drug rows for an add-drug list, showing the name, specification and company. It then shows
 * exactly one status mark: a stopped label for disabled drugs, an added label for drugs already
 * added, or otherwise the add icon.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_my_clinic.R

class AddDrugAdapter :
    BaseQuickAdapter<DrugStandardBean, BaseViewHolder>(R.layout.item_add_drug) {


    override fun convert(helper: BaseViewHolder, item: DrugStandardBean?) {
        helper.setText(R.id.tv_drug_name, item?.drugName)
            ?.setText(R.id.tv_guige, item?.specification)
            ?.setText(R.id.tv_company, item?.companyName)
        val tv_stop = helper.getView<TextView>(R.id.tv_stop)
        val tv_add = helper.getView<TextView>(R.id.tv_add)
        val iv_add = helper.getView<ImageView>(R.id.iv_add)
        // The disabled check comes first, so a disabled drug shows the stopped label even when
        // isAdded is 1. A null item falls through to the add icon.
        if ("disable" == item?.drugStatus) {
            tv_stop?.visibility = View.VISIBLE
            tv_add?.visibility = View.GONE
            iv_add?.visibility = View.GONE
        } else if (item != null && item?.isAdded == 1) {
            tv_stop?.visibility = View.GONE
            iv_add?.visibility = View.GONE
            tv_add?.visibility = View.VISIBLE
        } else {
            tv_stop?.visibility = View.GONE
            iv_add?.visibility = View.VISIBLE
            tv_add?.visibility = View.GONE
        }
    }
}
