/*
 * Shows each use-frequency search result as a single line holding its name.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.DrugUseFrequencyListData
import com.ht.wanjiayunyi.module_my_clinic.R

class DrugUseFrequencySearchAdapter :
    BaseQuickAdapter<DrugUseFrequencyListData, BaseViewHolder>(R.layout.item_drug_use_frequency_search) {

    override fun convert(helper: BaseViewHolder?, item: DrugUseFrequencyListData?) {
        helper?.setText(R.id.tvTitle,item?.name)
    }
}
