/*
 * Shows the doctor's return-visit settings, for viewing only. On start it shows a loading view and
 * asks the presenter for the visit list, and the reply comes back through getDataSuccess, keyed by
 * request path. The price entries go straight to priceAdapter and the three session times fill
 * their labels. The work entries are folded into a seven-day grid of TimeBean rows, which goes to
 * editAdapter. finishRequest hides the loader and onShowError shows the error view.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.adapter.FollowUpVisitTimeEditAdapter
import com.ht.wanjiayunyi.module_person_center.adapter.ReturnVisitPriceAdapter
import com.ht.wanjiayunyi.module_person_center.bean.DoctorWorkOnLineBean
import com.ht.wanjiayunyi.module_person_center.bean.VisitDetailsBean
import com.ht.wanjiayunyi.module_person_center.presenter.ByConsultingSettingPresenter
import com.ht.wanjiayunyi.module_person_center.view.time.TimeBean
import kotlinx.android.synthetic.main.activity_return_visit.*

class ReturnVisitActivity : BaseActivity<ByConsultingSettingPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    // One row per weekday, rebuilt on every successful reply and then handed to editAdapter.
    private val visitList = ArrayList<TimeBean>()
    // Holds the server's work entries; it is cleared before each fill so a repeated reply does not
    // keep stale entries.
    private val timeDataList = ArrayList<DoctorWorkOnLineBean>()
    private val editAdapter = FollowUpVisitTimeEditAdapter()
    private val priceAdapter = ReturnVisitPriceAdapter()

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ReturnVisitActivity::class.java))
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_return_visit

    override fun createPresenter(): ByConsultingSettingPresenter =
        ByConsultingSettingPresenter(mContext)

    // Binding the adapters here lets the later setNewData calls refresh the rows on screen.
    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        editAdapter.bindToRecyclerView(recycleView)
        recycleViewPrice.layoutManager = LinearLayoutManager(mContext)
        priceAdapter.bindToRecyclerView(recycleViewPrice)

    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }

    }

    // The loading view stays up until finishRequest runs.
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    // The presenter's outcome arrives through getDataSuccess or onShowError.
    override fun requestData() {
        mPresenter.getVisitList()
    }


    override fun finishRequest() {
        hidLoadView()
    }

    // Only the visit-list path is handled. A null response, data or serviceList leaves the screen
    // unchanged.
    override fun getDataSuccess(response: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Doctorset/getVisitList" -> {
                val result = response as VisitDetailsBean?
                result?.let {
                    it.data?.let {
                        it.serviceList?.let { it1 ->
                            priceAdapter.setNewData(it1.doctoPrice)
                            tvTimeAm.text = it1.timeAm
                            tvTimePm.text = it1.timePm
                            tvTimeNm.text = it1.timeNm
                            timeDataList.clear()
                            it1.workList?.let {
                                timeDataList.addAll(it)
                            }
                            // Seven fresh rows, Monday to Sunday with week 1 to 7 and every
                            // session unchecked, so any session missing from workList shows as
                            // off.
                            visitList.clear()
                            arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日").forEachIndexed { index, s ->
                                val bean = TimeBean()
                                bean.weekDay = s
                                bean.week = index + 1
                                bean.checkAM = false
                                bean.checkPM = false
                                bean.checkWM = false
                                visitList.add(bean)
                            }
                            // dayno is 1-based (Monday = 1)
                            timeDataList.forEach {
                                val timestr = it.timestr
                                val dayno = it.dayno
                                // Each entry turns on one session of its day (上午 morning, 下午
                                // afternoon, 晚上 evening) and copies sourcesNumber into that
                                // session's field. For example, dayno 3 with 下午 sets checkPM and
                                // pmPrice on visitList[2], which is Wednesday. Any other timestr
                                // is skipped.
                                when (timestr) {
                                    "上午" -> {
                                        visitList[dayno - 1].checkAM = true
                                        visitList[dayno - 1].amPrice = it.sourcesNumber
                                    }
                                    "下午" -> {
                                        visitList[dayno - 1].checkPM = true
                                        visitList[dayno - 1].pmPrice = it.sourcesNumber
                                    }
                                    "晚上" -> {
                                        visitList[dayno - 1].checkWM = true
                                        visitList[dayno - 1].wmPrice = it.sourcesNumber
                                    }
                                }

                            }
                            // This runs after the loop, so the adapter gets the final flags.
                            editAdapter.setNewData(visitList)

                        }
                    }
                }
            }
        }
    }

    // Replaces the content with the shared error view.
    override fun onShowError() {
        showErrorView()
    }
}
