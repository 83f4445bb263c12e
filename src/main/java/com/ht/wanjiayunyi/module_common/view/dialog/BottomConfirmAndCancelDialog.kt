/*
 * Shows a full-width AlertDialog at the bottom of the screen, with an optional title, an optional
 * message and left/right buttons. The setters only store values in fields, and onCreate applies
 * them, so they must be called before show() first creates the dialog. initData hides the title
 * and message when their strings are empty and keeps the layout's default button text when none is
 * set. It treats 0 as "not set" for gravity and for both colours. Each button dismisses the
 * dialog, calls the matching listener method, and then reports the click to the analytics helper.
 */
package com.ht.wanjiayunyi.module_common.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 带有左取消右确定的弹窗
 */
class BottomConfirmAndCancelDialog : AlertDialog {

    private var messageStr: String? = null
    private var titleStr: String? = null

    private var leftStr: String? = null
    private var rightStr: String? = null

    //内容所在位置:为0时不设置
    private var gravity = 0

    private lateinit var mContext: Context
    /**
     * Defaults to true. The second constructor can pass false so that a touch outside the dialog
     * does not cancel it.
     */
    private var isTouchOutside = true

    /**
     * May be null, and clicks still dismiss the dialog without one.
     */
    private var lsn:onConfirmDialogListener? = null

    /**
     * These hold colour resource ids, not ARGB values, because they go through
     * ContextCompat.getColor. A raw colour int would fail lookup with Resources.NotFoundException.
     */
    private var leftTextColor = 0
    private var rightTextColor = 0

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, isTouchOutside: Boolean) : super(context) {
        mContext = context
        this.isTouchOutside = isTouchOutside
    }

    fun setLsn(lsn: onConfirmDialogListener?){
        this.lsn = lsn
    }
    fun setMessageStr(messageStr: String?) {
        this.messageStr = messageStr
    }

    fun setTitleStr(titleStr: String?) {
        this.titleStr = titleStr
    }

    fun setBtnLeft(leftStr: String?) {
        this.leftStr = leftStr
    }
    fun setBtnRight(rightStr: String?) {
        this.rightStr = rightStr
    }

    fun setContentGravity(gravity: Int) {
        this.gravity = gravity
    }

    /**
     * Pass a resource id such as R.color.x, not a resolved colour.
     */
    fun setRightTextColor(rightTextColor: Int){
        this.rightTextColor = rightTextColor
    }

    fun setLeftTextColor(leftTextColor: Int){
        this.leftTextColor = leftTextColor
    }


    /**
     * Runs once, when the dialog is first shown. Setter calls made after that are not reflected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bottom_confirm_and_cancel_select)
        setCanceledOnTouchOutside(isTouchOutside)
        // The transparent background lets the layout's own background show.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialog_anim);
        val m = window?.windowManager
        val d = m?.getDefaultDisplay() //获取屏幕宽、高
        val p = window?.attributes //获取对话框当前的参数值
        // Sets the width to the full screen width in pixels. d!! throws if the window or its
        // manager is missing.
        p?.width = d!!.getWidth() //宽度设置为屏幕宽度
        p?.horizontalMargin = 0.0F // 去掉Dialog左右边距
        initData()
        initListener()
    }

    private fun initData() {
        // StringUtils.isEmpty treats null and "" alike, so either one hides the view.
        if (!StringUtils.isEmpty(messageStr)){
            findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_content).text = messageStr
        }else{
            findViewById<TextView>(R.id.tv_content).visibility = View.GONE
        }
        if (!StringUtils.isEmpty(titleStr)){
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = titleStr
        }else{
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        }
        if (!StringUtils.isEmpty(leftStr)){
            findViewById<TextView>(R.id.tv_left).text = leftStr
        }
        if (!StringUtils.isEmpty(rightStr)){
            findViewById<TextView>(R.id.tv_right).text = rightStr
        }
        if(rightTextColor!=0){
            findViewById<TextView>(R.id.tv_right).setTextColor(ContextCompat.getColor(mContext,rightTextColor))
        }
        if(leftTextColor!=0){
            findViewById<TextView>(R.id.tv_left).setTextColor(ContextCompat.getColor(mContext,leftTextColor))
        }
        try {
            // An unusable gravity value is swallowed by the empty catch, and the layout's gravity
            // is kept.
            if (gravity != 0) {
                findViewById<TextView>(R.id.tv_content).gravity = gravity
            }
        }catch (e:Exception){
        }
    }

    private fun initListener(){
        // The listener runs after dismiss() has been called, so it can open another dialog.
        findViewById<TextView>(R.id.tv_left).setOnClickListener { view ->
            dismiss()
            lsn?.onClickLeft()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener { view ->
            dismiss()
            lsn?.onClickRight()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Callers implement both methods, even when they only care about one of the buttons.
     */
    interface onConfirmDialogListener{
        fun onClickLeft()
        fun onClickRight()
    }


}
