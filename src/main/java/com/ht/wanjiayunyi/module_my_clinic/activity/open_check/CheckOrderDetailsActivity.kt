/*
 * Shows one check order. The order number from the launching Intent is sent to OpenCheckPresenter
 * while a loading view shows. The reply fills the patient header, the diagnosis, the list of
 * checks, an optional remark and the count, money, order number and creation-time rows. The order
 * number goes from the startActivity extra through initIntentData into checkOrderNo, which
 * requestData reads, so initIntentData must run before initDatas. The list adapter is created
 * lazily and attached to the RecyclerView in initViews. A failed request shows the error view, and
 * finishRequest hides the loading view.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.open_check

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.userName2ImageText
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.CheckOrderDetailsAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.OpenCheckOrderBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.OpenCheckPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 订单详情
 */
class CheckOrderDetailsActivity : BaseActivity<OpenCheckPresenter, FinishAndErrorView>(), FinishAndErrorView{

    /**
     * Becomes null when the "checkOrderNo" extra is absent, and in that case requestData sends no
     * request.
     */
    private var checkOrderNo:String?  = ""
    private val adapter: CheckOrderDetailsAdapter by lazy {
        CheckOrderDetailsAdapter()
    }
    companion object{

        fun startActivity(context: Context,checkOrderNo: String){
            var intent = Intent(context,CheckOrderDetailsActivity::class.java)
            intent.putExtra("checkOrderNo",checkOrderNo)
            context.startActivity(intent)

        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_check_order_details
    }

    override fun createPresenter(): OpenCheckPresenter {
        return OpenCheckPresenter(mContext!!)
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.recycleView).apply {
            layoutManager = LinearLayoutManager(mContext)

        }
        // Binding here ties the adapter to the list, so the later setNewData call in
        // getDataSuccess updates what is shown.
        adapter.bindToRecyclerView(findViewById(R.id.recycleView))
    }

    override fun initListeners() {

        val myTitleView =findViewById<MyTitleView>(R.id.myTitleView)
        myTitleView.ivback.setOnClickListener { view ->
           finish()
           SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        checkOrderNo?.let {
            mPresenter.checklistGetOrderDetail(it) }


    }

    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Handles only replies tagged with the getOrderDetail path. A null reply returns at once, and
     * a reply of another type throws on the cast.
     */
    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/checklist/getOrderDetail" -> {
                `object` ?: return
                val bean: OpenCheckOrderBean? = `object` as OpenCheckOrderBean
                bean?.let { i->
                    i.data?.let {
                        it.info?.apply {
                            // The patient header is filled only when patientInfo is present.
                            // Otherwise those views keep the values from the layout.
                            this.patientInfo?.let {
                                findViewById<TextView>(R.id.tv_image)
                                    .text = this.patientInfo!!.familyName.userName2ImageText()
                                findViewById<TextView>(R.id.tv_userName)
                                    .text = this.patientInfo!!.familyName
                                findViewById<TextView>(R.id.tv_age)
                                    .text = "${this.patientInfo!!.familyAge}"
                                // Only the exact value "男" picks the boy icon. Every other value,
                                // null included, picks the girl icon.
                                findViewById<ImageView>(R.id.iv_sex)
                                    .setImageResource(if ("男" == this.patientInfo!!.familySex) R.mipmap.ic_boys else R.mipmap.ic_girls)
                            }
                            findViewById<TextView>(R.id.tv_zhenduan).text = this.diagnose
                            adapter.setNewData(checkList)
                            // The remark row is hidden when remark is null or has no characters,
                            // so no blank remark row appears.
                            findViewById<LinearLayout>(R.id.llBeizhu).visibility = if (StringUtils.isEmpty(this.remark))  View.GONE else View.VISIBLE
                            findViewById<TextView>(R.id.tv_beizhu).text = this.remark

                            findViewById<TextView>(R.id.tvNum).text = checkCount.toString()
                            // Both the price row and the paid price row show the same orderMoney,
                            // prefixed with ¥.
                            findViewById<TextView>(R.id.tvPrice).text = "¥"+this.orderMoney
                            findViewById<TextView>(R.id.tvPayPrice).text = "¥"+this.orderMoney
                            findViewById<TextView>(R.id.tvNo1).text = this.checkOrderNo
                            findViewById<TextView>(R.id.tvCreateTime).text = this.createdTime
                        }
                    }
                }

            }

        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        checkOrderNo = intent.getStringExtra("checkOrderNo")
    }
}
