/*
 * Lets a doctor create or edit a saved routine prescription made of diagnoses, a sex and an age
 * range, a drug source, and up to five drugs. When the intent carries a saved entry, initViews
 * fills the screen from it and the screen works in edit mode; without one it works in add mode.
 * Diagnoses come back through onActivityResult, and drug additions and deletions arrive as RxBus
 * events from other screens. After each change inputEnabledChanges recomputes whether the save
 * button is enabled. Saving calls the presenter, and getDataSuccess posts a list-refresh event and
 * closes the screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeBottomDialog
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_core.bean.LiveListPickData
import com.ht.wanjiayunyi.module_core.view.pop.LiveDatePickerPopupWindow
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.AddDrugForPrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.DrugUsageActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import com.ht.wanjiayunyi.module_my_clinic.presenter.RoutinePrescriptionDetailsPresenter
import kotlinx.android.synthetic.main.activity_routine_prescription_details.*

class RoutinePrescriptionDetailsActivity : BaseActivity<RoutinePrescriptionDetailsPresenter, FinishView>(), FinishView {
    // Null means add mode and non-null means edit mode; this value decides the title, the save
    // path and how the save button is enabled.
    private var detailsData: RoutinePrescriptionBean.ListBean? = null
    private val drugsAdapter by lazy { NewMakePrescriptionAdapter(true) }
    // Filled again each time the sex dialog opens, and the chosen position indexes into it.
    private val dialogDataList: MutableList<String> = arrayListOf()
    // The diagnoses currently selected, replaced whole from the diagnosis screen's result.
    private val diagnose = arrayListOf<AllergensBean>()
    // The drug list handed to the adapter in edit mode, copied from the saved entry so that edits
    // leave the saved entry's own drugList unchanged for comparison.
    private val standardBeanList: MutableList<DrugStandardBean> = arrayListOf()
    // The age picker rows, built one for one from ageList; iscurrent marks the single selected row
    // with 1.
    private val listPickData: MutableList<LiveListPickData> = arrayListOf()
    // The fixed age choices offered in the picker, in display order; a saved age only gets
    // preselected when it exactly equals one of these strings.
    private val ageList = arrayOf(
        "不限", "初生~1个月", "1个月~6个月",
        "6个月~1岁", "1岁~2岁", "2岁~4岁",
        "4岁~6岁", "6岁~9岁", "9岁~14岁",
        "14岁~18岁", "18岁~60岁", "60岁~80岁",
        "80岁以上"
    )
    private val prescriptionHelper by lazy { PrescriptionHelper(mContext) }
    // The drug source of the prescription, compared against each drugSource in the helper's list;
    // it starts at 1 until a saved entry or the source dialog replaces it.
    private var prescriptionTag = 1

    override fun setLayoutId() = R.layout.activity_routine_prescription_details

    override fun initIntentData() {
        // The safe cast gives null when the extra is missing or has another type, and the screen
        // then falls back to add mode.
        detailsData = intent.getSerializableExtra("detailData") as? RoutinePrescriptionBean.ListBean
    }

    override fun createPresenter() = RoutinePrescriptionDetailsPresenter(mContext)


    override fun initViews() {
        recyclerViewDrugs.layoutManager = LinearLayoutManager(mContext)
        drugsAdapter.bindToRecyclerView(recyclerViewDrugs)
        // Only add mode changes the title; edit mode keeps the layout's title.
        if (detailsData == null) {
            myTitleView.tvtitle.text = "添加常用处方"
        }
        detailsData?.apply {
            diagnose.clear()
            diagnose.addAll(diagnoseList)
            var s = AppUtils.listToStrDiagnose(diagnose.map { it.name })
            tvZhenduan.text = if (StringUtils.isEmpty(s)) "" else s
            tvSex.text = if (StringUtils.isEmpty(sex)) "" else sex
            tvAge.text = if (StringUtils.isEmpty(age)) "" else age
            standardBeanList.addAll(drugList)
            drugsAdapter.setNewData(standardBeanList)
            // The qualified this is needed because the receiver of apply also has a
            // prescriptionTag, and the plain name would refer to the bean's value.
            this@RoutinePrescriptionDetailsActivity.prescriptionTag = prescriptionTag
            // If no source in the helper's list matches the tag, find returns null and the label
            // is set to null text.
            tvRpStatus.text = prescriptionHelper.drugSourceList.find { it.drugSource == this@RoutinePrescriptionDetailsActivity.prescriptionTag }?.drugSourceStr
        }
        // Run after filling so an unchanged saved entry starts with the save button disabled.
        inputEnabledChanges(detailsData)
        addAgeSize()
    }

    // Rebuilds listPickData so the saved age, if any, starts selected in the picker.
    private fun addAgeSize() {
        val ageData = detailsData?.age ?: ""
        listPickData.clear()
        ageList.forEach {
            // For example, a saved age equal to ageList[4] yields rows with iscurrent
            // 0,0,0,0,1,0,…; an empty or unknown age leaves every row at 0.
            if (!StringUtils.isEmpty(ageData) && it == ageData) {
                listPickData.add(LiveListPickData(1, it))
            } else {
                listPickData.add(LiveListPickData(0, it))
            }
        }
    }

    override fun initListeners() {

        myTitleView.ivback.setOnClickListener {
            finish()
        }
        cvChoiceDiagnose.setOnClickListener {
            // Request code 111 is the one onActivityResult checks for the diagnosis result.
            AddDiagnoseActivity.startActivityForResult(mContext as Activity, diagnose, 111)
        }
        llSex.setOnClickListener {
            val dialogList = ChoiceTypeBottomDialog(mContext)
            dialogDataList.clear()
            dialogDataList.add("男")
            dialogDataList.add("女")
            dialogDataList.add("不限")
            dialogList.setListData(dialogDataList)
            dialogList.show()
            dialogList.setOnChoiceTypeBottomListener(object : ChoiceTypeBottomDialog.onChoiceTypeBottomListener {
                override fun adapterClick(position: Int) {
                    // Each choice re-evaluates the save button, because in edit mode a changed sex
                    // counts as an edit.
                    tvSex.text = dialogDataList[position]
                    inputEnabledChanges(detailsData)
                }
            })
        }

        llAge.setOnClickListener {
            LiveDatePickerPopupWindow(mContext, listPickData, false)
                .setOnCallBackListener(object : LiveDatePickerPopupWindow.CallBackListener {
                    override fun onConfirm(index: Int) {
                        // Clears all marks first so exactly one row stays selected for the next
                        // time the picker opens.
                        listPickData.forEach { it.iscurrent = 0 }
                        listPickData[index].iscurrent = 1
                        tvAge.text = listPickData[index].datetext
                        inputEnabledChanges(detailsData)
                    }
                })
        }

        ivChangeDrug.setOnClickListener {
            // Five drugs is the ceiling; at that count the picker is not opened.
            if (drugsAdapter.data.size >= 5) {
                ToastUtils.showShort("至多添加五种药品")
            } else {
                // The ids already in the list and the current source are passed to the picker; the
                // picked drug comes back as an AddDrugsSuccess event handled in initRx.
                val drugIds = arrayListOf<String>()
                drugsAdapter.data.forEach { drugIds.add(it.drugId) }
                AddDrugForPrescriptionActivity.startActivity(mContext, 1, drugIds, prescriptionTag.toString())
            }
        }
        // Opens the usage screen for the tapped drug; edited drugs come back through the same
        // AddDrugsSuccess event.
        drugsAdapter.setOnItemClickListener { _, _, position ->
            DrugUsageActivity.startActivity(mContext, drugsAdapter.data[position], true)
        }
        llRpStatus.setOnClickListener {
            val dialogDoctorType = ChoiceTypeDialog(mContext)
            // Each option is marked checked when its drugSource equals the current tag.
            dialogDoctorType.setListData(prescriptionHelper.drugSourceList.map { ChoiceTypeBean(it.drugSourceStr, it.drugSource == prescriptionTag) }.toTypedArray())
            dialogDoctorType.setOnChoiceTypeBottomListener(object : ChoiceTypeDialog.onChoiceDoctorTypeListener {
                override fun check(num: Int) {
                    // Choosing the source that is already active does nothing.
                    if (prescriptionTag != prescriptionHelper.drugSourceList[num].drugSource) {
                        // With drugs present, switching sources asks for confirmation first,
                        // because the switch clears the list; the source changes only on the right
                        // button.
                        if (drugsAdapter.data.size > 0) {
                            val confirmAndCancelDialog = ConfirmAndCancelDialog(mContext)
                            confirmAndCancelDialog.setTitleStr("提示")
                            confirmAndCancelDialog.setMessageStr("一张处方中只可开具同类药品目录，更换类型则已添加药品将清空，请确认")
                            confirmAndCancelDialog.setBtnLeft("取消")
                            confirmAndCancelDialog.setBtnRight("确定")
                            confirmAndCancelDialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                                override fun onClickLeft() {
                                }

                                override fun onClickRight() {
                                    // Tag, label and drug list change together, so no drug is left
                                    // from the old source.
                                    prescriptionTag = prescriptionHelper.drugSourceList[num].drugSource
                                    tvRpStatus.text = prescriptionHelper.drugSourceList[num].drugSourceStr
                                    drugsAdapter.data.clear()
                                    drugsAdapter.notifyDataSetChanged()
                                }

                            })
                            confirmAndCancelDialog.show()
                        } else {
                            // An empty list has nothing to clear, so the source switches at once.
                            prescriptionTag = prescriptionHelper.drugSourceList[num].drugSource
                            tvRpStatus.text = prescriptionHelper.drugSourceList[num].drugSourceStr
                        }
                    }
                }

            })
            dialogDoctorType.show()
        }
        tvInput.setOnClickListener {
            // Checks run in order: diagnoses first, then drugs, then disabled drugs.
            if (diagnose.size == 0) {
                ToastUtils.showShort("请先选择疾病诊断")
            } else if (drugsAdapter.data.size == 0) {
                ToastUtils.showShort("请先添加药品")
            } else {
                var flag = true
                // return@forEach only ends the current lambda call, so the scan continues, but
                // flag stays false once any drug has status "disable".
                drugsAdapter.data.forEach {
                    if ("disable" == it.drugStatus) {
                        flag = false
                        return@forEach
                    }
                }
                // Any disabled drug requires an extra confirmation before the same add or edit
                // call is made.
                if (!flag) {
                    val dialog = ConfirmAndCancelDialog(mContext)
                    dialog.setMessageStr("处方内含有停用药品，是否保存为常用处方？")
                    dialog.setBtnRight("保存")
                    dialog.setRigheTextColor(R.color.color_00C6AE)
                    dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                        override fun onClickLeft() {}
                        override fun onClickRight() {
                            // Only the add path shows the loading view; finishRequest hides it.
                            if (detailsData == null) {
                                showLoadView()
                                mPresenter.AddCommonPrescriptions(diagnose, tvAge.text.toString().trim(), tvSex.text.toString().trim(), drugsAdapter.data)
                            } else {
                                // Edit mode sends the saved commonPrescriptionId together with the
                                // current diagnoses, age, sex and drugs.
                                mPresenter.editCommonPrescriptions(detailsData!!.commonPrescriptionId, diagnose, tvAge.text.toString().trim(), tvSex.text.toString().trim(), drugsAdapter.data)
                            }
                        }
                    })
                    dialog.show()
                } else {
                    if (detailsData == null) {
                        showLoadView()
                        mPresenter.AddCommonPrescriptions(diagnose, tvAge.text.toString().trim(), tvSex.text.toString().trim(), drugsAdapter.data)
                    } else {
                        mPresenter.editCommonPrescriptions(detailsData!!.commonPrescriptionId, diagnose, tvAge.text.toString().trim(), tvSex.text.toString().trim(), drugsAdapter.data)
                    }
                }
            }

        }
    }

    // The request path tells which call succeeded; both cases post "Refresh_Routine_list" so the
    // list screen can reload, then close this screen.
    override fun getDataSuccess(`object`: Any, requestType: String) {
        when (requestType) {
            "webapp/v100/prescription/commonprescription/add" -> {
                ToastUtils.showShort("添加成功")
                RxBus.getInstance().post(RxBean("", "Refresh_Routine_list"))
                finish()
            }
            "webapp/v100/prescription/commonprescription/edit" -> {
                ToastUtils.showShort("修改成功")
                RxBus.getInstance().post(RxBean("", "Refresh_Routine_list"))
                finish()
            }
        }

    }

    // Called when a request ends, so the loading view from the add path is hidden.
    override fun finishRequest() {
        hidLoadView()
    }

    override fun initRx() {
        // The subscription is bound to this activity's lifecycle through bindLifecycle, and events
        // are filtered by their type string.
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe { rxBean ->
                if ("AddDrugsSuccess" == rxBean.type) {
                    val drugBean = rxBean.`object` as DrugStandardBean
                    LogUtils.aTag("hththt", drugBean.toString())
                    var type = false
                    // A drug whose id is already listed replaces that entry; otherwise it is
                    // appended. For example, with ids [a, b], a returning b replaces index 1 and a
                    // new c gives [a, b, c].
                    for (i in drugsAdapter.data.indices) {
                        if (drugsAdapter.data[i].drugId == drugBean.drugId) {
                            drugsAdapter.data[i] = drugBean
                            type = true
                        }
                    }
                    if (!type) {
                        drugsAdapter.addData(drugBean)
                    }
                    drugsAdapter.notifyDataSetChanged()
                    inputEnabledChanges(detailsData)
                }
                if ("delete_drug" == rxBean.type) {
                    val id = rxBean.`object` as String
                    // An explicit iterator allows removal while looping; every entry with the
                    // given id is removed.
                    val it: MutableIterator<DrugStandardBean> = drugsAdapter.data.iterator()
                    while (it.hasNext()) {
                        val next = it.next()
                        if (next.drugId == id) {
                            it.remove()
                        }
                    }
                    drugsAdapter.notifyDataSetChanged()
                    inputEnabledChanges(detailsData)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 111) {//确认疾病诊断返回数据
            // The diagnosis screen returns its list under the "list" key; the !! below throws if
            // an OK result carries no list.
            val list = data?.getSerializableExtra("list") as List<AllergensBean>?
            diagnose.clear()
            diagnose.addAll(list!!)
            val s = AppUtils.listToStrDiagnose(diagnose.map { it.name })
            tvZhenduan.text = if (StringUtils.isEmpty(s)) "" else s
            inputEnabledChanges(detailsData)
        }
    }

    // In add mode the button is enabled only when at least one diagnosis and one drug exist. In
    // edit mode it is disabled when nothing differs from the saved entry or the drug list is
    // empty, and enabled otherwise.
    private fun inputEnabledChanges(detailsData: RoutinePrescriptionBean.ListBean?) {
        if (detailsData == null) {
            if (diagnose.size > 0 && drugsAdapter.data.size > 0) {
                tvInput.isEnabled = true
                tvInput.setBackgroundResource(R.drawable.shap_doctor_certified)
            } else {
                tvInput.isEnabled = false
                tvInput.setBackgroundResource(R.drawable.shap_doctor_certified_enable)
            }
        } else {
            // The joined diagnosis names are compared as strings, so the same names in the same
            // order count as unchanged.
            val s = AppUtils.listToStrDiagnose(diagnose.map { it.name })
            val age: String = tvAge.text.toString().trim()
            val sex: String = tvSex.text.toString().trim()
            val routineDrugs = detailsData.drugList
            val nowDrugList = drugsAdapter.data
            val routineDrugs1 = detailsData.diagnoseList
            // The two containsAll checks treat the drug lists as equal when each holds every
            // element of the other under equals, so order and repeated entries are ignored. A drug
            // replaced by an edited copy that is not equal to the saved one counts as a change.
            if (s == AppUtils.listToStrDiagnose(routineDrugs1.map { it.name }) && age == detailsData.age && sex == detailsData.sex && routineDrugs.containsAll(nowDrugList) && nowDrugList.containsAll(routineDrugs)) {
                tvInput.isEnabled = false
                tvInput.setBackgroundResource(R.drawable.shap_doctor_certified_enable)
            } else {
                if (nowDrugList.size == 0) {
                    tvInput.isEnabled = false
                    tvInput.setBackgroundResource(R.drawable.shap_doctor_certified_enable)
                } else {
                    tvInput.isEnabled = true
                    tvInput.setBackgroundResource(R.drawable.shap_doctor_certified)
                }
            }
        }

    }

    companion object {
        /**
         * Starts in add mode, since no "detailData" extra is set.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, RoutinePrescriptionDetailsActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, data: RoutinePrescriptionBean.ListBean?) {
            val intent = Intent(context, RoutinePrescriptionDetailsActivity::class.java)
            intent.putExtra("detailData", data)
            context.startActivity(intent)
        }
    }
}
