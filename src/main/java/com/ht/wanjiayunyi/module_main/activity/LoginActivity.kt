/*
 * Runs a login screen with two modes, password and SMS code, chosen by isLoginForPassword.
 * Text-change streams from the phone, code and password fields are combined to enable or disable
 * the join button. A tap calls the presenter, which answers through getDataSuccess, matched by
 * request path, or through onShowError, matched by the type field. A successful login saves the
 * returned profile to shared preferences and then logs into NIM with the doctor id and the
 * registerInfo token. Only the NIM success callback opens MainActivity and finishes this screen,
 * while a sent code starts a 60-second TimeCount on the code button.
 */
package com.ht.wanjiayunyi.module_main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import cn.org.bjca.sdk.core.kit.BJCASDK

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.BadgeUtils
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_core.activity.WebActivity
import com.ht.wanjiayunyi.module_core.helper.SwitchBaseUrlHelper
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.activity.change_password.ChangePasswordActivity
import com.ht.wanjiayunyi.module_main.bean.LoginByPhoneBean
import com.ht.wanjiayunyi.module_main.presenter.LoginPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.util.DemoCache
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

import io.reactivex.Observable
import io.reactivex.functions.Function3

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginPresenter, FinishAndErrorView>(), FinishAndErrorView {


    // 60000 ms in total with a tick every 1000 ms. The timer is built lazily on first use and is
    // started only after the server confirms that the SMS was sent.
    private val time: TimeCount by lazy { TimeCount(60000, 1000) }
    private var isCanSeePassword = false
    // Read from and written back to the "isCheckAgreement" preference, so the tick survives
    // restarts. A join tap is refused while this is false.
    private var isCheckAgreement = false
    // Read when a field change is evaluated in bindViewObser and when the join button is tapped,
    // where it picks loginByPass or loginByPhone.
    private var isLoginForPassword = true
    private val changBaseUrlHelper: SwitchBaseUrlHelper by lazy { SwitchBaseUrlHelper(mContext) }

    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(mContext)
    }

    // Fills the phone field from the "tel" preference, which saveLoginData writes on each login,
    // so the last phone number used is shown again.
    override fun initViews() {
        etPhone.setText(AsShardPreUtils.getInstant().getStrPreferenceByParamName("tel"))
        isCheckAgreement = AsShardPreUtils.getInstant().getBoolPreferenceByParamName("isCheckAgreement")
        ivCheck.setImageResource(if (isCheckAgreement) R.mipmap.ic_check else R.mipmap.ic_no_check)
        // textChanges emits the current text on subscribe, so the clear icon matches the prefilled
        // number at once. Whitespace-only text such as "  " trims to empty and hides the icon.
        RxTextView.textChanges(etPhone)
            .`as`(bindLifecycle())
            .subscribe {
                val strLetterPhone = it.toString()
                val isEmpty = StringUtils.isEmpty(strLetterPhone.trim())
                ivClean.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
        bindViewObser()
        BJCASDK.getInstance().clearCert(this@LoginActivity)
        BadgeUtils.setIconRed(mContext, 0)
    }

    @SuppressLint("CheckResult")
    private fun bindViewObser() {
        val phone = RxTextView.textChanges(etPhone)
        val code = RxTextView.textChanges(etCode)
        val password = RxTextView.textChanges(etPassword)
        Observable.combineLatest(phone,
            code,
            password,
            Function3<CharSequence, CharSequence, CharSequence, Boolean> { s1: CharSequence, s2: CharSequence, s3: CharSequence ->
                if (isLoginForPassword) {
                    // The password must be longer than 5 characters, untrimmed. For example
                    // "12345" keeps the button off and "123456" turns it on.
                    s1.isNotEmpty() && s3.toString().length > 5
                } else {
                    // In code mode any non-empty phone and code pass, because format checks happen
                    // only in the get-code click.
                    s1.isNotEmpty() && s2.isNotEmpty()
                }
            })
            .`as`(bindLifecycle())
            .subscribe({ aBoolean ->
                stvJoin.isEnabled = aBoolean
                stvJoin.isEnableBackground(mContext, aBoolean, 50f)
            }, {
                LogUtils.aTag("hththt", it.toString())
            })
    }

    // account is the doctor_id and token is registerInfo.token, both from the login response. Each
    // of the three outcomes hides the loading view, and both failure paths re-enable stvJoin,
    // which the join click disabled. Preferences were already saved before this call, so they
    // remain even if NIM login fails.
    private fun IMLogin(account: String, token: String) {
        LogUtils.eTag("hththt", account)
        NimUIKit.login(LoginInfo(account, token), object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo?) {
                LogUtils.i(TAG, "login success")
                ToastUtils.showShort("登录成功")
                DemoCache.setAccount(account)
                // Navigation happens only here, so a server login without a NIM login leaves the
                // user on this screen.
                MainActivity.startActivity(mContext)
                finish()
                hideSoftInputView()
                hidLoadView()
            }

            override fun onFailed(code: Int) {
                LogUtils.i(TAG, "login error$code")
                ToastUtils.showShort("IM登录失败")
                hideSoftInputView()
                hidLoadView()
                stvJoin.isEnabled = true
            }

            override fun onException(exception: Throwable) {
                hideSoftInputView()
                ToastUtils.showShort("IM登录失败")
                LogUtils.i(TAG, "login error$exception")
                hidLoadView()
                stvJoin.isEnabled = true
            }
        })
    }

    // 1 means the last request was sendSms and 2 means it was a login. onShowError uses this to
    // re-enable the matching button, so it must be set before each request is sent.
    private var type = 1
    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        // The keyboard is hidden before the agreement check so the toast stays visible. The button
        // is disabled so the request cannot be sent twice, and it is enabled again by onShowError
        // or by a NIM failure.
        stvJoin.setOnClickListener {
            hideSoftInputView()
            if (!isCheckAgreement) {
                ToastUtils.showShort("请阅读并勾选页面底部的《用户协议》和《隐私政策》")
                return@setOnClickListener
            }
            type = 2
            stvJoin.isEnabled = false
            showLoadView()
            if (isLoginForPassword) {
                mPresenter?.loginByPass(
                    etPhone.text.toString().trim(),
                    etPassword.text.toString().trim()
                )
            } else {
                mPresenter?.loginByPhone(
                    etPhone.text.toString().trim(),
                    etCode.text.toString().trim()
                )
            }

        }

        // Checks for empty input first, then uses RegexUtils.isMobileSimple. Only a number that
        // passes both disables the button and calls sendSms.
        tvGetCode.setOnClickListener {
            val strPhone = etPhone.text.toString().trim()
            if (StringUtils.isEmpty(strPhone)) {
                ToastUtils.showShort("请先输入手机号")
            } else {
                if (!RegexUtils.isMobileSimple(strPhone)) {
                    ToastUtils.showShort("请输入正确的手机号")
                } else {
                    type = 1
                    tvGetCode.isEnabled = false
                    showLoadView()
                    mPresenter?.sendSms(strPhone)
                }
            }
        }
        //环境切换
        tvLoginTitle.setOnClickListener {
            changBaseUrlHelper.changeBaseUrl()
        }
        tvUserAgreement.setOnClickListener {
            WebActivity.startActivity(mContext, URLString.USER_AGREEMENT, "用户协议")
        }
        tvPrivacyPolicy.setOnClickListener {
            WebActivity.startActivity(mContext, URLString.PRIVACY_AGREEMENT, "隐私政策")
        }
        // Each tap flips the flag, the icon and the stored preference together, so all three
        // always agree.
        ivCheck.setOnClickListener {
            isCheckAgreement = !isCheckAgreement
            ivCheck.setImageResource(
                if (isCheckAgreement) R.mipmap.ic_check else R.mipmap.ic_no_check
            )
            AsShardPreUtils.getInstant().setBoolPreference("isCheckAgreement", isCheckAgreement)
        }
        tvLoginTypeChange.setOnClickListener {
            // The flag must flip before showLoginTypeUI and bindViewObser, because both read it.
            isLoginForPassword = !isLoginForPassword
            showLoginTypeUI()
            bindViewObser()
        }
        tvForgetPassword.setOnClickListener {
            // In password mode this opens ChangePasswordActivity with 1. In code mode it shows a
            // dialog with help for codes that do not arrive.
            if (isLoginForPassword) {
                ChangePasswordActivity.startActivity(mContext, 1)
            } else {
                val dialog = OneBtnDialog(mContext)
                    .apply {
                        setTitleStr("提示")
                        setMessageStr(
                            "如您未收到短信，请参照以下方式进行：\n" +
                                    "1、短信可能被拦截进垃圾箱，请打开垃圾短信箱读取短信，并将其添加为白名单\n" +
                                    "2、运营商通道故障导致发送延迟，请稍等片刻或重新获取验证码\n" +
                                    "3、若上述方式均未解决请联系平台运营人员"
                        )
                        setBtnStr("知道了")
                        setContentGravity(Gravity.LEFT)
                    }
                    .apply { setLsn(object : OneBtnDialog.onConfirmDialogListener {
                        override fun onConfirm() {
                            // this@apply is the OneBtnDialog itself, so confirming closes the
                            // dialog.
                            this@apply.dismiss()
                        }
                    }) }
                dialog.show()
            }

        }

        ivClean.setOnClickListener {
            etPhone.setText("")
        }
        ivSeePassword.setOnClickListener {
            isCanSeePassword = !isCanSeePassword
            ivSeePassword.setImageResource(if (isCanSeePassword) R.mipmap.ic_eye_open else R.mipmap.ic_eye_close)
            // Flips between the visible-password and masked input variants of TYPE_CLASS_TEXT.
            etPassword.inputType = if (isCanSeePassword)
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Moves the caret back after the last character once the input type changes. For
            // example, with 8 characters the selection is set to index 8.
            Selection.setSelection(etPassword.text as Spannable, etPassword.text.toString().length)
        }
    }

    // requestType must equal the path strings the presenter reports, and any other value is
    // ignored. For a login the loading view stays up until IMLogin hides it.
    override fun getDataSuccess(`object`: Any, requestType: String) {
        when (requestType) {
            "webapp/v1/login/sendSms" -> {
                ToastUtils.showShort("验证码发送成功")
                // The countdown keeps tvGetCode disabled until onFinish, instead of re-enabling it
                // here.
                time.start()
                hidLoadView()
            }
            "webapp/v1/login/login" -> {
                val data = `object` as LoginByPhoneBean.LoginByPhoneData
                saveLoginData(data.list)
                // After the login response, DemoCache receives the NIM token here and then the
                // account in IMLogin's onSuccess.
                DemoCache.setAccount(data.list.registerInfo.token)
                IMLogin(data.list.docInfo.doctor_id, data.list.registerInfo.token)
            }
        }
    }

    // Copies the login response into preferences under fixed keys. "token" comes from loginInfo,
    // "yx_token" from registerInfo, and sign_status, workStatus, messageOpenStatus and firstLogin
    // are stored as ints.
    private fun saveLoginData(listBean: LoginByPhoneBean.LoginByPhoneData.ListBean) {
        AsShardPreUtils.getInstant().setStrPreference("token", listBean.loginInfo.token)
        AsShardPreUtils.getInstant().setStrPreference("doctor_id", listBean.docInfo.doctor_id)
        AsShardPreUtils.getInstant().setStrPreference("yx_token", listBean.registerInfo.token)
        AsShardPreUtils.getInstant()
            .setStrPreference("netdept_name", listBean.docInfo.netdept_name)
        AsShardPreUtils.getInstant()
            .setStrPreference("netdept_child", listBean.docInfo.netdept_child)
        AsShardPreUtils.getInstant().setStrPreference("doctor_name", listBean.docInfo.name)
        AsShardPreUtils.getInstant()
            .setStrPreference("doctor_title", listBean.docInfo.doctor_title)
        AsShardPreUtils.getInstant().setStrPreference("photoDoc", listBean.docInfo.photoDoc)
        AsShardPreUtils.getInstant()
            .setStrPreference("netdept_childId", listBean.docInfo.netdept_childId)
        AsShardPreUtils.getInstant()
            .setStrPreference("netHospital_name", listBean.docInfo.netHospital_name)
        AsShardPreUtils.getInstant().setStrPreference("is_pass", listBean.docInfo.is_pass)
        AsShardPreUtils.getInstant().setStrPreference("id_card", listBean.docInfo.id_card)
        AsShardPreUtils.getInstant().setStrPreference("tel", listBean.docInfo.tel)
        AsShardPreUtils.getInstant()
            .setIntPreference("sign_status", listBean.docInfo.sign_status)
        AsShardPreUtils.getInstant().setStrPreference("openid", listBean.docInfo.openid)
        AsShardPreUtils.getInstant()
            .setStrPreference("netHospital_id", listBean.docInfo.netHospital_id)
        AsShardPreUtils.getInstant().setIntPreference("workStatus", listBean.docInfo.workStatus)
        AsShardPreUtils.getInstant()
            .setIntPreference("messageOpenStatus", listBean.docInfo.messageStatus)
        AsShardPreUtils.getInstant()
            .setIntPreference("firstLogin", listBean.docInfo.firstLogin)
    }

    // Re-enables only the button whose request failed, chosen by type. Then it hides the loading
    // view.
    override fun onShowError() {
        when (type) {
            1 -> tvGetCode.isEnabled = true
            2 -> stvJoin.isEnabled = true
        }
        hidLoadView()
    }

    // Nothing to do here, because the success and error callbacks already restore the buttons and
    // the loading view.
    override fun finishRequest() {
    }

    override fun onDestroy() {
        // Stops the countdown so no tick updates tvGetCode after the activity is gone.
        time.cancel()
        super.onDestroy()
    }

    /*定时器*/
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Re-enables the button with a resend label and restores the active colour.
         */
        override fun onFinish() {// 计时完毕时触发
            tvGetCode.text = "重新发送"
            tvGetCode.isEnabled = true
            tvGetCode.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_00C6AE
                )
            )
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {// 计时过程显示
            tvGetCode.isEnabled = false
            tvGetCode.text = "已发送(" + millisUntilFinished / 1000 + "s)"
            tvGetCode.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_A2EAE1
                )
            )
        }
    }


    private fun showLoginTypeUI() {
        // The switch link names the other mode. The title, the help link and the two input groups
        // follow the current mode.
        tvLoginTypeChange.text = if (isLoginForPassword) "验证码登录" else "密码登录"
        tvLoginTitle.text = if (isLoginForPassword) "用户密码登录" else "手机快捷登录"
        tvForgetPassword.text = if (isLoginForPassword) "忘记密码" else "收不到验证码？"
        llLoginForPassword.visibility = if (isLoginForPassword) View.VISIBLE else View.GONE
        llLoginForCode.visibility = if (isLoginForPassword) View.GONE else View.VISIBLE
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK lets callers start this screen from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }


}
