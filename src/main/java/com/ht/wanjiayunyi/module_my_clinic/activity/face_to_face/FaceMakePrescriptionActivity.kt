/*
 * Runs the face-to-face prescription screen. It loads the patient's base info, and the doctor
 * picks a diagnosis, allergy history, chief complaint and drugs on other screens. Those choices
 * return through onActivityResult request codes 888, 666 and 444, and through RxBus events. Once
 * validated, the prescription is submitted through FacePresenter, and each server reply comes back
 * in getDataSuccess keyed by request path. The shared inputStatus field (1 submit, 2 sign, 3 sync)
 * decides what the next button does on each tap. It steps forward as submission, signing and
 * sign-status sync succeed, so a failed later step can be retried without resubmitting.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.DecimalInputTextWatcher
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_core.bean.FacePrescriptionBaseInfoData
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionBean
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionData
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddAllergyHisActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.AddDrugForPrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.DrugUsageActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import com.ht.wanjiayunyi.module_my_clinic.presenter.FacePresenter
import com.ht.wanjiayunyi.module_my_clinic.view.MakePrescriptionTipsDialog
import com.uber.autodispose.FlowableSubscribeProxy

import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_face_make_prescription.*

/**
 * Desc:面对面开方
 **/
class FaceMakePrescriptionActivity :
    BaseActivity<FacePresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    // Base info from the getBaseInfo response; isOldForNum reads the patient birthday from here,
    // so age checks only reflect real data after that response has arrived.
    private var cacheData: FacePrescriptionBaseInfoData? = null

    //是否已提示冷藏药品
    var isCodeTips = false
    // The four ids are filled from intent extras in initIntentData and passed unchanged to
    // getFacePatientBaseInfo and faceSubmitPrescription.
    var patientNo = ""
    var patientId = ""
    var familyId = ""
    var inquiryNo = ""
    // Sent to the drug picker and with the submission; setDrugsData keeps only drugs whose
    // drugSource equals this value, and the rejection message says 院内 only when it is 1.
    var prescriptionTag = 2

    // Replaced wholesale by the list returned for request code 888; the next button refuses to
    // continue while it is empty.
    val diagnosis = ArrayList<AllergensBean>()//诊断
    // Replaced wholesale by the list returned for request code 666; initViews seeds a placeholder
    // entry when it starts empty.
    val anaphylaxis = ArrayList<AllergensBean>() //过敏史
    // Chief complaint shown in tvZhusu; it starts as 无 and falls back to 无 when the 444 result
    // carries no data extra.
    var baseIllness = "无"

    override fun setLayoutId(): Int {
        return R.layout.activity_face_make_prescription
    }

    override fun createPresenter(): FacePresenter {
        return FacePresenter(mContext)
    }

    // Only used to decide, from the submit result's actionCode, whether to call confirmSend
    // instead of opening smart review.
    private val prescriptionHelper: PrescriptionHelper by lazy {
        PrescriptionHelper(mContext)
    }
    // Resolved through ARouter by path; every use is null-safe, so the complaint and
    // signature-setup jumps do nothing when no provider is found.
    val centerProvider: IPersonCenterProvider? by lazy {
        ARouter.getInstance().build("/person_center/provider")
            .navigation() as IPersonCenterProvider?
    }
    // Every item in its data list is cast to DrugStandardBean throughout this class.
    val drugsAdapter: NewMakePrescriptionAdapter by lazy {
        NewMakePrescriptionAdapter(true)
    }

    override fun initViews() {
        recycleView_drugs.layoutManager = LinearLayoutManager(mContext)
        drugsAdapter.bindToRecyclerView(recycleView_drugs)
        tvZhusu.text = baseIllness
        // Weight is given 2 and height 1 here, matching the DecimalFormat and DecimalFormatFor1
        // calls applied to the same fields at submit.
        etWeight.addTextChangedListener(
            DecimalInputTextWatcher(
                etWeight,
                DecimalInputTextWatcher.Type.decimal, 2
            )
        )
        etHeight.addTextChangedListener(
            DecimalInputTextWatcher(
                etHeight,
                DecimalInputTextWatcher.Type.decimal, 1
            )
        )
        // Placeholder entry so an untouched allergy history is still sent as one 无 item.
        if (anaphylaxis.size == 0) {
            anaphylaxis.add(AllergensBean("empty", "无"))
        }
    }

    override fun initListeners() {
        myTitleView.getIvback().setOnClickListener {
            finishThisActivity()
        }
        llZhenDuan.setOnClickListener {
            // The request code 888 is what onActivityResult matches; the current list is passed so
            // the picker can show existing choices.
            AddDiagnoseActivity.startActivityForResult(mContext as Activity, diagnosis, 888)
        }
        llChangeGuoming.setOnClickListener {
            AddAllergyHisActivity.startActivityForResult(
                mContext as Activity,
                anaphylaxis,
                666
            )
        }
        llChangeZhusu.setOnClickListener {
            // Reads the displayed text back before handing it to the profession screen, whose
            // answer returns under request code 444.
            baseIllness = tvZhusu.text.toString().trim()
            centerProvider?.goToMyProfessionActivity(
                mContext as Activity,
                4,
                444,
                baseIllness
            )
        }
        ivChangeDrug.setOnClickListener {
            // Caps the prescription at five drugs; the check runs only here, not when drugs arrive
            // through RxBus.
            if (drugsAdapter.data.size >= 5) {
                ToastUtils.showShort("至多添加五种药品")
                return@setOnClickListener
            }
            // Sends the drugIds already on the prescription; picked drugs come back as RxBus
            // events, not through onActivityResult.
            val codeList: ArrayList<String> = ArrayList()
            drugsAdapter.data.forEach {
                codeList.add((it as DrugStandardBean).drugId)
            }
            AddDrugForPrescriptionActivity.startActivity(
                mContext,
                0,
                codeList,
                "face",
                prescriptionTag.toString(),
                patientNo
            )
        }
        // Opens the usage editor for the tapped drug; an edited drug returns as an AddDrugsSuccess
        // event and replaces the entry with the same drugId.
        drugsAdapter.setOnItemClickListener { adapter, view, position ->
            DrugUsageActivity.startActivity(mContext, drugsAdapter.data[position] as DrugStandardBean, true)
        }
        // The checks run in a fixed order: complaint, diagnosis, at least one drug, the one-time
        // cold-storage notice, certificate and stamp, then the inputStatus step.
        tvNest.setOnClickListener {
            if (StringUtils.isEmpty(baseIllness)) {
                ToastUtils.showShort("请先输入患者主诉信息")
                return@setOnClickListener
            }
            if (diagnosis.size == 0) {
                ToastUtils.showShort("诊断不能为空")
                return@setOnClickListener
            }
            if (drugsAdapter.data.size == 0) {
                ToastUtils.showShort("请至少添加一个药品")
                return@setOnClickListener
            }
            // The first tap with any cold-storage drug only shows the notice and stops; isCodeTips
            // makes the following tap skip it and carry on.
            if (!isCodeTips && drugsAdapter.data.any { (it as DrugStandardBean).coldStorage == 1 }) {
                OneBtnDialog(mContext).apply {
                    setTitleStr("友情提示")
                    setMessageStr("处方中有冷藏存储的药品，请提醒患者到店自提。")
                    setBtnStr("知道了")
                    show()
                }
                isCodeTips = true
                return@setOnClickListener
            }
            //未设置证书或签章时先去设置签名
            if (!helper.existsCert(mContext) ||
                !helper.existsStamp(mContext)
            ) {
                // Without a certificate or stamp, the doctor is sent to signature setup and
                // nothing is submitted.
                centerProvider?.goToMySignatureActivity(mContext, 1)
                return@setOnClickListener
            }
            // Status 1 validates and submits; 2 means submitted but unsigned, so only signing is
            // retried; 3 means signed, so only the status sync is retried.
            when (inputStatus) {
                1 -> {
                    // Any drug whose drugStatus is disable blocks sending and leads to the delete
                    // dialog instead.
                    val disEnableList = drugsAdapter.data.filter { "disable" == (it as DrugStandardBean).drugStatus }
                    if (disEnableList.isEmpty()) {
                        val justInputTotalWeight = !StringUtils.isEmpty(etWeight.text.toString().trim())
                        val justInputTotalHeight = !StringUtils.isEmpty(etHeight.text.toString().trim())
                        // Under-14 patients need both weight and height; for example, age 10 with
                        // weight 30 and empty height shows this warning.
                        if (isOldForNum(14) && !(justInputTotalWeight && justInputTotalHeight)) {
                            val dialogConfirmAndCancelDialog = ConfirmAndCancelDialog(mContext)
                            dialogConfirmAndCancelDialog.apply {
                                setTitleStr("友情提示")
                                setMessageStr("当前患者未满14周岁，处方未填写身高体重信息，如不填写将会影响审方结果。\n是否直接发送处方？")
                                setContentGravity(Gravity.LEFT)
                                setBtnLeft("继续发送")
                                setBtnRight("填写信息")
                                show()
                            }.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                                override fun onClickLeft() {
                                    dialogConfirmAndCancelDialog.dismiss()
                                    showLoadView()
                                    // Left button sends anyway, with the weight and height text
                                    // run through the same formatters as the normal path.
                                    mPresenter.faceSubmitPrescription(
                                        patientNo,
                                        patientId,
                                        familyId,
                                        inquiryNo,
                                        openID,
                                        AppUtils.DecimalFormat(etWeight.text.toString().trim()),
                                        AppUtils.DecimalFormatFor1(etHeight.text.toString().trim()),
                                        anaphylaxis,
                                        baseIllness,
                                        diagnosis,
                                        drugsAdapter.data as ArrayList<DrugStandardBean>,
                                        prescriptionTag
                                    )
                                }

                                override fun onClickRight() {
                                    dialogConfirmAndCancelDialog.dismiss()
                                    // Focuses the first empty field, weight before height; with
                                    // weight 30 and empty height, height gets focus. The keyboard
                                    // opens after a 300 ms delay.
                                    if (StringUtils.isEmpty(etWeight.text.toString().trim())) {
                                        scrollView.scrollTo(0, 0)
                                        etWeight.requestFocus()
                                        etWeight.postDelayed({
                                            showSoftInputView()
                                        }, 300)
                                    } else {
                                        scrollView.scrollTo(0, 0)
                                        etHeight.requestFocus()
                                        etHeight.postDelayed({
                                            showSoftInputView()
                                        }, 300)
                                    }
                                }
                            })
                            return@setOnClickListener
                        }
                        // Normal path: an explicit confirmation before the same submit call.
                        val dialog = ConfirmAndCancelDialog(mContext)
                        dialog.setMessageStr("是否确定发送处方？")
                        dialog.setBtnLeft("取消")
                        dialog.setBtnRight("确定发送")
                        dialog.show()
                        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                            override fun onClickLeft() {
                                dialog.dismiss()
                            }

                            override fun onClickRight() {
                                dialog.dismiss()
                                showLoadView()
                                mPresenter.faceSubmitPrescription(
                                    patientNo,
                                    patientId,
                                    familyId,
                                    inquiryNo,
                                    openID,
                                    AppUtils.DecimalFormat(etWeight.text.toString().trim()),
                                    AppUtils.DecimalFormatFor1(etHeight.text.toString().trim()),
                                    anaphylaxis,
                                    baseIllness,
                                    diagnosis,
                                    drugsAdapter.data as ArrayList<DrugStandardBean>,
                                    prescriptionTag
                                )
                            }
                        })
                    } else {
                        // Right button removes the disabled drugs; the doctor then has to tap next
                        // again to send.
                        val dialog = ConfirmAndCancelDialog(mContext)
                        dialog.setMessageStr("处方内含有停用药品，不可发送处方，是否删除该药品？")
                        dialog.setBtnRight("删除")
                        dialog.setRigheTextColor(R.color.color_F5222D)
                        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                            override fun onClickLeft() {
                            }

                            override fun onClickRight() {
                                // Removes every disabled drug collected above in one pass, then
                                // refreshes the list.
                                drugsAdapter.data.removeAll(disEnableList)
                                drugsAdapter.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    }
                }
                2 -> {
                    signature()
                }
                3 -> {
                    // Re-sends the sign-status sync using the ywqId saved by
                    // makePrescriptionSuccess.
                    syncStatus(ywqId)
                }
            }
        }
    }

    override fun initDatas() {
        // The loading view shown here is hidden again in finishRequest.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getFacePatientBaseInfo(patientNo, patientId, familyId)
    }

    // Results are dispatched by the request path string the presenter reports; unknown paths are
    // ignored.
    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Prescribeprescrip/updateSignStatus" -> {
                // Final step: inputStatus goes back to 1, the patient list is told to refresh
                // through RxBus, and the screen closes.
                inputStatus = 1
                ToastUtils.showShort("处方开具成功")
                RxBus.getInstance().post(RxBean(this, "refresh_face_patient_list"))
                finish()
            }
            "webapp/face/prescription/patient/getBaseInfo" -> {
                // Fills the header from the response; every access is null-safe, so missing parts
                // just leave text empty.
                val data = `object` as FacePrescriptionBaseInfoData?
                cacheData = data

                findViewById<TextView>(R.id.tvHospitalName)?.run {
                    text = data?.doctorInfo?.hospitalName
                }
                findViewById<TextView>(R.id.tvName)?.run {
                    text = data?.patientInfo?.patientName
                }
                findViewById<TextView>(R.id.tvGender)?.run {
                    text = data?.patientInfo?.sex
                }
                findViewById<TextView>(R.id.tvAge)?.run {
                    text = data?.patientInfo?.age
                }
                findViewById<TextView>(R.id.tvKeshi)?.run {
                    text = data?.doctorInfo?.deptName
                }
                findViewById<TextView>(R.id.tvDoctorName)?.run {
                    text = data?.doctorInfo?.doctorName
                }
                // Under-6 warning; any exception from the age calculation is swallowed so the page
                // still loads.
                try {
                    if (isOldForNum(6)) {
                        showAgeTipsDialog()
                    }
                } catch (e: Exception) {
                }
            }
            "webapp/face/prescription/prescribeprescrip/submit" -> {
                // Loading is hidden here and again by finishRequest.
                hidLoadView()
                val makePrescriptionBean = `object` as MakePrescriptionBean?
                val makePrescriptionData = makePrescriptionBean?.data
                if (makePrescriptionData != null) {
                    // A positive stockWarnStatus only shows the notices; inputStatus stays 1, so
                    // the next tap submits again.
                    if (makePrescriptionData.stockWarnStatus > 0) {//有库存提示
                        MakePrescriptionTipsDialog(
                            mContext,
                            makePrescriptionData.noticeList
                        ).show()
                    } else {
                        // Adopted prescriptions go straight to signing. Otherwise the helper
                        // decides from actionCode whether to confirm-send or to open smart review.
                        if (makePrescriptionData.isAdopt == true) {
                            makePrescriptionSuccess(makePrescriptionData)
                        } else if (prescriptionHelper.isSendPrescription(
                                makePrescriptionData.result?.actionCode
                            )
                        ) {
                            showLoadView()
                            mPresenter.facePrescribeprescripConfirmSend(
                                makePrescriptionData.result?.prescriptionNo,
                                openID
                            )
                        } else {
                            //未通过进入智能审方
                            FaceSmartReviewPrescriptionActivity.startActivity(
                                mContext,
                                makePrescriptionData.result
                            )
                        }
                    }
                }
            }
            "webapp/face/prescription/prescribeprescrip/confirmSend" -> {
                // A successful confirmSend leads into the same signing path as an adopted
                // submission.
                val makePrescriptionBean = `object` as MakePrescriptionBean?
                val makePrescriptionData = makePrescriptionBean?.data
                if (makePrescriptionData != null) {
                    makePrescriptionSuccess(makePrescriptionData)
                }
            }
            else -> {

            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    // Prescription step: 1 submit, 2 sign, 3 sync. It is set by makePrescriptionSuccess, the sign
    // callback and the sync result.
    var inputStatus = 1
    // Ids handed to the signing SDK; makePrescriptionSuccess keeps exactly one entry in it.
    private var uniqueIds = ArrayList<String>()
    // Id returned with a successful submission; used both for signing and for updateSignStatus.
    private var ywqId: String? = ""
    // Read from shared preferences under openid on first use only, then reused for submit and
    // confirmSend.
    val openID: String by lazy {
        AsShardPreUtils.getInstant()
            .getStrPreferenceByParamName("openid")
    }

    // A null ywqId becomes an empty-string entry in uniqueIds; moving to status 2 before signing
    // lets a failed sign be retried from the next button.
    private fun makePrescriptionSuccess(makePrescriptionData: MakePrescriptionData?) {
        ywqId = makePrescriptionData?.ywqId
        uniqueIds.clear()
        uniqueIds.add(ywqId ?: "")
        inputStatus = 2
        signature()
    }

    // On success the status moves to 3 and the sync starts. On error only a toast is shown and the
    // status stays 2, so the next tap retries signing.
    fun signature() {//处方签名
        DoctorSDKHelper.getInstance().sign(
            mContext, uniqueIds,
            object : DoctorSDKHelper.SignCallBack {
                override fun onSuccess() {
                    inputStatus = 3
                    //签名成功  同步签名状态
                    syncStatus(ywqId)
                }

                // Leaving the signing screen asks whether to sign again; continuing calls
                // signature recursively.
                override fun reBack() {//用户点击返回按钮
                    //重新签名
                    val dialog = ConfirmAndCancelDialog(mContext).apply {
                        setMessageStr("请输入密码给处方签名，否则患者无法取药")
                        setBtnLeft("取消")
                        setBtnRight("继续签名")
                    }
                    dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                        override fun onClickRight() {
                            //继续签名
                            signature()
                            dialog.dismiss()
                        }

                        override fun onClickLeft() {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                }

                override fun onError(msg: String) {
                    ToastUtils.showShort(msg)
                }
            }
        )
    }

    // Shows loading and asks the presenter to update sign status; its success is handled under
    // updateSignStatus in getDataSuccess.
    fun syncStatus(ywqId: String?) {
        showLoadView()
        mPresenter.updateSignStatus(ywqId)
    }

    // Informational only; dismissing it does not block any later step.
    private fun showAgeTipsDialog() {
        OneBtnDialog(mContext).run {
            setTitleStr("提示")
            setMessageStr("当前患者为6岁以下儿童，请先确认患者有监护人和相关专业医师陪伴，否则请勿开具处方")
            setContentGravity(Gravity.LEFT)
            setBtnStr("确定")
            setLsn(object : OneBtnDialog.onConfirmDialogListener {
                override fun onConfirm() {
                    dismiss()
                }
            })
            show()
        }
    }

    // Subscription is tied to the activity lifecycle through bindLifecycle; errors are only
    // logged. Three event types change the drug list, and all others are ignored.
    override fun initRx() {
        RxBus.getInstance()
            .register(RxBean::class.java)
            .`as`(this.bindLifecycle<RxBean>())
            .subscribe(Consumer { rxBean ->
                when (rxBean.type) {
                    "AddDrugsListSuccess" -> {//批量添加药品
                        // A batch from the picker replaces the whole list after filtering in
                        // setDrugsData.
                        val drugList = rxBean.`object` as ArrayList<DrugStandardBean>
                        setDrugsData(drugList)
                    }
                    "AddDrugsSuccess" -> {//添加药品成功
                        // A single drug replaces every entry with the same drugId, or is appended
                        // when none matches.
                        val drug = rxBean.`object` as DrugStandardBean
                        var isMatch = false
                        for (i in drugsAdapter.data.indices) {
                            if ((drugsAdapter.data[i] as DrugStandardBean).drugId == drug.drugId) {
                                drugsAdapter.data[i] = drug
                                isMatch = true
                            }
                        }
                        if (isMatch) {
                            drugsAdapter.notifyDataSetChanged()
                        } else {
                            drugsAdapter.addData(drug)
                        }
                    }
                    "delete_drug" -> {//删除药品
                        // Removes through the iterator so entries can be dropped while the list is
                        // being walked.
                        val drugId = rxBean.`object` as String?
                        val it = drugsAdapter.data.iterator()
                        while (it.hasNext()) {
                            val value = it.next()
                            if ((value as DrugStandardBean).drugId == drugId) {
                                it.remove()
                            }
                        }
                        drugsAdapter.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }, Consumer { throwable -> LogUtils.iTag("hththt", throwable.toString()) })
    }

    // Same singleton that signature obtains directly; used here for the certificate and stamp
    // checks.
    val helper: DoctorSDKHelper by lazy {
        DoctorSDKHelper.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode:$requestCode", "resultCode:$resultCode")
        // Cancelled or failed results leave diagnosis, complaint and allergy history unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                888 -> {  //诊断
                    diagnosis.clear()
                    val datas = data?.getSerializableExtra("list") as List<AllergensBean>
                    diagnosis.addAll(datas)
                    val namesList = ArrayList<String>()
                    diagnosis.forEach {
                        namesList.add(it.name)
                    }
                    // The diagnosis text and its divider are shown only when the joined names are
                    // non-empty.
                    val result = AppUtils.listToStrDiagnose(namesList)
                    tv_tentative_diagnosis.isVisible = !StringUtils.isEmpty(result)
                    view_tentative_diagnosis.isVisible = !StringUtils.isEmpty(result)
                    tv_tentative_diagnosis.text = if (StringUtils.isEmpty(result)) "" else result
                }
                444 -> {//患者主诉
                    // A missing data extra resets the complaint to 无 rather than keeping the old
                    // text.
                    baseIllness = data?.getStringExtra("data") ?: "无"
                    tvZhusu.text = baseIllness
                }
                666 -> {
                    //跳转过敏史页面返回
                    anaphylaxis.clear()
                    val datas = data?.getSerializableExtra("list") as List<AllergensBean>
                    anaphylaxis.addAll(datas)
                    val namesList = ArrayList<String>()
                    anaphylaxis.forEach {
                        namesList.add(it.name)
                    }
                    // Shows the joined allergy names, or empty text when the join is empty.
                    tvAllergyHis.text =
                        if (StringUtils.isEmpty(AppUtils.listToStr(namesList))) {
                            ""
                        } else {
                            AppUtils.listToStr(namesList)
                        }
                }
                else -> {
                }
            }
        }
    }

    // Drops drugs with no frequency or route, then splits the rest by drugSource. For example,
    // with tag 2 and drugs A (source 2) and B (source 1), only A is listed and the dialog names
    // 【B】 as outside the 外延 catalogue.
    private fun setDrugsData(
        drugList: ArrayList<DrugStandardBean>
    ) {
        drugList.removeAll {
            StringUtils.isEmpty(it.drugFrequencyId) || StringUtils.isEmpty(it.drugRouteId)
        }
        val pharmacyDrugs = drugList.filter { it.drugSource == prescriptionTag }
        val extensionDrugs = drugList.filter { it.drugSource != prescriptionTag }
        // setNewData replaces the existing list rather than appending to it.
        drugsAdapter.setNewData(pharmacyDrugs)
        val otherDrugs = extensionDrugs.map { "【${it.drugName.trim()}】" }
        if (otherDrugs.isNotEmpty()) {
            val drugTxt = AppUtils.listToStr(otherDrugs, "、") + "不属于${if (prescriptionTag == 1) "院内" else "外延"}处方目录药品，不能添加"
            // The dialog is posted to the UI thread queue and shown after the current event
            // finishes.
            myTitleView.post {
                val oneBtnDialog = OneBtnDialog(mContext)
                oneBtnDialog.setMessageStr(drugTxt)
                oneBtnDialog.setBtnStr("知道了")
                oneBtnDialog.show()
            }
        }
    }


    // Hides the keyboard from both input fields before closing; the back arrow and the back key
    // both come here.
    private fun finishThisActivity() {
        if (KeyboardUtils.isSoftInputVisible(mContext as Activity)) {
            KeyboardUtils.hideSoftInput(etWeight)
            KeyboardUtils.hideSoftInput(etHeight)
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键关闭页面
            finishThisActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Returns true when the age is strictly below old: with old 14, age 13 gives true and 14 gives
    // false. The birthday is parsed as yyyy-MM-dd.
    fun isOldForNum(old: Int): Boolean {
        val age = AppUtils.getAgeByBirth(
            TimeUtils.string2Date(
                cacheData?.patientInfo?.birthday,
                SimpleDateFormat("yyyy-MM-dd")
            )
        )
        return age < old
    }

    // Missing extras become empty strings, so the ids are never null when sent to the presenter.
    override fun initIntentData() {
        patientNo = intent.getStringExtra("patientNo") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        familyId = intent.getStringExtra("familyId") ?: ""
        inquiryNo = intent.getStringExtra("inquiryNo") ?: ""
    }

    companion object {
        /**
         * Callers may omit inquiryNo, which is then stored as an empty string.
         */
        fun startActivity(
            context: Context,
            patientNo: String?,
            patientId: String?,
            familyId: String?,
            inquiryNo: String = ""
        ) {
            val intent = Intent(
                context,
                FaceMakePrescriptionActivity::class.java
            )
            intent.putExtra("patientNo", patientNo)
            intent.putExtra("patientId", patientId)
            intent.putExtra("familyId", familyId)
            intent.putExtra("inquiryNo", inquiryNo)
            context.startActivity(intent)
        }
    }
}
