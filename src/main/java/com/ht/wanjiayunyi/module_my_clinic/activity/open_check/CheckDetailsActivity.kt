/*
 * Shows the details of one check package. The id passed in the launching Intent is sent to
 * OpenCheckPresenter while a loading view shows, and the reply fills the image, title, price and
 * description. The id travels from the startActivity extra through initIntentData into itemId, and
 * requestData then reads it, so initIntentData has to run before initDatas. finishRequest hides
 * the loading view again.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.open_check

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.CheckDetailsBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.OpenCheckPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 开检项套餐详情页面
 */
class CheckDetailsActivity : BaseActivity<OpenCheckPresenter, FinishAndErrorView>(), FinishAndErrorView {
    override fun onShowError() {
    }

    /**
     * Set from the "itemId" extra. If that extra is missing, the value becomes null and
     * requestData sends no request.
     */
    private var itemId:String?  = ""

    companion object{

        /**
         * Stores the id under the "itemId" key, which is the same key initIntentData reads back.
         */
        fun startActivity(context: Context, itemId: String){
            var intent = Intent(context,CheckDetailsActivity::class.java)
            intent.putExtra("itemId",itemId)
            context.startActivity(intent)

        }
    }

    override fun setLayoutId(): Int {
       return R.layout.activity_check_details
    }

    override fun createPresenter(): OpenCheckPresenter {
        return OpenCheckPresenter(mContext!!)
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
        itemId?.let { mPresenter.checklistGetDetail(it) }

    }

    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Only replies tagged with the getDetail path are handled. A null reply returns early, and a
     * reply of any other type fails the cast with a ClassCastException. If data or info is
     * missing, the views stay unchanged.
     */
    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/checklist/getDetail" -> {
                `object` ?: return
                val bean: CheckDetailsBean? = `object` as CheckDetailsBean
                bean?.let { i->
                    i.data?.let {
                        it.info?.apply {
                            // Loads the photo into ivImage and passes ic_check_bgd as the default
                            // image resource.
                            GlideUtils.loadImage(mContext,this.photo,findViewById<ImageView>(R.id.ivImage),R.mipmap.ic_check_bgd)
                            findViewById<TextView>(R.id.tvTitle).text =this.name
                            findViewById<TextView>(R.id.tvPrice).text = "¥"+ AppUtils.DecimalFormat(this.amount)
                            findViewById<TextView>(R.id.tvContent).text = this.desc


                        }
                    }
                }

            }

        }
    }

    override fun initIntentData() {
        itemId = intent?.getStringExtra("itemId")
    }
}
