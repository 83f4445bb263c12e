/*
 * Binds patient-education list entries to rows that show a title, a disease tag and a trailing
 * icon. The icon depends on a delete-mode flag. The flag is set in the constructor, can be swapped
 * through setDelete, and convert reads it on every bind.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPatientEducationBean

class PatientEducationListAdapter(private var isDelete: Boolean) :
    BaseQuickAdapter<MyPatientEducationBean.MyPatientEducationData.ListBean, BaseViewHolder>(R.layout.item_patient_education_list) {

    override fun convert(
        helper: BaseViewHolder?,
        item: MyPatientEducationBean.MyPatientEducationData.ListBean?
    ) {
        // Null items or fields become empty strings, so a recycled row never keeps the previous
        // title or tag.
        helper?.setText(R.id.tv_title, item?.title ?: "")
            ?.setText(R.id.tv_tag, item?.diseaseTag ?: "")
        // Delete mode shows the red delete icon; otherwise the row shows the grey right arrow.
        helper?.getView<ImageView>(R.id.iv_image)
            ?.setImageResource(if (isDelete) R.mipmap.ic_delete_red else R.mipmap.back_right_hui)
    }

    fun setDelete(isDelete: Boolean) {
        this.isDelete = isDelete
    }
}
