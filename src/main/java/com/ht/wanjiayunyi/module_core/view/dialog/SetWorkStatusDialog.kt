/*
 * A centred dialog with two choices, work and rest, that shows the state passed in isWork and
 * reports the user's pick through an optional listener. onCreate inflates the layout, widens the
 * window, then styles the two options and wires their clicks. The listener field is read at click
 * time, so setOnListeners can be called before or after show.
 */
package com.ht.wanjiayunyi.module_core.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ht.wanjiayunyi.module_core.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SetWorkStatusDialog(var mContext: Context, var isWork: Boolean) : AlertDialog(mContext) {

    /**
     * Checked on each click; while null, clicks are only sent to analytics and not reported.
     */
    var lsn: onListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_work_status)
        // Clearing the window background removes the default dialog frame so only the layout's own
        // background shows.
        window?.setBackgroundDrawable(null)
        window?.setGravity(Gravity.CENTER)
        val display = window?.windowManager?.defaultDisplay
        val lp = window?.attributes
        // Sets the width to the full display width; the !! throws if the window or its manager is
        // null.
        lp?.width = display!!.width
        lp?.horizontalMargin = 0f
        initViews()
        initListeners()
    }

    private fun initListeners() {
        findViewById<LinearLayout>(R.id.llRest).setOnClickListener {
            if (lsn != null) lsn!!.setWorkStatus(false)
            // The dialog is not dismissed here, so the listener decides whether to close it; the
            // click is also reported to analytics.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<LinearLayout>(R.id.llWork).setOnClickListener {
            if (lsn != null) lsn!!.setWorkStatus(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initViews() {
        // The checked icon and dark text go to the active option and the unchecked icon and grey
        // text to the other; with isWork = false, rest is checked and work is greyed.
        findViewById<ImageView>(R.id.ivWork).setImageResource( if (isWork) R.mipmap.ic_work_check else R.mipmap.ic_work_uncheck)
        findViewById<TextView>(R.id.tvWork).setTextColor(ContextCompat.getColor(mContext,if (isWork) R.color.color_333333 else R.color.color_999999))
        findViewById<ImageView>(R.id.ivRest).setImageResource(if (isWork) R.mipmap.ic_rest_uncheck else R.mipmap.ic_rest_check)
        findViewById<TextView>(R.id.tvRest).setTextColor(ContextCompat.getColor(mContext,if (isWork) R.color.color_999999 else R.color.color_333333))
    }

    interface onListener{
        fun setWorkStatus(isWork: Boolean)
    }

    fun setOnListeners(lsn: onListener?) {
        this.lsn = lsn
    }
}
