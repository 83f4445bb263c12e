/*
 * Lists the user's service package orders page by page with pull-to-refresh and load-more, through
 * ServicePackPresenter.getPackageOrderList. One page counter links the pieces: refresh sets it to
 * 1, load-more adds one, and requestData sends it. getDataSuccess checks the same counter to
 * replace the rows on page 1 or append them otherwise. finishRequest stops the loading view and
 * both refresh animations, and a tap on an order opens its detail screen keyed by order number.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment.service_pack

import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.PackageOrderList
import com.ht.wanjiayunyi.module_core.bean.ResPackageOrderBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.service_pack.ServicePackOrderDetailActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.ServicePackOrderAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.ServicePackPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_service_pack_order.*

/**
 * 服务包订单
 */
class ServicePackOrderFragment:BaseFragment<ServicePackPresenter, FinishAndErrorView>() ,FinishAndErrorView{

    // Last requested page; it is kept between calls so that load-more continues from it.
    private var page = 1
    private val listAdapter by lazy { ServicePackOrderAdapter() }

    override fun setLayoutId(): Int =R.layout.fragment_service_pack_order

    override fun createPresenter(): ServicePackPresenter =ServicePackPresenter(mContext)

    override fun initViews() {
        recyclerView.layoutManager=LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
        // The shared empty layout is shown while the order list has no rows.
        listAdapter.setEmptyView(R.layout.empty_view)
    }

    override fun initListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1
                requestData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                requestData()
            }
        })
        // Each row is cast to PackageOrderList; an order with a null orderNo is ignored on tap.
        listAdapter.setOnItemClickListener { _, _, position ->
            val getItem = listAdapter.data[position] as PackageOrderList
            getItem.orderNo?.let {
                ServicePackOrderDetailActivity.startActivity(mContext,it)
            }
        }
    }

    override fun initIntent() {
        // The first page is requested from initIntent after the loading view is shown; page is
        // still 1 here.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getPackageOrderList(page)
    }

    override fun getDataSuccess(result: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/package/getOrderList"->{
                val resData = result as ResPackageOrderBean?
                val servicePackOrderList = resData?.data?.list
                // On page 1 the adapter takes the new list outright and clears earlier orders.
                // From page 2 on the result is appended, and a null list adds nothing.
                if (page==1){
                    listAdapter.setNewData(servicePackOrderList)
                }else{
                    servicePackOrderList?.let { listAdapter.addData(it) }
                }
                // Because ?: binds before ==, this reads (size ?: 0) == 0. For example, a page
                // returning 10 orders keeps load-more enabled, while 0 orders or a null list turns
                // it off.
                smartRefreshLayout.setNoMoreData(servicePackOrderList?.size?:0==0)
            }
        }
    }

    override fun finishRequest() {
        // Both animations are stopped together because the same path handles refresh and load-more
        // responses.
        hidLoadView()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    override fun onShowError() {
        showErrorView()
    }
}
