/*
 * Shows a paged, pull-to-refresh list of reservation patients fetched through
 * WaitPatientPresenter. Refresh and load-more set page, requestData asks the presenter for that
 * page, and getDataSuccess either replaces or appends the rows. finishRequest then stops the
 * loading and refresh indicators. A host can register a CallBack to receive the total count
 * reported by the server.
 */
package com.ht.wanjiayunyi.module_main.activity.talk.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.adapter.ReturnVisitOtherAdapter
import com.ht.wanjiayunyi.module_main.bean.ReturnVisitBean
import com.ht.wanjiayunyi.module_main.presenter.WaitPatientPresenter
import com.netease.nim.uikit.ht.activity.ReturnVisitCardDetailsActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_return_visit_list_other.*

/**
 * 复诊 - 预约患者列表
 */
class ReturnVisitListOtherFragment : BaseFragment<WaitPatientPresenter, FinishAndErrorView>(), FinishAndErrorView {
    override fun setLayoutId(): Int {
        return R.layout.fragment_return_visit_list_other
    }

    override fun createPresenter(): WaitPatientPresenter {
        return WaitPatientPresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recycleView)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null)
        // The empty view is attached to the adapter, which shows it whenever it holds no rows.
        emptyView?.findViewById<TextView>(R.id.tv_empty)?.text = "暂无预约患者"
        listAdapter.setEmptyView(emptyView)
    }

    override fun initListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1 so getDataSuccess replaces the rows rather than
                // appending them.
                page = 1
                requestData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so the response is appended; for
                // example, after two load-mores the page is 3.
                page++
                requestData()
            }

        })

        listAdapter.setOnItemClickListener { adapter, view, position ->
            val list = listAdapter.data[position]
            // Opens the card details using the tapped row's inquiryNo.
            ReturnVisitCardDetailsActivity.startActivity(mContext, list.inquiryNo)
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getReservationList(page)
    }

    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Doctorset/getReservationList" -> {
                var rvBean = obj as ReturnVisitBean?
                var data = rvBean?.data

                // The host receives the server's total, or 0 when the response or its data is
                // null, not the number of rows loaded so far.
                callBack?.showListNum(data?.total ?: 0)

                var list = data?.list
                if(page == 1){
                    listAdapter.setNewData(list)
                }else{
                    // A null list on a later page leaves the existing rows unchanged.
                    if (list != null) {
                        listAdapter.addData(list)
                    }
                }

                // This parses as (list?.size ?: 0) == 0: a null or empty page marks no more data
                // and stops load-more, while a non-empty page keeps load-more enabled.
                smartRefreshLayout.setNoMoreData(list?.size ?: 0 == 0)
            }
        }
    }


    // The 1-based page number; it is the only input requestData sends to the presenter.
    private var page = 1

    private var callBack: CallBack? = null

    private val listAdapter = ReturnVisitOtherAdapter()

    private var emptyView: View? = null

    interface CallBack{
        fun showListNum(num: Int)
    }

    fun setCallBack(callBack: CallBack?){
        this.callBack = callBack
    }

    override fun onShowError() {
        showErrorView()
    }
}
