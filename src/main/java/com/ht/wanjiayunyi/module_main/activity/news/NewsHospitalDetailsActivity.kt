/*
 * Shows one notice in detail. startActivity passes tag and sysId as extras, and initIntentData
 * reads them, using empty strings when they are missing. initDatas shows the loading view and asks
 * NewsPresenter for the notice. The detail request's result fills the title, hospital, time and
 * content views. finishRequest hides the loader, and onShowError shows the error view.
 */
package com.ht.wanjiayunyi.module_main.activity.news

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.router.IUikitProvider
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.bean.NoticeDetailBean
import com.ht.wanjiayunyi.module_main.presenter.NewsPresenter
import kotlinx.android.synthetic.main.activity_news_hospital_details.*

/**
 * 消息详情页面activity
 */
class NewsHospitalDetailsActivity : BaseActivity<NewsPresenter, FinishAndErrorView>(), FinishAndErrorView {
    companion object {
        fun startActivity(context: Context, tag: String, sysId: String) {
            val intent = Intent(context, NewsHospitalDetailsActivity::class.java)
            intent.putExtra("tag", tag)
            intent.putExtra("sysId", sysId)
            context.startActivity(intent)
        }
    }

    private var tag: String? = null
    private var sysId: String? = null

    override fun initIntentData() {
        // A missing extra becomes "" instead of null.
        tag = intent?.getStringExtra("tag") ?: ""
        sysId = intent?.getStringExtra("sysId") ?: ""

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_news_hospital_details
    }

    override fun createPresenter() = NewsPresenter(mContext)

    override fun initViews() {

    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // The `?: ""` guards mean the presenter always receives non-null strings.
        mPresenter.getNoticeDetail(tag ?: "", sysId ?: "")
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Only the getNoticeDetail request type updates the views.
        when (requestType) {
            "webapp/v1/advert/getNoticeDetail" -> {
                if (obj != null) {
                    // The cast expects this request type to return a NoticeDetailBean.
                    val detailBean = obj as NoticeDetailBean
                    // If data or info is null, the views keep their current text.
                    detailBean.data?.info?.apply {
                        tvTitle.text = title
                        tvHospital.text = orgName
                        tvTime.text = createdTime
                        tvDetails.text = AppUtils.unicodeToUtf8(content)
                    }
                }
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    // Resolved on first access by navigating ARouter to "/uikit/provider" and casting the result
    // to IUikitProvider.
    private val uikitProvider by lazy {
        ARouter.getInstance()
            .build("/uikit/provider")
            .navigation() as IUikitProvider
    }

}
