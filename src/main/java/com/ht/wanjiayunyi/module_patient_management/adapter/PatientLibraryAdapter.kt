/*
 * Shows a plain list of strings, putting each item as is into the tv_text view of its row.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R

/**
 * @Description: 首页的患者档案库recycler Adapter
 */
class PatientLibraryAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_patient_library) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_text, item)
    }
}
