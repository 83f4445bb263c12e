/*
 * Detects five taps within one second and then offers to switch the stored host setting to the
 * paired environment. Each changeBaseUrl call pushes a timestamp into a sliding window of the last
 * five taps. Confirming writes the target key to preferences, which only takes effect after the
 * app restarts.
 */
package com.ht.wanjiayunyi.module_common.helper

import android.content.Context
import android.os.SystemClock
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog

class SwitchBaseUrlHelper constructor(mContent: Context){
    // 点击次数
    val counts = 5
    // 连击限定时间
    val duration = 1000L
    // 用来存放计数的数组
    val mHits = LongArray(counts)

    /**
     * Created on first use, so one dialog instance is reused every time the tap sequence triggers.
     */
    private val confirmAndCancelDialog by lazy { ConfirmAndCancelDialog(mContent) }

    fun changeBaseUrl(){
        // 数组整体左移一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        // 给数组最后一个赋值为当前的开机时间
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        // Passes when the oldest of the five stamps is within duration of now; taps at 0, 200,
        // 400, 600 and 900 ms pass at 900, since 0 >= -100.
        if (mHits[0] >= SystemClock.uptimeMillis() - duration) {
            // The window is not reset after a trigger, so further quick taps keep passing; this
            // guard stops a second open dialog.
            if (!confirmAndCancelDialog.isShowing) {
                val messageStr : String?
                val changeUrl : Int
                when (URLString.hostUrl) {
                    "https://devdoctor.clinic.example/" -> {
                        messageStr = "您当前处于开发环境，要切换到测试环境吗？"
                        changeUrl = 1
                    }
                    "https://testdoctor.clinic.example/" -> {
                        messageStr = "您当前处于测试环境，要切换到开发环境吗？"
                        changeUrl = 2
                    }
                    "https://predoctor.clinic.example/" -> {
                        messageStr = "您当前处于预发布环境，要切换到发布环境吗？"
                        changeUrl = 3
                    }
                    "https://doctor.clinic.example/" -> {
                        messageStr = "您当前处于发布环境，要切换到预发布环境吗？"
                        changeUrl = 4
                    }
                    else -> {
                        // An unrecognized host keeps whatever message the dialog already shows,
                        // and the right button then only shows the toast.
                        messageStr = null
                        changeUrl = 0
                    }
                }
                if (messageStr != null) {
                    confirmAndCancelDialog.setMessageStr(messageStr)
                }
                confirmAndCancelDialog.setBtnRight("切换")
                // The listener is replaced on each trigger, so it captures this call's changeUrl.
                confirmAndCancelDialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener{
                    override fun onClickLeft() {}

                    override fun onClickRight() {
                        when(changeUrl){
                            // Targets toggle in pairs: dev and test swap with each other, and
                            // pre-release and release swap with each other.
                            1 -> AsShardPreUtils.getInstant().setStrPreference("hostUrl", "test")
                            2 -> AsShardPreUtils.getInstant().setStrPreference("hostUrl", "dev")
                            3 -> AsShardPreUtils.getInstant().setStrPreference("hostUrl", "prod")
                            4 -> AsShardPreUtils.getInstant().setStrPreference("hostUrl", "pre")
                        }
                        ToastUtils.showShort("切换成功，重启app后将生效")
                    }
                })
                confirmAndCancelDialog.show()
            }
        }
    }

}
