/*
 * Turns a follow-up status code into an action: a notice dialog whose confirm button notifies a
 * registered CallBack, a dialog offering to open an ongoing consultation chat, or opening the chat
 * straight away as a follow-up. Both chat paths store faimyName and sessionId through
 * BaseMyApplication.setNowTalkData before NimUIKit opens the peer-to-peer session.
 */
package com.ht.wanjiayunyi.module_patient_management.helper

import android.content.Context

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.ht.IMUikitApp

class FollowUpHelper(var mContext:Context) {
    /**
     * Read only when the notice dialog's right button is tapped, so setCallBack must run before
     * that tap; while it is null the tap does nothing.
     */
    private var callBack: CallBack? = null
    fun followCheckBack(checkStatus:Int,faimyName:String?, sessionId:String?){
        // Any value other than 1, 2 or 3 falls through with no dialog and no navigation.
        when(checkStatus){
            1->{//提示即将发送信息给患者
                showFollowUpTipsDialog()
            }
            2->{//有问诊中的订单，弹框询问是否前往问诊
                showHaveInquiryOrderDialog(faimyName,sessionId)
            }
            3->{//可发起随访
                startFollowUp(faimyName,sessionId)

            }
        }

    }
    private fun showFollowUpTipsDialog() {
        val dialog=ConfirmAndCancelDialog(mContext, true)
        dialog.setMessageStr("即将发送信息给患者，您可随时结束本次交谈")
        dialog.setBtnRight("立即前往")
        dialog.setLsn(object :ConfirmAndCancelDialog.onConfirmDialogListener{
            override fun onClickLeft() {

            }
            override fun onClickRight() {
                callBack?.followUpTrue()
            }
        })
        dialog.show()
    }

    private fun showHaveInquiryOrderDialog(faimyName:String?, sessionId:String?) {
        val dialog=ConfirmAndCancelDialog(mContext, true)
        dialog.setMessageStr("患者与您有正在问诊中的订单，是否前往问诊页面进行沟通？")
        dialog.setBtnRight("立即前往")
        dialog.setLsn(object :ConfirmAndCancelDialog.onConfirmDialogListener{
            override fun onClickLeft() {

            }

            override fun onClickRight() {
                startInquiry(faimyName, sessionId)
            }

        })
        dialog.show()
    }

    fun startInquiry(faimyName:String?, sessionId:String?){
        BaseMyApplication.setNowTalkData(faimyName, sessionId)
        NimUIKit.startP2PSession(mContext, sessionId)

    }
    fun startFollowUp(faimyName:String?, sessionId:String?){
        // Each entry in the shared showTalkList whose talkBean sessionId equals this sessionId is
        // marked "follow" before the session opens; the safe calls skip entries with a null
        // talkBean.
        val talkList=IMUikitApp.showTalkList
        talkList.forEach {
            if(sessionId==it.talkBean?.sessionId){
                it.talkBean?.sessionType="follow"
            }
        }
        BaseMyApplication.setNowTalkData(faimyName, sessionId)
        NimUIKit.startP2PSession(mContext, sessionId)

    }

    fun setCallBack(callBack:CallBack?){
        this.callBack=callBack
    }
    interface CallBack{
        fun followUpTrue()
    }
}
