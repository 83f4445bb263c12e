/*
 * Shows a full-width drop-down window under an anchor view, in which the user toggles labels in a
 * FlowView and then confirms them. The constructor configures and shows the window first, then
 * builds the adapter and wires the listeners. The listeners read adapter, so initView must run
 * before initListeners. Selection lives in each bean's isCheck flag. Confirming collects the
 * checked tags for the OnClick callback, which is read only when a listener fires, so it may be
 * set after construction.
 */
package com.ht.wanjiayunyi.module_patient_management.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.PatientFollowUpLabelAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.AllLabelBean
import com.liyi.flow.FlowView

/**
 * 选择标签View
 */
class PatientFollowUpLabelPopupWindow(
    private val context: Context,
    view: View,
    private val dataList: List<AllLabelBean.DataBean>
) : PopupWindow() {

    private var popView: View? = null
    private var flowView: FlowView? = null
    private var onClick: OnClick? = null
    private lateinit var adapter: PatientFollowUpLabelAdapter
    /**
     * Reused buffer of checked tags: the same list is passed to check and is cleared on the next
     * confirm.
     */
    private val strList = arrayListOf<String>()

    init {
        popView =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.popupwindow_patient_follow_up_label,
                null
            )
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = popView
        animationStyle = R.style.PopupAnimation
        isFocusable = true
        isOutsideTouchable = true
        // A background drawable combined with isOutsideTouchable lets a touch outside the window
        // dismiss it.
        setBackgroundDrawable(BitmapDrawable())
        showAsDropDown(view)
        initView()
        initListeners()
    }

    private fun initView() {
        strList.clear()
        flowView = popView?.findViewById(R.id.flowView)
        adapter = PatientFollowUpLabelAdapter(context)
        adapter.data = dataList
        flowView?.adapter = adapter
    }

    private fun initListeners() {
        flowView?.setOnItemClickListener { pos, _ ->
            adapter.data[pos].isCheck = !adapter.data[pos].isCheck
            adapter.notifyDataSetChanged()
        }
        popView?.apply {
            //清除选中
            findViewById<TextView>(R.id.tvReset)?.setOnClickListener {
                adapter.data.forEach {
                    it.isCheck = false
                }
                adapter.notifyDataSetChanged()
            }

            //点击确定
            findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
                strList.clear()
                adapter.data.forEach {
                    if (it.isCheck) {
                        strList.add(it.tag)
                    }
                }
                // With nothing checked, the callback is skipped and a toast asks for at least one
                // label; confirm never closes the window.
                if (strList.size == 0) {
                    ToastUtils.showShort("请至少选择一个标签")
                } else {
                    onClick?.check(strList)
                }
            }

            findViewById<LinearLayout>(R.id.ll)?.setOnClickListener {
                onClick?.dismiss()
                this@PatientFollowUpLabelPopupWindow.dismiss()
            }

            // The no-op listener makes ll_inner clickable, so a tap on it is consumed there
            // instead of reaching ll, which dismisses.
            findViewById<LinearLayout>(R.id.ll_inner)?.setOnClickListener {
                //nothing
            }
        }
    }

    fun setOnClick(click: OnClick) {
        onClick = click
    }

    interface OnClick {
        fun dismiss()
        fun check(tags: ArrayList<String>)
    }

    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Fills the space from the anchor's visible bottom to the screen bottom; for example,
            // a 1920 px screen with the anchor ending at 400 gives 1520.
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor)
    }
}
