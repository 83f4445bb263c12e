/*
 * Shows a full-width drop-down list of follow-up statuses under an anchor view and reports the
 * tapped one through OnClick. The constructor configures and shows the window first, then fills a
 * RecyclerView adapter with dataList and attaches the listeners. Tapping a row passes that row's
 * key and status to check without closing the window. Tapping ll notifies dismiss and then closes
 * the window.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.FollowUpPopupAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.FollowStatusBean

/**
 * 患者随访状态选择PopupWindow
 */
class PatientFollowUpStatusCheckPopupWindow(
    private val context: Context,
    view: View,
    private val dataList: ArrayList<FollowStatusBean.DataBean>
) : PopupWindow() {

    private var popView: View? = null
    /**
     * Nullable; created in initView, which must run before initListeners, or no item listener is
     * attached.
     */
    private var adapter: FollowUpPopupAdapter? = null
    private var onClick: OnClick? = null

    init {
        popView =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.popupwindow_patient_follow_up_status_check,
                null
            )
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = popView
        animationStyle = R.style.PopupAnimation
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())
        showAsDropDown(view)
        initView()
        initListeners()
    }

    private fun initView() {
        val recycler = popView?.findViewById<RecyclerView>(R.id.recyclerView)
        recycler?.layoutManager = LinearLayoutManager(context)
        adapter = FollowUpPopupAdapter()
        adapter?.apply {
            bindToRecyclerView(recycler)
        }
        adapter?.setNewData(dataList)
    }

    private fun initListeners() {
        adapter?.apply {
            setOnItemClickListener { _, _, pos ->
                onClick?.run {
                    // Reads the row from the adapter's current data; nothing happens if no OnClick
                    // has been set yet.
                    check(data[pos].key, data[pos].status)
                }
            }
        }

        popView?.apply {
            findViewById<LinearLayout>(R.id.ll)?.setOnClickListener {
                // The callback is told first, then the window itself is dismissed.
                onClick?.dismiss()
                this@PatientFollowUpStatusCheckPopupWindow.dismiss()
            }
        }
    }

    fun setOnClick(click: OnClick) {
        onClick = click
    }

    interface OnClick {
        fun dismiss()
        fun check(key: Int, status: String)
    }

    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // On API 24 and above, the window height becomes the distance from the anchor's
            // visible bottom to the screen bottom, replacing WRAP_CONTENT; below that level
            // WRAP_CONTENT is kept.
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor)
    }
}
