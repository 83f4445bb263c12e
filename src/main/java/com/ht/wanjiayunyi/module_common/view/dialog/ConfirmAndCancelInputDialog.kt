/*
 * Shows a dialog with a text field for a reason and two buttons. The left button dismisses it. The
 * right one passes the trimmed text to the listener registered through setLsn, or shows a toast
 * when the text is blank. Touches that land outside the window hide the soft keyboard before the
 * base dialog handles the touch, and because cancel-on-outside is enabled that handling can also
 * close the dialog.
 */
package com.ht.wanjiayunyi.module_common.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.R

class ConfirmAndCancelInputDialog(mContext: Context) : AlertDialog(mContext) {

    /**
     * Stays null until setLsn is called; until then a confirm click only hides the keyboard.
     */
    private var lsn: onConfirmDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_and_cancel_input)
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Clearing this flag lets the window take input-method focus, so the soft keyboard can
        // open for etInput.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            dismiss()
        }
        //完成
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Input made only of spaces trims to empty and is refused the same way as no input.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.etInput).text.toString().trim())) {
                ToastUtils.showShort("请先输入退诊原因")
            } else {
                hidSoftInput(findViewById(R.id.etInput))
                // The dialog stays open after confirming, because nothing on this path calls
                // dismiss.
                lsn?.let { onConfirmDialogListener ->
                    onConfirmDialogListener.onClickRight(findViewById<EditText>(R.id.etInput).text.toString().trim())
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isShowing) {
            val context = context
            if (shouldCloseOnTouch(context, event)) {
                hidSoftInput(findViewById(R.id.etInput))
            }
        }
        return super.onTouchEvent(event)
    }

    private fun shouldCloseOnTouch(context: Context, event: MotionEvent): Boolean {
        return (event.action == MotionEvent.ACTION_DOWN
                && isOutOfBounds(context, event)
                && window?.peekDecorView() != null)
    }
    /**
     * Event coordinates are relative to the window, so a touch counts as outside only past the
     * slop margin. With a slop of 16 and a decor view 1000 pixels wide, x = 1010 is inside and x =
     * 1017 is outside.
     */
    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = window?.decorView ?: return false
        return (x < -slop
                || y < -slop
                || x > decorView.width + slop
                || y > decorView.height + slop)
    }
    private fun hidSoftInput(etInput: EditText) {
        etInput.clearFocus()
        val imm =
            etInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etInput.windowToken, 0)
    }


    interface onConfirmDialogListener {
        fun onClickRight(input: String)
    }

    fun setLsn(lsn: onConfirmDialogListener) {
        this.lsn = lsn
    }

}
