/*
 * Lets the user search drugs and add one to a list of commonly used drugs, while keeping a short
 * search history. Text typed into the search field is debounced and sent through AddDrugPresenter
 * as paged requests, and getDataSuccess handles each reply by its request path. A reply either
 * fills or extends the result list, or marks the tapped row as added. Adding a drug or tapping a
 * history chip records the term in a preference-stored list, which showHistoryList reverses so the
 * newest term shows first. The tapped row index is kept in pos until the add reply comes back.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.AddDrugForPrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.adapter.DrugHisAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugListBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.AddDrugPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.liyi.flow.FlowView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_add_drug.*

class AddDrugActivity() :BaseActivity<AddDrugPresenter, FinishView>(),FinishView{
    private val adapterFind by lazy {
        AddDrugForPrescriptionAdapter(false)
    }
    private var drugHisAdapter = DrugHisAdapter()
    // History in display order, newest first, after showHistoryList runs; flowView item positions
    // index into this list.
    private var drtugHislist: MutableList<String>? = null
    // Row index of the most recent add tap, read back when the add reply arrives; a second tap
    // before that reply overwrites it.
    private  var pos: Int = 0
    // One-based page number: set to 1 for a new search or a refresh, and incremented for
    // load-more.
    private var page = 1
    // Trimmed search term sent with every page request.
    private var findDrugName = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_add_drug
    }

    override fun createPresenter(): AddDrugPresenter {
        return AddDrugPresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        adapterFind.bindToRecyclerView(recycleView)
        drugHisAdapter = DrugHisAdapter()
        adapterFind.setEmptyView(R.layout.empty_view)
        // Loads the history at start, so it is ready while the search field is empty.
        showHistoryList()
    }


    fun requestDrugList() {
        mPresenter?.getDrugList(page, findDrugName,null)
    }

    override fun initListeners() {
       myTitleView.ivback.setOnClickListener {
           hideSoftInputView()
           finish()
       }

        // Fires after typing pauses for responseTime milliseconds, then trims the text; an empty
        // term shows the history, and any other term starts again from page 1.
        RxTextView.textChanges(et_find)
            //过滤掉抖动事件
            .debounce(BaseMyApplication.responseTime.toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it -> it.toString().trim() }
            .`as`(bindLifecycle())
            .subscribe {
                findDrugName = it
                if (StringUtils.isEmpty(it)) {
                    smartRefreshLayout.visibility = View.GONE
                    ll_his.visibility = View.VISIBLE
                } else {
                    smartRefreshLayout.visibility = View.VISIBLE
                    ll_his.visibility = View.GONE
                    page = 1
                    requestDrugList()
                }
            }

       adapterFind.setOnItemChildClickListener(object :
           BaseQuickAdapter.OnItemChildClickListener {
           override fun onItemChildClick(
               adapter: BaseQuickAdapter<Any, BaseViewHolder>,
               view: View,
               position: Int
           ) {
               // A null item sends an empty drugId.
               val item = adapterFind.data[position] as DrugStandardBean?
               when (view.id) {
                   R.id.tvAddDrug-> {
                       pos = position
                       showLoadView()
                       mPresenter?.AddCommonlyUsedDrug(item?.drugId?: "")
                       // Records the raw field text, which can differ from the trimmed
                       // findDrugName by surrounding spaces.
                       addToHistoryList(et_find!!.text.toString())
                   }
               }
           }
       })
        iv_delete.setOnClickListener {
            // Saves the cleared list, so the history stays empty after a restart.
            drtugHislist?.clear()
            AsShardPreUtils.getInstant()?.setListPreference("drtugHislist", drtugHislist)
            ll_his.visibility=View.GONE
        }
        flowView.setOnItemClickListener(object : FlowView.OnItemClickListener{
            override fun onItemClick(position: Int, view: View?) {
                // The list is reversed, so position 0 is the most recent term.
                findDrugName = drtugHislist?.get(position)?: ""
                et_find.setText(findDrugName)
                showLoadView()
                page = 1
                requestDrugList()
                // Re-adding an existing term moves it to the newest end.
                addToHistoryList(drtugHislist!!.get(position))
            }
        })

        smartRefreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(p0: RefreshLayout) {
                // Requests the next page with the same term.
                page++
                requestDrugList()
            }

            override fun onRefresh(p0: RefreshLayout) {
                page = 1
                requestDrugList()
            }
        })
    }

    override fun getDataSuccess(t: Any, requestType: String) {
        when (requestType) {
            "webapp/prescription/v040/Drug/getList" -> {
                val response = t as DrugListBean
                val dataList = response.data?.list
                // Page 1 replaces the rows, and later pages append them; a null list on a later
                // page changes nothing.
                if (page == 1) adapterFind.setNewData(dataList) else if (dataList != null) adapterFind.addData(
                    dataList
                )
                // An empty or null page stops further load-more, for example when page 3 returns 0
                // items.
                smartRefreshLayout.setNoMoreData((dataList?.size ?: 0) == 0)
            }
            "webapp/v100/prescription/commondrug/add" -> {
                ToastUtils.showShort("添加成功")
                // Uses pos saved at click time to mark that row as added and redraw only that row,
                // then posts Refresh_Drugs_list over RxBus.
                val item = adapterFind.data[pos] as DrugStandardBean?
                item?.isAdded = 1
                adapterFind.notifyItemChanged(pos)
                RxBus.getInstance().post(RxBean("", "Refresh_Drugs_list"))
            }
            else -> {
            }
        }
    }

    // Hides the loading view and ends both the refresh and load-more indicators.
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    companion object{

        /**
         * 启动本类
         */
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    AddDrugActivity::class.java
                )
            )
        }
    }


    /**
     * 增加历史记录
     */
    private fun addToHistoryList(searchStr: String) {
        LogUtils.e(searchStr)
        var isExist = false
        // A missing preference gives null, which is replaced by a new empty list.
        var hisLists = AsShardPreUtils.getInstant()!!.getListPreference("drtugHislist")
        if (hisLists == null) {
            hisLists = ArrayList()
        }
        var i = 0
        // Linear search for an exact, case-sensitive match.
        while (i < hisLists.size) {
            val item = hisLists[i]
            if (item == searchStr) {
                isExist = true
                break
            }
            i++
        }
        if (!isExist) {
            // Stored order is oldest first; with 10 entries, a new term drops index 0, so the list
            // stays at 10.
            if (hisLists.size > 9) {
                hisLists.removeAt(0)
            }
            hisLists.add(searchStr)
            AsShardPreUtils.getInstant()?.setListPreference("drtugHislist", hisLists)
        } else {
            // Moves an existing term to the end, the newest slot, without duplicating it.
            hisLists.remove(searchStr)
            hisLists.add(searchStr)
            AsShardPreUtils.getInstant()?.setListPreference("drtugHislist", hisLists)
        }
        showHistoryList()
    }

    private fun showHistoryList() {
        drtugHislist = AsShardPreUtils.getInstant()!!.getListPreference("drtugHislist")
        if (drtugHislist == null) {
            drtugHislist = ArrayList()
        }
        // Reverses in place, so the newest term shows first in flowView.
        drtugHislist?.reverse()
        drugHisAdapter.setData(drtugHislist)
        // Removes the old chips before the adapter is bound again.
        flowView.removeAllViews()
        flowView.setAdapter(drugHisAdapter)
        // Only hides the panel when empty; the text listener controls showing it.
        if (drtugHislist!!.size == 0){
            ll_his.visibility = View.GONE
        }
    }
}
