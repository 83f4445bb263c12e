/*
 * Runs a one-to-one chat screen that hosts a MessageFragment and adds session controls. It shows a
 * header with a status label and an expiry countdown, ends inquiries or follow-ups through
 * confirmation dialogs, and gives avatar and banner shortcuts into other modules. The session
 * account comes from the "account" extra that start() sets. That account selects an IMTalkBean
 * from IMUikitApp.showTalkList, and showTitleData redraws the header from that bean. The fragment
 * callback can later replace imTalkBean and redraw the header. End-session requests go through
 * MessagePresenter, and their results come back in getDataSuccess and finishRequest, keyed by
 * endpoint path.
 */
package com.netease.nim.uikit.business.session.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.helper.CheckPermissionHelper
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.api.model.session.SessionEventListener
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions
import com.netease.nim.uikit.business.session.fragment.MessageFragment
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.ht.IMUikitApp
import com.netease.nim.uikit.ht.bean.PatientCheckOverBean
import com.netease.nim.uikit.ht.presenter.MessagePresenter
import com.netease.nim.uikit.ht.view.ReturnDiagnosisDialog
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.Serializable

/**
 * 单聊界面
 */
class P2PMessageActivity : BaseMessageActivity(), FinishAndErrorView {
    /**
     * Set to true in onResume and back to false in onStop, so it is true only while the activity
     * is resumed.
     */
    private var isResume = false
    /**
     * One fragment instance is created with the activity. fragment() configures and returns it,
     * and the listeners and dialogs call into the same object.
     */
    private var fragment = MessageFragment()
    /**
     * Null until initTitle finds a matching entry in showTalkList. The fragment's
     * patientReceiveInquiry callback can replace it later.
     */
    var imTalkBean: IMTalkBean? = null
    /**
     * Resolved through ARouter by route path on first use, so the target module is only looked up
     * when a click needs it.
     */
    private val myClinicProvider: IMyClinicProvider by lazy {
        ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider
    }
    private val centerProvider: IPersonCenterProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider
    }
    private val managementProvider: IPatientManagementProvider by lazy {
        ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider
    }
    /**
     * Built on first access in onCreate. The same instance supplies REQ_PERMISSION_CODE when the
     * result arrives.
     */
    private val checkPermissionHelper: CheckPermissionHelper by lazy {
        CheckPermissionHelper(mContext)
    }

    /**
     * Posts a "refresh_im_status" event tagged with the static session id, then starts the
     * permission request. The outcome is handled in onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().post(RxBean(BaseMyApplication.sessionStaticId, "refresh_im_status"))

        checkPermissionHelper.checkPermission()
    }

    override fun setLayoutId(): Int {
        return R.layout.nim_message_activity
    }

    override fun createPresenter(): BasePresenter<*> {
        return MessagePresenter(mContext)
    }

    /**
     * initTitle must run first, because it assigns sessionId, which requestBuddyInfo and
     * displayOnlineState read. The observer registered here is removed by registerObservers(false)
     * in onDestroy.
     */
    override fun initViews() {
        initTitle()
        requestBuddyInfo()
        displayOnlineState()
        registerObservers(true)
    }

    override fun initListeners() {
        // Replaces the kit-wide session listener with one bound to this activity. onDestroy sets
        // it back to null.
        NimUIKit.setSessionListener(object : SessionEventListener {
            override fun onAvatarRightClicked(context: Context?, message: IMMessage?) {
                hideSoftInputView()
                centerProvider?.goToDoctorHomepageActivity(mContext)
            }

            override fun onAckMsgClicked(context: Context?, message: IMMessage?) {

            }

            override fun onAvatarLongClicked(context: Context?, message: IMMessage?) {

            }

            override fun onAvatarLiftClicked(context: Context?, message: IMMessage?) {
                // Notifies the fragment of the click before navigating. The health-files page
                // opens only when the bean carries a familyId.
                fragment.clickOnReceivePatient("患者头像")
                hideSoftInputView()
                imTalkBean?.patientInfo?.familyId?.let {
                    managementProvider?.goToHealthFilesActivity(mContext, it, imTalkBean?.patientInfo?.patientNo)
                }
            }

            override fun onContentOtherClicked() {
                fragment.onContentOtherClicked()
            }
        })

        // The prescription banner passes whichever patient and inquiry ids are present. Any of
        // them may be null when imTalkBean is null.
        findViewById<LinearLayout>(R.id.llMakePrescriptionTips).setOnClickListener {
            myClinicProvider?.goToFaceMakePrescriptionActivity(
                    mContext,
                    imTalkBean?.patientInfo?.patientNo,
                    imTalkBean?.patientInfo?.patientId,
                    imTalkBean?.patientInfo?.familyId,
                    imTalkBean?.inquiryInfo?.inquiryNo
            )
        }
    }

    private fun initTitle() {
        // Uses the "account" extra written by start().
        sessionId = intent.getStringExtra("account")
        // Scans the whole list without stopping early, so if several entries share the contact id,
        // the last match wins.
        IMUikitApp.showTalkList.forEach {
            if (sessionId == it.recentContact.contactId) {
                imTalkBean = it.talkBean
            }
        }
        showTitleData()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            hideSoftInputView()
            finish()
        }
        // The same button ends either kind of session, based on sessionType. Any other type, or a
        // null bean, does nothing after the fragment is notified.
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            fragment.clickOnReceivePatient("结束会话")
            imTalkBean?.sessionType?.let {
                when (it) {
                    "inquiry" -> {
                        showSolveTheProblemDialog()
                    }
                    "follow" -> {
                        showCloseFollowUpDialog()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == checkPermissionHelper?.REQ_PERMISSION_CODE) {
            // Starts as true, so an empty grantResults array (for example, a cancelled request)
            // shows no reminder.
            var hasAllGranted = true
            // 判断是否所有的权限都已经授予了
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false
                    break
                }
            }
            if (!hasAllGranted) {
                checkPermissionHelper.showPermanentRemindForIm()
            }
        }
    }

    private fun showTitleData(){
        // The title always comes from the static name. Without a bean, nothing else in the header
        // changes. Example: an inquiry with inquiryStatus 3 and isUseServicePackage 1 shows the
        // end button, the prescription banner and llEnd. Any other inquiryStatus hides all three.
        findViewById<TextView>(R.id.tv_title).text = BaseMyApplication.faimyStaticName
        imTalkBean?.let {
            when(it.sessionType){
                "inquiry" -> {
                    it.inquiryInfo?.let {
                        findViewById<TextView>(R.id.tv_right).text = "结束会话"
                        findViewById<TextView>(R.id.tv_right).visibility = if (it?.inquiryStatus == 3) View.VISIBLE else View.GONE
                        findViewById<LinearLayout>(R.id.llMakePrescriptionTips).visibility = if (imTalkBean?.inquiryInfo?.isUseServicePackage == 1 && it.inquiryStatus == 3) View.VISIBLE else View.GONE
                        findViewById<LinearLayout>(R.id.llEnd).visibility = if (it.inquiryStatus == 3) View.VISIBLE else View.GONE
                    }
                }
                "follow" ->{
                    it.followInfo?.let {
                        findViewById<TextView>(R.id.tv_right).text = "结束随访"
                        findViewById<TextView>(R.id.tv_right).visibility = if (it?.followStatus == 1) View.VISIBLE else View.GONE
                        findViewById<LinearLayout>(R.id.llMakePrescriptionTips).visibility = if (imTalkBean?.inquiryInfo?.isUseServicePackage == 1 && it.followStatus == 1) View.VISIBLE else View.GONE
                        findViewById<LinearLayout>(R.id.llEnd).visibility = if (it.followStatus == 1) View.VISIBLE else View.GONE
                    }
                }
            }

            // Checks the label in priority order: sessionType "follow" first, then inquiryType
            // "returnVisit", then the default label.
            findViewById<TextView>(R.id.tvTalkStatus).text = if ("follow" == it.sessionType) {
                "随访中"
            } else if ("returnVisit" == it.inquiryInfo?.inquiryType) {
                "问诊中"
            } else {
                "咨询中"
            }
            // showTitleData runs again from the fragment callback, so the previous timer is
            // cancelled first. Otherwise two timers would both write tvEndTime.
            time?.cancel()
            //获取问诊过期时间
            val endTime = it.inquiryInfo?.expireTime
            // Remaining time is the expiry parsed to epoch millis minus the current time. Example:
            // an expiry 90 s ahead gives 90000 ms with one-second ticks. A non-positive value
            // makes CountDownTimer go straight to onFinish.
            time = TimeCount(TimeUtils.string2Millis(endTime) - System.currentTimeMillis(), 1000)
            time?.start()
        }
    }

    /**
     * Holds the current countdown so showTitleData and onDestroy can cancel it.
     */
    private var time: TimeCount? = null

    /**
     * 计时类
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Declared as an inner class so it can reach the activity's views. Each tick reformats the
         * remaining millis into a single unit.
         */
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.tvEndTime).text = millis2EndTime(millisUntilFinished)
        }

        /**
         * Shows the same zero-seconds text that millis2EndTime returns for one second or less.
         */
        override fun onFinish() {
            findViewById<TextView>(R.id.tvEndTime).text = "0秒"
        }
    }

    /**
     * 将剩余毫秒数格式化为天、小时、分钟或秒中最大的整数单位
     *
     * @param millis 剩余毫秒数
     * @return 格式化后的剩余时间
     */
    fun millis2EndTime(millis: Long): String {
        // Checks strictly greater-than thresholds from days down to seconds and returns the first
        // unit that fits. Example: 90000 ms passes the minute check and gives 1分钟. Exactly
        // 86400000 ms fails the day check and gives 24小时. 1000 ms or less gives 0秒.
        if (millis > 24 * 60 * 60 * 1000) {
            // For positive millis, flooring the double quotient equals integer division, so
            // partial units are dropped.
            val days = Math.floor((millis / (24 * 60 * 60 * 1000).toDouble())).toInt()
            val time = "${days}天"
            return time
        } else if (millis > 1 * 60 * 60 * 1000) {
            val hours = Math.floor((millis / (60 * 60 * 1000).toDouble())).toInt()
            val time = "${hours}小时"
            return time
        } else if (millis > 1 * 60 * 1000) {
            val minutes = Math.floor((millis / (60 * 1000).toDouble())).toInt()
            val time = "${minutes}分钟"
            return time
        } else if (millis > 1 * 1000) {
            val seconds = Math.floor((millis / (1000).toDouble())).toInt()
            val time = "${seconds}秒"
            return time
        } else {
            return "0秒"
        }
    }



    /**
     * Unregisters the online-state observer, clears the global session listener and stops the
     * countdown, so no callback touches this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        registerObservers(false)
        NimUIKit.setSessionListener(null)
        time?.cancel()
    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }

    companion object {

        /**
         * Packs the contact id, the customization and an optional anchor message as extras.
         * CLEAR_TOP with SINGLE_TOP reuses an existing instance on top of the task instead of
         * stacking a new one.
         */
        fun start(context: Context, contactId: String, customization: SessionCustomization, anchor: IMMessage?) {
            val intent = Intent()
            intent.putExtra("account", contactId)
            intent.putExtra("customization", customization as Serializable)
            if (anchor != null) {
                intent.putExtra("anchor", anchor as Serializable)
            }
            intent.setClass(context, P2PMessageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * 请求成员信息，设置标题
     */
    private fun requestBuddyInfo() {
        // Sets the title from the user-info lookup for this P2P account.
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
    }

    /**
     * 朋友在线状态改变观察者接口
     */
    private val onlineStateChangeObserver = object : OnlineStateChangeObserver {
        // Ignores changes for other accounts and refreshes the subtitle only when this session's
        // account is in the set.
        override fun onlineStateChange(accounts: Set<String>) {
            if (!accounts.contains(sessionId)) {
                return
            }
            displayOnlineState()
        }
    }

    private fun displayOnlineState() {
        // Returns without touching the subtitle when online state is disabled in the kit.
        if (!NimUIKitImpl.enableOnlineState()) {
            return
        }
        val detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId)
        setSubTitle(detailContent)
    }

    private fun registerObservers(register: Boolean) {
        // Registers or unregisters depending on the flag. The call is skipped entirely when online
        // state is disabled, matching displayOnlineState.
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(
                    onlineStateChangeObserver, register
            )
        }
    }

    override fun fragment(): MessageFragment {
        // Intent.getExtras returns a copy, so these additions go only to the fragment's arguments.
        // They add the P2P type, showType 0 and the current imTalkBean, which is null if no
        // matching entry was found.
        val extras = intent.extras
        extras?.putSerializable("type", SessionTypeEnum.P2P)
        extras?.putInt("showType", 0)
        extras?.putSerializable("imTalkBean", imTalkBean)
        fragment.arguments = extras
        fragment.setContainerId(R.id.message_fragment_container)
        fragment.setCallBack(object : MessageFragment.MessageFragmentCallBack {
            // Adopts the updated bean from the fragment and redraws the header, which also
            // restarts the countdown.
            override fun patientReceiveInquiry(imBean: IMTalkBean?) {
                imTalkBean = imBean
                showTitleData()
            }

            // Sends nothing without a bean. A missing patientId or content is replaced with an
            // empty string.
            override fun sendMsg(content: String?) {
                imTalkBean?.let {
                    (mPresenter as MessagePresenter).sendSubscribeMsg(it.patientInfo?.patientId
                            ?: "", it.inquiryInfo.inquiryNo, content ?: "")
                }
            }

        })
        return fragment
    }

    override fun initToolBar() {
        val options = NimToolBarOptions()
        setToolBar(R.id.toolbar, options)
    }

    override fun getDataSuccess(obj: Any, type: String) {
        // type is the endpoint path of the finished request. The end, quit and follow-up close
        // paths only hide the keyboard.
        when(type){
            "webapp/v1/patient/overInquiry" -> {
                hideSoftInputView()
            }
            "webapp/v1/Patient/checkOverInquiry" -> {
                val data = obj as PatientCheckOverBean.DataBean
                // Status 2 ends the inquiry directly. Any other status first asks the doctor to
                // confirm in a red-highlighted dialog.
                if (data.status == 2){
                    (mPresenter as MessagePresenter).patientOverInquiry(imTalkBean!!.inquiryInfo.inquiryNo)
                }else{
                    val confirmCancelDialog = ConfirmAndCancelDialog(mContext)
                    confirmCancelDialog.setMessageStr("系统检测到您尚未与患者进行有效沟通，此时结束或将引起患者投诉，是否结束会话？")
                    confirmCancelDialog.setBtnRight("结束会话")
                    confirmCancelDialog.setRigheTextColor(R.color.color_F5222D)
                    confirmCancelDialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                        override fun onClickLeft() {
                        }

                        override fun onClickRight() {
                            (mPresenter as MessagePresenter).patientOverInquiry(imTalkBean!!.inquiryInfo.inquiryNo)
                        }
                    })
                    confirmCancelDialog.show()
                }
            }
            "webapp/v1/followup/overFollow" -> {
                hideSoftInputView()
            }
            "webapp/v1/patient/quitInquiry" -> {
                hideSoftInputView()
            }
        }
    }

    /**
     * 显示结束随访对话框
     */
    private fun showCloseFollowUpDialog() {
        // The right button closes the follow-up only when both followInfo and followNo are
        // present. Otherwise it does nothing.
        val dialog = ConfirmAndCancelDialog(mContext, true)
        dialog.setMessageStr("结束随访后您和患者将不能继续沟通，需要重新发起随访，确认结束？")
        dialog.setBtnRight("确定")
        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
            override fun onClickLeft() {

            }

            override fun onClickRight() {
                //关闭随访
                imTalkBean?.followInfo?.let {
                    it.followNo?.let {
                        (mPresenter as MessagePresenter).followupOverFollow(it)
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * 显示已解决此次咨询问题dialog
     */
    private fun showSolveTheProblemDialog() {
        // "Answered" shows the loader and asks the server to check the inquiry, with the result
        // handled in getDataSuccess. "Unanswered" moves on to the refund-style second dialog.
        val dialog = ConfirmAndCancelDialog(this, true)
        dialog.setMessageStr("是否已为患者解决问题？")
        dialog.setBtnLeft("未解答")
        dialog.setBtnRight("已解答")
        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
            override fun onClickLeft() {
                showSecondEndDialig()
            }

            override fun onClickRight() {
                showLoadView()
                (mPresenter as MessagePresenter).PatientCheckOverInquiry(imTalkBean!!.inquiryInfo.inquiryNo)
            }
        })
        dialog.show()
    }

    /**
     * 显示未解答此次咨询问题
     */
    private fun showSecondEndDialig() {
        // Confirming opens ReturnDiagnosisDialog with two preset reasons. The text it returns is
        // sent as the quit reason, and the dialog closes itself after sending.
        val dialog = ConfirmAndCancelDialog(this)
        dialog.setMessageStr("未解答患者问题，\r\n此时结束咨询将做退诊处理。")
        dialog.setBtnLeft("取消")
        dialog.setBtnRight("退诊")
        dialog.setRigheTextColor(R.color.color_F5222D)
        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
            override fun onClickLeft() {

            }

            override fun onClickRight() {
                var returnDialog = ReturnDiagnosisDialog(mContext, "不对症", "需面诊")
                returnDialog.setOnListener(object : ReturnDiagnosisDialog.onListener{
                    override fun input(str: String) {
                        showLoadView()
                        (mPresenter as MessagePresenter).patientQuitInquiry(imTalkBean?.inquiryInfo?.inquiryNo?:"",str)
                        returnDialog.dismiss()
                    }
                })
                returnDialog.show()

            }
        })
        dialog.show()
    }

    /**
     * Hides the loader shown by showLoadView once a presenter request completes.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {

    }

    override fun setStartBar() {

    }

    /**
     * Reports true to the base activity for enableSensor.
     */
    override fun enableSensor(): Boolean {
        return true
    }
}
