/*
 * Hosts an in-app web page whose address and caption arrive as Intent extras. initIntentData
 * stores url and title, and initViews sets the caption and chooses what the BaseWebView loads. An
 * address ending in ".pdf" is handed to a bundled asset page as its query string, and any other
 * address is loaded directly. Each load is also passed to SensorsDataAutoTrackHelper.loadUrl2 with
 * the same string.
 */
package com.ht.wanjiayunyi.module_core.activity

import android.content.Context
import android.content.Intent
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.BaseWebView
import com.ht.wanjiayunyi.module_core.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * web内嵌界面
 */
class WebActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {
    private var url: String?=""
    private var title: String?=""



    override fun setLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(mContext)
    }

    override fun initViews() {
        findViewById<MyTitleView>(R.id.myTitleView).tvtitle.text= title?:""
        if ((url?:"").endsWith(".pdf")){
            "file:///android_asset/index.html?$url".apply {
                findViewById<BaseWebView>(R.id.baseWebView).loadUrl(this)
                SensorsDataAutoTrackHelper.loadUrl2(findViewById<BaseWebView>(R.id.baseWebView), this)
            }
        }else{
            // With a null url, nothing is loaded.
            url?.let {
                findViewById<BaseWebView>(R.id.baseWebView).loadUrl(it)
                SensorsDataAutoTrackHelper.loadUrl2(findViewById<BaseWebView>(R.id.baseWebView), it)
            }
        }

    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    /**
     * 传递固定参数
     */
    override fun initIntentData() {
        url=intent.getStringExtra("url")
        title=intent.getStringExtra("title")
    }
    companion object{
        /**
         * Both values may be null, and initViews handles either case.
         */
        fun startActivity(context: Context,url: String?,title:String?){
            var intent= Intent(context,WebActivity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("title",title)
            context.startActivity(intent)
        }
    }
}
