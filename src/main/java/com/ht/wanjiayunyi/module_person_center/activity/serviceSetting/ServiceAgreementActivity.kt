/*
 * Shows an agreement fetched from the server. initDatas shows the loading view and calls
 * requestData, which asks SettingPresenter for the agreement info. getDataSuccess fills the title,
 * the update date and a WebView. finishRequest hides the loading view, and onShowError swaps in
 * the error view.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting

import android.content.Context
import android.content.Intent
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.AgreementInfoBean
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.presenter.SettingPresenter
import kotlinx.android.synthetic.main.activity_expense_service.*

/**
 * 服务协议: the agreement a paid service such as the private doctor is sold under, as the server
 * gives it (base/agreement/getInfo), shown like the fee-service page. Written from its caller,
 * PrivateDocDetailsActivity.
 */
class ServiceAgreementActivity : BaseActivity<SettingPresenter, FinishAndErrorView>(), FinishAndErrorView {

    override fun setLayoutId(): Int = R.layout.activity_expense_service

    override fun createPresenter(): SettingPresenter = SettingPresenter(mContext)

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getAgreementInfo()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        (obj as AgreementInfoBean?)?.data?.let {
            myTitleView.tvtitle.text = it.title ?: ""
            // A null updatedTime is added as the text null after the label.
            tvTime.text = "最近更新日期：" + it.updatedTime
            // A null content becomes an empty string before it is wrapped by getWebStrForUrl and
            // loaded as UTF-8 HTML.
            webView.loadData(AppUtils.getWebStrForUrl(it.content ?: ""), "text/html", "UTF-8")
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ServiceAgreementActivity::class.java))
        }
    }
}
