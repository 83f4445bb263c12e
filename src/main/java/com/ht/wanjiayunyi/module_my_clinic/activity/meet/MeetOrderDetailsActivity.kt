/*
 * Shows the details of one consultation order whose number arrives in the intent. initIntentData
 * stores the number, initDatas shows the loading view and sends it to the presenter's consult
 * detail request, and finishRequest hides the loading view again. getDataSuccess fills a patient
 * header and builds three tabbed fragments from the parsed response, while onShowError swaps in
 * the error view.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.meet

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.HeanlCaseBean
import com.ht.wanjiayunyi.module_my_clinic.fragment.MeetDetailsFragment
import com.ht.wanjiayunyi.module_my_clinic.fragment.PatientsFilesDetailsFragment
import com.ht.wanjiayunyi.module_my_clinic.fragment.PrescriptionDetailsFragment
import com.ht.wanjiayunyi.module_my_clinic.presenter.MeetRequestPresenter
import kotlinx.android.synthetic.main.activity_meet_order_details.*

class MeetOrderDetailsActivity: BaseActivity<MeetRequestPresenter,FinishAndErrorView>(), FinishAndErrorView {

    // Tab titles are matched by index to the three fragments added in getDataSuccess, so both
    // orders must stay the same.
    private val textList = arrayOf("病历详情", "处方", "会诊小结")
    private val fragmentList = ArrayList<Fragment>()
    // Becomes null when the intent has no "dataNo" extra, and then requestData sends nothing.
    private var dataNo: String? = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_meet_order_details
    }

    override fun createPresenter(): MeetRequestPresenter {
        return MeetRequestPresenter(mContext)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Only a null number is skipped; an empty string is still sent to the presenter.
        dataNo?.let { mPresenter.healthConsultDetail(it) }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Only the consult detail path is handled; responses for any other request type are
        // ignored.
        when(requestType){
            "webapp/v1/health/consultDetail" -> {
                val healthCaseBean = obj as HeanlCaseBean?
                healthCaseBean?.data?.let {
                    // Clearing first keeps a repeated response from appending a second set of
                    // three pages.
                    fragmentList.clear()
                    fragmentList.add(PatientsFilesDetailsFragment.newInstance(it.caseInfo))
                    fragmentList.add(PrescriptionDetailsFragment.newInstance(it.prescribeInfos))
                    fragmentList.add(MeetDetailsFragment.newInstance(it.consultSummary))
                    tabLayout.setViewPager(viewPager,textList,mContext as FragmentActivity?,fragmentList)
                    // A limit of 3 keeps every page of the three-page pager alive while the others
                    // are shown.
                    viewPager.offscreenPageLimit = 3
                    it.patientInfo?.let {
                        tvName.text = it.familyName
                        // Any value other than exactly "男", null included, selects the girl icon.
                        tvSex.setImageResource(if(it.sex == "男") R.mipmap.ic_boys_write else R.mipmap.ic_girls_write)
                        tvAge.text = it.age.toString()
                        tvTime.text = it.createTime
                        tvHospitalName.text = it.hospitalName
                        // A null doctorName or deptName is printed as the text "null" by the
                        // string template.
                        tvDoctorData.text = "${it.doctorName} ${it.deptName}"

                    }

                }

            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        dataNo = intent.getStringExtra("dataNo")
    }

    companion object{
        /**
         * Lets Java callers use MeetOrderDetailsActivity.startActivity without going through
         * Companion.
         */
        @JvmStatic
        fun startActivity(context: Context, dataNo: String?){
            val intent = Intent(context,MeetOrderDetailsActivity::class.java)
            intent.putExtra("dataNo",dataNo)
            context.startActivity(intent)
        }
    }
}
