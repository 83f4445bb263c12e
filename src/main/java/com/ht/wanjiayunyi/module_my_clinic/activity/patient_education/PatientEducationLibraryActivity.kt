/*
 * Shows the patient-education library as a paged list, with pull-to-refresh and load-more, and
 * opens the detail screen when a row is tapped. The page field is shared state: refresh resets it
 * to 1, load-more increments it, and requestData fetches that page. getDataSuccess replaces the
 * rows on page 1 and appends rows on later pages. When the detail screen posts a selection event,
 * initRx marks the matching row as checked, so the list updates without a reload.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_education

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.PatientEducationLibraryAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPatientEducationBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.PatientEducationPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_patient_education_library.*

import io.reactivex.functions.Consumer

class PatientEducationLibraryActivity : BaseActivity<PatientEducationPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    private val adapter = PatientEducationLibraryAdapter()
    /**
     * The 1-based page currently being requested.
     */
    private var page = 1


    companion object {
        fun startActivity(context: Context) {
            val i = Intent(context, PatientEducationLibraryActivity::class.java)
            context.startActivity(i)
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_patient_education_library
    }

    override fun createPresenter(): PatientEducationPresenter {
        return PatientEducationPresenter(mContext!!)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        recycleView.addItemDecoration(MyDividerItemDecoration(mContext, 1))
        adapter.bindToRecyclerView(recycleView)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.PatientInstructionLists(page)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter advances before the request, so getDataSuccess sees a value above 1
                // and appends.
                page ++
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestData()
            }
        })

        // Opens with type 1 and the row's isCheck, so an entry that is already chosen shows a
        // disabled button.
        adapter.setOnItemClickListener { _, _, position ->
            PatientEducationDetailActivity.startActivity(mContext,1,adapter.data[position].isCheck,adapter.data[position].id)
        }


    }

    /**
     * Ends both the refresh and the load-more animations, whichever one was running.
     */
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun getDataSuccess(
        any: Any?,
        requestType: String?
    ) {
        when (requestType) {
            "webapp/v1/patient_instruction/lists" -> {
                var list: List<MyPatientEducationBean.MyPatientEducationData.ListBean>? = null
                if (any != null ){
                    var bean = any as MyPatientEducationBean
                    if (bean != null){
                        val data = bean.data
                        if (data != null){
                            list = data.list
                        }
                    }
                }
                // On page 1 the rows are replaced even by a null list, which clears them; later
                // pages append only a non-null list.
                if (page == 1) {
                    adapter.setNewData(list)
                } else {
                    if (list != null) {
                        adapter.addData(list)
                    }
                }
                // Elvis binds tighter than ==, so a null or empty page ends paging. For example,
                // if page 3 returns 0 items, load-more stops; a short but non-empty page still
                // allows another load.
                smartRefreshLayout.setNoMoreData(list?.size ?:0 ==0)
                // The empty view appears only when no rows remain after the merge.
                if (adapter.data.size == 0 ){
                    adapter.setEmptyView(R.layout.empty_view)
                }
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java).`as`(bindLifecycle())
            .subscribe(object : Consumer<RxBean> {
                override fun accept(rxbean: RxBean) {
                    when (rxbean.type) {

                        "refresh_patient_Education_List" -> {
                            // Scans for the first row with a matching id, sets its isCheck to 1
                            // and redraws only that position, with i tracking the index; if no row
                            // matches, nothing changes.
                            val  id = rxbean.`object`
                            var i = 0
                            for (bean in adapter.data as MutableList<MyPatientEducationBean.MyPatientEducationData.ListBean>){
                              if (id == bean.id){
                                  bean.isCheck = 1
                                  adapter.notifyItemChanged(i)
                                  break
                              }
                                i ++
                            }
                           }

                    }
                }
            })
    }

}
