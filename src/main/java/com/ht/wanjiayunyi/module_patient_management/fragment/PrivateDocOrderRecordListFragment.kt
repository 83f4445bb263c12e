/*
 * Shows private-doctor order records, filtered by an orderStatus argument, page by page in a
 * RecyclerView under a SmartRefreshLayout. onCreate reads orderStatus, and initDatas shows the
 * loading view and makes the first request. The refresh and load-more listeners reset or advance
 * page before calling requestData again. getDataSuccess replaces the adapter's data on page 1 and
 * appends it otherwise, then updates the no-more-data flag and sets the empty view. finishRequest
 * hides the loading view and ends both refresh animations.
 */
package com.ht.wanjiayunyi.module_patient_management.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.PrivateDocOrderRecordListAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.OrderRecordListBean
import com.ht.wanjiayunyi.module_patient_management.presenter.PrivateDocPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PrivateDocOrderRecordListFragment : BaseFragment<PrivateDocPresenter, FinishAndErrorView>(), FinishAndErrorView {

    /**
     * Filter sent with every request, and 0 when the argument is missing.
     */
    private var orderStatus = 0
    /**
     * Created lazily on first use.
     */
    private val adapter: PrivateDocOrderRecordListAdapter by lazy { PrivateDocOrderRecordListAdapter() }
    private var page = 1
    override fun setLayoutId(): Int = R.layout.fragment_private_doc_order_record_list
    override fun createPresenter(): PrivateDocPresenter? = PrivateDocPresenter(mContext)

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Sends the current filter and page, and the result comes back through getDataSuccess.
        mPresenter.privateDocAcceptRecordList(orderStatus, page)
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(requireView().findViewById(R.id.recycleView))
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: load-more from page 1 requests page 2, whose items are appended.
                page++
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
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
            "webapp/v1/Privatedoctor/acceptRecordList" -> {
                // The response arrives already typed as the inner OrderRecordListData, so the list
                // is read directly from it. A null at either step gives a null list.
                val list = (data as OrderRecordListBean.OrderRecordListData?)?.list
                if (page == 1) {
                    adapter.setNewData(list)
                } else {
                    list?.let {
                        adapter.addData(it)
                    }
                }
                // The nullable lookup skips the no-more-data update when the refresh layout is not
                // found, instead of throwing.
                requireView().findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.setNoMoreData((list?.size ?: 0) == 0)
                // Set after each response of this type, so it is in place whenever the adapter
                // holds no items.
                adapter.setEmptyView(R.layout.empty_view)
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderStatus = it.getInt("orderStatus")
        }
    }

    companion object {
        /**
         * Stores orderStatus in the arguments so onCreate can read it, including when the fragment
         * is recreated.
         */
        fun newInstance(orderStatus: Int) =
            PrivateDocOrderRecordListFragment().apply {
                arguments = Bundle().apply {
                    putInt("orderStatus", orderStatus)
                }
            }
    }
}
