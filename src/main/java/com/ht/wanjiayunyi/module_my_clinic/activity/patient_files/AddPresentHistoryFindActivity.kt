/*
 * Search screen, opened for a result, that looks up history and diagnosis entries by typed text.
 * Input from etFind is debounced and trimmed, and non-empty text goes to the presenter's
 * getPatientGetDiseaseInfo. The reply arrives in getDataSuccess under its request path and fills
 * findAdapter, or shows the llNew panel when the list is empty. Tapping a row or tvNew puts a
 * CommonHistoryListData into the "data" extra, sets RESULT_OK and finishes. Before the reply is
 * shown, the current etFind text is checked again, so a reply is dropped if the box was cleared
 * while the request was running.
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

import kotlinx.android.synthetic.main.activity_present_history_find.*

/**
 * 类名： AddPresentHistoryFindActivity
 * 描述： 添加现病史、诊断的搜索界面
 */
class AddPresentHistoryFindActivity : BaseActivity<AddHistoryAndDiagnosePresenter, FinishAndErrorView>(), FinishAndErrorView{

    companion object {
        /**
         * The caller receives the chosen entry in onActivityResult under the "data" extra, with
         * the requestCode given here.
         */
        fun startActivityForResult(context : Activity, requestCode : Int){
            context.startActivityForResult(Intent(context,AddPresentHistoryFindActivity::class.java),requestCode)
        }
    }

    override fun finishRequest() {

        // Runs after each presenter request ends, whether it succeeded or failed, and hides the
        // loading view.
        hidLoadView()
    }

    override fun setLayoutId(): Int  = R.layout.activity_present_history_find

    override fun createPresenter(): AddHistoryAndDiagnosePresenter = AddHistoryAndDiagnosePresenter(mContext)

    private val findAdapter by lazy { AddHistoryFindAdapter() }

    override fun initViews() {
        recyclerViewFind.layoutManager = LinearLayoutManager(mContext)
        // The empty view set below appears whenever the adapter's data list is empty, for example
        // after it is cleared with null.
        findAdapter.bindToRecyclerView(recyclerViewFind)
        val view = View.inflate(mContext, R.layout.empty_view, null)
        val image = view.findViewById<ImageView>(R.id.iv_empty)
        image.setImageResource(R.mipmap.ic_empty_find)

        val textView = view.findViewById<TextView>(R.id.tv_empty)
        textView.text="暂无搜索结果"
        findAdapter.emptyView = view

        // Focus and the soft keyboard are requested 250 ms after initViews, and the callback runs
        // on the main thread because it touches views.
        Observable.timer(250,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    etFind.requestFocus()
                    KeyboardUtils.showSoftInput(etFind)
                }
    }

    override fun initListeners() {

        // debounce emits only after the text has stayed unchanged for responseTime ms, so typing
        // "ab" quickly sends one request, for "ab".
        RxTextView.textChanges(etFind)
                .debounce(BaseMyApplication.responseTime,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    //去除前后的空格
                    it.toString().trim()
                }
                .`as`(bindLifecycle())
                .subscribe{
                    // Text made only of spaces trims to "", so it takes the clearing branch
                    // instead of sending a request.
                    if (!StringUtils.isEmpty(it)){
                        mPresenter?.getPatientGetDiseaseInfo(it)
                        ivClear.visibility = View.VISIBLE
                    }else{
                        // Clearing resets the screen to the list (now showing the empty view) and
                        // hides the create-new panel.
                        findAdapter.setNewData(null)
                        ivClear.visibility = View.GONE
                        recyclerViewFind.visibility = View.VISIBLE
                        llNew.visibility = View.GONE
                    }
                }

        //删除输入的内容
        ivClear.setOnClickListener {
            // Setting empty text fires textChanges, so after the debounce the clearing branch
            // above runs.
            etFind.setText("")
        }

        tvCancel.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        findAdapter.setOnItemClickListener { adapter, view, position ->
            val data = findAdapter.data[position] as CommonHistoryBean.CommonHistoryData.CommonHistoryListData
            val intent = Intent()
            intent.putExtra("data",data)
            setResult(Activity.RESULT_OK,intent)

            hideSoftInputView()
            finish()
        }

        tvNew.setOnClickListener {
            val name = etFind.text.toString().trim()
            // The new entry is built from the trimmed search text, with an empty second argument
            // and true as the third.
            val data = CommonHistoryBean.CommonHistoryData.CommonHistoryListData(name,"",true)
            val intent = Intent()
            intent.putExtra("data",data)
            setResult(Activity.RESULT_OK,intent)

            hideSoftInputView()
            finish()
        }
    }

    override fun getDataSuccess(result: Any?, requestType: String?) {

        when(requestType){
            "webapp/v1/patient/getDiseaseInfo" -> if (!StringUtils.isEmpty(etFind.text.toString().trim())) {
                val data  = result as CommonHistoryBean.CommonHistoryData
                // With no matches, the list is hidden but keeps its old data, and llNew lets the
                // user create an entry from the typed text.
                if (data.list.size>0){
                    findAdapter.setNewData(data.list)
                    recyclerViewFind.visibility = View.VISIBLE
                    llNew.visibility = View.GONE
                }else{
                    recyclerViewFind.visibility = View.GONE
                    llNew.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onShowError() {
        // A failed request shows the base class's error view.
        showErrorView()
    }


}
