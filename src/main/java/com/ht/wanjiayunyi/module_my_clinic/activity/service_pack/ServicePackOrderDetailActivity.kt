/*
 * Shows one service-package order's details, looked up by the order number that startActivity puts
 * in the launch intent. initIntentData copies that number into orderNo. initDatas shows the
 * loading view and asks ServicePackPresenter for the order detail. The presenter then calls back
 * into getDataSuccess to fill the text views and the rights list, into finishRequest to hide the
 * loading view, and into onShowError to show the error view. The request uses orderNo, so it
 * depends on initIntentData having run first.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.service_pack

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.ResServiceOrderDetailBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.ServicePackOrderDetailsAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.ServicePackPresenter
import com.netease.nim.uikit.common.util.string.StringUtil

import kotlinx.android.synthetic.main.activity_service_pack_order_detail.*

/**
 * 功能描述　服务包 订单 详情
 */
class ServicePackOrderDetailActivity : BaseActivity<ServicePackPresenter, FinishAndErrorView>(), FinishAndErrorView {

    // Stays empty when the intent has no "orderNo" extra, and the request is then sent with an
    // empty order number.
    private var orderNo = ""
    // Built lazily, on first use in initViews, and reused for every later result.
    private val listAdapter: ServicePackOrderDetailsAdapter by lazy { ServicePackOrderDetailsAdapter() }

    companion object {
        fun startActivity(context: Context, orderNo: String) {
            val intent = Intent(context, ServicePackOrderDetailActivity::class.java)
            // The key must match the one read in initIntentData.
            intent.putExtra("orderNo", orderNo)
            context.startActivity(intent)
        }
    }

    override fun initIntentData() {
        orderNo = intent.getStringExtra("orderNo") ?: ""
    }

    override fun setLayoutId(): Int = R.layout.activity_service_pack_order_detail

    override fun createPresenter(): ServicePackPresenter = ServicePackPresenter(mContext)

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
    }

    override fun initDatas() {
        // The loading view shown here is hidden only in finishRequest.
        showLoadView()
        requestData()
    }

    // Also serves as the retry entry point, so it must not rely on anything beyond orderNo.
    override fun requestData() {
        mPresenter.getPackageOrderDetail(orderNo)
    }

    // Only the order-detail endpoint is handled; results for any other requestType are ignored.
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/package/getOrderDetail" -> {
                obj?.let {
                    // The cast lets the nested data and info fields be read; if either is null, no
                    // view is changed.
                    obj as ResServiceOrderDetailBean?
                    obj?.data?.info?.let {
                        // Every field falls back to "--" when StringUtil reports it empty, so no
                        // view is left blank.
                        tvEndTime.text = if (StringUtil.isEmpty(it.expireDate)) "--" else it.expireDate
                        tvOrderNum.text = if (StringUtil.isEmpty(it.orderNo)) "--" else it.orderNo
                        tvPackName.text = if (StringUtil.isEmpty(it.servicePackageName)) "--" else it.servicePackageName
                        tvUserName.text = if (StringUtil.isEmpty(it.patientName)) "--" else it.patientName
                        tvUserPhone.text = if (StringUtil.isEmpty(it.tel)) "--" else it.tel
                        tvMainPartName.text = if (StringUtil.isEmpty(it.mainPartName)) "--" else it.mainPartName
                        tvBuyTime.text = if (StringUtil.isEmpty(it.payTime)) "--" else it.payTime
                        tvPayType.text = if (StringUtil.isEmpty(it.payType)) "--" else it.payType
                        // Only the amount gets a prefix, so "99" shows as "¥99" while an empty
                        // value still shows "--".
                        tvPayMoney.text = if (StringUtil.isEmpty(it.payMoney)) "--" else "¥${it.payMoney}"
                        tvOrderStatus.text = if (StringUtil.isEmpty(it.orderStatusText)) "--" else it.orderStatusText
                        tvPayStatus.text = if (StringUtil.isEmpty(it.payStatusText)) "--" else it.payStatusText
                        tvSouhouStatus.text = if (StringUtil.isEmpty(it.afterSaleText)) "--" else it.afterSaleText
                        // Replaces whatever rows the adapter held with this order's equitiesList.
                        listAdapter.setNewData(it.equitiesList)
                    }
                }
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }
}
