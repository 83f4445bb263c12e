/*
 * Lets the user enter a new password twice and submit it together with a checkValue that
 * startActivity passes in as an intent extra and initIntentData reads back. In initViews, text
 * changes in both fields are combined to enable or disable the next button, tvNest. The two eye
 * icons each flip their own visibility flag and swap their field between masked and visible input.
 * Tapping tvNest shows the loading view and sends the trimmed passwords to the presenter. The
 * loading view is hidden again in finishRequest, and a successful update ends with a toast and a
 * logout.
 */
package com.ht.wanjiayunyi.module_main.activity.change_password

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.Selection
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.presenter.ChangePasswordPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_set_password.*

class SetPasswordActivity : BaseActivity<ChangePasswordPresenter, FinishAndErrorView>(), FinishAndErrorView {
    // Visibility flag for etPassword; each tap on ivSeePassword flips it, and it chooses both the
    // eye icon and the input type.
    private var isCanSeePassword = false
    private var isCanSeePasswordAgain = false
    // Value from the launching intent; it is sent as the first argument of updateModify.
    private var checkValue: String? = null

    companion object {
        /**
         * Stores checkValue under the "checkValue" key, which initIntentData reads back.
         */
        fun startActivity(context: Context, checkValue: String?) {
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra("checkValue", checkValue)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_set_password
    }

    override fun createPresenter() = ChangePasswordPresenter(mContext)

    override fun initViews() {
        //监听输入框
        val edtPassword = RxTextView.textChanges(findViewById(R.id.etPassword)) //密码
        val edtPasswordAgain = RxTextView.textChanges(findViewById(R.id.etPasswordAgain)) //再次密码

        // combineLatest waits until both fields have emitted, then re-evaluates on every change to
        // either one. The button needs at least 6 characters in each field: lengths 5 and 6 give
        // false, while 6 and 6 give true.
        Observable.combineLatest(edtPassword, edtPasswordAgain,
            BiFunction { newPassword: CharSequence, newPasswordAgain: CharSequence ->
                newPassword.length > 5 && newPasswordAgain.length > 5
            })
            .`as`(bindLifecycle())
            .subscribe({
                val nestEnable = it
                // The same boolean drives both the enabled state and the background, so the two
                // never disagree.
                tvNest.isEnabled = nestEnable // 下一步能否被点击
                // 设置背景
                tvNest.isEnableBackground(mContext, nestEnable, 50f)

            }, {
                // Errors from the stream are only logged, and the button keeps its last state.
                LogUtils.aTag("hththt", it.toString())
            })
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        //是否可以看见密码
        ivSeePassword.setOnClickListener {
            isCanSeePassword = !isCanSeePassword
            ivSeePassword.setImageResource(
                if (isCanSeePassword)
                    R.mipmap.ic_eye_open
                else
                    R.mipmap.ic_eye_close
            )

            // Switching the variation between VISIBLE_PASSWORD and PASSWORD is what shows or masks
            // the typed characters.
            etPassword.inputType =
                if (isCanSeePassword)
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                else
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Puts the cursor back at the end of the current text after the input type changes.
            Selection.setSelection(etPassword.text, etPassword.text.toString().length)
        }
        //是否可以看见确认密码
        ivSeePasswordAgain.setOnClickListener {
            isCanSeePasswordAgain = !isCanSeePasswordAgain
            ivSeePasswordAgain.setImageResource(
                if (isCanSeePasswordAgain)
                    R.mipmap.ic_eye_open
                else
                    R.mipmap.ic_eye_close
            )

            etPasswordAgain.inputType =
                if (isCanSeePasswordAgain)
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                else
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            Selection.setSelection(etPasswordAgain.text, etPasswordAgain.text.toString().length)
        }
        tvNest.setOnClickListener {
            // Both values are trimmed before sending, so spaces at either end are dropped.
            val password = etPassword.text.toString().trim()
            val passwordAgain = etPasswordAgain.text.toString().trim()
            showLoadView()
            // The request is only made when checkValue is non-null.
            checkValue?.apply {
                mPresenter?.updateModify(this, password, passwordAgain)
            }
        }
    }

    override fun initIntentData() {
        checkValue = intent.getStringExtra("checkValue")
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Only the updateModify request type is handled, and any other type is ignored.
        when (requestType) {
            "webapp/v1/login/updateModify" -> {
                ToastUtils.showShort("修改成功")
                 //直接退出登录
                BaseMyApplication.getInstance().setLoginOut()
            }
        }
    }

    override fun onShowError() {

    }

    // Hides the loading view that the tvNest click showed.
    override fun finishRequest() {
        hidLoadView()
    }

}
