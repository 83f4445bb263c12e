/*
 * Hosts the app's main three-tab screen, keeping a ViewPager of three fragments in step with a tab
 * strip, and acts as the presenter's view, so every request result comes back through
 * getDataSuccess keyed by request path. Red-dot counts arrive from the home fragment's callbacks
 * and from the home status response; they are summed into the launcher badge and the tab badges.
 * RxBus events and the talk list helper trigger session data requests, whose results are matched
 * onto the shared talk list and announced again over RxBus. Observers registered in initViews are
 * unregistered in onDestroy, and analytics page records start in onResume and stop in onPause and
 * on page changes.
 */
package com.ht.wanjiayunyi.module_main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.flyco.tablayout.widget.MsgView
import com.gyf.barlibrary.ImmersionBar
import com.ht.wanjiayunyi.module_common.adapter.BasePageAdapter
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.BadgeUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.AgreementInfo
import com.ht.wanjiayunyi.module_core.bean.AgreementInfoBean
import com.ht.wanjiayunyi.module_core.bean.BaseTabEntity
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_core.bean.ReceiveOrderBean
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil
import com.ht.wanjiayunyi.module_core.view.dialog.ExpenseServiceDialog
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.activity.change_password.ChangePasswordActivity
import com.ht.wanjiayunyi.module_main.app.IMMainApp
import com.ht.wanjiayunyi.module_main.bean.ConfigInfoBean
import com.ht.wanjiayunyi.module_main.bean.IMTalkList
import com.ht.wanjiayunyi.module_main.fragment.HomeFragment
import com.ht.wanjiayunyi.module_main.fragment.MyFragment
import com.ht.wanjiayunyi.module_main.fragment.PatientManagementFragment
import com.ht.wanjiayunyi.module_main.helper.TalkListHelper
import com.ht.wanjiayunyi.module_main.presenter.HomePresenter
import com.netease.nim.uikit.ht.IMUikitApp
import com.netease.nim.uikit.ht.bean.PatientListBean

import kotlinx.android.synthetic.main.activity_main.*

import java.util.ArrayList

/**
 * Serves as its own FinishAndErrorView, so the presenter reports back through finishRequest and
 * getDataSuccess below.
 */
class MainActivity : BaseActivity<HomePresenter, FinishAndErrorView>(), FinishAndErrorView {

    /**
     * Left empty, so a failed request changes nothing on screen beyond what finishRequest does.
     */
    override fun onShowError() {

    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

    companion object {
        /**
         * Starts this screen with a plain explicit intent that carries no extras or flags.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Index of the page shown before the latest selection; onPageSelected uses it to stop the
     * analytics record of the page being left, then overwrites it.
     */
    private var uoCurrentIndex: Int = 0

    /**
     * The fragments are created once with the activity, so the callbacks and isAdded checks below
     * always refer to these same instances.
     */
    private val homeFragment = HomeFragment()
    private val followUpFragment = PatientManagementFragment()
    private val myFragment = MyFragment()

    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Titles, selected icons and unselected icons are parallel arrays indexed by tab position;
     * initViews reads all three with one index, so they must keep the same length and order.
     */
    private val mTitles = arrayOf("我的诊室", "患者管理", "个人中心")
    private val mIconSelectIds = intArrayOf(
        R.mipmap.tab_1_selection,
        R.mipmap.tab_2_selection, R.mipmap.tab_3_selection
    )
    private val mIconUnSelectIds = intArrayOf(
        R.mipmap.tab_1_unchecked,
        R.mipmap.tab_2_unchecked, R.mipmap.tab_3_unchecked
    )
    private val talkListHelper by lazy {
        TalkListHelper()
    }
    /**
     * Created lazily with the activity's context; initViews gives it a listener that sends the
     * currently stored agreement's id to the presenter.
     */
    private val expenseServiceDialog: ExpenseServiceDialog by lazy { ExpenseServiceDialog(mContext) }

    /**
     * Reused buffer for the single session id carried by a refresh_im_status event; it is cleared
     * before each add, so a request from there holds exactly one id.
     */
    private val sessionIdList = ArrayList<String>()

    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero means none yet.
     */
    private var mExitTime: Long = 0
    /**
     * Per-source unread counts; setMainRedNum sums all four for the launcher badge, and any
     * positive one shows the dot on tab 0.
     */
    private var msgRed = 0
    private var inquiryRed = 0
    private var visitRed = 0
    private var moreFunRed = 0
    /**
     * Last agreement returned by the getInfo request; if it is still null when the dialog is
     * accepted, a null id is passed to the presenter.
     */
    var agreementInfo: AgreementInfo? = null

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun createPresenter(): HomePresenter = HomePresenter(mContext)

    override fun initViews() {
        // Empties the shared talk list and then registers the helper's three observers; onDestroy
        // turns the same three off.
        IMUikitApp.showTalkList.clear()
        talkListHelper.registerLoginObservers(true)
        talkListHelper.registerLoginSyncDataStatus(true)
        talkListHelper.registerObservers(true)

        mFragments.add(homeFragment)
        mFragments.add(followUpFragment)
        mFragments.add(myFragment)
        vp_page.adapter = BasePageAdapter<Fragment>(supportFragmentManager, mFragments, mTitles)
        // A limit equal to the page count keeps all three fragments alive off screen, so switching
        // tabs does not recreate them.
        vp_page.offscreenPageLimit = mFragments.size
        for (element in mTitles.indices) {
            mTabEntities.add(BaseTabEntity(mTitles[element], mIconSelectIds[element], mIconUnSelectIds[element]))
        }
        tlTab.setTabData(mTabEntities)
        // Sets the badge offset for tab 0 only; setMainRedNum later changes it again whenever the
        // dot is shown.
        tlTab.setMsgMargin(0, -5f, 5f)
        selectTab(0)
        // A stored firstLogin of 0 triggers the password prompt; the flag is written as 1 before
        // the dialog appears, so the prompt is not shown again even if the user dismisses it.
        if (AsShardPreUtils.getInstant().getIntPreferenceByParamName("firstLogin") == 0) {
            AsShardPreUtils.getInstant().setIntPreference("firstLogin", 1)
            // 弹出修改密码提示
            val dialog = ConfirmAndCancelDialog(mContext)
            dialog.setTitleStr("提示")
            dialog.setMessageStr("您的登录密码为初始密码，为了账号安全建议进行密码修改")
            dialog.setBtnRight("修改")
            // The value 3 matches Android's Gravity.LEFT constant.
            dialog.setContentGravity(3)
            dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickLeft() {
                }

                override fun onClickRight() {
                    ChangePasswordActivity.startActivity(mContext, 0)
                }
            })
            dialog.show()
        }
        expenseServiceDialog.setLsn(object :ExpenseServiceDialog.CallBack{
            override fun onClick() {
                // Shows the loading view before the agree request; finishRequest hides it, and a
                // successful agree response dismisses the dialog.
                showLoadView()
                mPresenter.agreeAgreementInfo(agreementInfo?.agreementId)
            }
        })
    }

    private fun selectTab(tab: Int) {
        // Moves the tab strip and the pager together so both show the same page.
        tlTab.currentTab = tab
        vp_page.currentItem = tab
    }

    override fun initDatas() {
        // Both responses come back through getDataSuccess, matched by their request paths.
        mPresenter.getConfigInfo()
        mPresenter.getAgreementInfo()
    }

    override fun initListeners() {
        tlTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab taps only move the pager; onPageSelected then handles the status request,
                // the bar styling and the analytics records.
                vp_page.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        vp_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // 请求随访消息状态
                mPresenter.inquiryReceiveOrder()

                // Pages 0 and 1 get a white status bar with dark icons fitted to the system
                // window; page 2 draws behind a transparent bar, and any other position leaves the
                // bar unchanged.
                val immersionBar = ImmersionBar.with(mContext as Activity)
                when (position) {
                    0 -> {
                        immersionBar
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .fullScreen(false)
                            .navigationBarColor(R.color.black)
                            .init()
                    }
                    1 -> {
                        immersionBar
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .fullScreen(false)
                            .navigationBarColor(R.color.black)
                            .init()
                    }
                    2 -> {
                        immersionBar
                            .transparentBar()
                            .fitsSystemWindows(false)
                            .fullScreen(false)
                            .navigationBarColor(R.color.black)
                            .init()
                    }
                }

                // Stops the record named after the previous index, starts a new one, and only then
                // stores the new index; storing it first would stop the wrong page. For example,
                // moving from 0 to 2 stops the first tab's name and leaves the index at 2.
                when (uoCurrentIndex) {
                    0 -> SensorsOperaUtil.globalPageStop("我的诊室")
                    1 -> SensorsOperaUtil.globalPageStop("患者管理")
                    2 -> SensorsOperaUtil.globalPageStop("个人中心")
                }
                SensorsOperaUtil.globalPageStart()
                uoCurrentIndex = position
            }
        })
        talkListHelper.setCallBack(object : TalkListHelper.helperCallBack {
            // An empty id list sends nothing; a non-empty one is requested with the first-request
            // flag set, which selects the full-list path in imlistDataMatching.
            override fun requestList(sessionIdList: ArrayList<String>) {
                if (sessionIdList.size > 0) {
                    requestSessionData(sessionIdList, true)
                }
            }

            override fun refreshInquiryWaitRedPoint(inquiryNum: Int) {

            }

            override fun refreshVisitWaitRedPoint(returnVisitNum: Int) {

            }
        })
        homeFragment.setCallBack(object : HomeFragment.CallBack {
            // Each home fragment callback replaces one count and recomputes the combined badge.
            override fun changeMsgRed(mMsgRed: Int) {
                msgRed = mMsgRed
                setMainRedNum()
            }

            override fun changeInquiryRed(mInquiryRed: Int) {
                inquiryRed = mInquiryRed
                setMainRedNum()
            }

            override fun changeVisitRed(mVisitRed: Int) {
                visitRed = mVisitRed
                setMainRedNum()
            }
        })
    }

    /**
     * Sums the four counts for the launcher badge; if any is positive, tab 0 shows a badge with
     * count 0 resized to 8 by 8 dp, a dot instead of a number. Example: msgRed 2 and visitRed 1
     * give a launcher badge of 3 and the dot.
     */
    fun setMainRedNum() {
        BadgeUtils.setIconRed(mContext, msgRed + inquiryRed + visitRed + moreFunRed)
        if (msgRed > 0 || inquiryRed > 0 || visitRed > 0 || moreFunRed > 0) {
            tlTab.showMsg(0, 0)
            tlTab.setMsgMargin(0, -18f, 3f)

            // The view's layout params are changed and assigned back, which asks the view to lay
            // out again at the new size.
            val msgView: MsgView = tlTab.getMsgView(0)
            var layoutParams = msgView.layoutParams
            layoutParams.width = ConvertUtils.dp2px(8f)
            layoutParams.height = ConvertUtils.dp2px(8f)

            tlTab.getMsgView(0).layoutParams = layoutParams
        } else {
            tlTab.hideMsg(0)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // A first press, or one more than 2000 ms after the last toast, only shows the toast
            // and records the time; a second press within 2000 ms terminates through the
            // application. Returning true consumes the key in both cases, so the default back
            // handling never runs.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                mExitTime = System.currentTimeMillis()
            } else {
                BaseMyApplication.getInstance().onTerminate()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Turns off the three helper observers registered in initViews before the base class tears
        // down.
        talkListHelper.registerObservers(false)
        talkListHelper.registerLoginObservers(false)
        talkListHelper.registerLoginSyncDataStatus(false)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The home status is requested on resume only when a network is connected; the analytics
        // page start below runs either way.
        if (NetworkUtils.isConnected()) {
            mPresenter.inquiryReceiveOrder()
        }

        SensorsOperaUtil.globalPageStart()
    }

    override fun onPause() {
        super.onPause()
        // Stops the analytics record of the current page on pause, pairing with the start in
        // onResume.
        when (vp_page.currentItem) {
            1 -> SensorsOperaUtil.globalPageStop("患者管理")
            2 -> SensorsOperaUtil.globalPageStop("个人中心")
            0 -> SensorsOperaUtil.globalPageStop("我的诊室")
        }
    }

    // 关闭等待框
    override fun finishRequest() {
        // Runs after a request finishes, which is where the loading view shown for the agree
        // request is hidden.
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any, requestType: String) {
        // Dispatches on the request path; each branch casts to the bean it expects, and an unknown
        // path is ignored.
        when (requestType) {
            "webapp/v1/Consult/homeStatus" -> {
                (obj as ReceiveOrderBean.DataBean).info?.let {
                    // Each fragment is updated only while attached, and the tab 1 badge changes
                    // only together with the patient fragment.
                    if (homeFragment.isAdded) {
                        homeFragment.changeRedRound(it.msgInfo)
                        homeFragment.showMainMenu(it.menuList)
                    }
                    if (followUpFragment.isAdded) {
                        followUpFragment.changeRedRound(it.waitAcceptOrderCount)
                        // 底部tab消息红点num
                        if (it.waitAcceptOrderCount > 0) {
                            tlTab.showMsg(1, it.waitAcceptOrderCount)
                            tlTab.setMsgMargin(1, -5f, 5f)
                            tlTab.getMsgView(1)?.setBackgroundColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.color_FF3B30
                                )
                            )//设置背景色
                        } else {
                            tlTab.hideMsg(1)
                        }
                    }

                    // 更多功能红点num
                    homeFragment.setMoreFunRed(it.queryPrescriptionNum)
                    // The prescription count is stored and folded into the combined badge; for
                    // example, 1 pending with all other counts 0 makes the launcher badge 1 and
                    // shows the tab 0 dot.
                    moreFunRed = it.queryPrescriptionNum
                    setMainRedNum()
                }
            }
            "webapp/v1/session/getList" -> {
                (obj as IMTalkList).data?.let {
                    // The list is matched using the flag stored by the most recent
                    // requestSessionData call.
                    it.list?.let { list ->
                        imlistDataMatching(list as ArrayList<IMTalkBean>, mIsFirstRequest)
                    }
                }
            }
            "webapp/base/agreement/getInfo" -> {
                (obj as AgreementInfoBean).data?.let {
                    // The agreement is stored even when already accepted; the dialog is shown only
                    // while status is false.
                    agreementInfo = it
                    if (!it.status){
                        expenseServiceDialog.setData(it.title,it.content,it.updatedTime)
                        expenseServiceDialog.show()
                    }

                }
            }
            "webapp/base/agreement/agree" -> {
                // Dismisses the agreement dialog once the server accepts; finishRequest hides the
                // loading view separately.
                expenseServiceDialog.dismiss()
            }
            "webapp/base/config/getInfo" -> {
                (obj as ConfigInfoBean).data?.let {
                    // 保存服务器config
                    AsShardPreUtils.getInstant().setStrPreference("operatorContact", it.operatorContact)
                    AsShardPreUtils.getInstant().setStrPreference("workContact", it.workContact)
                    AsShardPreUtils.getInstant().setStrPreference("hospitalTag", it.hospitalTag)
                    AsShardPreUtils.getInstant().setStrPreference("companyName", it.companyName)
                }
            }
        }
    }

    override fun initRx() {
        RxBus.getInstance()
            .register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe {
                // Only these two event types are handled; any other type is ignored.
                when (it.type) {
                    "refresh_im_status" -> {
                        // Requests data for one session without the first-request flag, so its
                        // response takes the single-entry path that posts the matched entry.
                        sessionIdList.clear()
                        sessionIdList.add(it.`object` as String)
                        if (sessionIdList.size > 0) {
                            requestSessionData(sessionIdList)
                        }
                    }
                    "refresh_private_doc_red_num" -> {   // 刷新随访红点msg
                        // A non-String object or a non-numeric string throws here and is only
                        // logged. A positive count shows the tab 1 badge; zero or less hides it.
                        try {
                            followUpFragment.changeRedRound(Integer.parseInt(it.`object` as String))
                            if (Integer.parseInt(it.`object` as String) > 0) {
                                tlTab.showMsg(1, Integer.parseInt(it.`object` as String))
                                tlTab.setMsgMargin(1, -5f, 5f)
                                tlTab.getMsgView(1)?.setBackgroundColor(
                                    ContextCompat.getColor(
                                        mContext,
                                        R.color.color_FF3B30
                                    )
                                )//设置背景色
                            } else {
                                tlTab.hideMsg(1)
                            }
                        } catch (e: Exception) {
                            LogUtils.iTag("hththt", e.toString())
                        }
                    }
                }
            }
    }

    /**
     * Decides which path the next session list response takes; every requestSessionData call
     * overwrites it with that request's flag.
     */
    private var mIsFirstRequest = true

    /**
     * Defaults to false; only the helper's requestList callback passes true.
     */
    private fun requestSessionData(sessionIdList: ArrayList<String>, isFirstRequest: Boolean = false) {
        mIsFirstRequest = isFirstRequest
        mPresenter.requestSessionData(sessionIdList)
    }

    /**
     * Attaches each returned bean to the first talk entry whose contact id equals its session id.
     * With the flag set it posts a full list refresh; otherwise it posts the last matched entry,
     * or null if none matched, and then asks for custom messages.
     */
    private fun imlistDataMatching(data: ArrayList<IMTalkBean>, isFirstRequest: Boolean = false) {
        var onerefreshList: PatientListBean? = null
        if (isFirstRequest) {
            for (patient in data) {
                for (talk in IMMainApp.showTalkList) {
                    if (talk.recentContact.contactId == patient.sessionId) {
                        onerefreshList = talk
                        talk.setTalkBean(patient)
                        break
                    }
                }
            }
            RxBus.getInstance().post(RxBean("", "refresh_talk_list"))
        } else {
            for (patient in data) {
                for (talk in IMMainApp.showTalkList) {
                    if (talk.recentContact.contactId == patient.sessionId) {
                        onerefreshList = talk
                        talk.setTalkBean(patient)
                        break
                    }
                }
            }
            RxBus.getInstance().post(RxBean(onerefreshList, "refresh_talk_list_one"))
            RxBus.getInstance().post(RxBean("", "get_custom_message"))
        }
    }
}
