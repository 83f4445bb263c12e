/*
 * Settings screen with two server-backed switches (work status and message notices), links to the
 * about, agreement and policy web pages, password change, logout and an optional charged-service
 * entry. Both switch states start from shared preferences and use 1 for on and 2 for off. A toggle
 * stores the wanted value and calls the presenter; only the success callback copies it into the
 * saved state, persists it and re-syncs the switch. The agreement fetched on start decides whether
 * the charged-service row is shown, and it is handed to ExpenseServiceActivity so that page need
 * not fetch it again.
 */
package com.ht.wanjiayunyi.module_person_center.activity.setting

import android.content.Context
import android.content.Intent
import android.view.View

import ch.ielse.view.SwitchView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.router.IMainProvider
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.activity.WebActivity
import com.ht.wanjiayunyi.module_core.bean.AgreementInfo
import com.ht.wanjiayunyi.module_core.bean.AgreementInfoBean
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.presenter.SettingPresenter
import kotlinx.android.synthetic.main.activity_setting.*

/**
 *描述:设置页
 *
 */
class SettingActivity : BaseActivity<SettingPresenter, FinishAndErrorView>(), FinishAndErrorView {

    //选择的位置
    private var checkPos = 0
    //选择的位置
    private var messageCheckPos = 0
    // Read once when the activity is created; setWorkStatusCheckData treats any value other than 1
    // or 2 as 1.
    private var workStatus = AsShardPreUtils.getInstant().getIntPreferenceByParamName("workStatus")
    private var messageOpenStatus = AsShardPreUtils.getInstant().getIntPreferenceByParamName("messageOpenStatus")
    var agreementInfo: AgreementInfo? = null

    /**
     * 功能描述：主页面的provider
     */
    private val mainProvider by lazy {
        // Resolved on first use through the router path, so the lookup happens only when a row
        // that needs it is clicked.
        ARouter.getInstance().build("/main/provider").navigation() as IMainProvider
    }

    override fun setLayoutId(): Int = R.layout.activity_setting

    override fun createPresenter(): SettingPresenter = SettingPresenter(mContext)

    override fun initViews() {
        setWorkStatusCheckData()
        setMessageStatusCheckData()
        tvVersionCode.text = "V"+ AppUtils.getAppVersionName()
    }

    override fun initDatas() {
        // Runs on every creation, unlike in ExpenseServiceActivity, since this screen never
        // receives the agreement from its caller.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getAgreementInfo()
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
        //退出登录
        tvLoginOut.setOnClickListener {
            val dialog = ConfirmAndCancelDialog(mContext)
            dialog.setMessageStr("确定要退出登录吗？")
            dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickRight() {
                    // Logout is left to the application object; this screen does nothing more
                    // after the right-hand button.
                    BaseMyApplication.getInstance().setLoginOut()
                }

                override fun onClickLeft() {

                }
            })
            dialog.show()
        }
        //关于我们
        llAboutUs.setOnClickListener {
            val url = URLString.hostHybridUrl + "agreements/aboutUs/Android"
            mainProvider?.goToWebActivity(mContext, url, "关于我们")
        }
        llYhxy.setOnClickListener { WebActivity.startActivity(mContext, URLString.USER_AGREEMENT,"用户协议") }
        llYszc.setOnClickListener { WebActivity.startActivity(mContext,URLString.PRIVACY_AGREEMENT,"隐私政策") }
        //工作状态选择
        svWorkStatus.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            //处于开启状态
            override fun toggleToOn(view: SwitchView) {
                // checkPos holds only the requested value; workStatus changes in getDataSuccess
                // once the server accepts it.
                checkPos = 1
                showLoadView()
                mPresenter.updateWorkStatus(checkPos)
            }

            //处于关闭状态
            override fun toggleToOff(view: SwitchView) {
                checkPos = 2
                showLoadView()
                mPresenter.updateWorkStatus(checkPos)
            }
        })
        //消息状态选择
        svMessage.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            //处于开启状态
            override fun toggleToOn(view: SwitchView) {
                messageCheckPos = 1
                showLoadView()
                mPresenter.changeNoticeStatus(messageCheckPos)
            }

            //处于关闭状态
            override fun toggleToOff(view: SwitchView) {
                messageCheckPos = 2
                showLoadView()
                mPresenter.changeNoticeStatus(messageCheckPos)
            }
        })
        //修改登录密码
        rlChangePassword.setOnClickListener { mainProvider?.goToChangePasswordActivity(mContext,0) }
        //收费服务
        rlPriceService.setOnClickListener { ExpenseServiceActivity.startActivity(mContext,agreementInfo) }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/Personalcenter/updateWorkStatus"->{
                // Example: switching off sets checkPos to 2, so on success workStatus becomes 2,
                // the toast shows the resting text, 2 is saved under "workStatus" and the switch
                // is set closed.
                workStatus = checkPos
                ToastUtils.showShort(if (workStatus == 1) "工作中" else "休息中")
                AsShardPreUtils.getInstant().setIntPreference("workStatus",workStatus)
                setWorkStatusCheckData()
                // Listeners on RxBus for "set_work_status" receive the new value here; the message
                // status below is not broadcast.
                RxBus.getInstance().post(RxBean(workStatus,"set_work_status"))
            }
            "webapp/v1/doctorset/changeNoticeStatus"->{
                messageOpenStatus = messageCheckPos
                ToastUtils.showShort(if (messageOpenStatus == 1) "开启成功" else "关闭成功")
                AsShardPreUtils.getInstant().setIntPreference("messageOpenStatus",messageOpenStatus)
                setMessageStatusCheckData()
            }
            "webapp/base/agreement/getInfo"->{
                val bean = obj as AgreementInfoBean?
                bean?.let {
                    it.data?.let { data ->
                        agreementInfo = data
                        // An empty or null title hides both the row and its divider view, so the
                        // row appears only when the server supplies a title.
                        rlPriceService.visibility = if (StringUtils.isEmpty(data.title)) View.GONE else View.VISIBLE
                        viewPriceService.visibility = if (StringUtils.isEmpty(data.title)) View.GONE else View.VISIBLE
                        tvPriceService.text = data.title
                    }
                }
            }
        }
    }

    /**
     * 功能描述：设置工作状态
     */
    private fun setWorkStatusCheckData(){
        // Example: a preference of 0 becomes 1, so the switch starts open and workStatus is 1 for
        // later comparisons.
        if (workStatus != 1 && workStatus != 2){
            workStatus = 1
        }
        svWorkStatus.setOpened(workStatus == 1)
    }

    /**
     * 功能描述：设置消息状态
     */
    private fun setMessageStatusCheckData(){
        if (messageOpenStatus != 1 && messageOpenStatus != 2){
            messageOpenStatus = 1
        }
        svMessage.setOpened(messageOpenStatus == 1)
    }

    override fun onShowError() {

    }

    companion object{
        @JvmStatic
        fun startActivity(context: Context){
            val intent = Intent(context,SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
