/*
 * Shows a paged, pull-to-refresh list of remote consultations and opens one on tap;
 * TwoMeetOutFragment reuses it by overriding action, emptyText, adapter, the layout and
 * openDetails. onStart and the refresh listeners set page and call requestData, which passes
 * action, page and patientNo to TwoMeetPresenter. Results return through getDataSuccess, which
 * replaces or appends rows, and finishRequest, which closes the loading view and both refresh
 * states.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetDetailsInActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.TwoWeekInAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.TwoMeetListBean.TwoMeetListData
import com.ht.wanjiayunyi.module_my_clinic.presenter.TwoMeetPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Remote consultations this doctor was invited to ("in"), 20 a page, narrowed to one patient when a
 * patientNo argument was given. TwoMeetOutFragment lists the ones the doctor asked for.
 */
open class TwoMeetInFragment : BaseFragment<TwoMeetPresenter, FinishAndErrorView>(), FinishAndErrorView {
    protected open val action = "in"
    protected open val emptyText = "暂未收到会诊邀请"
    protected var patientNo: String? = null
    private var page = 1
    /**
     * Set in initViews; initListeners and getDataSuccess use it, so initViews must run before
     * either.
     */
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Open and lazy so a subclass can supply its own adapter; initViews, getDataSuccess and the
     * click listener read this property, so they get the override.
     */
    protected open val adapter: BaseQuickAdapter<TwoMeetListData.ListBean, BaseViewHolder> by lazy { TwoWeekInAdapter() }

    override fun setLayoutId() = R.layout.fragment_two_meet_in

    override fun createPresenter() = TwoMeetPresenter(mContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was built without arguments or getInstance got null; either way
        // it passes to the presenter unchanged.
        patientNo = arguments?.getString("patientNo")
    }

    override fun initViews() {
        refreshLayout = findView(R.id.smartRefreshLayout)
        val recyclerView: RecyclerView = findView(R.id.recycleView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(recyclerView)
    }

    override fun initDatas() {
        showLoadView()
    }

    /** Runs each time the page shows, so a return from the details reloads from the first page. */
    override fun onStart() {
        super.onStart()
        page = 1
        requestData()
    }

    override fun requestData() {
        mPresenter.consultGetList(action, page, patientNo)
    }

    protected open fun openDetails(consultNo: String) = MeetDetailsInActivity.startActivity(mContext, consultNo)

    override fun initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(layout: RefreshLayout) {
                page = 1
                requestData()
            }

            override fun onLoadMore(layout: RefreshLayout) {
                // The page moves forward before the request, so getDataSuccess treats the answer
                // as a later page and appends it.
                page++
                requestData()
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Marks the row read locally and redraws just that item so it changes at once; the
            // next onStart reload replaces it with whatever the reload returns.
            if ("on" != item.isRead) {
                item.isRead = "on"
                adapter.notifyItemChanged(position)
            }
            openDetails(item.consultNo ?: "")
        }
    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
        val list = (data as TwoMeetListData?)?.list ?: emptyList()
        // Example: pages 1 to 3 hold rows and page 4 is empty; page 1 replaces the list and clears
        // no-more, pages 2 and 3 append, page 4 sets no-more. A short but non-empty page does not
        // by itself stop loading.
        if (page == 1) {
            adapter.setNewData(list)
            refreshLayout.setNoMoreData(false)
        } else if (list.isEmpty()) {
            refreshLayout.setNoMoreData(true)
        } else {
            adapter.addData(list)
        }
        // Happens when page 1 came back empty; no-more is set and the empty view shows emptyText,
        // which is the subclass's text in TwoMeetOutFragment.
        if (adapter.data.isEmpty()) {
            refreshLayout.setNoMoreData(true)
            val emptyView = View.inflate(mContext, R.layout.empty_view, null)
            emptyView.findViewById<TextView>(R.id.tv_empty).text = emptyText
            adapter.emptyView = emptyView
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        hidLoadView()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    companion object {
        fun getInstance(patientNo: String?) = TwoMeetInFragment().apply {
            arguments = Bundle().apply { putString("patientNo", patientNo) }
        }
    }
}
