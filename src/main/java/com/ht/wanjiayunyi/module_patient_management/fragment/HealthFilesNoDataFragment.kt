/*
 * Shows health-file entries in a RecyclerView inside a SmartRefreshLayout, with a top-aligned
 * empty layout. Results arrive through getDataSuccess from the presenter's view callbacks. On page
 * 1 the adapter's data is replaced, and on later pages the new items are appended. The refresh
 * layout is told there is no more data whenever a response has an empty or missing list.
 * finishRequest hides the loading view and ends both the refresh and load-more animations.
 */
package com.ht.wanjiayunyi.module_patient_management.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.HealthFilesAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.AllHeanlthFilesBean
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 患者管理健康档案列表
 * */
class HealthFilesNoDataFragment : BaseFragment<HealthFilesPresenter, FinishAndErrorView>(), FinishAndErrorView {

    private var filesAdapter: HealthFilesAdapter = HealthFilesAdapter()

    /**
     * Read from the "type" argument in onCreate, and stays 0 when no arguments are set.
     */
    private var type = 0

    override fun setLayoutId(): Int = R.layout.fragment_health_files_no_data

    override fun createPresenter(): HealthFilesPresenter? = HealthFilesPresenter(mContext)

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        try {
            // Any exception from binding is logged under a tag and swallowed, so the empty view
            // below is still set.
            filesAdapter.bindToRecyclerView(requireView().findViewById(R.id.recycleView))
        }catch (e:Exception){
            LogUtils.aTag("hththt", e.toString())
        }
        filesAdapter.setEmptyView(R.layout.empty_view_top)

    }


    override fun initDatas() {


    }

    override fun initListeners() {

    }

    /**
     * getDataSuccess checks this to decide whether a result replaces the list (page 1) or extends
     * it.
     */
    private var page = 1

    override fun requestData() {


    }

    override fun finishRequest() {
        hidLoadView()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/health/allHealthList" -> {
                // A null bean, null data or null list all give a null list here.
                val list = (data as AllHeanlthFilesBean?)?.data?.list
                if (page == 1) {
                    filesAdapter.setNewData(list)
                } else {
                    list?.let {
                        filesAdapter.addData(it)
                    }
                }
                // Example: a page that returns 10 items leaves load-more on, while one that
                // returns 0 items or null turns it off.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData((list?.size ?: 0) == 0)
                // Sets the empty layout again when the adapter holds no items after the update.
                if (filesAdapter.data.size == 0) {
                    filesAdapter.setEmptyView(R.layout.empty_view_top)
                }
            }

        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
        }
    }

    companion object {
        fun newInstance(type: Int) =
                HealthFilesNoDataFragment().apply {
                    arguments = Bundle().apply {
                        putInt("type", type)
                    }
                }
    }
}
