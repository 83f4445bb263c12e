/*
 * Verifies a phone number by SMS code before opening the password-setting screen, in change or
 * recovery mode as chosen by the launching intent. The get-code button checks the phone and asks
 * the presenter to send a code, and success starts a 60-second countdown on that button. The Next
 * button sends phone and code for checking, and success forwards the returned checkValue to
 * SetPasswordActivity. The shared field type records which request is in flight, so onShowError
 * re-enables the right button, while finishRequest always hides the loading view.
 */
package com.ht.wanjiayunyi.module_main.activity.change_password

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.presenter.ChangePasswordPresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.activity_change_password.*

import org.json.JSONObject

/**
 * 功能：修改/找回密码
 *
 */
class ChangePasswordActivity : BaseActivity<ChangePasswordPresenter, FinishAndErrorView>(), FinishAndErrorView {
    //0修改密码    1找回密码
    private var changeType = 0
    //1获取验证码    2验证验证码
    private var type = 1

    companion object {
        /**
         * Pass changeType 0 to change the password, which prefills the stored "tel", or 1 to
         * recover it; initIntentData reads the same key and falls back to 0.
         */
        fun startActivity(context: Context, changeType: Int) {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            intent.putExtra("changeType", changeType)
            context.startActivity(intent)
        }
    }

    /**
     * Being lazy, the timer is built on first use, which is onDestroy if no code was ever sent.
     */
    private val time: TimeCount by lazy { TimeCount(60000, 1000) }//倒计时60s，一次1s

    override fun setLayoutId() = R.layout.activity_change_password

    override fun createPresenter() = ChangePasswordPresenter(mContext)

    override fun initIntentData() {
        changeType = intent.getIntExtra("changeType", 0)
    }

    override fun initViews() {
        myTitleView.tvtitle.text = if (changeType == 0) "修改密码" else "找回密码"
        // In recovery mode the phone field starts blank.
        etPhone.setText(if (changeType == 0) AsShardPreUtils.getInstant().getStrPreferenceByParamName("tel") else "")

        //输入框处理
        val o1 = RxTextView.textChanges(etPhone)
        val o2 = RxTextView.textChanges(etCode)
        o1.`as`(bindLifecycle()).subscribe({
            val inputString = it.toString()
            // Whitespace-only input hides the clear icon, yet the Next check below does not trim,
            // so it still counts as filled.
            val bool = StringUtils.isEmpty(inputString.trim())
            ivClean.visibility = if (bool) View.GONE else View.VISIBLE
        })

        // combineLatest emits only once both fields have emitted; for example, phone "13800000000"
        // with an empty code gives false, so Next stays disabled.
        Observable.combineLatest(o1, o2, BiFunction<CharSequence, CharSequence, Boolean> { t1: CharSequence, t2: CharSequence ->
            return@BiFunction t1.isNotEmpty() && t2.isNotEmpty()
        }).`as`(bindLifecycle()).subscribe({
            tvNest.isEnabled = it
            tvNest.isEnableBackground(mContext, it, 50f)
        }, {
            LogUtils.aTag("hththt", it.toString())
        })
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        //获取验证码
        tvGetCode.setOnClickListener {
            val phoneNumberStr = etPhone.text.toString().trim()
            if (StringUtils.isEmpty(phoneNumberStr)) {
                ToastUtils.showShort("请先输入手机号")
            } else if (!RegexUtils.isMobileSimple(phoneNumberStr)) {
                ToastUtils.showShort("请输入正确的手机号")
            } else {
                // type is set before the request so a failure re-enables tvGetCode; the button
                // stays disabled until an error, or until the countdown ends after success.
                type = 1
                tvGetCode.isEnabled = false
                showLoadView()
                mPresenter?.getSmsCode(phoneNumberStr)
            }
        }

        //下一步(验证验证码）
        tvNest.setOnClickListener {
            // type 2 makes a failed check re-enable Next instead of the get-code button.
            type = 2
            val phoneNumberStr = etPhone.text.toString().trim()
            val phoneCodeStr = etCode.text.toString().trim()
            tvNest.isEnabled = false
            showLoadView()
            mPresenter?.checkSmsCode(phoneNumberStr, phoneCodeStr)
        }

        //收不到验证码
        tvCannotGetCode.setOnClickListener {
            val dialog = OneBtnDialog(mContext)
            dialog.setTitleStr("提示")
            dialog.setMessageStr("如您未收到短信，请参照以下方式进行：\n1、短信可能被拦截进垃圾箱，请打开垃圾短信箱读取短信，并将其添加为白名单\n2、运营商通道故障导致发送延迟，请稍等片刻或重新获取验证码\n3、若上述方式均未解决请联系平台运营人员")
            dialog.setBtnStr("知道了")
            dialog.setContentGravity(Gravity.LEFT)
            dialog.setLsn(object : OneBtnDialog.onConfirmDialogListener {
                override fun onConfirm() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        }

        //重置手机号
        ivClean.setOnClickListener { etPhone.setText("") }
    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
        // requestType is matched against endpoint paths, and any other value is ignored.
        when (requestType) {
            "webapp/v1/login/getSmsCode" -> {
                ToastUtils.showShort("验证码发送成功")
                time.start()
            }

            "webapp/v1/login/checkSmsCode" -> {
                tvNest.isEnabled = true
                // checkValue becomes null if the response lacks "data" or the field, and is passed
                // on unchanged.
                val checkValue = (data as JSONObject?)?.optJSONObject("data")?.optString("checkValue")
                SetPasswordActivity.startActivity(mContext, checkValue)
            }

            else -> {}//无操作
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        // type starts at 1, so an error before any tap re-enables the get-code button.
        when (type) {
            1 -> {
                tvGetCode.isEnabled = true
            }

            2 -> {
                tvNest.isEnabled = true
            }

            else -> {}//无操作
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops timer callbacks from touching views of a destroyed
        // activity.
        time.cancel()
        super.onDestroy()
    }

    /**
     * 倒计时逻辑
     */
    inner class TimeCount(millisInFuture: Long,countDownInterval:Long):CountDownTimer(millisInFuture,countDownInterval){

        /**
         * Restores the button once the 60 s run out, so the user can request another code.
         */
        override fun onFinish() {
            tvGetCode.text = "重新发送"
            tvGetCode.isEnabled = true
            tvGetCode.setTextColor(ContextCompat.getColor(mContext,R.color.color_00C6AE))
        }

        override fun onTick(millisUntilFinished: Long) {
            tvGetCode.isEnabled = false
            // Integer division floors the seconds; for example, 45,800 ms left shows "45s".
            tvGetCode.text = ("已发送(${millisUntilFinished / 1000}s)")
            tvGetCode.setTextColor(ContextCompat.getColor(mContext,R.color.color_A2EAE1))
        }
    }
}
