/*
 * Shows the user's own service packages as a paged list with pull-to-refresh and load-more. A
 * single mutable page counter ties the pieces together: the refresh listener resets it to 1,
 * load-more increments it, and requestData passes it to the presenter's getMyPackageList.
 * getDataSuccess reads the same counter to decide whether to replace the rows or append to them.
 * finishRequest closes the loading view and both refresh indicators, and tapping a row opens the
 * package details screen by its id.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment.service_pack

import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.ResServicePackBean
import com.ht.wanjiayunyi.module_core.bean.ServicePackListData
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.service_pack.ServicePackDetailsActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.MyServicePackAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.ServicePackPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_my_service_pack.*

class MyServicePackFragment:BaseFragment<ServicePackPresenter, FinishAndErrorView>() ,FinishAndErrorView{

    // Current page number; page 1 replaces the whole list instead of extending it.
    private var page = 1
    private val listAdapter by lazy { MyServicePackAdapter() }


    override fun setLayoutId(): Int =R.layout.fragment_my_service_pack

    override fun createPresenter(): ServicePackPresenter =ServicePackPresenter(mContext)

    override fun initViews() {
        recyclerView.layoutManager=LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
        // The empty layout shows in place of rows whenever the adapter holds no data.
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
        // Row data is cast to ServicePackListData; a row with a null servicePackageId opens
        // nothing.
        listAdapter.setOnItemClickListener { _, _, position ->
            val getItem = listAdapter.data[position] as ServicePackListData
            getItem.servicePackageId?.let {
                ServicePackDetailsActivity.startActivity(mContext,it)
            }
        }
    }

    override fun initDatas() {
        // The first load shows the loading view and then requests page 1, since page still holds
        // its initial value.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getMyPackageList(page)
    }

    override fun getDataSuccess(result: Any?, requestType: String?) {
       when(requestType){
           "webapp/v1/package/getMyList"->{
               val resData = result as ResServicePackBean?
               val servicePackList = resData?.data?.list
               // Page 1 (the first load or a refresh) replaces all rows, so stale items are
               // dropped; later pages are appended, and a null list adds nothing.
               if (page==1){
                   listAdapter.setNewData(servicePackList)
               }else{
                   servicePackList?.let { listAdapter.addData(it) }
               }
               // Elvis binds tighter than ==, so this reads (size ?: 0) == 0. For example, page 3
               // returning 0 items turns load-more off, and a later non-empty page 1 sets it back
               // on.
               smartRefreshLayout.setNoMoreData(servicePackList?.size?:0==0)
           }
       }
    }

    override fun finishRequest() {
        hidLoadView()
        // Both indicators are finished because this code does not track whether refresh or
        // load-more started the request.
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    override fun onShowError() {
        showErrorView()
    }
}
