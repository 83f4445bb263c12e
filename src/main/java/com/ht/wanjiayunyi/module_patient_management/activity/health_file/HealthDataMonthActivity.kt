/*
 * Shows one patient's paged list of monthly health reports, fetched through HealthFilesPresenter
 * with the idcard and serviceId taken from the launching Intent. initIntentData must fill those
 * fields before initViews reads type for the title and before requestData uses the IDs. The
 * presenter replies through getDataSuccess, finishRequest and onShowError. The page and loadedPage
 * fields decide whether a reply replaces the list or is appended to it, and whether load-more
 * stays enabled.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.health_file

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.HealthDataMonthAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataMonthBean
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HealthDataMonthActivity :
    BaseActivity<HealthFilesPresenter, FinishAndErrorView>(),FinishAndErrorView {

    /**
     * Passed both to the list request and to the detail screen; if the extra is missing it stays
     * null and no request is ever sent.
     */
    private var idcard: String? = null
    private var serviceId: String? = null
    /**
     * Only chooses the title in initViews; any value other than 1 or 2 gets the generic title.
     */
    private var type = 0//1-血糖月报，2-血压月报，其他-月报

    /**
     * Page number sent with the next request; 1 means the reply replaces the whole list.
     */
    private var page = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage = 1
    private val adapterMonth: HealthDataMonthAdapter by lazy {
        HealthDataMonthAdapter()
    }
    companion object {
        /**
         * @param type 1-血糖月报，2-血压月报，其他-月报
         */
        fun startActivity(context:Context,
                          idcard: String,
                          serviceId: String,
                          type:Int) {
            // These extra keys must match the ones read back in initIntentData.
            val intent = Intent(context, HealthDataMonthActivity::class.java)
            intent.putExtra("idcard",idcard)
            intent.putExtra("serviceId",serviceId)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_heath_data_month
    }


    override fun createPresenter(): HealthFilesPresenter {
       return HealthFilesPresenter(mContext)
    }


    override fun initViews() {
        findViewById<MyTitleView>(R.id.myTitleView).tvtitle.text = when (type) {
            1 -> {
                "血糖月报"
            }
            2 -> {
                "血压月报"
            }
            else -> {
                "月报"
            }
        }
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        // The adapter is bound to the RecyclerView here so that getDataSuccess can later install
        // an empty view.
        adapterMonth.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Without both IDs nothing is requested, so the loading view shown by initDatas is never
        // hidden by finishRequest.
        if (idcard!=null&& serviceId !=null){
           mPresenter.healthGetMonthList(idcard!!,serviceId!!,page)
        }
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            finish()
        }
        //刷新
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes getDataSuccess replace the list instead of appending.
                    page = 1
                    requestData()
                }
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // For example, after pages 1 to 3 have loaded, loadedPage is 3, so this asks
                    // for page 4.
                    page = loadedPage + 1
                    requestData()
                }
            }
        )
        // position indexes adapterMonth.data; kind 2 is passed to the detail screen, where the
        // week list passes 1.
        adapterMonth.setOnItemClickListener { adapter, view, position ->
            if (idcard!=null){
                HealthWeekAndMonthDetailsActivity.startActivity(mContext,
                    adapterMonth.data[position].id,2,idcard!!)
            }
        }
    }

    /**
     * Ends both the refresh and load-more animations, because either gesture may have started the
     * request.
     */
    override fun finishRequest() {
        hidLoadView()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    /**
     * Replies for any other request type are ignored.
     */
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/health/getMonthList"->{
                val model = if (obj == null) null else obj as HealthDataMonthBean
                val list = model?.data?.list
                // On page 1 a null list is passed through as well, clearing old rows; later pages
                // append only a non-null list.
                if (page == 1){
                    adapterMonth.setNewData(list)
                }else{
                    if (list!=null){
                        adapterMonth.addData(list)
                    }
                }
                // An empty or missing page turns off load-more; for example, page 4 returning 0
                // items stops further paging.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData((list?.size ?: 0) == 0)
                // Updated only on a handled reply, so the page after it is what the next load-more
                // requests.
                loadedPage = page
                // Checked after merging, so the empty view appears only when no rows remain at
                // all.
                if (adapterMonth.data.size==0){
                    adapterMonth.setEmptyView(R.layout.empty_view)
                }
            }
        }

    }

    /**
     * page and loadedPage are left unchanged here, so a later refresh or load-more retries from
     * the same point.
     */
    override fun onShowError() {
        showErrorView()
    }
    override fun initIntentData() {
        // getStringExtra returns null when the extra is absent, which disables requestData.
        idcard = intent.getStringExtra("idcard")
        serviceId = intent.getStringExtra("serviceId")
        type = intent.getIntExtra("type",0)
    }
}
