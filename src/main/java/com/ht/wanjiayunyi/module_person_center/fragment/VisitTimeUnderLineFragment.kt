/*
 * Lets the user pick weekly visit slots across seven weekday rows, each with morning, afternoon
 * and evening, and upload them. The starting slots arrive through the newInstance arguments, are
 * copied into timeDataList in onCreate, and initViews ticks the matching boxes. The adapter's
 * check and uncheck callbacks then add entries to or remove them from timeDataList. A tap on
 * tvInput shows the loading view and sends the whole list through the presenter; finishRequest
 * hides that view, and a success for the matching request path shows a toast.
 */
package com.ht.wanjiayunyi.module_person_center.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.adapter.VisitTimeEditAdapter
import com.ht.wanjiayunyi.module_person_center.bean.DoctorWorkOnLineBean
import com.ht.wanjiayunyi.module_person_center.presenter.VisitTimeEditPresenter
import com.ht.wanjiayunyi.module_person_center.view.time.TimeBean

class VisitTimeUnderLineFragment :
    BaseFragment<VisitTimeEditPresenter, FinishAndErrorView>(), FinishAndErrorView {

    private val editAdapter = VisitTimeEditAdapter()
    private val visitList = ArrayList<TimeBean>()
    private val timeDataList = ArrayList<DoctorWorkOnLineBean>()

    // 移除项目
    private val userRemove = ArrayList<DoctorWorkOnLineBean>()

    companion object {
        fun newInstance(visitList: ArrayList<DoctorWorkOnLineBean>): VisitTimeUnderLineFragment {
            val args = Bundle()
            args.putSerializable("visitList", visitList)
            val fragment = VisitTimeUnderLineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/doctorset/setWorkUnderInfo" ->{
                ToastUtils.showShort("保存成功")
            }
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.fragment_visit_time_under_line
    }

    override fun createPresenter(): VisitTimeEditPresenter {
        return VisitTimeEditPresenter(mContext)
    }


    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(mContext)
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
            bean.weekDay = i
            // Row numbers run from 1 to 7, matching the 1-based dayno of the entries.
            bean.week = visitList.size + 1
            bean.checkAM = false
            bean.checkPM = false
            bean.checkWM = false
            visitList.add(bean)
        }
        // 绑定历史选择时间
        timeDataList.indices.forEach {
            when (timeDataList[it].timestr) {
                "上午" -> {
                    visitList[timeDataList[it].dayno - 1].checkAM = true
                }
                "下午" -> {
                    visitList[timeDataList[it].dayno - 1].checkPM = true
                }
                "晚上" -> {
                    visitList[timeDataList[it].dayno - 1].checkWM = true
                }
            }
        }
        editAdapter.setNewData(visitList)
    }

    override fun initListeners() {
        editAdapter.setCallBack(object : VisitTimeEditAdapter.CallBack {
            override fun onCheck(day: Int, date: String?) {
                // The adapter's 0-based day becomes a 1-based dayno, so day 0 is stored as 1
                // (Monday). Entries are appended with no duplicate check.
                timeDataList.add(DoctorWorkOnLineBean(day + 1, date))
            }

            override fun onUnCheck(day: Int, date: String?) {
                userRemove.clear()
                // Because of the break, only the first entry matching both day and timestr is
                // picked, so any duplicate copies stay in the list.
                for (index in timeDataList.indices) {
                    if (timeDataList[index].dayno == day + 1 && timeDataList[index].timestr == date) {
                        userRemove.add(timeDataList[index])
                        break
                    }
                }
                timeDataList.removeAll(userRemove)
            }
        })
        requireView().findViewById<TextView>(R.id.tvInput).setOnClickListener {
            // 上传时间点
            showLoadView()
            // Uploads the current list, which includes the loaded entries that were not unchecked.
            mPresenter.setWorkUnderInfo(timeDataList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { it ->
            timeDataList.clear()
            timeDataList.addAll(it.getSerializable("visitList") as ArrayList<DoctorWorkOnLineBean>)
        }
    }

    override fun onShowError() {
    }

    override fun finishRequest() {
        // Hides the loading view shown when tvInput was tapped.
        hidLoadView()
    }
}
