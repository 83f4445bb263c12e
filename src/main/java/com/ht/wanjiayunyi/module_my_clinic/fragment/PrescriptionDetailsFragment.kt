/*
 * Shows the details of one prescription at a time, taken from a serialized PrescribeInfos list
 * passed in the fragment arguments. newInstance puts the list into a Bundle, and onCreate reads it
 * back into prescribeInfos. initViews then either shows the empty-state layout or renders an entry
 * through showPrescriptionData. When there is more than one prescription, a next control steps
 * checkNum through the list and renders each entry again. showPrescriptionData also stores the
 * shown entry's audit result in result, which the tips row listener set in initListeners hands to
 * the smart review screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.PrescriptionDetailsBean
import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.SmartReviewPrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.PrescriptionDetailsAdpater
import com.ht.wanjiayunyi.module_my_clinic.bean.PrescribeInfos
import com.ht.wanjiayunyi.module_my_clinic.bean.PrescribeListData
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import com.ht.wanjiayunyi.module_my_clinic.presenter.PrescriptionDetailsPresenter

class PrescriptionDetailsFragment constructor(): BaseFragment<PrescriptionDetailsPresenter, FinishAndErrorView>(), FinishAndErrorView{
    companion object{
        /**
         * A null prescribeInfos is still stored under the key, so it is read back as null and
         * initViews shows the empty state.
         */
        fun newInstance(prescribeInfos: PrescribeInfos?)  = PrescriptionDetailsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("prescribeInfos",prescribeInfos)
            }
        }
    }
    /**
     * Zero-based index of the prescription on screen; the label shows checkNum + 1.
     */
    var checkNum : Int  = 0 //当前为多少张处方
    private var prescribeInfos:PrescribeInfos? = null
    /**
     * Audit result of the prescription currently shown; while null, tapping the tips row does
     * nothing.
     */
    private var result : SmartPrescriptionResultBean? = null
    private val drugsAdapter = PrescriptionDetailsAdpater()
    /**
     * Lazy, so mContext is read on first use rather than when the fragment object is constructed.
     */
    private val prescriptionHelper by lazy { PrescriptionHelper(mContext) }

    override fun setLayoutId(): Int  = R.layout.fragment_prescription_details

    override fun finishRequest() {
    }

    override fun createPresenter(): PrescriptionDetailsPresenter  = PrescriptionDetailsPresenter(mContext)

    override fun initViews() {
        view?.findViewById<RecyclerView>(R.id.recycleView_drugs)?.apply {
            layoutManager = LinearLayoutManager(mContext)
        }
        // The layout manager is set first, then the adapter is bound to the same RecyclerView.
        drugsAdapter.bindToRecyclerView(view?.findViewById<RecyclerView>(R.id.recycleView_drugs))
        // With no PrescribeInfos at all, the empty-state layout replaces the scroll view, just as
        // with an empty list below.
        if (prescribeInfos == null){
            view?.findViewById<LinearLayout>(R.id.llEmptyData)?.visibility = View.VISIBLE
            view?.findViewById<NestedScrollView>(R.id.scrollView)?.visibility = View.GONE
        }
       prescribeInfos?.let {
            if (it.list.size == 0){
                view?.findViewById<LinearLayout>(R.id.llEmptyData)?.visibility = View.VISIBLE
                view?.findViewById<NestedScrollView>(R.id.scrollView)?.visibility = View.GONE
            }else{
                if (it.list.size > 1){
                    view?.findViewById<LinearLayout>(R.id.llMorePrescription)?.visibility = View.VISIBLE
                    // For example, with 3 prescriptions and checkNum 0, the label reads 当前共有3张处方
                    // 当前为第1张.
                    view?.findViewById<TextView>(R.id.tvNestText)?.text = "当前共有${it.list.size}张处方 当前为第${checkNum+1}张"
                    view?.findViewById<TextView>(R.id.tvNest)?.setOnClickListener { _ ->
                        checkNum++
                        if (checkNum == it.list.size){ //轮询
                            checkNum = 0
                        }
                        view?.findViewById<TextView>(R.id.tvNestText)?.text = "当前共有${it.list.size}张处方 当前为第${checkNum+1}张"
                        showPrescriptionData(prescribeListData = it.list[checkNum])
                    }
                }
                // On open, the first prescription is rendered, whether the list has one entry or
                // several.
                showPrescriptionData(prescribeListData = it.list[0])
            }

        }
    }

    fun showPrescriptionData(prescribeListData: PrescribeListData){
        // Blank number, diagnosis and review memo fall back to 无, while the doctor and pharmacist
        // names below are set as they are.
        view?.findViewById<TextView>(R.id.tv_prescription_no)?.text =  if (StringUtils.isEmpty(prescribeListData.prescriptionNo)) "无" else prescribeListData.prescriptionNo//处方编号
        view?.findViewById<TextView>(R.id.tv_tentative_diagnosis)?.text =  if (StringUtils.isEmpty(prescribeListData.diagnosisInfos)) "无" else prescribeListData.diagnosisInfos//诊断
        view?.findViewById<TextView>(R.id.tv_shenhe)?.text =  if (StringUtils.isEmpty(prescribeListData.prescriptionExamMemo)) "无" else prescribeListData.prescriptionExamMemo//审核
        view?.findViewById<TextView>(R.id.tvDoctorName)?.text =  prescribeListData.doctorName//开处方医生
        view?.findViewById<TextView>(R.id.tvShenheDoctorName)?.text =  prescribeListData.prescriptionPharmacistName //审处方药剂师名称
        // Each drugCode entry is copied into an adapter bean field by field, and setNewData
        // replaces the rows of the previously shown prescription.
        val list = arrayListOf<PrescriptionDetailsBean.DataBean.DrugListBean>()
        for (drugCode in prescribeListData.drugCode) {
            val bean = PrescriptionDetailsBean.DataBean.DrugListBean()
            bean.drugCode = drugCode.drugCode
            bean.drugName = drugCode.drugName
            bean.drugQty = drugCode.drugQty
            bean.drugSpecifications = drugCode.drugSpecifications
            bean.drugUse= drugCode.drugUse
            bean.drugQuantityUnit = drugCode.drugQuantityUnit
            list.add(bean)
        }
        drugsAdapter.setNewData(list)
        // Weight is truncated to an Int, so 62.8 shows as 62kg, and any value below 1 truncates to
        // 0 and hides the row.
        view?.findViewById<LinearLayout>(R.id.llWeight)?.visibility = if (prescribeListData.weight.toInt() == 0) View.GONE else View.VISIBLE //体重
        view?.findViewById<TextView>(R.id.tvWeight)?.text = "${prescribeListData.weight.toInt()}kg" //体重
        // The helper picks the tips row visibility and colour from actionCode, which is null when
        // the prescription has no audit result.
        view?.findViewById<LinearLayout>(R.id.llDrugTips)?.visibility = if (prescriptionHelper.getVisibilityForActionCode( prescribeListData.prescriptionAuditResult?.actionCode)) View.VISIBLE else View.GONE
        view?.findViewById<TextView>(R.id.tvDrugTips)?.text = prescribeListData.prescriptionAuditResult?.actionMsg
        view?.findViewById<TextView>(R.id.tvDrugTips)?.setTextColor(prescriptionHelper.getColorForActionCode( prescribeListData.prescriptionAuditResult?.actionCode))
        view?.findViewById<ImageView>(R.id.ivDrugTips)?.setBackgroundColor(prescriptionHelper.getColorForActionCode(prescribeListData.prescriptionAuditResult?.actionCode)) //审案代码
        view?.findViewById<ImageView>(R.id.ivDrugTips)?.setImageResource(R.mipmap.ic_cf_tips)

        // Kept so that the tips row click opens the review for the prescription now on screen, and
        // updated on every switch.
        result = prescribeListData.prescriptionAuditResult
    }

    override fun initListeners() {
        // Reads result at click time, so the listener follows whichever prescription was rendered
        // last.
        view?.findViewById<LinearLayout>(R.id.llDrugTips)?.setOnClickListener {
            result?.let {
                SmartReviewPrescriptionActivity.startActivity(mContext,it)
            }
        }
    }

    override fun onShowError() {
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The cast is to a nullable type, so a missing key leaves prescribeInfos null instead
            // of throwing.
            prescribeInfos = it.getSerializable("prescribeInfos") as PrescribeInfos?
        }
    }



}
