/*
 * Lets the user search for and pick a doctor, then returns the pick to the calling activity. The
 * fields page and inputStr hold the paging and search state shared by pull-to-refresh, load-more
 * and the debounced search box, and each of these calls requestData with the current values.
 * getDataSuccess replaces the list when page is 1 and appends to it otherwise. Tapping a row puts
 * that doctor under the extra "doctorData", sets RESULT_OK and finishes.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.meet

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceDoctorForMeetAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceMeetDoctorBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.ChoiceMeetDoctorPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_choice_meet_doctor.*
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * 邀请其它医护
 */
class ChoiceMeetDoctorActivity : BaseActivity<ChoiceMeetDoctorPresenter, FinishAndErrorView>(), FinishAndErrorView {
    /**
     * Page number is 1-based. It goes back to 1 on refresh and on every new search text, and goes
     * up by one for each load-more.
     */
    private var page = 1
    /**
     * Trimmed text from the search box. It is sent with every request, so paging continues within
     * the current search.
     */
    private var inputStr = ""
    private val adapterMeet: ChoiceDoctorForMeetAdapter by lazy { ChoiceDoctorForMeetAdapter() }
    override fun setLayoutId() = R.layout.activity_choice_meet_doctor

    override fun createPresenter() = ChoiceMeetDoctorPresenter(mContext)

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        adapterMeet.bindToRecyclerView(recycleView)
    }


    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getConsultChooseDoctor(inputStr, page)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                requestData()
            }

        })
        // Text changes wait BaseMyApplication.responseTime milliseconds without new typing before
        // a search is made. They are then trimmed on the main thread and start again from page 1.
        RxTextView.textChanges(et_find).debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString().trim() }
            .`as`<ObservableSubscribeProxy<String>>(bindLifecycle())
            .subscribe(Consumer {
                inputStr = it
                page = 1
                requestData()
            })
        adapterMeet.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // The cast needs the item's type to implement Serializable; otherwise a
            // ClassCastException is thrown here.
            intent.putExtra("doctorData", adapterMeet.data[position] as Serializable)
            setResult(Activity.RESULT_OK, intent)
            // The keyboard is hidden before closing, both here and on the back button.
            hideSoftInputView()
            finish()
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/consult/chooseDoctor" -> {//查找医生
                // A null obj gives a null list. On page 1, setNewData then clears the adapter; on
                // later pages nothing is appended.
                val list = (obj as ChoiceMeetDoctorBean.ChoiceMeetDoctorData?)?.list
                if (page == 1) {
                    adapterMeet.setNewData(list)
                } else {
                    list?.let {
                        adapterMeet.addData(it)
                    }
                }
                // Load-more is turned off once a page comes back empty or null. For example, if
                // page 3 returns 0 items, loading stops there.
                smartRefreshLayout?.setNoMoreData((list?.size?:0) == 0)
                adapterMeet.setEmptyView(R.layout.empty_view)

            }
        }

    }


    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        hidLoadView()
        // Both the refresh and the load-more animations are ended, whichever one started the
        // request.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    companion object {
        /**
         * The picked doctor comes back in the caller's onActivityResult under this requestCode.
         */
        fun startActivityForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, ChoiceMeetDoctorActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
