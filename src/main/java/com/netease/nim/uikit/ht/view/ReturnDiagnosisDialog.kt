/*
 * Shows a full-width dialog pinned to the bottom of the screen with two preset choices from the
 * constructor and a third free-text choice, and passes the chosen text to a registered listener.
 * The current choice lives in checkStatus, where -1 means none, 0 and 1 mean the presets and 2
 * means the typed text. Row clicks and focus on the text field update it and swap the check icons
 * so that only one shows as checked. The confirm view then reads checkStatus to decide which
 * trimmed text goes to the listener. Touches outside the window hide the soft keyboard before the
 * dialog's own outside-touch handling runs.
 */
package com.netease.nim.uikit.ht.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.netease.nim.uikit.R

class ReturnDiagnosisDialog(mContext: Context,var reasonOne : String,var reasonTwo : String) : AlertDialog(mContext) {
    /**
     * Starts at -1 so that confirming before any pick only shows a toast and never calls the
     * listener.
     */
    private  var checkStatus = -1
    private var lsn : onListener?=null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_return_diagnosis)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(0))
        // An AlertDialog can carry this flag, which keeps the input field from raising the soft
        // keyboard, so it is cleared here.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val dialogWindow: Window? = window
        val d: Display? = dialogWindow?.windowManager?.getDefaultDisplay()
        val p: WindowManager.LayoutParams? = dialogWindow?.attributes
        p?.width = d?.width!! // 宽度设置为屏幕宽度
        p?.horizontalMargin = 0f

        initViews()
        initListener()
    }

    private fun initViews(){
        findViewById<TextView>(R.id.tvCheckOne).text=reasonOne
        findViewById<TextView>(R.id.tvCheckTwo).text=reasonTwo
    }
    private fun initListener(){
        findViewById<RelativeLayout>(R.id.rlOne).setOnClickListener {
            // Skips redrawing the icons when this row is already the current choice.
            if (checkStatus !=0){
                checkStatus = 0
                findViewById<ImageView>(R.id.ivCheckOne).setImageResource(R.mipmap.ic_check)
                findViewById<ImageView>(R.id.ivCheckTwo).setImageResource(R.mipmap.ic_no_check)
                findViewById<ImageView>(R.id.ivCheckThree).setImageResource(R.mipmap.ic_no_check)
                // Clearing focus here matters: it lets a later tap on the field fire its focus
                // listener again and switch the choice back to 2.
                hidSoftInput(findViewById<EditText>(R.id.et_input))
            }

        }
        findViewById<RelativeLayout>(R.id.rlTwo).setOnClickListener {
            if (checkStatus !=1){
                checkStatus = 1
                findViewById<ImageView>(R.id.ivCheckOne).setImageResource(R.mipmap.ic_no_check)
                findViewById<ImageView>(R.id.ivCheckTwo).setImageResource(R.mipmap.ic_check)
                findViewById<ImageView>(R.id.ivCheckThree).setImageResource(R.mipmap.ic_no_check)
                hidSoftInput(findViewById<EditText>(R.id.et_input))
            }

        }
        findViewById<RelativeLayout>(R.id.rlThree).setOnClickListener {
            if (checkStatus !=2){
                checkStatus = 2
                findViewById<ImageView>(R.id.ivCheckOne).setImageResource(R.mipmap.ic_no_check)
                findViewById<ImageView>(R.id.ivCheckTwo).setImageResource(R.mipmap.ic_no_check)
                findViewById<ImageView>(R.id.ivCheckThree).setImageResource(R.mipmap.ic_check)

            }
        }
        // Gaining focus always selects the typed option, even if a preset was picked. Losing focus
        // leaves checkStatus unchanged.
        findViewById<EditText>(R.id.et_input).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                checkStatus = 2
                findViewById<ImageView>(R.id.ivCheckOne).setImageResource(R.mipmap.ic_no_check)
                findViewById<ImageView>(R.id.ivCheckTwo).setImageResource(R.mipmap.ic_no_check)
                findViewById<ImageView>(R.id.ivCheckThree).setImageResource(R.mipmap.ic_check)
            }
        }
        findViewById<TextView>(R.id.tvInput).setOnClickListener {
            when(checkStatus){
                -1->{
                    ToastUtils.showShort("请先选择退诊原因")

                }
                0->{
                    // The preset text is read back from the label and trimmed, so a reasonOne of "
                    // late " reaches the listener as "late".
                    lsn?.input(findViewById<TextView>(R.id.tvCheckOne).text.toString().trim())
                    dismiss()
                }
                1->{
                    lsn?.input(findViewById<TextView>(R.id.tvCheckTwo).text.toString().trim())
                    dismiss()
                }
                2->{
                    // The check runs after trimming, so input made only of spaces counts as empty
                    // and gets the toast instead.
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_input).text.toString().trim())){
                        ToastUtils.showShort("退诊原因不得为空")
                    }else{
                        lsn?.input(findViewById<EditText>(R.id.et_input).text.toString().trim())

                    }

                }
            }

        }
    }
     fun setOnListener(listener: onListener?) {
        lsn = listener
    }
    interface onListener{
        fun input(str : String)
    }
    /**
     * A touch that lands outside the window and begins with ACTION_DOWN first hides the keyboard.
     * The super call then applies setCanceledOnTouchOutside(true).
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isShowing && shouldCloseOnTouch(context, event)) {
            hidSoftInput(findViewById<EditText>(R.id.et_input))
        }
        return super.onTouchEvent(event)
    }


    /**
     * Returns true only for the initial down event, only when it falls outside the bounds and only
     * once the decor view exists.
     */
    fun shouldCloseOnTouch(context: Context, event: MotionEvent): Boolean {
        val x = event.action == MotionEvent.ACTION_DOWN
        return x && isOutOfBounds(context, event) && window?.peekDecorView() != null
    }

    // True when the touch lies outside the decor view, allowing for the window touch slop
    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        val x: Int = event.x.toInt()
        val y: Int = event.y.toInt()
        // With a slop of 16 px and a decor width of 1080, x = 1100 counts as outside because it
        // exceeds 1096, while x = 1090 does not.
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = window?.decorView
        return decorView != null && (x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop)
    }
    private fun hidSoftInput( etInput: EditText) {
        // Focus is dropped before hiding the keyboard so that the field's focus listener can fire
        // again on the next tap.
        etInput.clearFocus()
        val imm: InputMethodManager = etInput.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etInput.windowToken, 0)
    }
}
