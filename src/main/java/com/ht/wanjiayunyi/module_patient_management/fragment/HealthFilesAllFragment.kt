/*
 * Shows one type of a patient's health files as a paged list with pull-to-refresh and load-more.
 * The type comes from the arguments, while patientNo and familyId are read from the host activity,
 * so the fragment must sit inside HealthFilesActivity. requestData asks HealthFilesPresenter for
 * the current page. getDataSuccess replaces the list on page 1, appends on later pages and records
 * the page as loaded. finishRequest stops both indicators after each request.
 */
package com.ht.wanjiayunyi.module_patient_management.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthFilesActivity
import com.ht.wanjiayunyi.module_patient_management.adapter.HealthFilesAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.AllHeanlthFilesBean
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HealthFilesAllFragment : BaseFragment<HealthFilesPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    override fun setLayoutId(): Int {
        return R.layout.fragment_health_files
    }

    /**
     * Read from the arguments in onCreate; stays 0 when none were given.
     */
    private var type = 0

    private var page: Int = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage: Int = 1

    override fun createPresenter(): HealthFilesPresenter {
        return HealthFilesPresenter(mContext)
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(mContext)
        // A failure to bind is only logged, so the screen still opens with an unbound list.
        try {
            filesAdapter.bindToRecyclerView(requireView().findViewById(R.id.recycleView))
        } catch (e: Exception) {
            LogUtils.aTag("hththt", e.toString())
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Casting the activity throws if the fragment is hosted anywhere but HealthFilesActivity.
        mPresenter.healthAllHealthList(
            (activity as HealthFilesActivity).patientNo,
            (activity as HealthFilesActivity).familyId,
            type,
            page
        )
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // With loadedPage 2 this asks for page 3; if that fails, loadedPage stays 2
                    // and the next load-more asks for 3 again.
                    page = loadedPage + 1
                    requestData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes getDataSuccess replace the rows instead of appending
                    // them.
                    page = 1
                    requestData()
                }
            })
    }

    override fun finishRequest() {
        hidLoadView()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    /**
     * Created at construction, before initViews binds it, although it is declared below those
     * methods.
     */
    private var filesAdapter = HealthFilesAdapter()

    override fun getDataSuccess(obj: Any?, requestType: String?) {

        if (requestType == "webapp/v1/health/allHealthList") {
            val bean = obj as AllHeanlthFilesBean?
            val list = bean?.data?.list
            if (page == 1) {
                filesAdapter.setNewData(list)
            } else {
                list?.let { filesAdapter.addData(it) }
            }
            // An empty or null page turns off load-more until the next refresh resets it.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setNoMoreData((list?.size ?: 0) == 0)
            // Updated only after a handled reply, which is what lets onLoadMore retry a failed
            // page.
            loadedPage = page
            // The empty view is set only once a reply leaves the adapter with no rows.
            if (filesAdapter.data.size == 0) {
                filesAdapter.setEmptyView(R.layout.empty_view_top)
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            type = requireArguments().getInt("type")
        }
    }

    companion object {
        /**
         * Puts type under the key that onCreate reads back.
         */
        fun newInstance(type: Int): HealthFilesAllFragment {
            val fragment = HealthFilesAllFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
