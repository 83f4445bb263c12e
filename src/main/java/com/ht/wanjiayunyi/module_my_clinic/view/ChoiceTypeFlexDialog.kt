/*
 * Shows a bottom-anchored, full-width dialog that lays out ChoiceTypeBean items in a flow layout
 * and lets the user pick exactly one. Tapping an item clears every isCheck flag, marks the tapped
 * one and redraws through the nested adapter, which colours checked items differently. Confirm
 * scans the same list for the checked index and passes it to the registered listener. The list
 * must be supplied through setListData before the dialog is first shown, because onCreate hands it
 * to the adapter.
 */
package com.ht.wanjiayunyi.module_my_clinic.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.liyi.flow.FlowView
import com.liyi.flow.adapter.BaseFlowHolder
import com.liyi.flow.adapter.QuickFlowAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ChoiceTypeFlexDialog(
    val mContext: Context
) : AlertDialog(mContext) {
    private var adapter: DrugUseAdapter? = null
    private val dataList = ArrayList<ChoiceTypeBean>()
    private var listener: onChoiceTypeBottomListener? = null
    /**
     * Index last sent to the listener; stays -1 until a confirm finds a checked item.
     */
    private var checkNum = -1

    /**
     * Only references are copied, so the isCheck flags changed by taps also change the caller's
     * bean objects.
     */
    fun setListData(listData: List<ChoiceTypeBean>) {
        dataList.clear()
        dataList.addAll(listData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choice_type_flex)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(null)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialog_anim)
        val defaultDisplay = window?.windowManager?.defaultDisplay
        val attributes = window?.attributes
        // Stretches the window to the full display width; the !! throws if the window or display
        // is unavailable.
        attributes?.width = defaultDisplay?.width!!
        attributes?.horizontalMargin = 0F
        initViews()
        initListener()
    }

    private fun initViews() {
        adapter = DrugUseAdapter(mContext)
        adapter?.setData(dataList)
        findViewById<FlowView>(R.id.flowView).adapter = adapter
    }

    private fun initListener() {
        findViewById<FlowView>(R.id.flowView).setOnItemClickListener(object : FlowView.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) {
                // Clearing every flag before setting the tapped one keeps the choice single, e.g.
                // tapping 2 after 0 leaves only index 2 checked.
                for (dataBean in dataList) {
                    dataBean.isCheck = false
                }
                dataList[position].isCheck = true
                adapter?.notifyDataSetChanged()
            }
        })
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // checkNum keeps its previous value when nothing is checked
            var i = 0
            // If several beans arrive already checked, the loop keeps overwriting checkNum, so the
            // highest checked index is reported.
            for (dataBean in dataList) {
                if (dataBean.isCheck) {
                    checkNum = i
                }
                i += 1
            }
            // Confirm does not dismiss the dialog; closing it after a choice is left to the
            // listener.
            listener?.adapterClick(checkNum)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setOnChoiceTypeBottomListener(listener: onChoiceTypeBottomListener?) {
        this.listener = listener
    }

    interface onChoiceTypeBottomListener {
        fun adapterClick(position: Int)
    }

    class DrugUseAdapter(val mContext: Context) :
            QuickFlowAdapter<ChoiceTypeBean, BaseFlowHolder>() {
        init {
            // Only one item type, 0, is registered, and onHandleViewType returns it for every
            // position.
            addItemType(0, R.layout.item_drug_choice)
        }

        override fun onHandleViewType(position: Int): Int {
            return 0
        }

        override fun onHandleViewHolder(holder: BaseFlowHolder, position: Int, item: ChoiceTypeBean?) {
            val tvName = holder.getTextView(R.id.stv_content)
            tvName?.text = item?.content
            // A null item is drawn with the unselected colours.
            if (item != null && item.isCheck) {
                tvName?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvName?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            } else {
                tvName?.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666))
                tvName?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F9F9F9))
            }
        }
    }

}
