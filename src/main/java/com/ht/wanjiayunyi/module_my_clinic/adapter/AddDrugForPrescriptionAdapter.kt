/*
 * Binds drug rows for picking drugs into a prescription. Insured drugs (isMedical 1) get an icon
 * placed before the name. Each row then shows one of four states in priority order: stopped, out
 * of stock, already added, or an add button. Taps on the add button go to the adapter's
 * child-click listener, and isShowStock decides whether zero stock blocks adding.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_my_clinic.R

/**
 * isShowStock is mutable, but rows already bound keep their old state until they are bound again.
 */
class AddDrugForPrescriptionAdapter(var isShowStock: Boolean) :
    BaseQuickAdapter<DrugStandardBean, BaseViewHolder>(R.layout.item_add_drug_find) {


    override fun convert(helper: BaseViewHolder, item: DrugStandardBean?) {
        val tvName: TextView = helper.getView(R.id.tv_drug_name)
        // SpanUtils builds the name as the icon followed by two spaces and the drug name, aligned
        // with mode 2. A null item or any other isMedical value shows the plain name.
        if (item != null && item.isMedical == 1) {
            tvName.text = SpanUtils()
                .appendImage(R.mipmap.ic_yibao, 2)
                .append("  ${item.drugName}")
                .create()
        } else {
            tvName.setText(item?.drugName)
        }
        helper.setText(R.id.tv_guige, item?.specification)
            ?.setText(R.id.tv_company, item?.companyName)
        val tv_stop = helper.getView<TextView>(R.id.tv_stop)
        val tv_add = helper.getView<TextView>(R.id.tv_add)
        val tv_no_stock = helper.getView<TextView>(R.id.tv_no_stock)
        val tvAddDrug = helper.getView<TextView>(R.id.tvAddDrug)
        // Registers tvAddDrug so its taps reach the adapter's child-click listener instead of the
        // row click.
        helper.addOnClickListener(R.id.tvAddDrug)

        // Order matters here. Disabled beats out of stock, and out of stock beats already added,
        // so only the first matching state is shown.
        if ("disable" == item?.drugStatus) {
            tv_stop?.visibility = View.VISIBLE
            tv_add?.visibility = View.GONE
            tvAddDrug?.visibility = View.GONE
            tv_no_stock?.visibility = View.GONE
        } else if (item?.drugStock == 0 && isShowStock) {
            tv_stop?.visibility = View.GONE
            tv_add?.visibility = View.GONE
            tvAddDrug?.visibility = View.GONE
            tv_no_stock?.visibility = View.VISIBLE
        } else if (item != null && item?.isAdded == 1) {
            tv_stop?.visibility = View.GONE
            tvAddDrug?.visibility = View.GONE
            tv_add?.visibility = View.VISIBLE
            tv_no_stock?.visibility = View.GONE
        } else {
            tv_stop?.visibility = View.GONE
            tvAddDrug?.visibility = View.VISIBLE
            tv_add?.visibility = View.GONE
            tv_no_stock?.visibility = View.GONE
        }
    }
}
