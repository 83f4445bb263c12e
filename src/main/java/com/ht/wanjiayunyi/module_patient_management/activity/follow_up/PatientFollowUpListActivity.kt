/*
 * Shows a paged list of follow-up patients, filtered by one follow-up status and a set of tags,
 * and asks FollowUpPresenter for each page. Every response comes back through getDataSuccess and
 * is routed by its request path. Status options and tags are fetched the first time their header
 * is tapped, cached in followStatusList and labelAllList, and shown in popups. Picking in a popup
 * resets page to 1 and requests again. Refresh and load-more set page before calling requestData,
 * and finishRequest stops both spinners and the loading view.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.PatientFollowUpAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.AllLabelBean
import com.ht.wanjiayunyi.module_patient_management.bean.FollowPatientListBean
import com.ht.wanjiayunyi.module_patient_management.bean.FollowStatusBean
import com.ht.wanjiayunyi.module_patient_management.presenter.FollowUpPresenter
import com.ht.wanjiayunyi.module_patient_management.view.PatientFollowUpLabelPopupWindow
import com.ht.wanjiayunyi.module_patient_management.view.PatientFollowUpStatusCheckPopupWindow
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_patient_follow_up_list.*

/**
 * 患者列表 --- 患者随访列表
 */
class PatientFollowUpListActivity : BaseActivity<FollowUpPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PatientFollowUpListActivity::class.java))
        }
    }

    // Sent with every list request; starts at 0 and takes the key picked in the status popup.
    private var followStatus: Int = 0 // 随访状态
    // Page to request; 1 tells getDataSuccess to replace the list rather than append to it.
    private var page = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage = 1
    // Empty means not fetched yet; the check flags mark which option the popup shows as chosen.
    private val followStatusList: ArrayList<FollowStatusBean.DataBean> = arrayListOf()// 随访状态列表
    // Tags sent with the list request; starts empty and is replaced as a whole by the label popup.
    private val labelList = ArrayList<String>()
    // Empty means the tags are fetched on the next tap of the label header.
    private val labelAllList: ArrayList<AllLabelBean.DataBean> = arrayListOf()
    private val adapter = PatientFollowUpAdapter()

    override fun setLayoutId(): Int = R.layout.activity_patient_follow_up_list

    override fun createPresenter(): FollowUpPresenter = FollowUpPresenter(mContext)

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        // Binding lets getDataSuccess set the empty view by layout id later.
        adapter.bindToRecyclerView(recycleView)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.followPatientList(followStatus, labelList, page)
    }

    override fun initListeners() {

        myTitleView.ivback.setOnClickListener { finish() }

        smartRefreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With loadedPage 3 this asks for page 4; if that request fails, loadedPage stays
                // 3, so the next pull asks for 4 again.
                page = loadedPage + 1
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestData()
            }
        })

        llPatientType.setOnClickListener {
            // 获取随访状态
            if (followStatusList.size == 0) {
                // The popup opens from getDataSuccess once the options arrive; later taps reuse
                // the cache.
                showLoadView()
                mPresenter.followupGetFollowStatus()
            } else {
                showFollowUpStatusCheckPopupWindow()
            }
        }

        llLabel.setOnClickListener {
            // 获取所有标签
            if (labelAllList.size == 0) {
                // Same lazy fetch as for status, for the "disease" tag group; the popup opens when
                // the response arrives.
                showLoadView()
                mPresenter.followupGetTags("disease")
            } else {
                showFollowUpLabelPopupWindow()
            }
        }

        // 计划随访
        myTitleView.gettvright().setOnClickListener {
            PlanFollowUpActivity.startActivity(mContext)
        }
    }

    /**
     * 选择患者类型
     */
    private fun showFollowUpStatusCheckPopupWindow() {

        // The arrow points up while the popup is open; dismiss turns it back down, but the text
        // stays highlighted.
        ivPatientType.setImageResource(R.mipmap.ic_up_green)
        tvPatientType.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
        val popup = PatientFollowUpStatusCheckPopupWindow(mContext, llPatientType, followStatusList)
        popup.setOnClick(object : PatientFollowUpStatusCheckPopupWindow.OnClick {
            override fun check(key: Int, status: String) {
                tvPatientType.text = status
                tvPatientType.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                ivPatientType.setImageResource(R.mipmap.ic_down_green)
                // The filter is stored before requestData, so the request already carries the new
                // key; page 1 makes the reply replace the list.
                followStatus = key
                page = 1
                requestData()
                // Only the picked key stays checked, so reopening the popup shows the current
                // choice.
                for (bean in followStatusList) {
                    bean.check = bean.key == key
                }
                popup.dismiss()
            }

            override fun dismiss() {
                ivPatientType.setImageResource(R.mipmap.ic_down_green)
            }
        })
    }

    /**
     * 选择标签
     */
    private fun showFollowUpLabelPopupWindow() {
        ivLabel.setImageResource(R.mipmap.ic_up_green)
        tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
        val popup = PatientFollowUpLabelPopupWindow(mContext, llLabel, labelAllList)

        popup.setOnClick(object : PatientFollowUpLabelPopupWindow.OnClick {
            override fun check(tags: ArrayList<String>) {
                // The header shows only the number of tags picked, e.g. "已选标签·2".
                tvLabel.text = "已选标签·${tags.size}"
                tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                ivLabel.setImageResource(R.mipmap.ic_down_green)
                labelList.clear()
                labelList.addAll(tags)
                page = 1
                requestData()
                // Rebuilds each tag's check flag from labelList; with tags A, B, C and picks [A,
                // C], A and C end checked and B unchecked.
                for (bean in labelAllList) {
                    bean.check = false
                    for (s in labelList) {
                        if (s == bean.tag) {
                            bean.check = true
                            break
                        }
                    }
                }
                popup.dismiss()
            }

            override fun dismiss() {
                ivLabel.setImageResource(R.mipmap.ic_down_green)
            }
        })
    }

    /**
     * 目的：结束请求
     */
    override fun finishRequest() {
        // Both indicators are stopped whichever one started the request, along with the
        // full-screen loading view.
        hidLoadView()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * 目的：处理请求返回的结果
     */
    override fun getDataSuccess(result: Any?, requestType: String?) {
        // Responses are told apart only by request path; an unknown path is ignored.
        when (requestType) {
            "webapp/v1/followup/getFollowStatus" -> {
                // 获取随访状态
                val bean: FollowStatusBean? = result as FollowStatusBean?
                bean?.let {
                    it.data?.let { list ->
                        followStatusList.clear()
                        followStatusList.addAll(list)
                        if (followStatusList.size > 0) {
                            // Only the popup mark is set here; followStatus keeps its value until
                            // the user picks.
                            val dataBean = followStatusList[0]
                            dataBean.check = true
                            showFollowUpStatusCheckPopupWindow()
                        }
                    }
                }
            }
            "webapp/v1/followup/followPatientList" -> {
                // 获取随访患者列表
                val bean: FollowPatientListBean? = result as FollowPatientListBean?
                val list: List<FollowPatientListBean.FollowPatientListData.ListBean>? =
                    bean?.data?.list
                // A null list on page 1 clears the adapter; on later pages it adds nothing.
                if (page == 1) {
                    adapter.setNewData(list)
                } else {
                    list?.let { adapter.addData(it) }
                }
                // A page with zero or null items turns off further load-more.
                smartRefreshLayout.setNoMoreData((list?.size ?: 0) == 0)
                // Set only here, on a handled list response, so a failed load-more leaves it
                // unchanged.
                loadedPage = page
                // Checks the whole adapter, so the empty view appears only when no page has any
                // rows.
                if (adapter.data.size == 0) {
                    adapter.setEmptyView(R.layout.empty_view)
                }
            }
            "webapp/v1/followup/getTags" -> {
                // 获取所有标签分类
                val bean: AllLabelBean? = result as AllLabelBean?
                bean?.let {
                    it.data?.let { list ->
                        labelAllList.clear()
                        labelAllList.addAll(list)
                        // 全选
                        for (all_bean in labelAllList) {
                            // Every tag starts checked, so the first popup opens with all tags
                            // selected while labelList is still empty.
                            all_bean.check = true
                        }
                        if (labelAllList.size > 0) {
                            showFollowUpLabelPopupWindow()
                        } else {
                            // The cache stays empty, so the next tap on the label header fetches
                            // again.
                            ToastUtils.showShort("没有更多标签")
                        }
                    }
                }
            }
        }
    }

    /**
     * 目的：显示错误界面
     */
    override fun onShowError() {
        // Only the error view is shown here; stopping the spinners is left to finishRequest.
        showErrorView()
    }
}
