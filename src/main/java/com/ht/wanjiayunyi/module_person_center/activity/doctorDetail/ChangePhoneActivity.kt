/*
 * Runs the first step of changing the account phone number. It shows the stored number masked,
 * requests an SMS code, and checks the code the user types before opening
 * ChangePhoneSecondActivity. The presenter's results come back through the FinishAndErrorView
 * callbacks: getDataSuccess branches on the request path, finishRequest hides the loader, and
 * onShowError re-enables the send button. A 60-second TimeCount locks the send button after each
 * successful send and is cancelled in onDestroy.
 */
package com.ht.wanjiayunyi.module_person_center.activity.doctorDetail

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.presenter.DoctorCertifiedPresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import kotlinx.android.synthetic.main.activity_change_phone.*

class ChangePhoneActivity : BaseActivity<DoctorCertifiedPresenter, FinishAndErrorView>(),FinishAndErrorView {

    override fun setLayoutId(): Int = R.layout.activity_change_phone

    override fun createPresenter(): DoctorCertifiedPresenter = DoctorCertifiedPresenter(mContext)

    private val workContact by lazy { AsShardPreUtils.getInstant().getStrPreferenceByParamName("workContact") }

    override fun initViews() {
        tvTips.text = "温馨提示：如果原手机号已停用或收不到验证码，请联系工作人员处理! 联系电话：$workContact"

        tvPhone.text = AppUtils.getStarString2(phoneText, 3, 4)

        // Each edit maps to whether the code field is non-empty, so Next and its background are
        // enabled only once something is typed.
        RxTextView.textChanges(etCode)
            .map { !StringUtils.isEmpty(it) }
            .`as`(bindLifecycle())
            .subscribe {
                tvNest.isEnabled = it
                tvNest.isEnableBackground(mContext, it, 50f)
            }

    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finishActivity()
        }

        tvGetCode.setOnClickListener {
            // Disabled before the request so repeated taps send only once; it comes back through
            // onShowError on failure or the timer's onFinish after success.
            tvGetCode.isEnabled = false
            mPresenter.getSmsCodePersonalcenter("")
        }
        tvNest.setOnClickListener {
            val smsCode = etCode.text.toString()
            // The loader shown here is hidden by finishRequest.
            showLoadView()
            mPresenter.checkOldSmsCode(smsCode)
        }

    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Paths matching neither branch are ignored.
        when (requestType) {
            "webapp/v1/Personalcenter/checkOldSmsCode" -> {
                ChangePhoneSecondActivity.startActivity(mContext)

            }
            "webapp/v1/Personalcenter/getSmsCode" -> {
                ToastUtils.showShort("验证码发送成功")
                // The countdown starts only after a confirmed send, so a failed request leaves no
                // lock on the button.
                timer.start()
            }
        }
    }

    override fun onShowError() {
        tvGetCode.isEnabled = true
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        timer.cancel()
        super.onDestroy()
    }


    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, ChangePhoneActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun finishActivity() {
        finish()
        hideSoftInputView()
    }


    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {//计时完成时触发
            tvGetCode.text = "重新发送"
            tvGetCode.isEnabled = true
            tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
        }

        override fun onTick(millisUntilFinished: Long) {
            tvGetCode.isEnabled = false
            // Integer division truncates, so 59500 ms remaining shows as 59s.
            tvGetCode.text = "已发送(" + millisUntilFinished / 1000 + "s)"
            tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
        }
    }

    // A single lazily created timer lasting 60 seconds with 1-second ticks, restarted on each
    // successful send.
    private val timer by lazy { TimeCount(60 * 1000, 1000) }

    private val phoneText by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("tel");
    }
}
