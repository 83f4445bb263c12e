/*
 * Screen for changing the account phone number: the user enters a new number and an SMS code, then
 * submits both through the presenter. Confirm is enabled only while both fields have text. Tapping
 * get-code checks the number, disables the button and asks for a code. Results come back through
 * getDataSuccess, keyed by request path: a sent code starts a 60-second countdown, and a
 * successful update logs the user out. onShowError re-enables get-code, finishRequest hides the
 * loading view, and onDestroy cancels the countdown.
 */
package com.ht.wanjiayunyi.module_person_center.activity.doctorDetail

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.router.IMainProvider
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.presenter.DoctorCertifiedPresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_change_phone_second.*

class ChangePhoneSecondActivity : BaseActivity<DoctorCertifiedPresenter, FinishAndErrorView>(),FinishAndErrorView{
    private val provider: IMainProvider by lazy{
        ARouter.getInstance().build("/main/provider").navigation() as IMainProvider
    }

    // Runs 60000 ms in 1000 ms steps, so the label counts down about 60 times; created lazily on
    // the first successful code request.
    private val timer: ChangePhoneSecondActivity.TimeCount by lazy{
        TimeCount(60000, 1000)
    }


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ChangePhoneSecondActivity::class.java))
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_change_phone_second

    override fun createPresenter(): DoctorCertifiedPresenter {
        return DoctorCertifiedPresenter(mContext)
    }

    override fun initViews() {
        //确定按钮是否可以点击
        Observable.combineLatest(
                RxTextView.textChanges(etPhone),
                RxTextView.textChanges(etCode),
                BiFunction<CharSequence, CharSequence, Boolean> { charSequence, charSequence2 -> charSequence.isNotEmpty() && charSequence2.isNotEmpty() }
        ).`as`(bindLifecycle<Boolean>())
                .subscribe(Consumer<Boolean> {
                    // combineLatest emits once both fields have emitted, and textChanges emits the
                    // current text on subscribe, so this runs at once with false for empty fields.
                    tvConfirm.isEnabled = it

                    tvConfirm?.isEnableBackground(mContext, it, 50f)
                }, Consumer { LogUtils.aTag("hththt", it.toString()) })


    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finishActivity()
        }
        //获取验证码
        tvGetCode.setOnClickListener {
            // Only emptiness after trimming is checked, so any non-blank input is sent as the
            // number.
            if(StringUtils.isEmpty(etPhone.text.toString().trim())){
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }

            //将获取验证码设置为不可点击状态
            tvGetCode.isEnabled = false

            // The button stays disabled until the countdown ends after success, or until
            // onShowError re-enables it after a failure.
            mPresenter.getSmsCodePersonalcenter(etPhone.text.toString().trim())

        }
        //确定更改手机号
        tvConfirm.setOnClickListener {
            //将验证码传输过去
            val yzCode = etCode.text.toString()
            //记录电话
            val phone = etPhone.text.toString().trim()

            // Hidden again in finishRequest, which runs whether the update succeeds or fails.
            showLoadView()
            mPresenter.updateTelPersonalcenter(phone, yzCode)


        }


    }

    override fun finishRequest() {
        hidLoadView()
    }

    // Paths not listed here are ignored, so each string must match the presenter's request type
    // exactly.
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            //获取验证码
            "webapp/v1/Personalcenter/getSmsCode" -> {
                ToastUtils.showShort("验证码发送成功")
                //开启倒计时
                timer.start()
            }
            //修改手机号成功
            "webapp/v1/Personalcenter/updateTel" -> {
                ToastUtils.showShort("修改手机号成功，请重新登录")
                // Logout follows a successful change, so the session is not kept under the old
                // number.
                BaseMyApplication.getInstance().setLoginOut()
            }
        }
    }

    // Only the get-code button is restored; the loading view is left to finishRequest.
    override fun onShowError() {
        tvGetCode.isEnabled = true

    }

    override fun onDestroy() {
        // Cancelled before super so no later tick touches views after the screen is destroyed.
        timer.cancel()
        super.onDestroy()
    }



    /**
     * 退出当前界面
     */
    private fun finishActivity() {
        finish()
        hideSoftInputView()
    }


    /**
     * 获取验证码按钮的倒计时
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Restores the button for a new request once the full 60 seconds have passed.
         */
        override fun onFinish() {
            tvGetCode.text = "重新发送"
            tvGetCode.isEnabled = true
            tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))

        }

        override fun onTick(millisUntilFinished: Long) {
            // Disabled on every tick so the button cannot be pressed during the countdown.
            tvGetCode.isEnabled = false
            // Integer division truncates: 4500 ms left shows "已发送(4s)".
            tvGetCode.text = "已发送(${millisUntilFinished / 1000}s)"
            tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))

        }

    }


}
