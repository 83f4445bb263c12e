/*
 * Opens an environment-switch dialog when the user taps five times within one second, tracked by a
 * rolling buffer of tap times. changeBaseUrl shifts the buffer, records the current uptime, and
 * compares the oldest tap with now minus duration. The dialog is built once, reused, and given a
 * new listener on each trigger. Confirming only writes the "hostUrl" preference and shows a toast.
 */
package com.ht.wanjiayunyi.module_core.helper

import android.content.Context
import android.os.SystemClock

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog

class SwitchBaseUrlHelper(mContent: Context) {
    val counts: Int = 5

    val duration: Long = 1000

    /**
     * Uptimes of the last `counts` taps, oldest at index 0, all zero at start. Taps at 100, 300,
     * 500, 700 and 900 ms give mHits[0]=100 ≥ 900−1000, so the fifth tap triggers the dialog.
     */
    val mHits = LongArray(counts)

    /**
     * Built on first use with the constructor context and then kept for every later trigger.
     */
    private val confirmAndCancelDialog: ConfirmAndCancelDialog by lazy {
        ConfirmAndCancelDialog(
            mContent
        )
    }

    /**
     * 切换baseUrl环境，一秒内连击5次弹出切换提示
     */
    fun changeBaseUrl() {
        /**
         * 五连击主要的逻辑思想就是，数组保存的是开机至点击时的毫秒值
         */
        //每次点击时，数组向前移位
        System.arraycopy(
            mHits,
            1,
            mHits,
            0,
            mHits.size - 1
        )

        //为数组最后一位赋值
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()

        //第一个数组大于（现在的毫秒数-1000），说明在一秒内点击了5次
        if (mHits[0] >= SystemClock.uptimeMillis() - duration && !confirmAndCancelDialog.isShowing) {
            // Stays 0 if hostUrl matches none of the four hosts. The dialog still shows, with no
            // new message, and confirming writes nothing.
            var type = 0
            when (URLString.hostUrl) {
                URLString.devHostUrl -> type = 1
                URLString.testHostUrl -> type = 2
                URLString.preHostUrl -> type = 3
                URLString.prodHostUrl -> type = 4
            }
            when (type) {
                1 -> confirmAndCancelDialog.setMessageStr("\u60a8\u5f53\u524d\u5904\u4e8e\u5f00\u53d1\u73af\u5883\uff0c\u8981\u5207\u6362\u5230\u6d4b\u8bd5\u73af\u5883\u5417\uff1f")
                2 -> confirmAndCancelDialog.setMessageStr("\u60a8\u5f53\u524d\u5904\u4e8e\u6d4b\u8bd5\u73af\u5883\uff0c\u8981\u5207\u6362\u5230\u5f00\u53d1\u73af\u5883\u5417\uff1f")
                3 -> confirmAndCancelDialog.setMessageStr("\u60a8\u5f53\u524d\u5904\u4e8e\u9884\u53d1\u5e03\u73af\u5883\uff0c\u8981\u5207\u6362\u5230\u53d1\u5e03\u73af\u5883\u5417\uff1f")
                4 -> confirmAndCancelDialog.setMessageStr("\u60a8\u5f53\u524d\u5904\u4e8e\u53d1\u5e03\u73af\u5883\uff0c\u8981\u5207\u6362\u5230\u9884\u53d1\u5e03\u73af\u5883\u5417\uff1f")
            }

            confirmAndCancelDialog.setBtnRight("\u5207\u6362")
            // The listener is replaced on each trigger and captures this trigger's type. The left
            // button does nothing.
            confirmAndCancelDialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickLeft() {
                }

                override fun onClickRight() {
                    when (type) {
                        // The environments switch in pairs: type 1 writes "test" and type 2 writes
                        // "dev"; type 3 writes "prod" and type 4 writes "pre".
                        1 -> AsShardPreUtils.getInstant().setStrPreference("hostUrl", "test")
                        2 -> AsShardPreUtils.getInstant().setStrPreference("hostUrl", "dev")
                        3 -> AsShardPreUtils.getInstant().setStrPreference("hostUrl", "prod")
                        4 -> AsShardPreUtils.getInstant().setStrPreference("hostUrl", "pre")
                    }

                    // Shown whenever the right button is pressed, even when type is 0 and no
                    // preference was written.
                    ToastUtils.showShort("\u5207\u6362\u6210\u529f\uff0c\u91cd\u542fapp\u540e\u5c06\u751f\u6548")

                }
            })
            confirmAndCancelDialog.show()

        }
    }
}
