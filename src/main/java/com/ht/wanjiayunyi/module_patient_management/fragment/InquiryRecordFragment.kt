/*
 * Lists a patient's inquiry records page by page, keyed by the familyId and patientNo passed
 * through newInstance. onCreate reads those arguments, and initViews binds the adapter and builds
 * a custom empty view. initDatas shows the loading view before the first request. Pull-to-refresh
 * resets page to 1 and load-more increments it, and each then calls requestData, which asks the
 * presenter for the "inquiry" list at the current page. getDataSuccess replaces or appends items
 * depending on page, and finishRequest stops the loading view and both refresh animations.
 */
package com.ht.wanjiayunyi.module_patient_management.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.InquriySearchRecordAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.SearchRecordListBean
import com.ht.wanjiayunyi.module_patient_management.presenter.SearchRecordPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class InquiryRecordFragment : BaseFragment<SearchRecordPresenter, FinishAndErrorView>(), FinishAndErrorView {
    /**
     * Both lateinit ids are set only in onCreate when arguments exist, and requestData reads them.
     * The fragment must therefore be created with arguments, as newInstance does.
     */
    private lateinit var familyId: String
    private lateinit var patientNo: String
    /**
     * A 1-based page index shared by requestData and getDataSuccess, where page 1 means the
     * response replaces the list.
     */
    private var page = 1
    private val adapter = InquriySearchRecordAdapter()
    private lateinit var empty: View

    override fun setLayoutId(): Int = R.layout.fragment_inquiry_record

    override fun createPresenter(): SearchRecordPresenter? = SearchRecordPresenter(mContext)

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(requireView().findViewById(R.id.recycleView))
        // Inflated without a parent, then given its icon and text before it becomes the adapter's
        // empty view.
        empty = View.inflate(mContext, R.layout.empty_view, null)
        empty.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.ic_no_talk)
        empty.findViewById<TextView>(R.id.tv_empty).text= "暂无咨询记录"
        adapter.setEmptyView(empty)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives an empty string, so the lateinit property is still initialized.
            familyId = it.getString("familyId") ?: ""
            patientNo = it.getString("patientNo") ?: ""
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.PatientGetPatientInquiryList(familyId, patientNo, "inquiry", page)
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after the first page, a load-more requests page 2, and its items are
                // appended in getDataSuccess.
                page++
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes the next successful response replace the whole list.
                page = 1
                requestData()
            }
        })
    }

    override fun finishRequest() {
        hidLoadView()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Patient/getPatientInquiryList" -> {
                val list = (data as SearchRecordListBean?)?.data?.list
                if (page == 1) {
                    adapter.setNewData(list)
                } else {
                    list?.let {
                        adapter.addData(it)
                    }
                }
                // An empty or absent list marks the end and stops further load-more. A later
                // response with items sets the flag back to false.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData((list?.size ?: 0) == 0)
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    companion object {
        fun newInstance(familyId: String, patientNo: String) =
                InquiryRecordFragment().apply {
                    arguments = Bundle().apply {
                        putString("familyId", familyId)
                        putString("patientNo", patientNo)
                    }
                }
    }
}
