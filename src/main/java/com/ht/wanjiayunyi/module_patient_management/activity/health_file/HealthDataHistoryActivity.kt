/*
 * Shows a paged history list of one kind of health measurement for one person. The person comes
 * from the "idcard" intent extra and the kind from the "type" extra. The type picks which of four
 * adapters is bound to the RecyclerView. HealthFilesPresenter is asked for one page at a time, and
 * answers arrive in getDataSuccess, which replaces the list on page 1 and appends on later pages.
 * finishRequest stops the loading view and both refresh spinners. Pull-to-refresh restarts at page
 * 1, and load-more asks for the page after the last one answered.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.health_file

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.HistoryBodyFatDataAdapter
import com.ht.wanjiayunyi.module_patient_management.adapter.HistoryOxygenDataAdapter
import com.ht.wanjiayunyi.module_patient_management.adapter.HistoryPressureDataAdapter
import com.ht.wanjiayunyi.module_patient_management.adapter.HistorySugarDataAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataHistoryBean
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HealthDataHistoryActivity : BaseActivity<HealthFilesPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    /**
     *页码
     */
    private var page = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage = 1
    override fun setLayoutId(): Int {
        return R.layout.activity_heanlth_history_data
    }

    override fun createPresenter(): HealthFilesPresenter {
        return HealthFilesPresenter(mContext)
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(mContext)
        // Only types 1, 2, 5 and 8 bind an adapter. Any other value, including the default 0 when
        // the extra is missing, leaves the list without an adapter, and getDataSuccess then fills
        // nothing.
        when (type) {
            // 血糖
            1 -> {
                suagerAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))
            }
            // 血压
            2 -> {
                pressureAdpater.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))
            }
            // 血氧
            5 -> {
                oxygenAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))
            }
            // 体脂
            8 -> {
                bodyfatAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))
            }
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // A null idcard sends no request. page is sent as it stands: 1 at start and on refresh,
        // otherwise whatever onLoadMore set.
        idcard?.let { mPresenter.healthGetOneRecord(it, type, page) }
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            finish()

        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    requestData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // This counts from loadedPage, not page. If the request for page 3 fails, page
                    // stays 3 but loadedPage is still 2, so the next load-more asks for page 3
                    // again instead of skipping to 4.
                    page = loadedPage + 1
                    requestData()
                }
            })
    }

    override fun finishRequest() {
        hidLoadView()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/health/getOneRecord" -> {
                // The page is marked as answered before the body is checked, so a null body or
                // null data still moves loadedPage forward.
                loadedPage = page
                obj?.let {
                    (it as HealthDataHistoryBean).data?.let { item ->
                        when (type) {
                            1 -> {
                                setAdapterData(suagerAdapter, item.list)
                            }
                            2 -> {
                                setAdapterData(pressureAdpater, item.list)
                            }
                            5 -> {
                                setAdapterData(oxygenAdapter, item.list)
                            }
                            8 -> {
                                setAdapterData(bodyfatAdapter, item.list)
                            }
                        }

                    }
                }
            }
        }
    }

    private fun setAdapterData(
        adpater: BaseQuickAdapter<HealthDataHistoryBean.DataBean.ListBean, BaseViewHolder>,
        list: MutableList<HealthDataHistoryBean.DataBean.ListBean>?
    ) {
        // On page 1 the whole list is replaced, so a refresh drops old rows. On later pages rows
        // are appended, and a null list adds nothing.
        if (page == 1) {
            adpater.setNewData(list)
        } else {
            list?.let { adpater.addData(it) }
        }
        // The elvis is evaluated before ==, so this is (size or 0) == 0. For example, a page that
        // returns 0 rows or a null list turns off load-more. A page with even one row keeps
        // load-more on.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(
            list?.size ?: 0 == 0
        )
        // The empty view is set only when the adapter holds no rows after this update, for example
        // when page 1 came back empty.
        if (adpater?.data?.size == 0) {
            adpater.setEmptyView(R.layout.empty_view)
        }

    }

    /**
     * loadedPage is left unchanged here, so the page that failed is requested again on the next
     * load-more.
     */
    override fun onShowError() {
        showErrorView()
    }

    private var idcard: String? = null
    private var type = 0
    override fun initIntentData() {
        idcard = intent.getStringExtra("idcard")
        type = intent.getIntExtra("type", 0)
    }

    /***********************************************适配器*************************************************/
    /**
     * 血压
     */
    private val pressureAdpater by lazy {
        HistoryPressureDataAdapter()
    }

    /**
     * 血糖
     */
    private val suagerAdapter by lazy {
        HistorySugarDataAdapter()
    }

    /**
     * 血氧
     */
    private val oxygenAdapter by lazy {
        HistoryOxygenDataAdapter()
    }


    /**
     * 体脂
     */
    private val bodyfatAdapter by lazy {
        HistoryBodyFatDataAdapter()
    }

    companion object {
        /**
         * 启动页
         */
        fun startActivity(context: Context, idcard: String, type: Int) {
            context.startActivity(
                Intent(
                    context,
                    HealthDataHistoryActivity::class.java
                ).apply {
                    putExtra("idcard", idcard)
                    putExtra("type", type)
                })
        }
    }
}
