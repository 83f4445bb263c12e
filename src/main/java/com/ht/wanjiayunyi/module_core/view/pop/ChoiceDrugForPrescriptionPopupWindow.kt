/*
 * Shows a small drop-down popup with two text options and reports which one the user taps, as 0 or
 * 1, through the OnClick callback. The constructor inflates the layout, gives the window a fixed
 * size from dimension resources and wires both options, and showUp then anchors it to a given
 * view. setOnClick works before or after showing, since the click handlers read the field only
 * when tapped.
 */
package com.ht.wanjiayunyi.module_core.view.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.ht.wanjiayunyi.module_core.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ChoiceDrugForPrescriptionPopupWindow(context: Context) : PopupWindow(context){

    private var onClick: OnClick? = null
    /**
     * Set from an unconstrained measure of the inflated layout, so it holds the content's natural
     * size, which can differ from the fixed window width and height.
     */
    var popupWidth: Int = 0
    var popupHeight: Int = 0
    var context: Context

    fun setOnClick(onClick: OnClick?) {
        this.onClick = onClick
    }

    init {
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.pop_choice_drug_prescription, null)
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        width = context.resources.getDimension(R.dimen.dp_120).toInt()
        height = context.resources.getDimension(R.dimen.dp_100).toInt()
        contentView = view
        view.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec
                .UNSPECIFIED
        )
        popupHeight = view.measuredHeight
        popupWidth = view.measuredWidth
        // A fully transparent background, so only the inflated layout's own look shows.
        setBackgroundDrawable(ColorDrawable(0x00000000))

        initView()
        val tvHis = view.findViewById<TextView>(R.id.tvHis)
        val tvCommon = view.findViewById<TextView>(R.id.tvCommon)
        // tvHis reports 0 and tvCommon reports 1; with no listener set, a tap only makes the
        // tracking call.
        tvHis?.setOnClickListener {
            onClick?.check(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvCommon?.setOnClickListener {
            onClick?.check(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    fun initView() {

    }


    fun showUp(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // A negative x offset moves the popup left of the anchor's edge by the dp_16 size in
        // pixels.
        var dismiss = context.resources.getDimension(R.dimen.dp_16).toInt()
        showAsDropDown(v, -dismiss, 0, 5)
    }


    interface OnClick {
        fun check(pos: Int)
    }


}
