/*
 * Shows a dialog for editing a consultation price, prefilled with the given price, and hands the
 * trimmed entry to a listener on confirm. onCreate inflates the layout and makes the window
 * background transparent. It also clears FLAG_ALT_FOCUSABLE_IM so the EditText can bring up the
 * soft keyboard, then wires the cancel and confirm buttons. onTouchEvent, shouldCloseOnTouch and
 * isOutOfBounds together detect a press outside the window and hide the keyboard, while
 * setCanceledOnTouchOutside lets the base dialog close itself. Confirming does not dismiss the
 * dialog; that is left to the listener.
 */
package com.ht.wanjiayunyi.module_person_center.view.dialog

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
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_person_center.R

class SetConsultativePriceDialog(mContext: Context, val price:String) : AlertDialog(mContext) {


    interface onConfirmDialogListener {
        fun onClickRight(input:String)
    }
    /**
     * Null until setLsn is called; confirming before then only hides the keyboard.
     */
    private   var lsn: onConfirmDialogListener? = null

    fun setLsn(lsn: onConfirmDialogListener) {
        this.lsn = lsn

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_consultative_price)
        setCanceledOnTouchOutside(true)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        findViewById<EditText>(R.id.etInput).setText(price)
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            hidSoftInput(findViewById<EditText>(R.id.etInput))
            dismiss()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Input that is only whitespace counts as empty, so "  " shows the enter-price toast
            // and the listener is not called.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.etInput).text.toString().trim())){
                ToastUtils.showShort("请先输入价格")
            }else{
                hidSoftInput(findViewById<EditText>(R.id.etInput))
                if(lsn!=null){
                    lsn!!.onClickRight(findViewById<EditText>(R.id.etInput).text.toString().trim())
                }
            }

        }

    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val context: Context = context

        if (isShowing) {

            // Only a press that lands outside the window hides the keyboard, and the event still
            // goes to super so the outside-touch cancel can happen.
            if (shouldCloseOnTouch(context, event)) {
                hidSoftInput(findViewById<EditText>(R.id.etInput))
            }

        }
        return super.onTouchEvent(event)

    }
    /**
     * 当手指触摸中监听是否点击dialog外部
     */
    fun shouldCloseOnTouch(context: Context, event: MotionEvent): Boolean {
        // ACTION_DOWN is required so a drag counts once, not on every move.
        return event.action == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event) && window?.peekDecorView() != null
    }

    /**
     * 判断点击位置是否在dialog外部
     */
    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        val x: Int = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = window?.decorView

        // Coordinates are relative to the window, so outside means below minus slop or beyond the
        // width or height plus slop; with slop 8 and width 600, x = 605 is still inside and x =
        // 609 is outside.
        return decorView != null && (x < -slop || y < -slop || x > decorView.width + slop
                || y > decorView.height + slop)

    }
    private fun hidSoftInput(etInput: EditText) {
        etInput.clearFocus()
        val imm = etInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etInput.windowToken, 0)
    }
}
