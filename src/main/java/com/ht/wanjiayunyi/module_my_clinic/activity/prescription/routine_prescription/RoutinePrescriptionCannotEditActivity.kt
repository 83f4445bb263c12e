/*
 * Shows a prescription read-only and can save it as a common prescription. The bean arrives as the
 * intent extra "data". From it, initViews fills the diagnosis text, the gender and age rows and a
 * drug list in the adapter. The input button checks that there are diagnoses and drugs, and asks
 * for confirmation when any drug has status "disable". It then shows the loading view and sends
 * the presenter the diagnoses, the age and sex shown on screen, and the adapter's rows. When the
 * add request succeeds, the screen posts a refresh event and closes, and finishRequest hides the
 * loading view.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_core.bean.PrescriptionDetailsBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.RoutinePrescriptionDetailsPresenter

import kotlinx.android.synthetic.main.activity_routine_prescription_cannot_edit.*

class RoutinePrescriptionCannotEditActivity :
    BaseActivity<RoutinePrescriptionDetailsPresenter, FinishView>(),
    FinishView {

    companion object {
        /**
         * The bean goes in as a Serializable extra under the key "data", and initIntentData reads
         * it back with the same key, so the two keys must change together.
         */
        fun startActivity(context: Context, data: PrescriptionDetailsBean.DataBean?) {
            val intent = Intent(context, RoutinePrescriptionCannotEditActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    // Set once in initIntentData; initViews fills the screen only when it is non-null.
    private var dataBean: PrescriptionDetailsBean.DataBean? = null

    private val drugsAdapter by lazy {
        NewMakePrescriptionAdapter(false)
    }
    // Copy of the bean's diagnoseList; the save button refuses while it is empty and otherwise
    // sends it as is.
    val diagnose = ArrayList<AllergensBean>()

    override fun setLayoutId(): Int {
        return R.layout.activity_routine_prescription_cannot_edit
    }

    override fun initIntentData() {
        dataBean = intent?.getSerializableExtra("data") as PrescriptionDetailsBean.DataBean
    }

    override fun createPresenter(): RoutinePrescriptionDetailsPresenter {
        return RoutinePrescriptionDetailsPresenter(mContext)
    }


    override fun initViews() {
        recyclerViewDrugs.layoutManager = LinearLayoutManager(mContext)
        drugsAdapter.bindToRecyclerView(recyclerViewDrugs)
        dataBean?.run {
            diagnose.addAll(diagnoseList)
            // The joined diagnosis names are computed twice; a null or empty join result is shown
            // as an empty text.
            tvZhenduan.text =
                if (StringUtils.isEmpty(
                        AppUtils.listToStrDiagnose(
                            diagnoseList.map { e: AllergensBean ->
                                e.name
                            })
                    )
                )
                    ""
                else
                    AppUtils.listToStrDiagnose(
                        diagnoseList.map { e: AllergensBean ->
                            e.name
                        })
            // The save reads tvSex and tvAge rather than the bean, so when a row is hidden the
            // value sent is whatever that view already held.
            if (StringUtils.isEmpty(patientGender)) {
                llSex.visibility = View.GONE
            } else {
                tvSex.text = patientGender
            }
            if (StringUtils.isEmpty(age)) llAge.visibility = View.GONE else {
                tvAge.text = age
            }
            // Each drug row becomes a DrugStandardBean whose field names differ, for example
            // medicationFrequency to drugFrequency, drugQty to drugNum and onceDose to singleDose;
            // these rows are also what the save sends.
            drugsAdapter.setNewData(
                drugList.map { d ->
                    DrugStandardBean().also { bean ->
                        bean.drugId = d.drugId
                        bean.drugFrequency = d.medicationFrequency
                        bean.drugRouteId = d.drugRouteId
                        bean.companyName = d.drugFactory
                        bean.drugName = d.drugName
                        bean.specification = d.drugSpecifications
                        bean.drugNum = d.drugQty
                        bean.drugRoute = d.drugRoute
                        bean.singleDose = d.onceDose
                        bean.drugFrequencyId = d.medicationFrequencyId
                        bean.drugUnit = d.onceUnit
                        // Carried over because the save button checks it for the value "disable".
                        bean.drugStatus = d.drugStatus

                        bean.drugQuantityUnit = d.drugQuantityUnit  // 药品数量的剂型单位
                        bean.useDrugDays = d.medication_days // 服用天数

                    }
                }
            )
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        tvInput.setOnClickListener {

            // Checks run in order: diagnoses first, then drugs, so only the first missing item is
            // reported.
            if (diagnose.size == 0) {
                ToastUtils.showShort("请先选择疾病诊断")
                return@setOnClickListener
            }

            if (drugsAdapter.data.size == 0) {
                ToastUtils.showShort("请先添加药品")
                return@setOnClickListener
            }

            var hasStopDrug = false
            drugsAdapter.data.forEach {
                if ("disable" == it.drugStatus) {
                    hasStopDrug = true
                    // This only skips to the next element, but the flag still ends true if any
                    // drug is disabled: statuses "enable", "disable" give true.
                    return@forEach
                }
            }

            if (hasStopDrug) {
                val dialog = ConfirmAndCancelDialog(mContext)
                dialog.setMessageStr("处方内含有停用药品，是否保存为常用处方？")
                dialog.setBtnRight("保存")
                dialog.setRigheTextColor(R.color.color_00C6AE)
                dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                    // Only the right button saves; it opens the loading view that finishRequest
                    // later hides.
                    override fun onClickRight() {
                        showLoadView()
                        mPresenter?.AddCommonPrescriptions(
                            diagnose,
                            tvAge.text.toString().trim(),
                            tvSex.text.toString().trim(),
                            drugsAdapter.data
                        )
                    }

                    // Left click sends no request, so nothing is saved.
                    override fun onClickLeft() {
                    }
                })
                dialog.show()
            } else {
                showLoadView()
                mPresenter?.AddCommonPrescriptions(
                    diagnose,
                    tvAge.text.toString().trim(),
                    tvSex.text.toString().trim(),
                    drugsAdapter.data
                )
            }
        }

    }

    // Only the common-prescription add path is handled; results for any other request type are
    // ignored.
    override fun getDataSuccess(`object`: Any, requestType: String) {
        when (requestType) {
            "webapp/v100/prescription/commonprescription/add" -> {
                ToastUtils.showShort("添加成功")
                // Posts the tag "Refresh_Routine_list" so subscribers to that tag can reload
                // before this screen closes.
                RxBus.getInstance().post(RxBean("", "Refresh_Routine_list"))
                finish()
            }
        }
    }

    // Pairs with showLoadView, which both save branches call before the request.
    override fun finishRequest() {
        hidLoadView()
    }

}
