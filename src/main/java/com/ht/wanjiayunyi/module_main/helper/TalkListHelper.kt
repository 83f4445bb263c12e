package com.ht.wanjiayunyi.module_main.helper

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.http.ApiManger
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.LoginTipsDialog
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper
import com.netease.nim.uikit.business.session.extension.MyCustomAttachment
import com.netease.nim.uikit.common.badger.Badger
import com.netease.nim.uikit.common.ui.drop.DropManager
import com.netease.nim.uikit.ht.IMUikitApp
import com.netease.nim.uikit.ht.bean.PatientListBean
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import io.reactivex.FlowableSubscriber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscription
import java.util.Collections
import java.util.concurrent.TimeUnit

class TalkListHelper {

    private var callBack: helperCallBack? = null

    var msgLoaded = false
    private var userInfoObserver: UserInfoObserver? = null
    private val newrecents = ArrayList<RecentContact>()
    private val cached = HashMap<String, RecentContact>(3)
    private val items = ArrayList<RecentContact>()
    private val cacheMessages = HashMap<String, Set<IMMessage>>()
    private val sessionIdList = ArrayList<String>()

    internal var friendDataChangedObserver: ContactChangedObserver =
        object : ContactChangedObserver {
            override fun onAddedOrUpdatedFriends(accounts: List<String>) {
                refreshMessages(false)
            }

            override fun onDeletedFriends(accounts: List<String>) {
                refreshMessages(false)
            }

            override fun onAddUserToBlackList(account: List<String>) {
                refreshMessages(false)
            }

            override fun onRemoveUserFromBlackList(account: List<String>) {
                refreshMessages(false)
            }
        }

    private var messageObserver: Observer<List<RecentContact>> =
        Observer { list ->
            LogUtils.aTag("qaqaqa", "aaaa")
            if (!DropManager.getInstance().isTouchable) {
                var i = 0
                while (i < list.size) {
                    val msg: RecentContact = list[i]
                    cached[msg.contactId] = msg
                    i++
                }
            } else {
                onRecentContactChanged(list)
            }
        }


    private val loginOnlineStatus =
            Observer { code: StatusCode ->
                if (code.wontAutoLogin()) {
                    showLoginOutDialog()
                }
                if (code.getValue() === 6) {
                    msgLoaded = false
                    requestMessages(true)
                    upDateImStatus(1)
                } else if (code.getValue() === 2) {
                    //断网状态
                    upDateImStatus(0)
                }
                LogUtils.i("loginCode", code.getValue())
            }

    fun registerLoginObservers(register: Boolean) {
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(loginOnlineStatus, register)
    }

    private val loginSyncDataStatus: Observer<LoginSyncStatus> =
            Observer { status ->
                if (status == LoginSyncStatus.SYNC_COMPLETED) {
                    msgLoaded = false
                    requestMessages(false)
                }
            }

    fun registerLoginSyncDataStatus(register: Boolean) {
        NIMClient.getService(AuthServiceObserver::class.java).observeLoginSyncDataStatus(
            loginSyncDataStatus,
            register
        )
    }

    private fun showLoginOutDialog() {
        try {
            val activity: Activity = AppManager.getAppManager().currentActivity()
            val dialog = LoginTipsDialog(activity)
            dialog.setLsn(object : LoginTipsDialog.onConfirmDialogListener {
                override fun onClick() {
                    BaseMyApplication.getInstance().setLoginOut()
                }

            })
            dialog.show()
        } catch (e: Exception) {
            LogUtils.eTag("hththt", e)
        }
    }

    private fun upDateImStatus(status: Int) {
        // status -- 0=离线 1=在线
        LogUtils.i("upDateImStatus", "status-->$status")
        val doctorId =
            AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id");
        if (!StringUtils.isEmpty(doctorId)) {
            val map: MutableMap<String, Any> = HashMap()
            map["doctorId"] = doctorId
            map["im_status"] = status;
            val api = ApiManger.getInstance().api
            api.upImStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FlowableSubscriber<Any> {
                    override fun onComplete() {}
                    override fun onError(t: Throwable) {}
                    override fun onNext(t: Any) {
                    }

                    override fun onSubscribe(s: Subscription) {}

                })
        }
    }

    fun registerObservers(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeRecentContact(messageObserver, register)
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register)
        if (register) {
            registerUserInfoObserver()
        } else {
            unregisterUserInfoObserver()
        }
    }

    fun requestMessages(delay: Boolean) {
        if (msgLoaded) {
            return
        }
        Observable.timer(if (delay) 250 else 0, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long?> {
                override fun accept(aLong: Long?) {
                    if (!msgLoaded) {
                        val service =
                            NIMClient.getService(MsgService::class.java)
                        service.queryRecentContacts()
                            .setCallback(object :
                                RequestCallbackWrapper<List<RecentContact>?>() {
                                override fun onResult(
                                    code: Int,
                                    recents: List<RecentContact>?,
                                    e: Throwable?
                                ) {
                                    LogUtils.i("dadada", recents?.size)
                                    if (code != 200 || recents == null) {
                                        return
                                    }
                                    newrecents.clear()
                                    for (index in recents.indices) {
                                        if (recents[index].sessionType === SessionTypeEnum.P2P) {
                                            newrecents.add(recents[index])
                                            //只加入前100条
                                            if (newrecents.size >= 100) {
                                                break
                                            }
                                        }
                                    }
                                    msgLoaded = true
                                    onRecentContactsLoaded()
                                }
                            })
                    }
                }
            })
    }

    private fun registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = object : UserInfoObserver {
                override fun onUserInfoChanged(accounts: List<String?>?) {
                    refreshMessages(false)
                }
            }
        }
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true)
    }

    private fun unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false)
        }
    }


    /**
     * 最近联系人加载完成，刷新列表
     */
    private fun onRecentContactsLoaded() {
        items.clear()
        items.addAll(newrecents)
        IMUikitApp.showTalkList.clear()
        sessionIdList.clear()
        for (i in items.indices) {
            IMUikitApp.showTalkList.add(PatientListBean(items[i]))
            sessionIdList.add(items[i].contactId)
        }
        callBack?.requestList(sessionIdList)

        refreshMessages(true)
    }

    private fun refreshMessages(unreadChanged: Boolean) {
        //数据整理
        val list = IMUikitApp.showTalkList
        //排序
        sortRecentContacts(list);

        if (unreadChanged) {
            // アプリケーションアイコンのバッジを更新
            var unreadNum = 0
            for (r in IMUikitApp.showTalkList) {
                unreadNum += r.recentContact.unreadCount
            }
            Badger.updateBadgerCount(unreadNum)
        }
    }

    private fun onRecentContactChanged(recentContacts: List<RecentContact>) {
        LogUtils.a("hththt", recentContacts.size)
        for (recentContact in recentContacts) {
            if (recentContact.sessionType === SessionTypeEnum.P2P) {
                var index = -1
                for (i in IMUikitApp.showTalkList.indices) {
                    if (recentContact.contactId == IMUikitApp.showTalkList.get(i).recentContact.contactId && recentContact.sessionType == IMUikitApp.showTalkList.get(
                            i
                        ).recentContact.sessionType
                    ) {
                        index = i
                        break
                    }
                }
                if (index >= 0) {
                    LogUtils.a("qaqaqa", "新消息在列表中", recentContact.attachment is MyCustomAttachment)
                    IMUikitApp.showTalkList[index].recentContact = recentContact;
                    //如果收到自定义消息也要处理
                    if (recentContact.attachment is MyCustomAttachment) {
                        LogUtils.a("qaqaqa", "是custom消息")
                        val customBean = (recentContact.attachment as MyCustomAttachment).haveBean
                        if (customBean != null && customBean.data != null) {
                            val talkBean = IMTalkBean()
                            talkBean.sessionId = recentContact.contactId
                            talkBean.inquiryInfo = customBean.data!!.inquiryInfo
                            talkBean.caseInfo = customBean.data!!.caseInfo
                            talkBean.patientInfo = customBean.data!!.patientInfo
                            talkBean.followInfo = customBean.data!!.followInfo
                            talkBean.sessionType = customBean.data!!.sessionType
                            IMUikitApp.showTalkList[index].talkBean = talkBean
                            getCustomMessage(talkBean.sessionId)
                        }
                    }
                    refreshOneData(IMUikitApp.showTalkList[index])
                } else {
                    LogUtils.a("qaqaqa", "新消息不在列表中")
                    val patientBean = PatientListBean(recentContact)
                    if (recentContact.attachment is MyCustomAttachment) {
                        val customBean = (recentContact.attachment as MyCustomAttachment).haveBean
                        if (customBean != null && customBean.data != null) {
                            val talkBean = IMTalkBean()
                            talkBean.sessionId = recentContact.contactId
                            talkBean.inquiryInfo = customBean.data!!.inquiryInfo
                            talkBean.patientInfo = customBean.data!!.patientInfo
                            talkBean.caseInfo = customBean.data!!.caseInfo
                            talkBean.followInfo = customBean.data!!.followInfo
                            talkBean.sessionType = customBean.data!!.sessionType
                            patientBean.talkBean = talkBean
                            getCustomMessage(talkBean.sessionId)
                        }
                    }
                    IMUikitApp.showTalkList.add(patientBean)
                    refreshOneData(patientBean)
                }
                if (recentContact?.sessionType == SessionTypeEnum.Team) {
                    if (cacheMessages[recentContact?.contactId] != null) {
                        TeamMemberAitHelper.setRecentContactAited(
                            recentContact,
                            cacheMessages[recentContact?.contactId]
                        )
                    }
                }
                cacheMessages.clear()
                refreshMessages(true)
            }
        }
    }


    /**
     * 对最近联系人列表进行排序
     */
    fun sortRecentContacts(list: ArrayList<PatientListBean>) {
        if (list.isEmpty()) {
            return
        }
        Collections.sort(list, comp)
    }


    /**
     * 消息帖子排序策略
     */
    private val comp: Comparator<PatientListBean> = object : Comparator<PatientListBean> {
        override fun compare(o1: PatientListBean, o2: PatientListBean): Int {
            val time1: Long = o1.recentContact.time
            val time2: Long = o2.recentContact.time
            val diff = time1 - time2
            return if (diff == 0L) 0 else if (diff > 0) -1 else 1
        }
    }

    fun getCustomMessage(id: String) {
        RxBus.getInstance().post(RxBean(id, "get_custom_message"))
    }

    fun refreshOneData(contactBean: PatientListBean) {
        contactBean?.let {
            RxBus.getInstance().post(RxBean(it, "refresh_talk_list_one"))
        }
    }

    fun setCallBack(callBacklistener: helperCallBack) {
        callBack = callBacklistener
    }

    fun removeNoImTalkBeanData(showItems: MutableList<PatientListBean>) {
        val iterator = showItems.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.talkBean == null) {
                iterator.remove()
            }
        }
    }

    /**
     * 待回复的数据
     */
    fun getWaitPatientList(): ArrayList<PatientListBean> {
        val waitPatientList = ArrayList<PatientListBean>()
        for (patientlistBean in IMUikitApp.showTalkList) {
            if (isWaitPatientMessage(patientlistBean)) {
                waitPatientList.add(patientlistBean)
            }
        }

        removeNoImTalkBeanData(waitPatientList)
        sortRecentContacts(waitPatientList)

        return waitPatientList

    }

    /**
     * 是否是 待回复
     */
    fun isWaitPatientMessage(patientBean: PatientListBean?): Boolean {
        //没有问诊信息 或问诊状态不是待回复 则pass
        if (patientBean?.talkBean == null) return false
        if (patientBean?.talkBean?.inquiryInfo == null || patientBean?.talkBean?.inquiryInfo!!.inquiryStatus != 2) return false

        //实际问诊状态为  待回复 进行判断
        //如果 问诊类型是图文/视频
        if (patientBean.talkBean!!.inquiryInfo!!.inquiryType == "image"
            || patientBean.talkBean!!.inquiryInfo!!.inquiryType == "video"
        ) {
            return true
        }

        return false
    }


    /**
     * 复诊待回复
     */
    fun getReturnVisitWaitList(): ArrayList<PatientListBean> {
        val waitPatientList = ArrayList<PatientListBean>()
        for (patientListBean in IMUikitApp.showTalkList) {
            if (isInReturnVisitWaitMessage(patientListBean)) {
                waitPatientList.add(patientListBean)
            }
        }

        removeNoImTalkBeanData(waitPatientList)
        sortRecentContacts(waitPatientList)

        return waitPatientList

    }

    fun isInReturnVisitWaitMessage(patientListBean: PatientListBean?): Boolean {
        //没有问诊信息 或问诊状态不是待回复 则pass
        if (patientListBean?.talkBean == null) return false
        if (patientListBean?.talkBean?.inquiryInfo == null || patientListBean?.talkBean?.inquiryInfo!!.inquiryStatus != 2) return false

        if (patientListBean.talkBean!!.inquiryInfo!!.inquiryType == "returnVisit") {
            return true
        }

        return false
    }


    /**
     * 获取进行中（问诊进行中及随访中）的数据，并回调问诊待回复和复诊待回复的数目
     */
    fun getTalkIngList(): ArrayList<PatientListBean> {
        val talkIngList = ArrayList<PatientListBean>()
        //问诊待回复数目
        var hadExtra_talk_wait_total = 0
        //复诊待回复数目
        var hadExtra_follow_wait_total = 0
        for (bean in IMUikitApp.showTalkList) {
            //判断非空再判断 是否为进行中或者是 随访消息 需要加入进行中
            if (bean != null && bean.talkBean != null) {
                //属于进行中
                if (bean.talkBean!!.inquiryInfo != null && bean.talkBean!!.inquiryInfo!!.inquiryStatus == 3) {
                    talkIngList.add(bean)
                } else if (bean.talkBean!!.inquiryInfo != null && bean.talkBean!!.inquiryInfo!!.inquiryStatus == 2
                    && (bean.talkBean!!.inquiryInfo!!.inquiryType == "image"
                            || bean.talkBean!!.inquiryInfo!!.inquiryType == "video")
                ) {
                    hadExtra_talk_wait_total++
                } else if (bean.talkBean!!.inquiryInfo != null && bean.talkBean!!.inquiryInfo!!.inquiryStatus == 2
                    && (bean.talkBean!!.inquiryInfo!!.inquiryType == "returnVisit")
                ) {
                    hadExtra_follow_wait_total++
                }

                //如果是随访中
                if (bean.talkBean != null && bean.talkBean!!.followInfo != null && bean.talkBean!!.followInfo!!.followStatus == 1
                    && bean.talkBean!!.inquiryInfo?.inquiryStatus != 3) {
                    talkIngList.add(bean)
                }
            }
        }

        callBack?.refreshInquiryWaitRedPoint(hadExtra_talk_wait_total)

        callBack?.refreshVisitWaitRedPoint(hadExtra_follow_wait_total)

        removeNoImTalkBeanData(talkIngList)
        sortRecentContacts(talkIngList)

        return talkIngList
    }


    interface helperCallBack {
        fun requestList(sessionIdList: ArrayList<String>)
        fun refreshInquiryWaitRedPoint(inquiryNum: Int)
        fun refreshVisitWaitRedPoint(returnVisitNum: Int)
    }

    companion object {

    }

}
