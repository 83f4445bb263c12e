/*
 * A search screen for allergy history entries that hands the chosen entry back to the activity
 * that opened it. Typed text is debounced, trimmed and, when not empty, passed to the presenter's
 * allergen lookup, and replies that reach getDataSuccess fill the adapter. An empty query clears
 * the list and hides the clear button instead of searching. Tapping a row returns that item under
 * the "data" extra with RESULT_OK and closes the screen, so callers open it through
 * startActivityForResult and read that extra in onActivityResult.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.adapter.AddHistoryFindAdapter
import com.ht.wanjiayunyi.module_core.bean.CommonHistoryBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.presenter.AddHistoryAndDiagnosePresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_add_allergy_his_find.*

import java.util.concurrent.TimeUnit

class AddAllergyHisFindActivity : BaseActivity<AddHistoryAndDiagnosePresenter, FinishAndErrorView>(), FinishAndErrorView {

    private val findAdapter by lazy { AddHistoryFindAdapter() }

    companion object {
        /**
         * The caller's onActivityResult receives this requestCode, with the picked item under
         * "data" only when RESULT_OK is set.
         */
        fun startActivityForResult(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, AddAllergyHisFindActivity::class.java), requestCode)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_allergy_his_find
    }

    override fun createPresenter(): AddHistoryAndDiagnosePresenter {
        return AddHistoryAndDiagnosePresenter(mContext)
    }

    override fun initViews() {
        recyclerViewFind.layoutManager = LinearLayoutManager(mContext)
        findAdapter.bindToRecyclerView(recyclerViewFind)

        val emptyView = View.inflate(mContext, R.layout.empty_view, null)
        emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.ic_empty_find)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无搜索结果"
        findAdapter.setEmptyView(emptyView)

        // Focus and the soft keyboard are requested 250 ms after setup, on the main thread, rather
        // than straight away.
        Observable.timer(250, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            etFind.requestFocus()
            KeyboardUtils.showSoftInput(etFind)
        }
    }

    override fun initListeners() {
        RxTextView.textChanges(etFind)
                .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // strip leading and trailing characters <= ' '
                    val original = it.toString()
                    // Trims from both ends. For "  ab ", startChar moves to 2 and length drops
                    // from 4 to 3, giving "ab". For input that is all whitespace, startChar passes
                    // length and the result is an empty string.
                    var length: Int = original.length - 1
                    var startChar = 0
                    var isStart = false
                    while (startChar <= length) {
                        val char = if (!isStart) original[startChar] <= ' ' else original[length] <= ' '
                        if (!isStart) {
                            if (!char)
                                isStart = true
                            else
                                startChar++
                        } else {
                            if (!char)
                                break
                            else
                                length--
                        }
                    }
                    return@map original.subSequence(startChar, length + 1).toString()
                }
                .`as`(bindLifecycle<String>())
                .subscribe {
                    // A blank query sends no request; it clears the results and hides the clear
                    // button.
                    if (!StringUtils.isEmpty(it)) {
                        mPresenter?.getPatientAllergenList(it)
                        ivClear.visibility = View.VISIBLE
                    } else {
                        findAdapter.setNewData(null)
                        ivClear.visibility = View.GONE
                    }
                }

        ivClear.setOnClickListener {
            // Clearing the text fires textChanges again, so after the debounce the subscriber
            // above empties the list and hides this button.
            etFind.setText("")
        }

        tvCancel.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        findAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = findAdapter.data[position] as CommonHistoryBean.CommonHistoryData.CommonHistoryListData
            val intent = Intent().apply {
                putExtra("data", bean)
            }
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }
    }

    override fun getDataSuccess(t: Any?, requestUrl: String?) {
        when (requestUrl) {
            "webapp/v1/patient/getDiseaseInfo" -> if (!StringUtils.isEmpty(etFind.text.toString().trim { it <= ' ' })) {
                val bean = t as CommonHistoryBean.CommonHistoryData
                findAdapter.setNewData(bean.list)
            }
        }
    }

    override fun finishRequest() {
        // Called once a request ends, so the loading view is hidden whether the request succeeded
        // or failed.
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }
}
