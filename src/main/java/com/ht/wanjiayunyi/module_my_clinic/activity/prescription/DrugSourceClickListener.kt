/*
 * On click, shows a choice dialog of the helper's drug sources, but only when there are at least
 * two. The selection goes to a DrugSourceTypeListener built from this listener, and every click is
 * reported to the analytics tracker.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.view.View

import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DrugSourceClickListener(val activity: MakePrescriptionActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Only offer a choice when more than one drug source is available
        if (activity.prescriptionHelper.drugSourceList.size > 1) {
            val dialog = ChoiceTypeDialog(activity.mContext)
            dialog.setListData(
                activity.prescriptionHelper.drugSourceList.map {
                    // Each entry's flag is true only for the source whose drugSource equals the
                    // activity's current prescriptionTag.
                    ChoiceTypeBean(it.drugSourceStr, it.drugSource == activity.prescriptionTag)
                }.toTypedArray()
            )
            dialog.setOnChoiceTypeBottomListener(DrugSourceTypeListener(this))
            dialog.show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
