/*
 * Each share button captures the host Activity's content view as a bitmap at the moment of the
 * tap. It hands that bitmap to ShareUtils with a target number, 0 from tvWechat and 1 from
 * tvMoments, and then dismisses the dialog.
 */
package com.ht.wanjiayunyi.module_common.view.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.utils.BitmapFileUtil
import com.ht.wanjiayunyi.module_my_clinic.utils.ShareUtils

/**
 * Shares a picture of the screen that opens it, to WeChat friends or to Moments.
 */
class ShareDialog(private val mContext: Context) : AlertDialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        findViewById<TextView>(R.id.tvWechat).setOnClickListener { share(0) }
        findViewById<TextView>(R.id.tvMoments).setOnClickListener { share(1) }
        findViewById<TextView>(R.id.tv_left).setOnClickListener { dismiss() }
    }

    private fun share(target: Int) {
        // mContext must be an Activity. The captured view is the screen beneath the dialog, not
        // the dialog itself.
        val content = (mContext as Activity).findViewById<android.view.View>(android.R.id.content)
        ShareUtils().wxShareImg(BitmapFileUtil.getViewBitmap(content), target)
        dismiss()
    }
}
