/*
 * Shows a follow-up visit schedule as seven weekday rows, each with morning, afternoon and evening
 * flags. newInstance puts a DoctorWorkOnLineBean list into the arguments, and onCreate copies it
 * into timeDataList. initViews builds the rows and marks every slot found in that list, also
 * copying its sourcesNumber into the matching price field. The presenter callbacks are empty, so
 * nothing here reacts to request results or edits the list after it is loaded.
 */
package com.ht.wanjiayunyi.module_person_center.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.adapter.FollowUpVisitTimeEditAdapter
import com.ht.wanjiayunyi.module_person_center.bean.DoctorWorkOnLineBean
import com.ht.wanjiayunyi.module_person_center.presenter.VisitTimeEditPresenter
import com.ht.wanjiayunyi.module_person_center.view.time.TimeBean

class VisitTimeFollowUpFragment :
    BaseFragment<VisitTimeEditPresenter, FinishAndErrorView>(), FinishAndErrorView {

    private val editAdapter = FollowUpVisitTimeEditAdapter()
    /**
     * The seven rows shown by the adapter, rebuilt on each initViews call; index 0 is Monday and
     * index 6 is Sunday.
     */
    private val visitList = ArrayList<TimeBean>()
    /**
     * Saved slots taken from the arguments; their dayno is 1-based, so 1 is Monday and 7 is
     * Sunday.
     */
    private val timeDataList = ArrayList<DoctorWorkOnLineBean>()

    companion object {
        fun newInstance(visitList: ArrayList<DoctorWorkOnLineBean>): VisitTimeFollowUpFragment {
            val args = Bundle()
            // The key must match the one read back in onCreate.
            args.putSerializable("visitList", visitList)
            val fragment = VisitTimeFollowUpFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Left empty, so no response changes this screen.
     */
    override fun getDataSuccess(obj: Any?, requestType: String?) {
    }


    override fun setLayoutId(): Int {
        return R.layout.fragment_visit_time_follow_up
    }
    override fun createPresenter(): VisitTimeEditPresenter {
        return VisitTimeEditPresenter(mContext)
    }



    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        editAdapter.bindToRecyclerView(requireView().findViewById(R.id.recycleView))
        // 迭代出数据
        visitList.clear()
        // 注意：访问周日时候index+1=周日了
        for (i in arrayOf(
            "周一",
            "周二",
            "周三",
            "周四",
            "周五",
            "周六",
            "周日"
        )) {
            val bean = TimeBean()
            bean.weekDay=i
            // Gives each row a 1-based week number: Monday gets 1, Sunday gets 7.
            bean.week=visitList.size+1
            bean.checkAM=false
            bean.checkPM=false
            bean.checkWM=false
            visitList.add(bean)
        }
        // 绑定历史选择时间
        timeDataList.forEach {
            // Any timestr other than these three is skipped. dayno must be 1..7 or the index
            // throws; for example dayno 3 with "下午" sets checkPM and pmPrice on visitList[2],
            // Wednesday.
            when (it.timestr) {
                "上午" -> {
                    visitList[it.dayno - 1].checkAM=true
                    visitList[it.dayno - 1].amPrice=it.sourcesNumber
                }
                "下午" -> {
                    visitList[it.dayno - 1].checkPM=true
                    visitList[it.dayno - 1].pmPrice=it.sourcesNumber
                }
                "晚上" -> {
                    visitList[it.dayno - 1].checkWM=true
                    visitList[it.dayno - 1].wmPrice=it.sourcesNumber
                }
            }
        }
        // The adapter gets this same list instance, already marked.
        editAdapter.setNewData(visitList)
}

    override fun initListeners() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { it ->
            timeDataList.clear()
            // A missing "visitList" entry makes this cast throw instead of leaving the list empty.
            timeDataList.addAll(it.getSerializable("visitList") as ArrayList<DoctorWorkOnLineBean>)
        }
    }

    override fun onShowError() {
    }

    override fun finishRequest() {
    }
}
