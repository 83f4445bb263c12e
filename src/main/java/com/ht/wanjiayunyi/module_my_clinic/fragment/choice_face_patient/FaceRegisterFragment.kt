/*
 * Lists the patients registered for face-to-face visits, with "当天暂无挂号患者" as the empty text, loaded
 * by FacePresenter.getRegList. Tapping a row shows the loading view and asks getRegDetail for that
 * patient. The detail answer picks the next screen: complete information posts a refresh event for
 * the patient list and opens the prescription screen; otherwise it opens the add-patient screen
 * with the returned patientInfo. finishRequest hides the loading view after either request, and
 * errors show nothing.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment.choice_face_patient

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceAddPatientActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceMakePrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.FaceRegisterAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.FaceRegisterBean
import com.ht.wanjiayunyi.module_my_clinic.bean.FaceRegisterDetailBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.FacePresenter

import kotlinx.android.synthetic.main.fragment_face_register.*

/**
 * 面诊挂号
 */
class FaceRegisterFragment : BaseFragment<FacePresenter, FinishAndErrorView>(), FinishAndErrorView {
    override fun setLayoutId(): Int = R.layout.fragment_face_register
    override fun createPresenter(): FacePresenter = FacePresenter(mContext)
    private val listAdapter by lazy { FaceRegisterAdapter() }
    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recycleView)
        // The empty layout is inflated by hand, with no parent, so its text can be changed before
        // it is given to the adapter.
        val view = View.inflate(mContext, R.layout.empty_view, null)


        val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)

        tvEmpty.text = "当天暂无挂号患者"

        listAdapter.setEmptyView(view)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getRegList()
    }

    override fun initListeners() {
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val faceRegisterData = listAdapter.data[position]

            // This covers the detail request; finishRequest hides it again.
            showLoadView()

            // Any missing id is sent as an empty string, so the detail request is made even for
            // incomplete rows.
            mPresenter.getRegDetail(faceRegisterData?.hisPatientId ?: "",
                    faceRegisterData?.patientNo ?: "",
                    faceRegisterData?.patientId ?: "",
                    faceRegisterData?.familyId ?: "")
        }
    }

    override fun getDataSuccess(response: Any?, requestType: String?) {
        when (requestType) {
            "webapp/face/prescription/patient/getRegList" -> {
                // A null response keeps the current list, unlike ChoiceFacePatientFragment, which
                // replaces its list in that case.
                val faceRegisterBean = response as FaceRegisterBean?
                faceRegisterBean?.let { listAdapter.setNewData(it.data) }
            }

            "webapp/face/prescription/patient/getRegDetail" -> {
                val faceRegisterDetailBean = response as FaceRegisterDetailBean?
                val faceRegisterDetailData = faceRegisterDetailBean?.data

                // With no detail data nothing opens; only the loading view is hidden.
                faceRegisterDetailData?.let { 
                    // A null isComplete counts as incomplete and leads to the add-patient screen.
                    if (faceRegisterDetailData.isComplete == true) {//完善了信息

                        //刷新面诊患者列表
                        RxBus.getInstance().post(RxBean(faceRegisterDetailData, "refresh_face_patient_list"))

                        // The refresh event is posted before this screen opens, so a subscribed
                        // patient list requests its data again.
                        FaceMakePrescriptionActivity.startActivity(mContext, 
                                faceRegisterDetailData.patientNo,
                                faceRegisterDetailData.patientId,
                                faceRegisterDetailData.familyId)
                    } else { //需要完善信息
                        FaceAddPatientActivity.startActivity(mContext, true, faceRegisterDetailData.patientInfo)
                    }
                }
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }


    // Errors show no error view, so the list and empty view stay as they were.
    override fun onShowError() {}
}
