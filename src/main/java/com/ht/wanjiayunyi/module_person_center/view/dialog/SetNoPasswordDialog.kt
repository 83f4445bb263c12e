/*
 * Asks for a number of password-free days between 1 and 60 and passes it to a listener as an Int.
 * onCreate sets up a transparent window and clears FLAG_ALT_FOCUSABLE_IM so the keyboard can
 * appear. It then runs initViews, initData and initListener in that order, and only initListener
 * does any work. The confirm button dismisses the dialog before calling the listener set with
 * setLsn.
 */
package com.ht.wanjiayunyi.module_person_center.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_person_center.R

class SetNoPasswordDialog(var mContext: Context) : AlertDialog(mContext) {


    interface onConfirmDialogListener {

        fun onClickRight(day:Int)
    }
    private   var lsn: onConfirmDialogListener? = null

    fun setLsn(lsn: onConfirmDialogListener) {
        this.lsn = lsn

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_no_password)
        setCanceledOnTouchOutside(true)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        initViews()
        initData()
        initListener()

    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_left).setOnClickListener {dismiss() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Empty input shows a toast and keeps the dialog open.
            if (findViewById<EditText>(R.id.et_input).length()==0){
                ToastUtils.showShort("请先输入免密的天数")
            }else{
                val day=findViewById<EditText>(R.id.et_input).text.toString().toInt()
                // Bounds are inclusive: 1 and 60 pass, while 0 and 61 show the range toast and
                // keep the dialog open.
                if (1> day || 60<day){
                    ToastUtils.showShort("请输入1-60之间的天数")
                }else{
                    dismiss()
                    if(lsn!=null){
                        // Skipped silently when no listener was set, though the dialog is already
                        // dismissed.
                        lsn!!.onClickRight(findViewById<EditText>(R.id.et_input).text.toString().toInt())
                    }

                }
            }

        }
    }

    private fun initData() {


    }

    private fun initViews() {

    }


}
