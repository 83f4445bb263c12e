/*
 * Shows a charged-service agreement: its title in the title bar, its HTML body in a WebView and
 * its last update date below. The agreement comes from the "data" extra set by startActivity. When
 * that extra is absent, it is fetched through SettingPresenter and rendered once getDataSuccess
 * receives the "webapp/base/agreement/getInfo" response. Rendering always goes through
 * setAgreeData, which reads the shared agreementInfo field.
 */
package com.ht.wanjiayunyi.module_person_center.activity.setting

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.AgreementInfo
import com.ht.wanjiayunyi.module_core.bean.AgreementInfoBean
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.presenter.SettingPresenter
import kotlinx.android.synthetic.main.activity_expense_service.*

/**
 *描述:收费服务页面
 *
 */
class ExpenseServiceActivity : BaseActivity<SettingPresenter, FinishAndErrorView>(), FinishAndErrorView {
    //收费服务信息
    var agreementInfo: AgreementInfo? = null

    override fun setLayoutId(): Int = R.layout.activity_expense_service

    override fun createPresenter(): SettingPresenter = SettingPresenter(mContext)

    override fun initViews() {
        setWebView()
        setAgreeData()
    }

    /**
     * 功能描述：webview设置
     */
    private fun setWebView() {
        val settings: WebSettings = webView.settings
        settings.useWideViewPort = true
        // 缩放至屏幕的大小
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Returning true for every request keeps the WebView from navigating anywhere, so tapping
        // a link inside the agreement body does nothing.
        webView.setWebViewClient(object : WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return true
            }
        })
        webView.isVerticalScrollBarEnabled = false//右侧滚动条
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
    }

    override fun initDatas() {
        // A passed-in agreement skips the network call; only a missing one shows the loading view
        // and requests it, and finishRequest hides that view again.
        if (agreementInfo == null){
            showLoadView()
            requestData()
        }
    }

    override fun requestData() {
        mPresenter.getAgreementInfo()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when(requestType){
            "webapp/base/agreement/getInfo"->{
                 // A null bean or null data leaves the page as it was, with no error shown.
                 val bean = obj as AgreementInfoBean?
                 bean?.let {
                     it.data?.let { data->
                         agreementInfo = data
                         setAgreeData()
                     }
                 }
            }
        }
    }

    /**
     * 功能描述：设置数据
     */
    private fun setAgreeData() {
        // Each field falls back to an empty string, so calling this before any agreement is known
        // blanks the title, page and date instead of failing; for example, a null updatedTime
        // leaves tvTime empty.
        myTitleView.tvtitle.text = agreementInfo?.title ?: ""
        val html = agreementInfo?.content ?: ""
        webView.loadData(AppUtils.getWebStrForUrl(html), "text/html", "UTF-8")
        tvTime.text = agreementInfo?.updatedTime?.let { "最近更新日期：$it" } ?: ""
    }

    override fun initIntentData() {
        // Null when the caller passed no agreement, which makes initDatas fetch it.
        agreementInfo = intent.getSerializableExtra("data") as AgreementInfo?
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
    }

    companion object{
        @JvmStatic
        fun startActivity(context: Context, agreementInfo: AgreementInfo?){
            val intent = Intent(context,ExpenseServiceActivity::class.java)
            intent.putExtra("data",agreementInfo)
            context.startActivity(intent)
        }
    }
}
