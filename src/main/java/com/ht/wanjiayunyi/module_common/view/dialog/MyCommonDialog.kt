/*
 * The setters fill a four-slot text array, and onCreate copies it into the layout's views in slot
 * order. The texts must therefore be set before the dialog is first shown, because later calls
 * only change the array and not the views. The listener is optional.
 */
package com.ht.wanjiayunyi.module_common.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.ht.wanjiayunyi.module_common.R

/**
 * A title, a message, a cancel and a submit button, set in a chain before show(). Either button
 * closes the dialog, then tells the listener.
 */
class MyCommonDialog(context: Context) : AlertDialog(context) {
    /**
     * Slots 0 to 3 hold the title, message, cancel and submit texts, matching the order of the id
     * list in onCreate. A slot that was never set shows as empty text.
     */
    private val texts = arrayOfNulls<String>(4)
    private var lsn: DialogListener? = null

    fun setTitleStr(str: String) = apply { texts[0] = str }
    fun setMessageStr(str: String) = apply { texts[1] = str }
    fun setCancelBtnStr(str: String) = apply { texts[2] = str }
    fun setSubBtnStr(str: String) = apply { texts[3] = str }
    fun setLsn(lsn: DialogListener) = apply { this.lsn = lsn }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_and_cancel_select)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        listOf(R.id.tv_title, R.id.tv_content, R.id.tv_left, R.id.tv_right).forEachIndexed { i, id ->
            findViewById<TextView>(id).text = texts[i]
        }
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            // The dialog is dismissed before the listener runs, whether or not a listener is set.
            dismiss()
            lsn?.cancel(this)
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            dismiss()
            lsn?.submit(this)
        }
    }

    interface DialogListener {
        fun cancel(dialog: MyCommonDialog)
        fun submit(dialog: MyCommonDialog)
    }
}
