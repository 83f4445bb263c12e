/*
 * Reuses TwoMeetInFragment's paging and loading with the out action, its own adapter, layout,
 * empty text and detail screen, plus an add button.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetDetailsOutActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.UnderLineMeetActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.TwoWeekOutAdapter

/** Remote consultations this doctor asked for ("out"); the add button (hidden for one patient) asks for a new one. */
class TwoMeetOutFragment : TwoMeetInFragment() {
    override val action = "out"
    override val emptyText = "暂未发起会诊申请"
    override val adapter by lazy { TwoWeekOutAdapter() }

    override fun setLayoutId() = R.layout.fragment_two_meet_out

    override fun openDetails(consultNo: String) = MeetDetailsOutActivity.startActivity(mContext, consultNo)

    override fun initViews() {
        super.initViews()
        val add: View = findView(R.id.iv_add)
        // StringUtils.isEmpty is true for null or "", so the button shows only when no patientNo
        // was given; the click listener is set either way.
        if (!StringUtils.isEmpty(patientNo)) add.visibility = View.GONE
        add.setOnClickListener { UnderLineMeetActivity.startActivity(mContext) }
    }

    /**
     * Companion members are not inherited in Kotlin, so this getInstance is needed to build a
     * TwoMeetOutFragment with the patientNo argument.
     */
    companion object {
        fun getInstance(patientNo: String?) = TwoMeetOutFragment().apply {
            arguments = Bundle().apply { putString("patientNo", patientNo) }
        }
    }
}
