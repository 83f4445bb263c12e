/*
 * Lets a doctor draw up an offline prescription for a case, send it, and then sign it with a
 * certificate. Data comes in three ways: patient details from the case request in getDataSuccess,
 * drugs from RxBus events in initRx, and diagnoses from the picker in onActivityResult. The
 * adapter's list is the only place the chosen drugs are held. The next button acts on inputStatus,
 * which goes from 1 to 2 after an adopted submit, from 2 to 3 after the SDK signs, and back to 1
 * when updateSignStatus succeeds and the screen closes. prescriptionTag chooses the active
 * drug-source catalogue and filters drug lists that arrive.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription.under_line

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.RoundTextView
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionBean
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.AddDrugForPrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.DrugUsageActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.SmartReviewPrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import com.ht.wanjiayunyi.module_my_clinic.presenter.MakePrescriptionPresenter
import com.ht.wanjiayunyi.module_my_clinic.view.MakePrescriptionTipsDialog

/**
 * Implements FinishAndErrorView so the presenter can report results to getDataSuccess and call
 * finishRequest, which hides the loader shown before each request.
 */
class UnderLineMakePrescriptionActivity :
    BaseActivity<MakePrescriptionPresenter, FinishAndErrorView>(), FinishAndErrorView {
    /**
     * Read from preferences in initViews. If it is null, the send confirmation closes without
     * submitting anything.
     */
    var opinID: String? = null
    /**
     * Only the next button's handler reads this. It returns to 1 only when the sign status update
     * succeeds, so a failure at step 2 or 3 makes the next tap retry that same step.
     */
    var inputStatus = 1// 1开始签名  2医生签名  3签名完成
    /**
     * Both values are read once, when the activity is built. The department text uses netdeptChild
     * and falls back to netdeptName only when netdeptChild is empty.
     */
    private val netdeptName =
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name")
    private val netdeptChild =
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")

    /**
     * The adapter's data list is the prescription's drug list. The submit, the disabled-drug
     * check, the catalogue switch and the RxBus events all read or change it directly.
     */
    private val drugsAdapter by lazy { NewMakePrescriptionAdapter(true) }
    /**
     * Filled only from results for request code 666. At submit, the allergy text is read from
     * tv_allergy_his, not from this list.
     */
    private val anaphylaxis = arrayListOf<String>()
    /**
     * Seeded from the case's diagnose string and replaced by results from the diagnosis picker. It
     * is passed back to AddDiagnoseActivity so the picker receives the current selection.
     */
    private val diagnosis = arrayListOf<AllergensBean>()
    private val helper by lazy { DoctorSDKHelper.getInstance() }
    /**
     * Resolved through ARouter the first time it is used. It is needed only when the certificate
     * or stamp is missing, to open the signature setup screen.
     */
    private val centerProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation()
                as IPersonCenterProvider
    }
    /**
     * After an adopted submit it holds exactly one entry, the ywqId, or "" if that was null. This
     * is the list handed to the SDK sign call.
     */
    private var uniqueIds = arrayListOf<String>()
    var ywqId: String? = ""
    /**
     * Holds the drugSource value of the active catalogue, 1 by default. It is compared with
     * drugSourceList entries and with each incoming drug's drugSource.
     */
    var prescriptionTag = 1
    private val prescriptionHelper by lazy { PrescriptionHelper(mContext) }
    var consultNo: String? = ""
    private var caseId: String? = ""

    companion object {
        /**
         * Either extra may be null. A null caseId means no case request is made, and a null
         * consultNo makes the send confirmation do nothing.
         */
        fun startActivity(context: Context, consultNo: String?, caseId: String?) {
            val intent = Intent(context, UnderLineMakePrescriptionActivity::class.java).apply {
                putExtra("caseId", caseId)
                putExtra("consultNo", consultNo)
            }
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_under_line_make_prescription
    }

    override fun createPresenter(): MakePrescriptionPresenter {
        return MakePrescriptionPresenter(mContext)
    }

    override fun initIntentData() {
        consultNo = intent.getStringExtra("consultNo")
        caseId = intent.getStringExtra("caseId")
    }

    /**
     * The loader is shown before the request and is hidden by finishRequest when the presenter
     * answers.
     */
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    /**
     * Sends the case request only when caseId is present.
     */
    override fun requestData() {
        caseId?.let {
            mPresenter.getPrescribeprescripGetCase(it)
        }
    }

    override fun initViews() {
        opinID = AsShardPreUtils.getInstant().getStrPreferenceByParamName("openid")
        val drugView = findViewById<RecyclerView>(R.id.recycleView_drugs)
        drugView.layoutManager = LinearLayoutManager(mContext)
        // The layout manager is set first, then the adapter is bound to the same RecyclerView.
        drugsAdapter.bindToRecyclerView(findViewById(R.id.recycleView_drugs))
        // Shows the label of the drugSourceList entry whose drugSource matches the tag. If no
        // entry matches, the text becomes null and the view shows nothing.
        findViewById<TextView>(R.id.tvRpStatus).text =
            prescriptionHelper.drugSourceList.find { it.drugSource == prescriptionTag }?.drugSourceStr
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            finishThisActivity()
        }
        findViewById<ImageView>(R.id.ivChangeDrug).setOnClickListener {
            // Caps the prescription at five drugs, but only when launching the picker. Drugs added
            // later through RxBus are not checked against this limit.
            if (drugsAdapter.data.size >= 5) {
                ToastUtils.showShort("至多添加五种药品")
                return@setOnClickListener
            }
            // The ids of drugs already chosen are sent to the picker together with the current
            // catalogue tag as a string.
            val drugsAdapterDrugName = ArrayList<String>()
            for (item in drugsAdapter.data) {
                drugsAdapterDrugName.add(item.drugId)
            }
            AddDrugForPrescriptionActivity.startActivity(
                mContext,
                0,
                drugsAdapterDrugName,
                prescriptionTag.toString()
            )
        }
        drugsAdapter.setOnItemClickListener { _, _, position ->
            DrugUsageActivity.startActivity(mContext, drugsAdapter.data[position], true)
        }

        // Sending needs at least one drug.
        findViewById<RoundTextView>(R.id.tvNest).setOnClickListener {
            if (drugsAdapter.data.size == 0) {
                ToastUtils.showShort("请至少添加一个药品")
                return@setOnClickListener
            }

            //判断是否有数字证书及手写签名vds
            if (helper.existsCert(mContext) && helper.existsStamp(mContext)) {
                when (inputStatus) {
                    1 -> {//开始签名
                        // Collects every drug whose drugStatus is "disable". If there is even one,
                        // sending is blocked and the delete dialog opens instead.
                        val stopDrugs = ArrayList<DrugStandardBean>()
                        for (item in drugsAdapter.data) {
                            if ("disable" == item.drugStatus) {
                                stopDrugs.add(item)
                            }
                        }
                        if (stopDrugs.size == 0) {
                            val confirmAndCancelDialog =
                                ConfirmAndCancelDialog(mContext)
                            confirmAndCancelDialog.setMessageStr("是否确定发送处方？")
                            confirmAndCancelDialog.setBtnLeft("取消")
                            confirmAndCancelDialog.setBtnRight("确定发送")
                            confirmAndCancelDialog.show()
                            confirmAndCancelDialog.setLsn(object :
                                ConfirmAndCancelDialog.onConfirmDialogListener {
                                override fun onClickLeft() {
                                    confirmAndCancelDialog.dismiss()
                                }

                                override fun onClickRight() {
                                    confirmAndCancelDialog.dismiss()
                                    // Diagnosis, allergy history and weight are read from the
                                    // views when the doctor confirms, so the text on screen is
                                    // what gets sent.
                                    val adopt =
                                        findViewById<TextView>(R.id.tv_tentative_diagnosis).text.toString()
                                            .trim()

                                    val allergens =
                                        findViewById<TextView>(R.id.tv_allergy_his).text.toString()
                                            .trim()

                                    val weight =
                                        AppUtils.DecimalFormat(
                                            findViewById<EditText>(R.id.et_weight).text.toString()
                                                .trim()
                                        )
                                    // If openId or consultNo is null, the method returns before
                                    // the loader is shown, so the dialog simply closes and nothing
                                    // is sent.
                                    val openId = opinID ?: return
                                    val consultNumber = consultNo ?: return
                                    //发送处方（线下）
                                    showLoadView()
                                    mPresenter.offlineSubPrescrip(
                                        openId,
                                        consultNumber,
                                        adopt,
                                        allergens,
                                        drugsAdapter.data,
                                        weight
                                    )
                                }
                            })
                        } else {//删除停用药品
                            // Deleting removes the collected disabled instances from the list. The
                            // doctor then has to press next again to send.
                            val dialog = ConfirmAndCancelDialog(mContext)
                            dialog.setMessageStr("处方内含有停用药品，不可发送处方，是否删除该药品？")
                            dialog.setBtnRight("删除")
                            dialog.setRigheTextColor(R.color.color_F5222D)
                            dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                                override fun onClickLeft() {

                                }

                                override fun onClickRight() {
                                    drugsAdapter.data.removeAll(stopDrugs)
                                    drugsAdapter.notifyDataSetChanged()
                                    dialog.dismiss()
                                }
                            })
                            dialog.show()
                        }
                    }
                    // Step 2 means the submit was adopted but signing has not finished, for
                    // example after the doctor backed out of the sign prompt. Pressing next starts
                    // signing again.
                    2 -> {//医生签名
                        signature()
                    }
                    // Step 3 means the SDK signed but the status update has not yet succeeded.
                    // Pressing next resends it with the stored ywqId.
                    3 -> {//医生签名 完成
                        // 数据回传
                        syncStatus(ywqId)
                    }
                }
            } else {
                centerProvider.goToMySignatureActivity(mContext, 1)
            }
        }
        // The selection comes back in onActivityResult under request code 888.
        findViewById<ImageView>(R.id.ivChangeZhenduan).setOnClickListener {
            AddDiagnoseActivity.startActivityForResult(mContext as Activity, diagnosis, 888)
        }

        // Choosing the type that is already active does nothing. A different type switches at once
        // when no drugs are chosen. If drugs are present, a confirmation is shown first and
        // confirming clears every chosen drug, because one prescription may hold only one
        // catalogue.
        findViewById<LinearLayout>(R.id.llRpStatus).setOnClickListener {
            val chooseTypeDialog = ChoiceTypeDialog(mContext)
            // Each option is marked selected when its drugSource equals the current tag.
            val typeDialogBeans = prescriptionHelper.drugSourceList.map {
                ChoiceTypeBean(
                    it.drugSourceStr,
                    it.drugSource == prescriptionTag
                )
            }.toTypedArray()
            chooseTypeDialog.setListData(typeDialogBeans)
            chooseTypeDialog.setOnChoiceTypeBottomListener { i ->
                if (prescriptionTag != prescriptionHelper.drugSourceList[i].drugSource) {
                    if (drugsAdapter.data.size > 0) {
                        //提示弹窗
                        val confirmAndCancelDialog = ConfirmAndCancelDialog(mContext)
                        confirmAndCancelDialog.setTitleStr("提示")
                        confirmAndCancelDialog.setMessageStr("一张处方中只可开具同类药品目录，更换类型则已添加药品将清空，请确认")
                        confirmAndCancelDialog.setBtnLeft("取消")
                        confirmAndCancelDialog.setBtnRight("确定")
                        confirmAndCancelDialog.setLsn(object :
                            ConfirmAndCancelDialog.onConfirmDialogListener {
                            override fun onClickLeft() {

                            }

                            override fun onClickRight() {
                                prescriptionTag = prescriptionHelper.drugSourceList[i].drugSource
                                findViewById<TextView>(R.id.tvRpStatus).text =
                                    prescriptionHelper.drugSourceList[i].drugSourceStr
                                drugsAdapter.data.clear()
                                drugsAdapter.notifyDataSetChanged()
                            }
                        })
                        confirmAndCancelDialog.show()
                    } else {
                        prescriptionTag = prescriptionHelper.drugSourceList[i].drugSource
                        findViewById<TextView>(R.id.tvRpStatus).text =
                            prescriptionHelper.drugSourceList[i].drugSourceStr
                    }
                }
            }
            chooseTypeDialog.show()

        }
    }

    /**
     * 签名成功后更新状态
     */
    fun syncStatus(ywqId: String?) {
        // Shows the loader. The success reply, under the updateSignStatus path, resets the state
        // and closes the screen.
        showLoadView()
        mPresenter.updateSignStatus(ywqId)
    }

    /**
     * Sorts presenter results by request path. Each branch casts data to the bean type that path
     * returns.
     */
    override fun getDataSuccess(data: Any?, requestType: String) {
        when (requestType) {
            "webapp/v1/Prescribeprescrip/getCase" -> {
                data?.let {
                    val patientsDetailData = data as PatientsDetailBean.PatientsDetailData
                    findViewById<TextView>(R.id.tv_doctor_name).text =
                        AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name")
                    findViewById<TextView>(R.id.tv_name).text = patientsDetailData.patient_name
                    findViewById<TextView>(R.id.tv_hospital_name).text =
                        AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
                    findViewById<TextView>(R.id.tv_gender).text = patientsDetailData.sex
                    findViewById<TextView>(R.id.tv_age).text = patientsDetailData.age
                    findViewById<TextView>(R.id.tv_keshi).text =
                        if (StringUtils.isEmpty(netdeptChild)) netdeptName else netdeptChild
                    //下面诊断
                    //默认的诊断
                    if (patientsDetailData.diagnose != null) {
                        diagnosis.clear()
                        diagnosis.addAll(patientsDetailData.diagnose.split("|").map {
                            AllergensBean("", it.trim())
                        })
                    }

                    val diagnoseStr = AppUtils.listToStrDiagnose(diagnosis.map { it.name })
                    findViewById<TextView>(R.id.tv_tentative_diagnosis).text =
                        if (StringUtils.isEmpty(diagnoseStr)) "" else diagnoseStr

                    findViewById<TextView>(R.id.tvRpStatus).text =
                        prescriptionHelper.drugSourceList.find { it.drugSource == prescriptionTag }?.drugSourceStr


                }
            }

            "webapp/v100/prescription/prescribeprescrip/offlineSubmit" -> {
                data?.let {
                    data as MakePrescriptionBean
                    data.data?.let {
                        // A positive stockWarnStatus shows noticeList and stops. inputStatus stays
                        // 1, so the doctor can change the drugs and send again.
                        if (data.data.stockWarnStatus>0){
                            // 库存不足 弹窗提示
                            MakePrescriptionTipsDialog(mContext,data.data.noticeList).show()
                            return
                        }
                        // An adopted prescription stores ywqId as the only id to sign, moves to
                        // step 2, posts "under_line_make_prescription" on RxBus, and starts
                        // signing at once. Otherwise the review result opens in
                        // SmartReviewPrescriptionActivity with the "offline" mode.
                        if (data.data.isAdopt == true) {//直接返回 更新状态
                            ywqId = data.data.ywqId
                            uniqueIds.clear()
                            uniqueIds.add(ywqId ?: "")
                            inputStatus = 2
                            //发送事件
                            RxBus.getInstance()
                                .post(RxBean("", "under_line_make_prescription"))
                            signature()
                        } else {
                            SmartReviewPrescriptionActivity.startActivity(
                                mContext, data.data.result, consultNo, "offline",""
                            )
                        }
                    }

                }
            }

            "webapp/v1/Prescribeprescrip/updateSignStatus" -> {
                // Resets to the first step and closes the screen.
                inputStatus = 1 //状态更新为开始
                finish()
            }
        }
    }

    /**
     * Replaces the whole adapter list with only the drugs from the current catalogue and names the
     * rest in a dialog. For example, with tag 1 and incoming drugs A (source 1) and B (source 2),
     * only A is listed and the dialog names 【B】. Tag 1 selects the first catalogue wording, and
     * any other tag selects the second.
     */
    private fun setDrugsData(data: ArrayList<DrugStandardBean>) {
        val drugsList = ArrayList<DrugStandardBean>()
        val otherDrugsList = ArrayList<DrugStandardBean>()
        //分开两种类型的药品数据
        data.forEach {
            if (it.drugSource == prescriptionTag) {
                drugsList.add(it)
            } else {
                otherDrugsList.add(it)
            }
        }
        //展示当前类型的药品数据
        drugsAdapter.setNewData(drugsList)
        //弹窗提示另一种类型的药品
        val stopDrugs = otherDrugsList.map { "【${it.drugName.trim()}】" }
        if (stopDrugs.isNotEmpty()) {
            val tipsStr =
                "${AppUtils.listToStr(stopDrugs, "、")}不属于${if (prescriptionTag == 1) "院内" else "外延"}处方目录药品，不能添加"
            // Posting to the title view shows the dialog on a later pass of the main thread.
            findViewById<MyTitleView>(R.id.myTitleView).post {
                val oneBtnDialog = OneBtnDialog(mContext)
                oneBtnDialog.setMessageStr(tipsStr)
                oneBtnDialog.setBtnStr("知道了")
                oneBtnDialog.show()
            }

        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Signs every id in uniqueIds through the SDK. On success it moves to step 3 and syncs; if
     * that sync fails, the state stays at 3.
     */
    fun signature() {
        DoctorSDKHelper.getInstance()
            .sign(mContext, uniqueIds, object : DoctorSDKHelper.SignCallBack {
                override fun onSuccess() {//到这里签名成功
                    inputStatus = 3
                    syncStatus(ywqId)
                }

                // If the doctor leaves the SDK prompt, a dialog offers to start signing again.
                // Cancelling leaves inputStatus at 2, so the next button retries.
                override fun reBack() {
                    ConfirmAndCancelDialog(mContext).apply {
                        setMessageStr("请输入密码给处方签名，否则患者无法取药")
                        setBtnLeft("取消")
                        setBtnRight("继续签名")
                        setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                            override fun onClickRight() {
                                signature()
                                dismiss()
                            }

                            override fun onClickLeft() {
                                dismiss()
                            }
                        })
                        show()
                    }
                }

                // Errors only show a toast, and inputStatus stays where it was.
                override fun onError(msg: String) {
                    ToastUtils.showShort(msg)
                }
            })

    }

    /**
     * 接受药品数据
     */
    override fun initRx() {
        // bindLifecycle ties the subscription to this activity's lifecycle. Errors in the stream
        // are only logged.
        RxBus.getInstance()
            .register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe({ bean ->
                when (bean.type) {
                    "AddDrugsSuccess" -> {
                        // Every entry with the same drugId is replaced by the incoming bean. If
                        // there is none, the bean is appended. Neither the five-drug cap nor the
                        // catalogue tag is checked here.
                        val drugStandardBean = bean.`object` as DrugStandardBean
                        var isChild = false
                        for (i in 0 until drugsAdapter.data.size) {
                            val item = drugsAdapter.data[i]
                            if (item.drugId == drugStandardBean.drugId) {
                                drugsAdapter.data[i] = drugStandardBean
                                isChild = true
                            }
                        }
                        if (isChild) {
                            drugsAdapter.notifyDataSetChanged()
                        } else {
                            drugsAdapter.addData(drugStandardBean)
                        }
                    }

                    "AddDrugsListSuccess" -> {
                        // A full list from the picker goes through setDrugsData, which replaces
                        // the current list and filters it by catalogue.
                        val drugsList = bean.`object` as ArrayList<DrugStandardBean>
                        setDrugsData(drugsList)
                    }

                    "delete_drug" -> {
                        // Removing through the iterator lets every entry with a matching drugId be
                        // dropped while the list is being walked.
                        val drugId = bean.`object` as String?
                        val iterator = drugsAdapter.data.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().drugId == drugId) {
                                iterator.remove()
                            }
                        }
                        drugsAdapter.notifyDataSetChanged()
                    }
                }
            }, {
                LogUtils.iTag("hththt", it.toString())
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode:$requestCode", "resultCode:$resultCode")
        when (requestCode) {
            666 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the allergy list and shows it joined by AppUtils.listToStr. An
                    // empty result leaves the text blank.
                    val selectAnaphylaxis = data?.getSerializableExtra("list") as List<String>
                    anaphylaxis.clear()
                    anaphylaxis.addAll(selectAnaphylaxis)
                    val anaphylaxisStr = AppUtils.listToStr(anaphylaxis)
                    findViewById<TextView>(R.id.tv_allergy_his).text =
                        if (StringUtils.isEmpty(anaphylaxisStr)) "" else anaphylaxisStr
                }
            }
            888 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the diagnosis list with the picker's selection and redraws the
                    // tentative-diagnosis text from the entries' names.
                    val selectDiagnosis = data?.getSerializableExtra("list") as List<AllergensBean>
                    diagnosis.clear()
                    diagnosis.addAll(selectDiagnosis)
                    val diagnoseStr = AppUtils.listToStrDiagnose(diagnosis.map { it.name })
                    findViewById<TextView>(R.id.tv_tentative_diagnosis).text =
                        if (StringUtils.isEmpty(diagnoseStr)) "" else diagnoseStr
                }
            }
        }
    }

    override fun onShowError() {
    }

    /**
     * Hides the soft keyboard through the weight field before closing, so it does not stay open
     * after the screen finishes.
     */
    fun finishThisActivity() {
        if (KeyboardUtils.isSoftInputVisible(mContext as Activity)) {
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_weight))
        }
        finish()
    }

    /**
     * The back key follows the same path as the title bar's back arrow. Returning true consumes
     * the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishThisActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
