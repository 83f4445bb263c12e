/*
 * Handles a drug-source pick from a ChoiceTypeDialog by switching the activity's prescriptionTag
 * and the tvRpStatus label to the chosen entry. Picking the current source does nothing. If drugs
 * are already listed, the user must first accept a confirmation dialog, and accepting also empties
 * the drug list, because one prescription may hold only one catalogue type.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.widget.TextView
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.helper.DrugSourceBean

internal class InitListeners7ChoiceListener(private val listener: InitListeners7Listener) : ChoiceTypeDialog.onChoiceDoctorTypeListener {
    override fun check(index: Int) {
        // index must be a valid position in drugSourceList. Each entry is cast to DrugSourceBean,
        // so an element of another type throws.
        if (listener.activity.prescriptionTag != (listener.activity.prescriptionHelper.drugSourceList[index] as DrugSourceBean).drugSource) {//切换
            if (listener.activity.drugsAdapter.data.size > 0) {
                val replaceDialog = ConfirmAndCancelDialog(listener.activity.mContext)
                replaceDialog.setTitleStr("提示")
                replaceDialog.setMessageStr("一张处方中只可开具同类药品目录，更换类型则已添加药品将清空，请确认")
                replaceDialog.setBtnLeft("取消")
                replaceDialog.setBtnRight("确定")
                replaceDialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                    // Cancel leaves the tag, the label and the drug list unchanged.
                    override fun onClickLeft() {
                    }

                    override fun onClickRight() {
                        listener.activity.prescriptionTag = (listener.activity.prescriptionHelper.drugSourceList[index] as DrugSourceBean).drugSource
                        listener.activity.findViewById<TextView>(R.id.tvRpStatus)
                            .text = (listener.activity.prescriptionHelper.drugSourceList[index] as DrugSourceBean).drugSourceStr
                        // Clearing the adapter's backing list and then calling
                        // notifyDataSetChanged keeps the shown rows in step with the emptied data.
                        listener.activity.drugsAdapter.data.clear()
                        listener.activity.drugsAdapter.notifyDataSetChanged()
                    }
                })
                replaceDialog.show()
            } else {
                listener.activity.prescriptionTag = (listener.activity.prescriptionHelper.drugSourceList[index] as DrugSourceBean).drugSource
                listener.activity.findViewById<TextView>(R.id.tvRpStatus)
                    .text = (listener.activity.prescriptionHelper.drugSourceList[index] as DrugSourceBean).drugSourceStr
            }
        }
    }
}
