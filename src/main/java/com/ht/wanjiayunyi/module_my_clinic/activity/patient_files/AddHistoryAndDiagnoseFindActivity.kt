/*
 * Lets the user search for a history or diagnosis term and send the chosen item back to the screen
 * that opened it. Text typed into etFind is debounced and trimmed, then sent to the presenter. The
 * reply comes back through getDataSuccess, which fills the list or, when nothing matches, shows
 * llNew instead. Tapping a row or tvNew puts a CommonHistoryListData under the "data" extra with
 * RESULT_OK and finishes. The caller must open this screen with startActivityForResult to receive
 * that result.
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

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_add_history_and_diagnose_find.*

class AddHistoryAndDiagnoseFindActivity :
    BaseActivity<AddHistoryAndDiagnosePresenter, FinishAndErrorView>(), FinishAndErrorView {
    //搜索列表
    private val findAdapter: AddHistoryFindAdapter by lazy { AddHistoryFindAdapter() }

    companion object {
        /**
         * The result arrives in the caller's onActivityResult under requestCode; leaving through
         * tvCancel sets no result, so the caller gets the default RESULT_CANCELED.
         */
        fun startActivityForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, AddHistoryAndDiagnoseFindActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_history_and_diagnose_find
    }

    override fun createPresenter(): AddHistoryAndDiagnosePresenter? {
        return AddHistoryAndDiagnosePresenter(mContext)
    }

    override fun initViews() {
        recyclerViewFind.layoutManager = LinearLayoutManager(mContext)
        findAdapter.bindToRecyclerView(recyclerViewFind)
        //空数据
        val findEmptyList = View.inflate(mContext, R.layout.empty_view, null)
        findEmptyList.findViewById<ImageView>(R.id.iv_empty)
            .setImageResource(R.mipmap.ic_empty_find)
        findEmptyList.findViewById<TextView>(R.id.tv_empty).text = "暂无搜索结果"
        findAdapter.emptyView = findEmptyList
        // Focus and the soft keyboard are requested 250 ms after setup, on the main thread, rather
        // than directly inside initViews.
        Observable.timer(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                //显示键盘
                etFind.requestFocus()
                KeyboardUtils.showSoftInput(etFind)
            }
    }

    override fun initListeners() {
        // Each keystroke restarts the debounce window, so only text left unchanged for
        // responseTime ms is queried. The trim drops every char <= ' ' at both ends, e.g. "
        // cold\n" becomes "cold". bindLifecycle ties the subscription to this screen.
        RxTextView.textChanges(etFind)
            .debounce(
                //防抖动
                BaseMyApplication.responseTime,
                TimeUnit.MILLISECONDS
            )
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                //去除首尾的空格
                it.toString().trim { char -> char <= ' ' }
            }.`as`(bindLifecycle())
            .subscribe {
                if (!StringUtils.isEmpty(it)) {
                    mPresenter?.getPatientGetDiseaseInfo(it)
                    ivClear.visibility = View.VISIBLE
                } else {
                    // An empty query clears old results and hides llNew, so the list and its empty
                    // view show again.
                    findAdapter.setNewData(null)
                    ivClear.visibility = View.GONE
                    recyclerViewFind.visibility = View.VISIBLE
                    llNew.visibility = View.GONE
                }
            }

        ivClear.setOnClickListener {
            // Setting empty text fires textChanges, so the empty branch above resets the list.
            etFind.setText("")
        }


        tvCancel.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        findAdapter.setOnItemClickListener { _, _, position ->
            val data: CommonHistoryBean.CommonHistoryData.CommonHistoryListData =
                findAdapter.data[position]
            val intent = Intent()
            intent.putExtra("data", data)
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }

        tvNew.setOnClickListener {
            val trim: String = etFind.text.toString().trim()
            // The typed text is returned as a new entry, built with an empty second argument and
            // true, rather than a row from the server.
            val data = CommonHistoryBean.CommonHistoryData.CommonHistoryListData(trim, "", true)
            val intent = Intent()
            intent.putExtra("data", data)
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }
    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
        // Re-checking the field drops a reply that arrives after the user cleared the text, which
        // would otherwise refill the list the empty branch just reset.
        if (requestType == "webapp/v1/patient/getDiseaseInfo" &&
            !StringUtils.isEmpty(etFind.text.toString().trim { char -> char <= ' ' })
        ) {
            (data as CommonHistoryBean.CommonHistoryData).let {
                // A search with zero rows hides the list and shows llNew, so the typed text can be
                // added through tvNew.
                if (it.list.size > 0) {
                    findAdapter.setNewData(it.list)
                    recyclerViewFind.visibility=View.VISIBLE
                    llNew.visibility = View.GONE
                } else {
                    recyclerViewFind.visibility=View.GONE
                    llNew.visibility = View.VISIBLE
                }
            }

        }
    }

    // Called once the request ends, so the loading dialog closes on success and on error.
    override fun finishRequest() {
        //将等待弹窗取消
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }
}
