/*
 * Shows the fragment_other_examine layout and does no view setup, listener wiring or data
 * handling.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_my_clinic.R

class OtherExamineFragment :
    BaseFragment<BasePresenter<BaseView>, BaseView>(),
    BaseView {
    override fun setLayoutId(): Int {
        return R.layout.fragment_other_examine
    }

    /**
     * A plain BasePresenter is enough, since getDataSuccess ignores every result.
     */
    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(mContext)
    }

    override fun initViews() {

    }

    override fun initListeners() {

    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
    }

}
