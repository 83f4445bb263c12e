/*
 * Shows one patient's paged list of weekly health reports, requested through HealthFilesPresenter
 * with the idcard and serviceId delivered in the Intent. Intent extras are read by initIntentData;
 * initViews then uses type for the title, and requestData sends the IDs with the current page.
 * Replies arrive in getDataSuccess, which either replaces or extends the adapter's rows based on
 * page, then records loadedPage. finishRequest stops the loading and refresh indicators, and
 * onShowError switches to the error view.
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
import com.ht.wanjiayunyi.module_patient_management.adapter.HealthDataWeekAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataWeekBean
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HealthDataWeekActivity :
    BaseActivity<HealthFilesPresenter, FinishAndErrorView>(),FinishAndErrorView {

    /**
     * Used for the list request and for the detail screen; null if the extra was missing, which
     * blocks every request.
     */
    private var idcard: String? = null
    private var serviceId: String? = null
    /**
     * Affects only the title chosen in initViews; unknown values show the generic title.
     */
    private var type = 0//1-血糖周报，2-血压周报，其他-周报
    /**
     * Page to request next; a value of 1 makes the reply overwrite the list.
     */
    private var page = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage = 1
    private val adapterWeek: HealthDataWeekAdapter by lazy {
        HealthDataWeekAdapter()
    }
    companion object {
        /**
         *   @param type 1-血糖周报，2-血压周报，其他-周报
         */
        fun startActivity(
            context:Context,
            idcard: String,
            serviceId: String,
            type: Int) {
            // Keys written here are the ones initIntentData reads.
            val intent = Intent(context, HealthDataWeekActivity::class.java)
            intent.putExtra("idcard",idcard)
            intent.putExtra("serviceId",serviceId)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_health_data_week
    }


    override fun createPresenter(): HealthFilesPresenter {
       return HealthFilesPresenter(mContext)
    }


    override fun initViews() {
        findViewById<MyTitleView>(R.id.myTitleView).tvtitle.text = when (type) {
            1 -> {
                "血糖周报"
            }
            2 -> {
                "血压周报"
            }
            else -> {
                "周报"
            }
        }
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        // Binding is what lets setEmptyView in getDataSuccess show inside this RecyclerView.
        adapterWeek.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // If either ID is null, nothing is sent and finishRequest never runs to hide the loading
        // view.
        if (idcard!=null&& serviceId !=null){
           mPresenter.healthGetWeekList(idcard!!, serviceId!!, page)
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
                    // Pull-to-refresh restarts at page 1 so old rows are replaced.
                    page = 1
                    requestData()
                }
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Example: loadedPage 2 gives a request for page 3; if that fails, loadedPage
                    // stays 2 and the next attempt asks for 3 again.
                    page = loadedPage + 1
                    requestData()
                }
            }
        )
        // Opens detail with kind 1 and the id of the tapped row from adapterWeek.data.
        adapterWeek.setOnItemClickListener { adapter, view, position ->
            if (idcard!=null){
                HealthWeekAndMonthDetailsActivity.startActivity(mContext,
                    adapterWeek.data[position].id,1,idcard!!)
            }
        }
    }

    /**
     * Called for each reply, so both the refresh and load-more states are closed whichever was
     * active.
     */
    override fun finishRequest() {
        hidLoadView()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/health/getWeekList"->{
                // A null reply gives a null list rather than an error.
                val model = if (obj==null) null else obj as HealthDataWeekBean
                val list = model?.data?.list
                // Page 1 overwrites the rows even with a null list; later pages add rows only when
                // the list is present.
                if (page == 1){
                    adapterWeek.setNewData(list)
                }else{
                    if (list!=null){
                        adapterWeek.addData(list)
                    }
                }
                // Zero or missing items disable load-more; for example, an empty page 5 means no
                // further pages are requested.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData((list?.size ?: 0) == 0)
                // Set only after a reply is handled, which keeps failed pages from advancing the
                // count.
                loadedPage = page
                // Tested on the merged rows, so an empty later page does not trigger the empty
                // view while earlier rows exist.
                if (adapterWeek.data.size==0){
                    adapterWeek.setEmptyView(R.layout.empty_view)
                }
            }
        }

    }

    /**
     * Paging state is kept, so retrying resumes from the last handled page.
     */
    override fun onShowError() {
        showErrorView()
    }
    override fun initIntentData() {
        // Missing extras leave these null and stop requestData from sending.
        idcard = intent.getStringExtra("idcard")
        serviceId = intent.getStringExtra("serviceId")
        type = intent.getIntExtra("type",0)
    }
}
