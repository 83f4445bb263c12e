/*
 * Shows consultation records, or return-visit records when the intent's type is 2, as a paged list
 * with pull-to-refresh and load-more. Each request sends the current page and type through the
 * presenter. The reply arrives in getDataSuccess, which replaces the list for page 1 and appends
 * to it otherwise. finishRequest stops the loading and refresh indicators. Tapping a row opens
 * that inquiry's chat records through a service looked up by route.
 */
package com.ht.wanjiayunyi.module_main.activity.talk

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_core.router.IUikitProvider
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.adapter.PatientConsultionAdapter
import com.ht.wanjiayunyi.module_main.bean.PatientConsultationBean
import com.ht.wanjiayunyi.module_main.bean.PatientConsultationBean.PatientConsultationData.PatientListData
import com.ht.wanjiayunyi.module_main.presenter.PatientConsultationPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_patient_consultation_list.*

class PatientConsultationListActivity : BaseActivity<PatientConsultationPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    // Record kind sent with every request; 2 selects the return-visit wording, and any other value
    // keeps the consultation wording.
    private var type: Int = 1
    // Page to request next: a refresh resets it to 1, and a load-more sets it to loadedPage + 1.
    private var page = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage = 1
    private val adapter = PatientConsultionAdapter()
    private var emptyView: View? = null
    // Looked up by route on first use, which is the first row tap, and then reused.
    private val uikitProvider by lazy {
        ARouter.getInstance()
            .build("/uikit/provider")
            .navigation() as IUikitProvider
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_patient_consultation_list
    }

    override fun createPresenter(): PatientConsultationPresenter {
        return PatientConsultationPresenter(mContext)
    }

    override fun initViews() {
        // Both texts depend on type, so they match the intent only if initIntentData has already
        // run; otherwise the default 1 gives the consultation texts.
        myTitleView.tvtitle.text = if (type == 2) "复诊记录" else "咨询记录"
        recycleView.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(recycleView)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null)
        emptyView?.findViewById<TextView>(R.id.tv_empty)?.text = if (type == 2) "暂无复诊记录" else "暂无咨询记录"
        // The adapter shows this view whenever its data is empty, including after a first page
        // with no rows.
        adapter.setEmptyView(emptyView)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.inquiryRecordList(page, type)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after pages 1 and 2 are handled, loadedPage is 2 and this asks for page
                // 3; if page 3 fails, the next swipe asks for 3 again.
                page = loadedPage + 1
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestData()
            }

        })
        // Rows are cast to PatientListData; the name, inquiry number and the doctor_id stored in
        // shared preferences go to the chat-records screen.
        adapter.setOnItemClickListener { _, _, position ->
            uikitProvider.goToChatRecordsActivity(
                mContext,
                (adapter.data[position] as PatientListData).name,
                (adapter.data[position] as PatientListData).inquiry_no, AsShardPreUtils.getInstant()
                    .getStrPreferenceByParamName("doctor_id")
            )
        }
    }


    // Ends whichever of refresh or load-more is running; finishing the idle one as well keeps the
    // layout from staying in a spinning state.
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    // Only the inquiry record-list endpoint is handled; other request types are ignored.
    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/inquiry/recordList" -> {
                var data = `object` as PatientConsultationBean?
                var list = data?.data?.list
                // Page 1 replaces all rows, so a refresh drops earlier pages; a null list clears
                // the adapter. Later pages append, and a null list adds nothing.
                if (page == 1) {
                    adapter.setNewData(list)
                } else {
                    if (list != null) {
                        adapter.addData(list)
                    }
                }
                // A null or empty page turns off further load-more, e.g. 0 rows on page 4 means
                // there is nothing after page 3.
                smartRefreshLayout.setNoMoreData(list?.size ?: 0 == 0)
                // Recorded only here, after a successful reply, so a failed request leaves it
                // unchanged.
                loadedPage = page
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        type = intent.getIntExtra("type", 1)
    }

    companion object {
        /**
         * Pass 2 for return-visit records; the value is read back by initIntentData.
         */
        fun startActivity(context: Context, type: Int) {
            val intent = Intent(context, PatientConsultationListActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
