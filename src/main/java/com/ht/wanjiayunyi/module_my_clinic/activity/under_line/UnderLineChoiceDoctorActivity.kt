/*
 * Lets the user search for a doctor and returns the chosen one to the calling screen. A caller
 * starts it through startActivityForResult with a type, and that type only picks the title. Text
 * typed in et_find is debounced, stored in name and sent to TransferTreatmentPresenter.
 * getDataSuccess then replaces the adapter's list. Tapping a row returns that doctor under
 * "doctorData" with RESULT_OK and closes the screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.under_line

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceDoctorListAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceDoctorListBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.TransferTreatmentPresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_under_line_choice_doctor.*

/**
 *
 *功能描述: *  选择转诊医生
 **/
class UnderLineChoiceDoctorActivity : BaseActivity<TransferTreatmentPresenter, FinishAndErrorView>(), FinishAndErrorView {
    // Used only to choose the title in initViews.
    private var type = 0//0转移医生 1 会诊医生
    // Current search keyword. It starts empty, so the first request lists doctors without a
    // filter.
    private var name = ""
    private var adapterDoctorList: ChoiceDoctorListAdapter = ChoiceDoctorListAdapter()
    override fun setLayoutId(): Int = R.layout.activity_under_line_choice_doctor

    override fun createPresenter(): TransferTreatmentPresenter = TransferTreatmentPresenter(mContext)

    override fun initViews() {
        // Relies on type already having been read from the intent; any value other than 0 gives
        // the consultation title.
        myTitleView.tvtitle.text = if (type == 0) "选择转诊医生" else "选择会诊医生"
        recycleView.layoutManager = LinearLayoutManager(mContext)
        adapterDoctorList.bindToRecyclerView(recycleView)
        adapterDoctorList.setEmptyView(R.layout.empty_view)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        // RxBinding also emits the current text on subscribe, so an empty-keyword request can
        // follow the one from initDatas after the debounce delay.
        RxTextView.textChanges(et_find)     // RxBinding
                .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { it -> it.toString().trim() }
                .`as`(bindLifecycle())
                .subscribe {//在主线程接受事件
                    // Kept in a field so retries through requestData reuse the last keyword.
                    name = it
                    requestData()

                }
        adapterDoctorList.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // The row must be Serializable to go into the intent; the caller reads it back with
            // the "doctorData" key.
            intent.putExtra("doctorData", adapter.data[position] as Serializable)
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getOfflineReferralDocList(name)
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun initIntentData() {
        // Defaults to 1, the consultation title, when the caller sets no type.
        type = intent.getIntExtra("type", 1)
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Inquiry/offlineReferralDocList" -> {
                obj?.let {
                    // If the response has no data, the previous list stays on screen.
                    obj as ChoiceDoctorListBean?
                    obj?.data?.let {
                        adapterDoctorList.setNewData(it)
                    }
                }
            }
        }
    }


    override fun onShowError() {
        showErrorView()
    }

    companion object {
        /**
         * The caller gets the chosen doctor back in onActivityResult under this requestCode.
         */
        fun startActivityForResult(context: Activity, type: Int, requestCode: Int) {
            val intent = Intent(context, UnderLineChoiceDoctorActivity::class.java)
            intent.putExtra("type", type)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
