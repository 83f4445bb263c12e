/*
 * Shows the doctor's face-to-face patient list and opens a prescription screen for the patient
 * tapped. initDatas shows the loading view and calls FacePresenter.getFacePatientList. The answer
 * comes back through getDataSuccess, which picks its branch by the endpoint path. finishRequest
 * hides the loading view and onShowError shows the error view. An RxBus event of type
 * "refresh_face_patient_list" requests the list again for as long as the fragment's lifecycle
 * binding lasts.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment.choice_face_patient

import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.bean.ResFaceMyPatientData
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceAddPatientActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceMakePrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.SearchFacePatientActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceFacePatientAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.FacePresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_choice_face_patient.*

/**
 * 选择面诊患者
 */
class ChoiceFacePatientFragment : BaseFragment<FacePresenter, FinishAndErrorView>(), FinishAndErrorView {
    override fun setLayoutId(): Int = R.layout.fragment_choice_face_patient

    override fun createPresenter(): FacePresenter = FacePresenter(mContext)

    // Created on first use in initViews; the click listener and getDataSuccess share this one
    // instance.
    private val listAdapter by lazy { ChoiceFacePatientAdapter() }

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
        // The empty layout appears whenever the adapter holds no data; the adapter is bound to the
        // RecyclerView on the line before.
        listAdapter.setEmptyView(R.layout.empty_view)
    }

    override fun initListeners() {
        ivAddPatient.setOnClickListener {
            SensorsOperaUtil.clickOnFaceToFacePrescription("选择面诊患者", "添加患者")
            FaceAddPatientActivity.startActivity(mContext, true)
        }
        llFind.setOnClickListener {
            SensorsOperaUtil.clickSearch("选择面诊患者（我的诊室-面诊开方）")
            SensorsOperaUtil.clickOnFaceToFacePrescription("选择面诊患者", "搜索输入框")
            SearchFacePatientActivity.startActivity(mContext)
        }
        listAdapter.setOnItemClickListener { adapter, view, position ->
            SensorsOperaUtil.clickOnFaceToFacePrescription("选择面诊患者", "患者卡片")
            // The click position is used directly as the index into the adapter's current data
            // list.
            val patientDoctorData = listAdapter.data[position]
            FaceMakePrescriptionActivity.startActivity(mContext, patientDoctorData.patientNo,
                    patientDoctorData.patientId, patientDoctorData.familyId)
        }
    }

    override fun initDatas() {
        // The loading view is shown only on this first load; refreshes from RxBus call requestData
        // alone.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getFacePatientList()
    }

    override fun getDataSuccess(response: Any?, requestType: String?) {
        when (requestType) {
            "webapp/face/prescription/patient/getMyList" -> {
                // A null response gives a null list, which is handed to setNewData, so the
                // adapter's previous items are replaced.
                val faceMyPatientData = response as ResFaceMyPatientData?
                val list = faceMyPatientData?.list
                listAdapter.setNewData(list)
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initRx() {
        // The subscription is bound to the fragment's lifecycle, so events stop arriving once that
        // binding ends.
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe(Consumer<RxBean> { rxBean ->
                when (rxBean.type) {
                    "refresh_face_patient_list" -> {
                        // FaceRegisterFragment posts this type after a registered patient with
                        // complete information is chosen.
                        requestData()
                    }
                }
            })
    }
}
