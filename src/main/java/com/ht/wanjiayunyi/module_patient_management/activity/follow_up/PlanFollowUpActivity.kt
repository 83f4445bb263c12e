/*
 * Lists follow-up schemes page by page through FollowUpPresenter, with pull-to-refresh and
 * load-more, and links to the scheme library and the new-scheme screen. Each fetch goes through
 * requestData with the current page, and the presenter answers through getDataSuccess,
 * finishRequest and onShowError. page and loadedPage together decide which page is fetched and
 * whether a response replaces or extends the adapter's list. A scheme created on the new-scheme
 * screen comes back through onActivityResult and goes to the top of the list without a reload.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.PlanFollowUpAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.FollowUpSchemeBean
import com.ht.wanjiayunyi.module_patient_management.presenter.FollowUpPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_plan_follow_up.*

class PlanFollowUpActivity :
    BaseActivity<FollowUpPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    override fun setLayoutId(): Int = R.layout.activity_plan_follow_up

    override fun createPresenter(): FollowUpPresenter = FollowUpPresenter(mContext)

    // 1-based page number passed to followupScheme. Refresh resets it to 1 and load-more
    // sets it to the page after the last one loaded.
    private var page = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage = 1
    override fun initViews() {
        recycleView.layoutManager=LinearLayoutManager(mContext)
        recycleView.addItemDecoration(
            MyDividerItemDecoration(
            mContext,
            RecyclerView.VERTICAL
        ))
        adapter.bindToRecyclerView(recycleView)
        // Empty view the adapter shows when its list has no items, with a fixed label.
        val view: View = View.inflate(mContext, R.layout.empty_view, null)
        val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.text = "暂无方案"
        adapter.emptyView = view

    }

    override fun initDatas() {
        // The first load asks for page 1 with the loading view shown, and finishRequest hides it
        // again.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.followupScheme(page)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener(View.OnClickListener {
            finish()
        })
        smartRefreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With pages 1 and 2 loaded, loadedPage is 2, so this asks for page 3 whether or
                // not an earlier request for page 3 failed.
                page = loadedPage + 1
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1
                requestData()
            }
        })

        llPlanLibrary.setOnClickListener {
            PlanLibraryFollowUpActivity.startActivity(mContext)
        }

        llNewPlan.setOnClickListener {
            // Request code 111 is the one onActivityResult checks for.
            NewPlanFollowUpActivity.startActivityForResult(mContext as Activity,111)
        }

        // A tap on an item only shows a short toast.
        adapter.setOnItemClickListener { adapter, view, position ->
            ToastUtils.showShort("暂未开放")
        }

    }

    override fun finishRequest() {
        // Both indicators are ended because this callback does not say whether a refresh or a
        // load-more was running.
        hidLoadView()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Only the scheme list response is handled, and any other requestType, null included, is
        // ignored.
        if(requestType.equals("webapp/v1/followup/scheme")){
            val bean = obj as FollowUpSchemeBean?
            val dataList = bean?.data?.list
            // Page 1 replaces the list, so a refresh drops earlier pages. Later pages are
            // appended, and a null list on a later page changes nothing.
            if(page==1){
                adapter.setNewData(dataList)
            }else{
                if(dataList!=null){
                    adapter.addData(dataList)
                }
            }
            // A page that comes back null or empty turns load-more off. For example, a 10-item
            // page 3 keeps it on and an empty page 4 turns it off.
            smartRefreshLayout.setNoMoreData(!(dataList?.isNotEmpty()?:false))
            // loadedPage is set only here, after a success, so load-more builds on the last page
            // actually received.
            loadedPage = page

        }
    }

    override fun onShowError() {
        showErrorView()
    }

    // The adapter is created with the activity object, so it exists before initViews binds it and
    // initListeners attaches the click handler.
    private val adapter = PlanFollowUpAdapter()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==111&&resultCode==RESULT_OK){
            val bean = data?.getSerializableExtra("data") as FollowUpSchemeBean.DataBean.ListBean
            // The new scheme is inserted at position 0 so it appears first without a refetch. page
            // and loadedPage stay unchanged.
            adapter.addData(0,bean)
        }
    }

    companion object{
        fun startActivity(context: Context){
            val intent = Intent(context, PlanFollowUpActivity::class.java)
            context.startActivity(intent)
        }
    }

}
