/*
 * The two link texts open the agreement pages through the main module's provider, which is looked
 * up by its ARouter path, and they leave the dialog open. Declining dismisses the dialog and also
 * finishes the host when it is an Activity. Agreeing only calls the listener, which must then
 * dismiss the dialog itself.
 */
package com.ht.wanjiayunyi.module_common.view.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.router.IMainProvider

/**
 * 首次启动的用户协议和隐私政策弹窗: confirming calls the listener; declining closes the screen.
 * The back key and outside taps do not close it.
 */
class ShowYszcDialog(private val mContext: Context) : AlertDialog(mContext) {

    private var lsn: OnCallBack? = null

    fun setLsn(lsn: OnCallBack?) {
        this.lsn = lsn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_show_yszc)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            openWeb(URLString.USER_AGREEMENT, "用户协议")
        }
        findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener {
            openWeb(URLString.PRIVACY_AGREEMENT, "隐私政策")
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            (mContext as? Activity)?.finish()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // The dialog stays open here, and with no listener set the agree button does nothing.
            lsn?.onConfirm()
        }
    }

    /**
     * If no provider is found at the route, navigation yields null and the tap does nothing.
     */
    private fun openWeb(url: String, title: String) {
        (ARouter.getInstance().build("/main/provider").navigation() as IMainProvider?)
            ?.goToWebActivity(mContext, url, title)
    }

    interface OnCallBack {
        fun onConfirm()
    }
}
