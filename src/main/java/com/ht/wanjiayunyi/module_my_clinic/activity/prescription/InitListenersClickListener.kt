/*
 * Validates and sends the prescription when the send button is tapped, checking guards in a fixed
 * order: a diagnosis, at least one drug, a one-time cold-storage notice, then certificate and
 * stamp. When cert and stamp both exist, the activity's inputStatus picks the step. Status 1
 * checks for disabled drugs and may ask about height and weight, then submits through
 * mPresenter.PrescribeprescripSubPrescrip. Status 2 starts signing, and status 3 syncs by ywqId.
 * Without a cert or stamp, the user is sent to the signature screen through centerProvider. Every
 * exit reports the click to SensorsDataAutoTrackHelper.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class InitListenersClickListener(private val activity: MakePrescriptionActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each early return calls trackViewOnClick itself, because these paths never reach the
        // call at the end of onClick.
        if (activity.diagnosis.size == 0) {
            ToastUtils.showShort("诊断不能为空")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (activity.drugsAdapter.data.size == 0) {
            ToastUtils.showShort("请至少添加一个药品")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // isCodeTips makes the cold-storage notice appear only once: the first tap just shows it
        // and returns, so a second tap is needed to continue.
        if (!activity.isCodeTips && activity.drugsAdapter.data.any { it.coldStorage == 1 }) {
            val oneBtnDialog = OneBtnDialog(activity.mContext)
            oneBtnDialog.setTitleStr("友情提示")
            oneBtnDialog.setMessageStr("处方中有冷藏存储的药品，请提醒患者到店自提。")
            oneBtnDialog.setBtnStr("知道了")
            oneBtnDialog.show()
            activity.isCodeTips = true
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // The double negation means both existsCert and existsStamp must be true to enter the send
        // flow.
        if (!(!activity.helper.existsCert(activity.mContext) || !activity.helper.existsStamp(activity.mContext))) {
            // An inputStatus other than 1, 2 or 3 falls through and only the click tracking runs.
            when (activity.inputStatus) {
                1 -> {
                    // Drugs whose drugStatus equals "disable" are collected so they can block
                    // sending and later be removed together.
                    val disables = ArrayList<DrugStandardBean>()
                    activity.drugsAdapter.data.forEach {
                        if ("disable" == it.drugStatus) {
                            disables.add(it)
                        }
                    }
                    if (disables.size == 0) {
                        // The height/weight warning appears only when isOldForNum(14) is true and
                        // either trimmed field is empty; otherwise the plain send confirmation
                        // follows.
                        if (activity.isOldForNum(14)) {
                            val etWeight = activity.findViewById<EditText>(R.id.etWeight)
                            val weightText = etWeight.text.toString().trim()
                            val etHeight = activity.findViewById<EditText>(R.id.etHeight)
                            val heightText = etHeight.text.toString().trim()
                            if (StringUtils.isEmpty(weightText) || StringUtils.isEmpty(heightText)) {
                                val dialog = ConfirmAndCancelDialog(activity.mContext)
                                dialog.setTitleStr("友情提示")
                                dialog.setMessageStr("当前患者未满14周岁，处方未填写身高体重信息，如不填写将会影响审方结果。\n是否直接发送处方？")
                                dialog.setContentGravity(Gravity.LEFT)
                                dialog.setBtnLeft("继续发送")
                                dialog.setBtnRight("填写信息")
                                dialog.show()
                                dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener{
                                    // The left button keeps sending without the missing values:
                                    // weight is formatted with DecimalFormat and height with
                                    // DecimalFormatFor1, both from the raw field text.
                                    override fun onClickLeft() {
                                        dialog.dismiss()
                                        val weight = AppUtils.DecimalFormat(etWeight.text.toString().trim())
                                        val height = AppUtils.DecimalFormatFor1(etHeight.text.toString().trim())
                                        // Without an inquiry number, the submission is silently
                                        // skipped after the dialog closes, and no loading view is
                                        // shown.
                                        val inquiryNo = activity.talkBean?.inquiryInfo?.inquiryNo ?: return
                                        activity.showLoadView()
                                        activity.mPresenter.PrescribeprescripSubPrescrip(activity.opinID,
                                            activity.prescriptionTag,
                                            weight,
                                            height,
                                            inquiryNo,
                                            activity.diagnosis,activity.anaphylaxis,
                                            activity.drugsAdapter.data)
                                    }
                                    // The right button scrolls to the top and focuses the empty
                                    // field, weight first. The soft keyboard is requested after a
                                    // 300 ms delay.
                                    override fun onClickRight() {
                                        dialog.dismiss()
                                        if (StringUtils.isEmpty(etWeight.text.toString().trim())) {
                                            activity.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
                                            etWeight.requestFocus()
                                            etWeight.postDelayed({
                                                activity.showSoftInputView()
                                            }, 300)
                                        } else {
                                            activity.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
                                            etHeight.requestFocus()
                                            etHeight.postDelayed({
                                                activity.showSoftInputView()
                                            }, 300)
                                        }
                                    }
                                })
                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                return
                            }
                        }
                        // Reached when no disabled drugs exist and the age check either did not
                        // apply or found both fields filled.
                        val dialog = ConfirmAndCancelDialog(activity.mContext)
                        dialog.setMessageStr("是否确定发送处方？")
                        dialog.setBtnLeft("取消")
                        dialog.setBtnRight("确定发送")
                        dialog.show()
                        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener{
                            override fun onClickLeft() {
                                dialog.dismiss()
                            }
                            // Makes the same submission as the continue path, but looks the fields
                            // up again here, since they are bound only inside the age branch.
                            override fun onClickRight() {
                                dialog.dismiss()
                                val etWeight = activity.findViewById<EditText>(R.id.etWeight)
                                val weight = AppUtils.DecimalFormat(etWeight.text.toString().trim())
                                val etHeight = activity.findViewById<EditText>(R.id.etHeight)
                                val height = AppUtils.DecimalFormatFor1(etHeight.text.toString().trim())
                                val inquiryNo = activity.talkBean?.inquiryInfo?.inquiryNo ?: return
                                activity.showLoadView()
                                activity.mPresenter.PrescribeprescripSubPrescrip(activity.opinID,
                                    activity.prescriptionTag,
                                    weight,
                                    height,
                                    inquiryNo,
                                    activity.diagnosis,activity.anaphylaxis,
                                    activity.drugsAdapter.data)
                            }
                        })
                    } else {
                        // Any disabled drug stops the prescription from being sent. This dialog
                        // only offers to remove those drugs, and its left handler is empty.
                        val dialog = ConfirmAndCancelDialog(activity.mContext)
                        dialog.setMessageStr("处方内含有停用药品，不可发送处方，是否删除该药品？")
                        dialog.setBtnRight("删除")
                        dialog.setRigheTextColor(R.color.color_F5222D)
                        dialog.setLsn(object :ConfirmAndCancelDialog.onConfirmDialogListener{
                            override fun onClickLeft() {
                            }
                            override fun onClickRight() {
                                // removeAll drops every collected disabled entry at once, and the
                                // user must tap send again afterwards.
                                activity.drugsAdapter.data.removeAll(disables)
                                activity.drugsAdapter.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    }
                }
                // Status 2 goes straight to the activity's signature step, without the
                // disabled-drug and height/weight checks of status 1.
                2 -> activity.signature()
                // Status 3 syncs using the activity's ywqId.
                3 -> activity.syncStatus(activity.ywqId)
            }
        } else {
            // centerProvider may be null, and in that case a missing cert or stamp leads nowhere.
            activity.centerProvider?.goToMySignatureActivity(activity.mContext, 1)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
