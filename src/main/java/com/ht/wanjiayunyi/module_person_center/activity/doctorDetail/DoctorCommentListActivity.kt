/*
 * Screen listing patient comments one page at a time, with pull-to-refresh and load-more. The
 * shared page field decides which page requestData fetches: refresh resets it to 1 and load-more
 * raises it by one. On success, page 1 replaces the adapter data and sets the tags header, while
 * later pages are appended. An empty or missing list marks that there is no more data.
 * finishRequest ends both refresh states and hides the loading view.
 */
package com.ht.wanjiayunyi.module_person_center.activity.doctorDetail

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.adapter.DoctorCommendAdapter
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCommentBean
import com.ht.wanjiayunyi.module_person_center.presenter.DoctorCommentListPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_doctor_comment_list.*

class DoctorCommentListActivity : BaseActivity<DoctorCommentListPresenter, FinishAndErrorView>(), FinishAndErrorView {

    // One-based page number, read by requestData and by getDataSuccess to choose between replacing
    // and appending.
    private var page: Int = 1
    private val adapterCommend : DoctorCommendAdapter by lazy {
        DoctorCommendAdapter()
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DoctorCommentListActivity::class.java))
        }
    }


    override fun setLayoutId(): Int = R.layout.activity_doctor_comment_list

    override fun createPresenter(): DoctorCommentListPresenter {
        return DoctorCommentListPresenter(mContext)
    }

    override fun initViews() {

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Binding attaches the adapter to the list, so no separate adapter assignment is made.
        adapterCommend.bindToRecyclerView(recyclerView)
    }

    override fun initDatas() {

        // Only the first load shows the full loading view; later loads rely on the refresh
        // layout's own indicators.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getCommentList(page)
    }

    override fun initListeners() {

        myTitleView.ivback.setOnClickListener {
            finish()
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so the response handler sees the new
                // value, e.g. 2 on the first load-more.
                page += 1
                requestData()
            }
        })

    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Personalcenter/getCommentList" -> {
                // Cast to a nullable type, so a null body gives a null list and an empty tag
                // string.
                val data =obj as DoctorCommentBean.DoctorCommentData?
                if (page==1){
                    //设置主要印象
                    val listToStr = AppUtils.listToStr(data?.tags, "、")
                    // Tags are joined with "、" and refreshed only on page 1, so the header stays
                    // set while scrolling.
                    tv_tags.text="患者对我的主要印象：$listToStr"
                }

                val list=data?.list

                if (page==1){
                    // Replacing the data on page 1 drops rows from earlier pages after a
                    // pull-to-refresh.
                    adapterCommend.setNewData(list)
                }else{
                    if (list!=null){
                        adapterCommend.addData(list)
                    }
                }
                // Only an empty page stops further loading: a page 3 with 0 items ends it, while a
                // short page of 2 items still allows another load-more.
                smartRefreshLayout?.setNoMoreData((list?.size ?: 0)==0)

            }

        }
    }

    override fun onShowError() {
        // The error view covers both the first load and later pages.
        showErrorView()
    }

    override fun finishRequest() {
        // Both refresh and load-more are finished because the screen does not track which gesture
        // started the request.
        smartRefreshLayout.finishRefresh()
        hidLoadView()
        smartRefreshLayout.finishLoadMore()
    }


}
