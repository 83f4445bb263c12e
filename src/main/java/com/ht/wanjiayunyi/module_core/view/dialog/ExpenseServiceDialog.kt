package com.ht.wanjiayunyi.module_core.view.dialog

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.view.webview.NoScrollWebView
import com.ht.wanjiayunyi.module_core.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Agreement dialog that back and outside taps cannot close; confirm stays disabled during the
 * countdown, and close logs the user out.
 */
class ExpenseServiceDialog (var mContext: Context) : AlertDialog(mContext) {

    private var mTitle: String?=""
    private var mContent: String?=""
    private var mTime: String?=""
    /**
     * Lazy, so the timer is only built when onCreate starts it: 15000 ms in total, with a tick
     * every 1000 ms.
     */
    private val time: TimeCount by lazy {
        TimeCount(15000, 1000)
    }
    /**
     * Call before show(): onCreate reads these fields once when it builds the views.
     */
    fun setData(title: String?,content:String?,mTime:String?){
        mTitle=title
        mContent=content
        this.mTime=mTime

    }

    private var lsn: CallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_expense_service)
        window?.setBackgroundDrawable(null)
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val display = window?.windowManager?.defaultDisplay
        val lp = window?.attributes
        // Stretches the dialog to the full display width.
        lp?.width = display!!.width
        lp?.horizontalMargin = 0f
        findViewById<TextView>(R.id.tvTitle).text=mTitle ?: ""
        setWebView()
        val loadData = AppUtils.getWebStrForUrl(mContent)
        val web=findViewById<NoScrollWebView>(R.id.webView)
        web.loadData(
            loadData,
            "text/html",
            "UTF-8"
        )
        SensorsDataAutoTrackHelper.loadData2(
            findViewById<NoScrollWebView>(R.id.webView),
            loadData,
            "text/html",
            "UTF-8"
        )
        findViewById<TextView>(R.id.tvTime).text="最近更新日期："+mTime
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Confirm does not dismiss the dialog; the CallBack decides what happens next.
            if (lsn != null)
                lsn!!.onClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            // Declining logs out before dismissing, so the user cannot carry on without agreeing.
            BaseMyApplication.getInstance().setLoginOut()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // The button only becomes enabled in onFinish, once the 15 seconds have run out.
        time.start()
    }

    private fun setWebView() {
        findViewById<NoScrollWebView>(R.id.webView).settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        // 拦截页面内的所有跳转
        findViewById<NoScrollWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Returning true swallows every link tap, so the text stays inside the dialog.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return true
            }
        }
        findViewById<NoScrollWebView>(R.id.webView).isVerticalScrollBarEnabled=false
    }

    interface CallBack {
        fun onClick()
    }

    fun setLsn(lsn: CallBack) {
        this.lsn = lsn
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {//计时完毕时触发
            findViewById<TextView>(R.id.tvConfirm).text="同意并继续"

            findViewById<TextView>(R.id.tvConfirm).isEnabled = true
            findViewById<TextView>(R.id.tvConfirm).setTextColor(ContextCompat.getColor(mContext,R.color.color_00C6AE))
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            // This is set again on every tick, so the button cannot be tapped before the countdown
            // ends.
            findViewById<TextView>(R.id.tvConfirm).isEnabled = false
            // Shows whole seconds left, truncated: 14999 ms remaining shows 14s.
            findViewById<TextView>(R.id.tvConfirm).text="同意并继续（" + millisUntilFinished / 1000 + "s)"
            findViewById<TextView>(R.id.tvConfirm).setTextColor(ContextCompat.getColor(mContext,R.color.color_A2EAE1))
        }
    }

}
