/*
 * Lets the user search patients for face-to-face prescribing. Shortly after the screen opens, the
 * search box gets focus and the soft keyboard appears. Each debounced, trimmed, non-empty query
 * goes to FacePresenter, and the presenter's result for the searchPatient request type fills the
 * list adapter. Empty text hides the list and the clear button and drops the old results instead
 * of searching. Tapping a result opens FaceMakePrescriptionActivity for that patient, and cancel
 * hides the keyboard and closes the screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face

import android.content.Context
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
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData
import com.ht.wanjiayunyi.module_core.bean.ResFaceMyPatientData
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceFacePatientAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.FacePresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_search_face_patient.*

import java.util.concurrent.TimeUnit

/**
 * @Description 描述 面对面查询患者
 */
class SearchFacePatientActivity : BaseActivity<FacePresenter, FinishAndErrorView>(), FinishAndErrorView {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, SearchFacePatientActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first use in initViews, then shared by the text listener, the item click handler
     * and getDataSuccess.
     */
    private val listAdapter: ChoiceFacePatientAdapter by lazy { ChoiceFacePatientAdapter() }

    override fun setLayoutId(): Int {
        return R.layout.activity_search_face_patient
    }

    override fun createPresenter(): FacePresenter {
        return FacePresenter(mContext)
    }

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
        // Focus and the keyboard are applied 250 ms later on the main thread rather than at once
        // inside initViews.
        Observable.timer(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                etFind.requestFocus()
                KeyboardUtils.showSoftInput(etFind)
            }
    }

    override fun initListeners() {
        // textChanges also emits the current text on subscribe, so the initially empty box runs
        // the empty branch once. Debounce waits responseTime ms of quiet before passing text on,
        // so typing "abc" quickly sends only "abc". Debounce emits off the main thread, which is
        // why observeOn follows it.
        RxTextView.textChanges(etFind)
            .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.toString().trim()
            }
            .`as`(bindLifecycle<String>())
            .subscribe {
                // The text was trimmed above, so input made only of spaces takes the empty branch
                // and sends no request.
                if (!StringUtils.isEmpty(it)) {
                    recyclerView.visibility = View.VISIBLE

                    mPresenter?.searchFacePatientList(it)
                    ivClear.visibility = View.VISIBLE
                } else {
                    recyclerView.visibility = View.GONE
                    // Clearing the data stops stale results from showing again when the list
                    // becomes visible for the next query.
                    listAdapter.setNewData(null)
                    ivClear.visibility = View.GONE
                }
            }

        ivClear.setOnClickListener {
            // Setting empty text goes through the debounced listener above, which hides the list
            // and the clear button.
            etFind.setText("")
        }
        tvCancel.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        // The position indexes listAdapter.data, which holds the latest search results set in
        // getDataSuccess.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item: PatientDoctorData = listAdapter.data[position]

            FaceMakePrescriptionActivity.startActivity(
                mContext,
                item.patientNo,
                item.patientId,
                item.familyId
            )

        }
    }

    override fun getDataSuccess(
        obj: Any?,
        requestType: String?
    ) {
        // Only the searchPatient request type is handled; results for any other type are ignored.
        when (requestType) {
            "webapp/face/prescription/patient/searchPatient" -> {
                // A null response or a null list is passed on to setNewData unchanged.
                val resData = obj as ResFaceMyPatientData?
                val list = resData?.list
                listAdapter.setNewData(list)

                // A fresh empty view with the search icon and a "no search results" text is
                // inflated on every result. The adapter shows it when the list has no rows.
                var emptyView = View.inflate(mContext, R.layout.empty_view, null)
                emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.ic_empty_find)
                emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无搜索结果"
                listAdapter.emptyView = emptyView
            }

        }
    }

    /**
     * Presenter callbacks: a finished request hides the loading view, and a failed one shows the
     * error view.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

}
