/*
 * Shows one patient's follow-up inquiry records as a paged list, and opens a chat record screen
 * when a row is tapped. The patient is given by familyId and patientNo from the arguments.
 * Pull-to-refresh resets page to 1 and load-more raises it. Both then call requestData, which asks
 * SearchRecordPresenter for that page with the "follow" type. Replies reach getDataSuccess, which
 * replaces the list for page 1 and appends for later pages, while finishRequest stops both the
 * refresh and the load-more indicators.
 */
package com.ht.wanjiayunyi.module_patient_management.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_core.router.IUikitProvider
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.FollowUpSearchRecordAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.SearchRecordListBean
import com.ht.wanjiayunyi.module_patient_management.presenter.SearchRecordPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class FollowUpRecordFragment() : BaseFragment<SearchRecordPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    override fun setLayoutId(): Int {
        return R.layout.fragment_follow_up_record
    }

    /**
     * Assigned only in onCreate and only when arguments exist, so reading them otherwise throws;
     * create the fragment through newInstance.
     */
    private lateinit var familyId: String
    private lateinit var patientNo: String

    /**
     * 1-based page sent with each request; getDataSuccess reads it too, to choose between
     * replacing and appending rows.
     */
    private var page: Int = 1
    private val adapter = FollowUpSearchRecordAdapter()
    private lateinit var empty: View

    companion object {
        /**
         * Stores both ids under the same keys that onCreate reads back.
         */
        fun newInstance(familyId: String, patientNo: String): FollowUpRecordFragment {
            val fragment = FollowUpRecordFragment()
            val args = Bundle()
            args.putString("familyId", familyId)
            args.putString("patientNo", patientNo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): SearchRecordPresenter {
        return SearchRecordPresenter(mContext)
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(requireView().findViewById(R.id.recycleView))

        // Inflated with no parent and handed to the adapter to show in place of an empty list.
        empty = View.inflate(this.mContext, R.layout.empty_view, null)
        val iv_empty = empty.findViewById<ImageView>(R.id.iv_empty)
        val tv_empty = empty.findViewById<TextView>(R.id.tv_empty)
        iv_empty.setImageResource(R.mipmap.ic_no_talk)
        tv_empty.text = "暂无问询记录"
        adapter.setEmptyView(empty)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.PatientGetPatientInquiryList(familyId, patientNo, "follow", page)
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    page++
                    requestData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    requestData()
                }
            })

        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = this@FollowUpRecordFragment.adapter.data[position] as SearchRecordListBean.DataBean.ListBean

            // Passes the family name, the follow number, the doctor id kept in shared preferences
            // and a fixed 1.
            uikitProvider.goToChatRecordsActivity(
                mContext, bean.familyName, bean.followNo, AsShardPreUtils.getInstant()
                    .getStrPreferenceByParamName(
                        "doctor_id"
                    ), 1
            )
        }
    }

    override fun finishRequest() {
        hidLoadView()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Only the inquiry-list reply is handled; any other request type leaves the list
        // unchanged.
        if (requestType == "webapp/v1/Patient/getPatientInquiryList") {
            val bean = obj as SearchRecordListBean?
            val list = bean?.data?.list
            // Page 1 means a first load or a refresh, so the old rows are replaced rather than
            // kept.
            if (page == 1) {
                adapter.setNewData(list)
            } else {
                list?.let { adapter.addData(it) }
            }
            // An empty or null list ends paging: if page 3 returns 0 items, the layout stops
            // offering load-more.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setNoMoreData((list?.size ?: 0) == 0)
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    /**
     * Arguments are read here, before requestData uses familyId and patientNo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            familyId = requireArguments().getString("familyId", "")
            patientNo = requireArguments().getString("patientNo", "")
        }
    }

    /**
     * Resolved through ARouter on first use, so the lookup happens at the first item click.
     */
    private val uikitProvider: IUikitProvider by lazy {
        ARouter.getInstance().build("/uikit/provider").navigation() as IUikitProvider
    }
}
