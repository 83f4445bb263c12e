/*
 * Shows a dialog that can't be closed by the back key or an outside touch. Its only button calls
 * the listener's onClick and does not dismiss the dialog itself, so with no listener set the
 * dialog stays up.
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

class LoginTipsDialog(mContext: Context) : AlertDialog(mContext) {

    private var lsn: onConfirmDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login_out_tips)
        setCanceledOnTouchOutside(false)
        // Together with the line above, this keeps the dialog open until code closes it.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            lsn?.onClick()
        }
    }

    interface onConfirmDialogListener {
        fun onClick()
    }

    fun setLsn(lsn: onConfirmDialogListener) {
        this.lsn = lsn
    }
}
