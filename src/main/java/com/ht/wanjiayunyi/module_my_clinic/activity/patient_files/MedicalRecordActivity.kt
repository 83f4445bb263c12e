/*
 * Shows one medical record, chosen by the dataNo extra. initIntentData reads dataNo, and
 * requestData passes it to the presenter's healthGetHealthCase. The reply in getDataSuccess
 * becomes three tabs (record details, prescriptions and examinations) and fills the patient
 * header. If dataNo is null, no loading view is shown and no request is sent. onResume and onPause
 * mark this page's start and stop with SensorsOperaUtil.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.HeanlCaseBean
import com.ht.wanjiayunyi.module_my_clinic.fragment.OtherExamineFragment
import com.ht.wanjiayunyi.module_my_clinic.fragment.PatientsFilesDetailsFragment
import com.ht.wanjiayunyi.module_my_clinic.fragment.PrescriptionDetailsFragment
import com.ht.wanjiayunyi.module_my_clinic.presenter.WritePatientsFilesPresenter

import kotlinx.android.synthetic.main.activity_medical_record.*

/**
 * 类名： MedicalRecordActivity
 * 描述： 病历界面
 */
class MedicalRecordActivity : BaseActivity<WritePatientsFilesPresenter, FinishView>(), FinishView{

    override fun setLayoutId(): Int  = R.layout.activity_medical_record

    override fun createPresenter(): WritePatientsFilesPresenter = WritePatientsFilesPresenter(mContext)

    // The titles are in the same order as the fragments added in getDataSuccess, and the tab
    // layout pairs them by position.
    private val textList = arrayOf("病历详情", "处方","检验检查")

    private val fragmentList = arrayListOf<Fragment>()

    // initIntentData replaces this value with getStringExtra, which gives null when the extra is
    // missing.
    private var dataNo: String? = ""

    override fun initViews() {

    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
    }

    override fun initDatas() {

        // Loading is shown only when a request will actually be sent, matching the null check in
        // requestData.
        if (dataNo != null) showLoadView()
        requestData()
    }

    override fun requestData() {
        if (dataNo!=null){
            mPresenter.healthGetHealthCase(dataNo!!)
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    @SuppressLint("SetTextI18n")
    override fun getDataSuccess(result: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/health/getHealthCase" -> {
                if (result!=null){
                    val bean = result as HeanlCaseBean
                    bean?.data?.let {
                        // Clearing first means a repeated reply rebuilds the three pages instead
                        // of adding more.
                        fragmentList.clear()
                        fragmentList.add(PatientsFilesDetailsFragment.newInstance(it.caseInfo))
                        fragmentList.add(PrescriptionDetailsFragment.newInstance(it.prescribeInfos))
                        // The examinations tab is built without any data from the reply.
                        fragmentList.add(OtherExamineFragment())
                        tabLayout.setViewPager(viewPager, textList, mContext as FragmentActivity, fragmentList)
                        // With three pages, a limit of 3 keeps every page attached while the user
                        // switches tabs.
                        viewPager.offscreenPageLimit = 3

                        it.patientInfo?.let{
                            tvName.text = it.familyName
                            // Any value other than "男", including null, gets the girls icon.
                            tvSex.setImageResource(if ("男" == it.sex) R.mipmap.ic_boys_write else R.mipmap.ic_girls_write)
                            tvAge.text = it.age.toString()
                            tvTime.text = it.createTime
                            tvHospitalName.text = it.hospitalName
                            tvDoctorData.text = "${it.doctorName} ${it.deptName}"
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 启动病历界面
         */
        fun startActivity(context : Context, dataNo : String?) {
            // A null dataNo is passed on as is, and this screen then skips its request.
            var intent = Intent(context, MedicalRecordActivity::class.java)
            intent.putExtra("dataNo", dataNo)
            context.startActivity(intent)
        }
    }

    override fun initIntentData() {
        dataNo = intent.getStringExtra("dataNo")
    }

    override fun onResume() {
        super.onResume()
        SensorsOperaUtil.globalPageStart()
    }

    override fun onPause() {
        super.onPause()
        // Page timing is stopped under the name "门诊病历", pairing with the start call in onResume.
        SensorsOperaUtil.globalPageStop("门诊病历")
    }
}
