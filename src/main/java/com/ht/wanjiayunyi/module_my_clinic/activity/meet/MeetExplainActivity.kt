/*
 * Shows a fixed explanation screen whose content comes only from its layout. It uses a plain
 * BasePresenter and makes no requests, and the back button closes it.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.meet

import android.content.Context
import android.content.Intent
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_my_clinic.R
import kotlinx.android.synthetic.main.activity_meet_explain.*

/**
 * 多方会诊说明界面
 */

class MeetExplainActivity :
    BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {
    override fun setLayoutId() = R.layout.activity_meet_explain

    override fun createPresenter() = BasePresenter<BaseView>(mContext)

    override fun initViews() {
    }


    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
    }


    // Left empty because this screen makes no data requests.
    override fun getDataSuccess(obj: Any?, requestType: String?) {
    }


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MeetExplainActivity::class.java))
        }
    }

}
