/*
 * Follow-up plan detail screen that sets its layout and creates a FollowUpPresenter. Its listener
 * and request callbacks are all empty, so its own code neither reacts to taps nor handles any
 * response or error.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.presenter.FollowUpPresenter

class PlanFollowUpDetailsActivity :
    BaseActivity<FollowUpPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    override fun setLayoutId(): Int = R.layout.activity_plan_follow_up_details

    override fun createPresenter(): FollowUpPresenter = FollowUpPresenter(mContext)

    override fun initListeners() {

    }

    override fun finishRequest() {

    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    override fun onShowError() {

    }
}
