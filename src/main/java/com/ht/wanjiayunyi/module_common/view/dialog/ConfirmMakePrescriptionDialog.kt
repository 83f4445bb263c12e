/*
 * Shows a bottom-anchored, full-width dialog where the user types a reason of at most 120
 * characters and then confirms or cancels. onCreate configures the window, then initListener wires
 * the buttons, the field's touch handler and a watcher that keeps a remaining-character counter
 * and its colour in step with the text. Confirm validates the trimmed text, hides the keyboard,
 * hands the text to the listener set through setLsn and dismisses. Touches outside the window hide
 * the keyboard before the base dialog's own touch handling runs.
 */
package com.ht.wanjiayunyi.module_common.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.R

class ConfirmMakePrescriptionDialog : AlertDialog {
    private lateinit var mContext: Context;
    /**
     * Defaults to true; only the two-argument constructor can turn it off, and onCreate passes it
     * to setCanceledOnTouchOutside.
     */
    private var isTouchOutside = true//弹窗点击周围是否隐藏弹窗
    private var lsn: onConfirmDialogListener? = null

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, isTouchOutside: Boolean) : super(context) {
        this.mContext = context
        this.isTouchOutside = isTouchOutside
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_make_prescription)
        setCanceledOnTouchOutside(isTouchOutside)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // Bottom gravity, the dialog_anim style and the full display width set below together make
        // the dialog sit along the bottom edge.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialog_anim)
        val d = window?.windowManager?.defaultDisplay // 获取屏幕宽、高用
        val p: WindowManager.LayoutParams? = window?.attributes
        // The window width becomes the display width in pixels, with the display read through the
        // window's manager.
        p?.width = d?.width!!
        p?.horizontalMargin = 0F
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            hidSoftInput(findViewById(R.id.etInput))
            dismiss()
        }
        //确定
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            val content = findViewById<EditText>(R.id.etInput).text.toString().trim()
            // Blank or whitespace-only text is rejected before the length check, so the listener
            // is only reached with non-empty text.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showShort("请先输入原因")
                return@setOnClickListener
            }
            // The limit is checked on the trimmed text, so leading and trailing spaces do not
            // count towards the 120 characters.
            if (content.length > 120) {
                ToastUtils.showShort("请输入小于等于120字的原因")
                return@setOnClickListener
            }
            hidSoftInput(findViewById(R.id.etInput))
            // The field is read and trimmed again here, which gives the same value as content.
            lsn?.let { onConfirmDialogListener ->
                onConfirmDialogListener.onConfirm(findViewById<EditText>(R.id.etInput).text.toString().trim())
            }
            // Dismiss runs whether or not a listener was set.
            dismiss()
        }

        //点击输入框时获取焦点并弹出软键盘
        findViewById<EditText>(R.id.etInput).setOnTouchListener(object :
            View.OnTouchListener {
            // On ACTION_DOWN the field takes focus, moves the cursor to the end and asks for the
            // keyboard. Returning false lets the EditText's own touch handling still run.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    findViewById<EditText>(R.id.etInput).requestFocus()
                    findViewById<EditText>(R.id.etInput).setSelection(
                        findViewById<EditText>(R.id.etInput).text.length
                    )
                    val imm =
                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(findViewById<EditText>(R.id.etInput), 0)
                }
                return false
            }
        })
        findViewById<EditText>(R.id.etInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The counter shows 120 minus the untrimmed length and switches to color_F7D0CE once
            // the text is longer than 120. For example, 100 characters show 20 and 125 show -5.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 120) {
                    findViewById<TextView>(R.id.tvTextNum).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_F7D0CE
                        )
                    )
                } else {
                    findViewById<TextView>(R.id.tvTextNum).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_EBEBEB
                        )
                    )
                }
                findViewById<TextView>(R.id.tvTextNum).text = "${120 - s.toString().length}"
            }
        })

    }

    interface onConfirmDialogListener {
        fun onConfirm(msg: String)
    }

    fun setLsn(lsn: onConfirmDialogListener?) {
        this.lsn = lsn
    }

    /**
     * The base Dialog calls this for touches that no view consumed. Hiding the keyboard first
     * means it is gone before the base handling may cancel the dialog.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isShowing) {
            val context = context
            if (context.shouldCloseOnTouch(event)) {
                hidSoftInput(findViewById(R.id.etInput))
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The Context receiver is only used to feed isOutOfBounds. The check also requires that the
     * window already has a decor view.
     */
    fun Context.shouldCloseOnTouch(event: MotionEvent): Boolean {
        return (event.action == MotionEvent.ACTION_DOWN
                && isOutOfBounds(this, event)
                && window?.peekDecorView() != null)
    }
    /**
     * Coordinates are relative to the window. With a slop of 16 and a decor view 800 pixels high,
     * y = -10 is inside and y = -20 is outside.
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
    /**
     * Focus is cleared before the keyboard is hidden, and the field's window token identifies
     * which window's keyboard to hide.
     */
    private fun hidSoftInput(etInput: EditText) {
        etInput.clearFocus()
        val imm =
            etInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etInput.windowToken, 0)
    }
}
