/*
 * Shows a doctor's private-doctor orders in two lists, waiting orders and accepted orders, both
 * filled from one paged request made through PrivateDocPresenter. Pull-to-refresh, the waiting
 * adapter's callback and two RxBus event types all reset the page to 1 and request again, while
 * load-more moves to the next page. getDataSuccess replaces both lists on page 1 but appends only
 * to the accepted list on later pages. It then shows or hides the two sections and the empty view
 * based on what the adapters hold.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.private_doc

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.PrivateDocOrderServiceAdpater
import com.ht.wanjiayunyi.module_patient_management.adapter.PrivateDocOrderWaitAdpater
import com.ht.wanjiayunyi.module_patient_management.bean.PrivateDocOrderListBean
import com.ht.wanjiayunyi.module_patient_management.presenter.PrivateDocPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_private_doc_order_list.*

class PrivateDocOrderListActivity
    : BaseActivity<PrivateDocPresenter, FinishAndErrorView>(), FinishAndErrorView {

    // Page sent with each request. A value of 1 means a fresh load that replaces list contents,
    // and any higher value is a load-more.
    private var page = 1

    override fun setLayoutId(): Int {
        return R.layout.activity_private_doc_order_list
    }

    override fun createPresenter(): PrivateDocPresenter {
        return PrivateDocPresenter(mContext)
    }

    // Created on first use, which is the bind call in initViews.
    private val waitAdapter by lazy {
        PrivateDocOrderWaitAdpater()
    }

    private val serviceAdapter by lazy {
        PrivateDocOrderServiceAdpater()
    }

    override fun initViews() {
        recycleViewWait.layoutManager = LinearLayoutManager(mContext)
        waitAdapter.bindToRecyclerView(recycleViewWait)
        recycleViewService.layoutManager = LinearLayoutManager(mContext)
        serviceAdapter.bindToRecyclerView(recycleViewService)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.privateDoctorOrderList(page)
    }

    override fun initListeners() {
        myTitleView.getIvback().setOnClickListener {
            finish()
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so the response that follows is treated
                // as a later page and its accepted orders are appended.
                page++
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestData()
            }
        })

        // The adapter's item is cast to the waiting-order list type so its order id can be passed
        // to the details screen.
        waitAdapter.setOnItemClickListener { adapter, view, i ->
            PrivateDocOrderDetailsActivity.startActivity(mContext, (waitAdapter.data[i] as PrivateDocOrderListBean.PrivateDocOrderListData.WaitAcceptOrderBean.ListBean).orderId)
        }

        myTitleView.gettvright().setOnClickListener {
            PrivateDocOrderRecordListActivity.startActivity(mContext)
        }

        // Lets the waiting adapter ask for a full reload from page 1.
        waitAdapter.setCallBack(object : PrivateDocOrderWaitAdpater.CallBack {
            override fun refreshData() {
                this@PrivateDocOrderListActivity.page = 1
                this@PrivateDocOrderListActivity.requestData()
            }
        })


    }

    // Both finish calls are made no matter which gesture started the request, so neither indicator
    // is left running.
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Privatedoctor/privateDoctorOrderList" -> {
                (`object` as PrivateDocOrderListBean.PrivateDocOrderListData?)?.let {
                    // Waiting orders are set only on page 1, so on later pages the waiting list
                    // stays as it is.
                    it.waitAcceptOrder?.list?.let { list ->
                        if (page == 1) {
                            waitAdapter.setNewData(list)
                        }
                    }
                    it.alreadyAcceptOrder.let { list ->
                        tvServiceNum.text = list.total.toString()
                        if (page == 1) {
                            serviceAdapter.setNewData(list.list)
                        } else {
                            list.list?.let { list -> serviceAdapter.addData(list) }
                        }
                        // An empty or missing page of accepted orders ends paging. For example, if
                        // page 3 returns 0 items, further load-more is turned off.
                        smartRefreshLayout?.setNoMoreData((list.list?.size ?: 0) == 0)
                    }
                }
                // Counts and visibility are read from the adapters after the updates, so they
                // match what is on screen rather than the raw response.
                tvWaitNum.text = waitAdapter.data.size.toString()
                llWaitOrder.visibility =
                    if (waitAdapter.data.size != 0) View.VISIBLE else View.GONE
                llServiceOrder.visibility =
                    if (serviceAdapter.data.size != 0) View.VISIBLE else View.GONE
                // The empty view appears only when both lists hold no rows.
                llEmptyView.visibility =
                    if (waitAdapter.data.size == 0 && serviceAdapter.data.size == 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle<RxBean>())
            .subscribe(object : Consumer<RxBean> {
                override fun accept(t: RxBean) {
                    // Both event types trigger the same reload from page 1.
                    when (t.type) {
                        "refresh_private_doc_red_num" -> {
                            page = 1
                            requestData()
                        }
                        "refresh_order_list" -> {
                            page = 1
                            requestData()
                        }

                    }
                }
            })
    }

    override fun onDestroy() {
        // Timers held by the waiting adapter are cancelled before the activity is torn down.
        waitAdapter.cancelAllTimers()
        super.onDestroy()
    }


    companion object {
        /**
         * The activity takes no extras, and its list starts loading from page 1.
         */
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context, PrivateDocOrderListActivity::class.java
                )
            )
        }
    }
}
