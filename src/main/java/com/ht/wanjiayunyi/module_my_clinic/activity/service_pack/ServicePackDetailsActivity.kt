/*
 * Shows one service pack's details: its name, its price split into whole and fractional parts, a
 * struck-through reference price, its validity period, its doctor, an HTML description in a
 * WebView and a list of included benefits. initIntentData reads the pack id from the launching
 * intent. initDatas then shows the loading view and asks the presenter for the detail. The
 * presenter reports back through getDataSuccess, finishRequest and onShowError. Only a result
 * tagged with the getDetail request path is drawn, and other request types are ignored.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.service_pack

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.ResPackageDetailBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.ServicePackDetailAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.ServicePackPresenter
import kotlinx.android.synthetic.main.activity_service_pack_details.*

/**
 * 方法：startActivity(context: Context, servicePackageId: String)
 *
 * 功能：服务包详情
 */
class ServicePackDetailsActivity : BaseActivity<ServicePackPresenter,FinishAndErrorView>(), FinishAndErrorView {

    private val listAdapter by lazy { ServicePackDetailAdapter() }

    // Overwritten by the intent extra, which is null when the extra is missing, and in that case
    // requestData sends no request.
    private var servicePackageId:String?=""
    //按钮状态
    private var isSeeMore :Boolean =false

    override fun setLayoutId(): Int = R.layout.activity_service_pack_details

    override fun createPresenter(): ServicePackPresenter = ServicePackPresenter(mContext)

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
        val webSettings = tvContent.settings
        //设置此属性，可任意比例缩放
        webSettings.useWideViewPort = true
        //缩放比例 1
        webSettings.loadWithOverviewMode = true
        //设置可以支持缩放
        webSettings.setSupportZoom(true)
        // SINGLE_COLUMN has the WebView move the description's content into one column as wide as
        // the view.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        tvContent.webViewClient = object : WebViewClient() {
            // Returning true claims every navigation, so tapping a link inside the description
            // never loads another page in this view.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?):Boolean
            {
                return true
            }
        }
        // 去除滚动条
        tvContent.isVerticalScrollBarEnabled = false
    }



    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        servicePackageId?.let { mPresenter.getPackageDetail(it) }
    }



    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/package/getDetail"-> {
                obj?.let {obj as ResPackageDetailBean
                    obj.data?.info?.run {
                        tvServiceName.text = servicePackageName
                        try {
                            // The formatted price is split at the dot. A value formatted as 12.50
                            // shows 12 and .50, while a value with no dot makes priceFloat[1]
                            // throw, and the catch turns that into a toast.
                            val priceFloat = AppUtils.DecimalFormat(price).split(".")
                            tvPriceOne.text = priceFloat[0]
                            tvPriceTwo.text = ".${priceFloat[1]}"
                        } catch (e: Exception) {
                            ToastUtils.showShort("金额格式不正确")
                        }
                        //划线价格是否为空
                        if (!StringUtils.isEmpty(referencePrice)){
                            tvPriceLine.text = "¥${AppUtils.DecimalFormat(referencePrice)}"
                            tvPriceLine.paint.isAntiAlias = true
                            //给TextView加一个横线
                             tvPriceLine.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                        }else{
                            // Hidden rather than left showing its layout text when there is no
                            // reference price.
                            tvPriceLine.visibility = View.GONE
                        }
                        //有效期
                        tvTime.text = effectiveDays
                        tvTimeTips.text = "（购买日起${effectiveDays}天）"
                        //专属医生
                        tvDoctorName.text = mainPartName
                        //详情
                        val content = "<head> <meta charset=\"utf-8\"> <meta name=\"viewport\" content=\"width=device-width, maximum-scale=1.0\" /><style> p {padding: 0; margin:0;font-size: 14px;color: rgba(51, 51, 51, 0.8)} img{ width: 100% !important; height: auto } </style> </head> <body style=\"word-wrap:break-word;  padding:0; margin:0;\"> $brief </body>"
                        // The brief is inserted into the page as raw HTML and rendered with the
                        // styles above. loadData reads its data as a URL, so '%' and '#' are escaped
                        // as AppUtils.getWebStrForUrl does, and the page declares utf-8.
                        tvContent.loadData(content.replace("%", "%25").replace("#", "%23"), "text/html", "UTF-8")

                        // setNewData replaces the benefit rows with this pack's list.
                        listAdapter.setNewData(equitiesList)
                    }
                }

            }
        }
    }

    override fun finishRequest() {
        // Removes the loading view that initDatas shows before it sends the request.
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        // Returns null when the caller left the extra out. The companion startActivity always puts
        // it in.
        servicePackageId =intent.getStringExtra("servicePackageId")
    }

    companion object {
        fun startActivity(context: Context,servicePackageId:String) {
            var intent = Intent(context, ServicePackDetailsActivity::class.java)
            intent.putExtra("servicePackageId",servicePackageId)
            context.startActivity(intent)
        }
    }
}
