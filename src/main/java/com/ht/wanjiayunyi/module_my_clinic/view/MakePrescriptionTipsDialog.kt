/*
 * Shows a full-width tips dialog listing notice lines and an operator contact number read from
 * shared preferences. The number is loaded once, shown in tvPhone and reused when tvPhone is
 * tapped to open the phone dialer. Confirm only dismisses the dialog.
 */
package com.ht.wanjiayunyi.module_my_clinic.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MakePrescriptionTipsDialog(val mContext: Context, var noticeList: ArrayList<String>?) : AlertDialog(mContext) {
    /**
     * Lazy, so the preference is first read in initViews during onCreate and then cached for both
     * the label and the dial link.
     */
    private val operatorContact: String by lazy { AsShardPreUtils.getInstant().getStrPreferenceByParamName("operatorContact") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_make_prescription_tips)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(null)
        window?.setWindowAnimations(R.style.dialog_anim)
        val defaultDisplay = window?.windowManager?.defaultDisplay
        val attributes = window?.attributes
        attributes?.width = defaultDisplay?.width!!
        attributes?.horizontalMargin = 0F
        initViews()
        initListener()
    }

    private fun initViews() {
        val tvPhone = findViewById<TextView>(R.id.tvPhone)
        tvPhone.text = operatorContact
        val stringBuilder =  StringBuilder()
        // A null list leaves the tips empty; each notice gets a trailing CRLF, so ["A","B"]
        // becomes "A\r\nB\r\n".
        noticeList?.let {
            for (notice in it) {
                stringBuilder.append(notice)
                stringBuilder.append("\r\n")
            }
        }
        val tvTips = findViewById<TextView>(R.id.tvTips)
        tvTips.text = stringBuilder.toString()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tvPhone).setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            val mIntent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$operatorContact")
            mIntent.data = data
            mContext.startActivity(mIntent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
