/*
 * Lets the user choose between serving everyone (count 0) or a typed number of people, and returns
 * the choice to the calling screen. The caller starts the page through startActivityForResult with
 * an initial count, and initIntentData picks the starting mode from that value. The two rows and
 * the text watcher keep count and the confirm button's state in step. Confirming returns count
 * under "count" with RESULT_OK. The back arrow finishes without setting a result.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_person_center.R
import kotlinx.android.synthetic.main.activity_service_num_setting.*

/**
 * 服务人数设置页面
 *
 */
class ServiceNumSettingActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {

    //初始化传入的数据
    private var count = 0

    // The same "count" key carries the starting value in and the chosen value back out.
    companion object {

        /**
         * @param context
         * @param count 初始化的数据 当传入的数据为0 的时候 展示全部人数
         * @param requestCode
         */
        fun startActivityForResult(context: Activity, count: Int, requestCode: Int) {
            val intent = Intent(context, ServiceNumSettingActivity::class.java)
            intent.putExtra("count", count)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_service_num_setting

    // A value of 0, or a missing extra, starts in "all" mode with an empty field. With count 5,
    // the input tick shows, the field reads "5" and confirm is enabled.
    override fun initIntentData() {
        count = intent.getIntExtra("count", 0)
        ivAll.visibility = if (count == 0) View.VISIBLE else View.INVISIBLE
        ivInput.visibility = if (count == 0) View.INVISIBLE else View.VISIBLE
        et_input.setText(if (count == 0) "" else count.toString())
        inputEnabledChanges(count != 0)
    }

    override fun createPresenter(): BasePresenter<BaseView> = BasePresenter(mContext)

    override fun initListeners() {
        this.myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()

        }


        // Choosing "all" sets count to 0 but leaves the typed text in place, so tapping the input
        // row later picks that number up again.
        rlAll.setOnClickListener {
            ivAll.visibility = View.VISIBLE
            ivInput.visibility = View.INVISIBLE
            inputEnabledChanges(false)
            count = 0
        }
        // The row and the field itself both switch to input mode and take the typed count.
        val chooseInput = View.OnClickListener {
            ivAll.visibility = View.INVISIBLE
            ivInput.visibility = View.VISIBLE
            // An empty field gives 0 here, but inputEnabledChanges then disables confirm, so that
            // 0 cannot be confirmed from input mode.
            count = if (StringUtils.isEmpty(et_input.text)) 0 else et_input.text.toString().toInt()
            inputEnabledChanges(true)
        }
        rlInput.setOnClickListener(chooseInput)
        et_input.setOnClickListener(chooseInput)

        this.et_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A field holding only "0" is emptied, so a number typed digit by digit cannot
                // start with zero. The clear runs this watcher again with empty text, which sets
                // count to 0 and disables confirm.
                if (s != null && s.length == 1 && s.toString() == "0") {
                    s.clear()
                } else {
                    count = if (StringUtils.isEmpty(s)) 0 else s?.toString()?.toInt() ?: 0
                    inputEnabledChanges(true)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // 0 here means "all".
        this.myTitleView.gettvright().setOnClickListener {
            //确定回调
            val intent = Intent()
            intent.putExtra("count", count)
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }
    }

    /**
     * 输入状态改变
     *
     * @param isInput true 输入 false 展示所有人
     */
    private fun inputEnabledChanges(isInput: Boolean) {
        if (isInput) {
            if (StringUtils.isEmpty(et_input.text.toString())) {
                myTitleView.gettvright().isEnabled = false
                myTitleView.gettvright().setTextColor(ContextCompat.getColor(mContext, R.color.color_A2EAE1))
            } else {
                myTitleView.gettvright().isEnabled = true
                myTitleView.gettvright().setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            }
        } else {
            myTitleView.gettvright().isEnabled = true
            myTitleView.gettvright().setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
        }
    }

    // This page sends no requests, so there is nothing to handle.
    override fun getDataSuccess(response: Any?, requestType: String?) {
    }


}
