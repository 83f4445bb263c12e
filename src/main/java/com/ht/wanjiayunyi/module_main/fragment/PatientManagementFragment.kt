/*
 * Shows the doctor's patients as a sorted list, with a letter side bar for jumping,
 * pull-to-refresh, and entry points to group management, reminders, search, adding patients and
 * each patient's health file. Loading starts from initDatas, a pull-to-refresh or a
 * "refresh_patient_management" bus event, all going through requestData to the presenter. The
 * presenter answers through getDataSuccess, finishRequest or onShowError. The adapter and layout
 * manager are shared by the setup code, the listener callbacks and the data callbacks. Screen
 * changes go through two providers looked up by route path.
 */
package com.ht.wanjiayunyi.module_main.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.itemview.HintSideBar
import com.ht.wanjiayunyi.module_common.view.itemview.MySideBar
import com.ht.wanjiayunyi.module_core.adapter.PatientAdapter
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.presenter.PatientManagementPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.Collections

class PatientManagementFragment : BaseFragment<PatientManagementPresenter, FinishAndErrorView>(), FinishAndErrorView {

    private val adapter = PatientAdapter()
    private var manager: LinearLayoutManager? = null
    /**
     * Looked up only on first access, so no route lookup happens until a button needing it is
     * tapped; the cast assumes the route yields this interface.
     */
    private val managementProvider: IPatientManagementProvider by lazy { ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider}
    private val clinicProvider: IMyClinicProvider by lazy { ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider}
    /**
     * Inflated once in initViews and handed to the adapter only when a loaded list is empty.
     */
    private var emptyView: View? = null
     private var tvEmptyClick: TextView? = null


    override fun setLayoutId() = R.layout.fragment_patient_management

    override fun createPresenter() = PatientManagementPresenter(mContext)

    override fun initViews() {
        manager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = manager
        // Puts the adapter on the same list whose layout manager the side bar scrolls.
        adapter.bindToRecyclerView(requireView().findViewById(R.id.recycleView))
        // Inflated with no parent, so it stays off screen until setEmptyView is called with it.
        emptyView = View.inflate(mContext, R.layout.empty_no_patient_view, null)
        tvEmptyClick = emptyView?.findViewById<TextView?>(R.id.tv_empty_jump)
        tvEmptyClick?.text="去添加患者"
        tvEmptyClick?.visibility=View.VISIBLE

    }

    override fun initDatas() {
        // The loading view stays up until finishRequest calls hidLoadView.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.patientGetFamilys()
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData()
            }

        })
        requireView().findViewById<HintSideBar>(R.id.hintSideBar).setOnChooseLetterChangedListener(object : MySideBar.OnChooseLetterChangedListener{
            override fun onChooseLetter(s: String) {
                // Only the first character of the chosen letter is used; -1 means no patient
                // matches, so nothing scrolls. Example: with one header row, a match at data index
                // 3 scrolls adapter position 4 to the top.
                val position = adapter.getFirstPositionByChar(s[0])
                if (position == -1)return
                // Header rows sit above the data rows, so shift by their count
                manager?.scrollToPositionWithOffset(position + adapter.headerLayoutCount, 0)
            }

            override fun onNoChooseLetter() {
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.llGroupManage).setOnClickListener {
            SensorsOperaUtil.clickHomePage("患者管理","分组管理")
            managementProvider.goToGroupManagementActivity(mContext)
        }
        requireView().findViewById<RelativeLayout>(R.id.llMessageGroup).setOnClickListener {
            SensorsOperaUtil.clickHomePage("患者管理","医嘱提醒")
            managementProvider.goToMessageGroupActivity(mContext) }
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = this.adapter.data[position]
            val id = (data as PatientDoctorData).patientNo
            // A patient with a null patientNo opens nothing.
            id?.let { managementProvider.goToHealthFilesActivity(mContext, "", id) } }
        requireView().findViewById<ImageView>(R.id.ivAddPatient).setOnClickListener {
            SensorsOperaUtil.clickHomePage("患者管理","添加患者（患者管理）")
            clinicProvider.goToAddPatientActivity(mContext) }
        requireView().findViewById<LinearLayout>(R.id.llFind).setOnClickListener {
            SensorsOperaUtil.clickSearch("患者管理")
            managementProvider.goToSearchHomePatientActivity(mContext) }

        // Registered only if initViews already created the empty view, since the safe call skips a
        // null view.
        tvEmptyClick?.setOnClickListener {
            clinicProvider.goToDoctorCardActivity(mContext)
        }
    }

    override fun getDataSuccess(`object`: Any, requestType: String) {
       // Only the patient-doctor list request is handled; any other request type is ignored.
       when(requestType){
            "webapp/v1/Patient/getPatientDoctorList" -> {
                val list = `object` as MutableList<PatientDoctorData>
                // Sorts the list in place using the patients' own ordering before it reaches the
                // adapter.
                Collections.sort(list)
                adapter.setNewData(list)

                // The empty view is set only when the new list has no rows.
                if(adapter.data.size==0)
                emptyView?.let { adapter.setEmptyView(it) }

            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        hidLoadView()
        // Stops the pull-to-refresh indicator, whether the request came from a pull or from
        // another trigger.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun initRx() {
        // The subscription is bound through bindLifecycle; events of other types and stream errors
        // are ignored.
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe({
                when(it.type){
                    "refresh_patient_management" -> requestData()
                }
            },{
            })
    }

    fun changeRedRound(num:Int){
        // Zero hides the badge; any other value, including a negative one, shows it with text from
        // AppUtils.num2PosintStr.
        if(num==0){
            requireView().findViewById<TextView>(R.id.tvPrivateDocRedNum).visibility=View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.tvPrivateDocRedNum).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPrivateDocRedNum).text = AppUtils.num2PosintStr(num)
        }
    }
}
