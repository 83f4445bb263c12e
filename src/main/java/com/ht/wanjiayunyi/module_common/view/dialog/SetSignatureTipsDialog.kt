/*
 * Shows a tip dialog with two buttons: the right one calls the listener set through setLsn and
 * then dismisses, while the left one only dismisses. A touch outside also cancels the dialog.
 */
package com.ht.wanjiayunyi.module_common.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.ht.wanjiayunyi.module_common.R

class SetSignatureTipsDialog(mContext: Context) : AlertDialog(mContext) {

    private var lsn: onConfirmDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_signature_tips)
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        initView()
        initgListener()
    }

    private fun initView() {


    }

    private fun initgListener() {
        //确定
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // The listener runs before dismiss, while the dialog is still showing.
            lsn?.onClick()
            dismiss()
        }
        //关闭
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Declared as a fun interface, so Kotlin callers can pass a lambda to setLsn.
     */
    fun interface onConfirmDialogListener {
        fun onClick()
    }

    fun setLsn(lsn: onConfirmDialogListener) {
        this.lsn = lsn
    }
}
