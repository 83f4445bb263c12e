/*
 * Shows a web page or PDF in a web view under a title bar, with both the address and the title
 * taken from Intent extras set by startActivity. initIntentData reads url and title, then
 * initViews sets the title text and loads the page. A url ending in ".pdf" is appended as the
 * query string of the bundled asset page index.html instead of being loaded directly.
 */
package com.ht.wanjiayunyi.module_common.activity

import android.content.Context
import android.content.Intent
import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {


    private var url:String? = ""
    private var title:String? = ""

    override fun setLayoutId(): Int = R.layout.activity_web

    override fun createPresenter(): BasePresenter<BaseView> = BasePresenter(mContext)

    override fun initViews() {
        // A null title shows as empty text.
        myTitleView.tvtitle.text = title ?: ""
        // PDF 文件交给本地 index.html 页面打开
        if ((url ?: "").endsWith(".pdf")) {
            // The whole url follows "?" unencoded.
            baseWebView.loadUrl("file:///android_asset/index.html?" + url)
        } else {
            baseWebView.loadUrl(url)
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
    }

    override fun initIntentData() {
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {

    }

    companion object {
        fun startActivity(context: Context, url:String?,title:String?) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("title",title)
            context.startActivity(intent)
        }
    }
}
