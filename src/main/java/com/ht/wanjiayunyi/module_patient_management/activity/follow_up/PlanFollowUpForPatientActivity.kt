/*
 * Follow-up plan screen for a patient that, as written, always shows its empty state. The back
 * button closes it, and the link in the empty state opens the scheme list screen,
 * PlanFollowUpActivity. Its request callbacks are empty, so no response or error changes what is
 * shown.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.content.Context
import android.content.Intent
import android.view.View

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.presenter.FollowUpPresenter
import kotlinx.android.synthetic.main.activity_plan_follow_up_for_patient.*

class PlanFollowUpForPatientActivity :
    BaseActivity<FollowUpPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    override fun setLayoutId(): Int = R.layout.activity_plan_follow_up_for_patient

    override fun createPresenter(): FollowUpPresenter = FollowUpPresenter(mContext)

    override fun initViews() {
        // The empty state is shown unconditionally because nothing here loads data that could hide
        // it.
        ll_empty.visibility = View.VISIBLE
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        tv_empty_jump.setOnClickListener {
            PlanFollowUpActivity.startActivity(mContext)
        }
    }

    override fun finishRequest() {

    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    override fun onShowError() {

    }
    companion object{
        /**
         * Starts this screen from any Context with no extras.
         */
        fun startActivity(context: Context){
            val intent = Intent(context,PlanFollowUpForPatientActivity::class.java)
            context.startActivity(intent)
        }
    }
}
