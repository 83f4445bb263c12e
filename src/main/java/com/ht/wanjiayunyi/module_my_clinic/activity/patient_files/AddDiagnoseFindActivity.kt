/*
 * Lets the user search disease names and return the one they pick to the screen that opened this
 * one. Typing in the search box is debounced, trimmed and sent to the presenter; results come back
 * through getDataSuccess and fill the shared list adapter. A tapped item is put into the result
 * Intent and the screen closes. Clearing the box empties the list and hides the clear icon.
 * Callers open it through the companion helper so that the choice comes back to them.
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

import kotlinx.android.synthetic.main.activity_add_diagnose_find.*

/**
 * 添加诊断时搜索疾病名称的页面
 */
class AddDiagnoseFindActivity :
    BaseActivity<AddHistoryAndDiagnosePresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    // One adapter is shared by the list, the empty-state view and the search callbacks, so every
    // update goes through it.
    private val findAdapter by lazy { AddHistoryFindAdapter() }

    override fun setLayoutId() = R.layout.activity_add_diagnose_find

    override fun createPresenter() = AddHistoryAndDiagnosePresenter(mContext)

    override fun initViews() {
        recyclerViewFind.layoutManager = LinearLayoutManager(mContext)
        findAdapter.bindToRecyclerView(recyclerViewFind)
        // The focus and the soft keyboard come only after this 250 ms timer fires, on the main
        // thread.
        Observable.timer(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                etFind.requestFocus()
                KeyboardUtils.showSoftInput(etFind)
            })
        val mSearchEmptyLayout = View.inflate(mContext, R.layout.empty_view, null)
        mSearchEmptyLayout.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.ic_empty_find)
        mSearchEmptyLayout.findViewById<TextView>(R.id.tv_empty).text = "暂无搜索结果"
        // This layout is registered as the adapter's empty view, with the "no search results"
        // text.
        findAdapter.setEmptyView(mSearchEmptyLayout)
    }

    override fun initListeners() {
        // Only text left unchanged for responseTime ms gets through: typing several characters
        // quickly sends one request. The trim drops every char up to the space code, so a box
        // holding only spaces counts as empty.
        RxTextView.textChanges(etFind)
            .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString().trim { it <= ' ' } }
            .`as`(bindLifecycle())
            .subscribe {
                if (!StringUtils.isEmpty(it)) {
                    mPresenter?.getPatientGetDiseaseInfo(it)
                    ivClear.visibility = View.VISIBLE
                } else {
                    // Passing null clears the previous results when the query becomes empty.
                    findAdapter.setNewData(null)
                    ivClear.visibility = View.GONE
                }
            }
        ivClear.setOnClickListener {
            // Setting the empty text goes back through textChanges, which then clears the list and
            // hides this icon.
            etFind.setText("")
        }
        tvCancel.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        // The tapped bean is returned under the "data" key with RESULT_OK, and the caller reads it
        // in onActivityResult.
        findAdapter.setOnItemClickListener { _, _, position ->
            val data: CommonHistoryBean.CommonHistoryData.CommonHistoryListData =
                findAdapter.data[position]
            val intent = Intent()
            intent.putExtra("data", data)
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when(requestType) {
            "webapp/v1/patient/getDiseaseInfo" -> if (!StringUtils.isEmpty(etFind.text.toString().trim { it <= ' ' })) {
                val data = obj as CommonHistoryBean.CommonHistoryData
                findAdapter.setNewData(data.list)
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    companion object {
        /**
         * The caller's requestCode comes back with the selected disease, so the caller can tell
         * this result from its others.
         */
        fun startActivityForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, AddDiagnoseFindActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

}
