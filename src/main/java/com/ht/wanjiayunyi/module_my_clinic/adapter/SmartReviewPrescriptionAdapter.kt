/*
 * Shows one row per drug in a smart prescription-review result. Each row has the drug name, a
 * nested list of that drug's child messages, and a status strip whose colour comes from the action
 * code through PrescriptionHelper.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper

class SmartReviewPrescriptionAdapter :
    BaseQuickAdapter<SmartPrescriptionResultBean.ResultMsgsBean, BaseViewHolder>(R.layout.item_smart_review_prescription) {

    /**
     * The helper is lazy, so it is built on the first bind and reads mContext then rather than at
     * construction.
     */
    private val prescriptionHelper by lazy { PrescriptionHelper(mContext) }

    override fun convert(helper: BaseViewHolder?, item: SmartPrescriptionResultBean.ResultMsgsBean?) {
        helper?.setText(R.id.tvDrugName, item?.productName)
        val recycleView: RecyclerView? = helper?.getView<RecyclerView>(R.id.recycleView)
        recycleView?.layoutManager = LinearLayoutManager(mContext)

        // Each bind creates a fresh layout manager and child adapter for the nested list, so a
        // recycled row shows only the current item's childData.
        val reviewPrescriptionChildAdapter = SmartReviewPrescriptionChildAdapter()
        reviewPrescriptionChildAdapter.bindToRecyclerView(recycleView)
        reviewPrescriptionChildAdapter.setNewData(item?.childData)

        val tvStatus: TextView? = helper?.getView<TextView>(R.id.tvStatus)
        tvStatus?.setBackgroundColor(prescriptionHelper.getColorForActionCode(item?.actionCode))
    }
}
