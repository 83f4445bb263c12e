/*
 * Shows a dialog anchored to the bottom of the screen with three NumberPickerView wheels, filled
 * from oneList, twoList and threeList, and reports the chosen index of each to a listener.
 * onCreate sets up the window and then runs initViews and initListener. initViews preselects the
 * entries in the second and third wheels whose text equals checkStrTwo and checkStrThree, so those
 * strings must be set before the dialog is first shown. Turning a wheel updates checkOne, checkTwo
 * or checkThree. The confirm button passes those indices, not the strings, to
 * OnChoiceDoctorTypeListener.Check and then dismisses the dialog.
 */
package com.ht.wanjiayunyi.module_patient_management.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import cn.carbswang.android.numberpickerview.library.NumberPickerView

import com.ht.wanjiayunyi.module_patient_management.R

/**
 * 选择发送时间dialog
 *
 */
class ChoiceSendTimeDialog(context: Context, var oneList: Array<String>, var twoList: Array<String>, var threeList: Array<String>) : AlertDialog(context) {

    private var listener: OnChoiceDoctorTypeListener? = null
    /**
     * Selected indices into the three arrays; checkOne starts at 0 because nothing maps a string
     * to it.
     */
    private var checkOne = 0
    private var checkTwo = 0
    private var checkThree = 0
    var checkStrTwo = ""
    var checkStrThree = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choice_send_time)
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(null)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialog_anim)
        val display = window?.windowManager?.defaultDisplay
        val attributes = window?.attributes
        attributes?.width = display!!.width
        attributes?.horizontalMargin = 0f

        initViews()
        initListener()
    }

    private fun initViews() {
        findViewById<NumberPickerView>(R.id.picker1).refreshByNewDisplayedValues(oneList)
        findViewById<NumberPickerView>(R.id.picker1).value = checkOne

        // The last matching entry wins because the loop never stops early: with twoList [x, y, z]
        // and checkStrTwo y, checkTwo becomes 1, and with no match it keeps its prior value.
        twoList.forEachIndexed { index, s ->
            if (checkStrTwo == s) {
                checkTwo = index
            }
        }
        findViewById<NumberPickerView>(R.id.picker2).refreshByNewDisplayedValues(twoList)
        findViewById<NumberPickerView>(R.id.picker2).value = checkTwo

        threeList.forEachIndexed { index, s ->
            if (checkStrThree == s) {
                checkThree = index
            }
        }
        findViewById<NumberPickerView>(R.id.picker3).refreshByNewDisplayedValues(threeList)
        findViewById<NumberPickerView>(R.id.picker3).value = checkThree
    }

    private fun initListener() {
        findViewById<NumberPickerView>(R.id.picker1).setOnValueChangedListener { _, _, newVal ->
            checkOne = newVal
        }
        findViewById<NumberPickerView>(R.id.picker2).setOnValueChangedListener { _, _, newVal ->
            checkTwo = newVal
        }
        findViewById<NumberPickerView>(R.id.picker3).setOnValueChangedListener { _, _, newVal ->
            checkThree = newVal
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With no listener set, confirm just dismisses the dialog.
            listener?.Check(checkOne, checkTwo, checkThree)
            dismiss()
        }
    }

    fun setOnChoiceTypeBottomListener(listener: OnChoiceDoctorTypeListener) {
        this.listener = listener
    }

    interface OnChoiceDoctorTypeListener {
        fun Check(one: Int, two: Int, three: Int)
    }

}
