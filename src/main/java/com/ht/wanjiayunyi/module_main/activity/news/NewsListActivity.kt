/*
 * Shows the user's notifications page by page through NewsPresenter, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. requestData sends the current page, getDataSuccess either
 * replaces or appends the list and records which page succeeded, and finishRequest stops every
 * loading indicator afterwards. Tapping a row marks it read locally, then opens a detail screen or
 * the signature flow depending on its tag.
 */
package com.ht.wanjiayunyi.module_main.activity.news

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_core.bean.NotificationData
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.adapter.NewsListAdapter
import com.ht.wanjiayunyi.module_main.bean.NewListBean
import com.ht.wanjiayunyi.module_main.presenter.NewsPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class NewsListActivity : BaseActivity<NewsPresenter, FinishAndErrorView>(),FinishAndErrorView {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, NewsListActivity::class.java))
        }
    }

    /**
     * Page sent by the next requestData call; getDataSuccess treats 1 as a fresh list and any
     * other value as a page to append.
     */
    private var page = 1

    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage = 1

    private val listAdapter: NewsListAdapter by lazy { NewsListAdapter() }

    /**
     * Assigned in initViews and attached to the adapter in getDataSuccess, so initViews must run
     * before the first response arrives.
     */
    private lateinit var  emptyView:View

    private val helper:DoctorSDKHelper by lazy {
        DoctorSDKHelper.getInstance()
    }

    private val centerProvider: IPersonCenterProvider by lazy {
        // The route result is force-cast, so a missing or different provider throws on first use
        // rather than on activity start.
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider
    }

    /**
     * 初始化布局
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_news_list
    }

    override fun createPresenter(): NewsPresenter {
        return NewsPresenter(mContext)
    }

    @SuppressLint("InflateParams")
    override fun initViews() {
        findViewById<RecyclerView>(R.id.recycleView)?.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(findViewById(R.id.recycleView))
        emptyView = View.inflate(mContext, R.layout.empty_view, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无通知"
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter?.noticeGetMsgList(page)
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView)?.ivback?.setOnClickListener {
            finish()
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Built from loadedPage rather than page: with loadedPage 2 this asks for page 3,
                // and if page 3 fails loadedPage stays 2, so the next load-more asks for 3 again.
                page = loadedPage + 1
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes getDataSuccess replace the list instead of appending.
                page = 1
                requestData()
            }
        })

        // The read flag is changed only on the local item, and only rows that were unread get
        // redrawn.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            if ((listAdapter.data[position] as NotificationData).isRead != 1) {
                (listAdapter.data[position] as NotificationData).isRead =  1
                listAdapter.notifyItemChanged(position)
            }
            // Tags other than these three only mark the item read.
            when ((listAdapter.data[position] as NotificationData).tag) {
                "orgNotice" -> {
                    NewsHospitalDetailsActivity.startActivity(mContext, (listAdapter.data[position] as NotificationData).tag, (listAdapter.data[position] as NotificationData).sysId)
                }
                "consult_cooperation" -> {
                    NewsMeetDetailsActivity.startActivity(mContext, (listAdapter.data[position] as NotificationData).tag, (listAdapter.data[position] as NotificationData).sysId)
                }
                "DoctorSignNotice" -> {
                    //已经认证
                    if(helper.existsCert(mContext) && helper.existsStamp(mContext)){
                        centerProvider.goToMySignatureSuccessActivity(mContext)
                    }else {  //认证
                        centerProvider.goToMySignatureActivity(mContext,2)
                    }
                    // Only this branch reports the open back to the server, after navigation has
                    // started.
                    mPresenter.noticeGetDetail((listAdapter.data[position] as NotificationData).tag, (listAdapter.data[position] as NotificationData).sysId)
                }

            }
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Responses for any other request type are ignored here.
        if (requestType == "webapp/v1/notice/getMsgList") {
            val listData = (obj as NewListBean.NewListData?)?.list
                .also {
                    // On later pages a null list appends nothing, but the empty-data flag below is
                    // still set.
                    if (page == 1) listAdapter.setNewData(it) else it?.let { it1 -> listAdapter.addData(it1) }
                    // A null or empty page gives size 0 and stops further load-more; for example,
                    // an empty page 4 marks the end with pages 1 to 3 still shown.
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(it?.size?:0 == 0)
                    listAdapter.emptyView = emptyView
                }
            // Updated only after a successful list response, which is what lets a failed load-more
            // retry the same page.
            loadedPage = page
        }
    }

    /**
     * Both refresh and load-more are finished regardless of which one started the request.
     */
    override fun finishRequest() {
        hidLoadView()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun onShowError() {
    }
}
