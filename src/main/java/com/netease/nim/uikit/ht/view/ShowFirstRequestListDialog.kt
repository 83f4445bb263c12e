/*
 * Shows a centered, full-width dialog that lists FirstOptionListBean items through
 * FirstRequestAdapter and reports the dataNo of a tapped item to a registered listener. The items
 * are held in allFirstList, which onCreate hands to the adapter, so setList should run before the
 * dialog is first shown. A tap on an item does not close the dialog, while the cancel view
 * dismisses it.
 */
package com.netease.nim.uikit.ht.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.nim.uikit.R
import com.netease.nim.uikit.ht.adapter.FirstRequestAdapter
import com.netease.nim.uikit.ht.bean.FirstOptionBean

class ShowFirstRequestListDialog(var mContext: Context) : AlertDialog(mContext) {
    private var lsn : onListener?=null;
    val allFirstList = arrayListOf<FirstOptionBean.FirstOptionData.FirstOptionListBean>()
    private val firstRequestAdapter = FirstRequestAdapter()
    /**
     * Replaces the contents in place and keeps the same list object, so allFirstList stays the
     * list the adapter was given.
     */
    fun setList(list : ArrayList<FirstOptionBean.FirstOptionData.FirstOptionListBean>){
        allFirstList.clear()
        allFirstList.addAll(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_show_first_request_list)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(0))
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

        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        // Binding attaches the adapter to the RecyclerView, which already has a vertical linear
        // layout manager from the line above.
        firstRequestAdapter.bindToRecyclerView(findViewById(R.id.recycleView))
        firstRequestAdapter.setNewData(allFirstList)

    }
    private fun initListener(){
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // The position indexes the adapter's current data, and the dataNo of that item is passed
        // to the listener if one is set.
        firstRequestAdapter.setOnItemClickListener { adapter, view, position ->
            lsn?.click(firstRequestAdapter.data[position].dataNo)

        }

    }
    fun setOnListener(listener: onListener?) {
        lsn = listener
    }
    interface onListener{
        fun click(str : String)
    }

}
