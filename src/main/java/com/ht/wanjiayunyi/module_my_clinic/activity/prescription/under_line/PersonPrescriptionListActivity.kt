/*
 * Shows a paged list of prescriptions for one consultation, loaded by consultNo through
 * MakePrescriptionPresenter. Pull-to-refresh asks for page 1, and each load-more asks for the page
 * after the last handled one. A response for page 1 replaces the list and a later page is
 * appended. Every request end clears the loading view and both refresh indicators. A
 * "under_line_make_prescription" event on RxBus reloads page 1, so the list shows a prescription
 * made from the right title button.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription.under_line

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.PrescriptionDetailsActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.MyPrescribingAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPrescribingBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.MakePrescriptionPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_person_prescription_list.*

/**
 * 病人处方列表
 */
class PersonPrescriptionListActivity : BaseActivity<MakePrescriptionPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    private var personName: String? = ""
    private var consultNo: String? = ""
    private var caseId: String? = ""
    // Page of the request in flight, which getDataSuccess reads to choose between replacing and
    // appending.
    private var pageNo = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPageNo = 1
    private val adapter = MyPrescribingAdapter()

    override fun setLayoutId(): Int {
        return R.layout.activity_person_prescription_list
    }

    override fun createPresenter(): MakePrescriptionPresenter {
        return MakePrescriptionPresenter(mContext)
    }

    override fun initViews() {
        // Relies on initIntentData having filled personName before the views are set up.
        myTitleView.tvtitle.text = "${personName}的处方"
        recycleView.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(recycleView)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with page 3 handled this asks for 4, and if that fails loadedPageNo
                // stays 3, so the next load-more asks for 4 again.
                pageNo = loadedPageNo + 1
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                requestData()
            }

        })
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = this.adapter.data[position] as MyPrescribingBean.MyPrescribingData.ListBean
            PrescriptionDetailsActivity.startActivity(mContext, data.id)
        }
        myTitleView.gettvright().setOnClickListener {
            UnderLineMakePrescriptionActivity.startActivity(mContext, consultNo, caseId)
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getConsultPrescripList(consultNo, pageNo)
    }

    // Called whether a request succeeds or fails, so a failed request still stops the spinners.
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Prescribeprescrip/getDoctorPrescripList" -> {
                val bean = `object` as MyPrescribingBean?
                val data = bean?.data
                val list = data?.list
                // Page 1 replaces old rows, which is what refresh and the RxBus reload need, and a
                // null list on a later page adds nothing.
                if (pageNo == 1) {
                    adapter.setNewData(list)
                } else {
                    list?.run {
                        adapter.addData(this)
                    }
                }
                // Only an empty or null page stops load-more, so a short but non-empty page still
                // lets one more request go out.
                smartRefreshLayout.setNoMoreData((list?.size ?: 0) == 0)
                // Recorded only after success, which is what lets a failed load-more be retried at
                // the same page.
                loadedPageNo = pageNo
            }

        }
    }

    override fun onShowError() {
        showErrorView()
    }


    override fun initIntentData() {
        consultNo = intent.getStringExtra("consultNo")
        caseId = intent.getStringExtra("caseId")
        personName = intent.getStringExtra("personName")
    }

    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe(Consumer {
                when (it.type) {
                    //下线处方成功
                    "under_line_make_prescription" -> {
                        // Resets paging so the new prescription appears through a full reload
                        // instead of being appended.
                        pageNo = 1
                        requestData()
                    }

                }
            })
    }

    companion object {
        /**
         * The keys must match those read in initIntentData; consultNo drives the request and
         * caseId is only passed on to UnderLineMakePrescriptionActivity.
         */
        fun startActivity(context: Context, consultNo: String?, caseId: String?, personName: String?) {
            Intent(context, PersonPrescriptionListActivity::class.java).run {
                putExtra("consultNo", consultNo)
                putExtra("caseId", caseId)
                putExtra("personName", personName)
                context.startActivity(this)
            }
        }
    }
}
