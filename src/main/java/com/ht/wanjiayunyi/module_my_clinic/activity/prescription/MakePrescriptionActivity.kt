/*
 * Runs the screen where a doctor writes an online prescription for one consultation session and
 * then signs it. initViews restores a per-session cache. initDatas asks the presenter for the
 * patient's diagnosis data and for the prescription-source options, and getDataSuccess routes each
 * reply by its request path. Drugs arrive through RxBus events, and the submit click builds a body
 * from the diagnosis list, the drug adapter and prescriptionTag. A successful submit leads to SDK
 * signing, then a sign-status update, then finish. Height, weight, tag, diagnosis, allergies and
 * drugs are written back to the cache in onDestroy.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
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
import com.ht.wanjiayunyi.module_common.view.dialog.MyCommonDialog
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.CaseDiagnoseBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionBean
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionData
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddAllergyHisActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.PrescribeCateBean
import com.ht.wanjiayunyi.module_my_clinic.helper.DrugSourceBean
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionCacheData
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionCacheHelper
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import com.ht.wanjiayunyi.module_my_clinic.presenter.MakePrescriptionPresenter
import com.ht.wanjiayunyi.module_my_clinic.view.MakePrescriptionTipsDialog
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_make_prescription.*
import java.text.SimpleDateFormat

class MakePrescriptionActivity :
    BaseActivity<MakePrescriptionPresenter, FinishAndErrorView>(), FinishAndErrorView {

    /**
     * Carries the session, patient, inquiry and case data that every request and the cache key
     * read; set from the Intent in initIntentData.
     */
    var talkBean: IMTalkBean? = null

    override fun setLayoutId(): Int = R.layout.activity_make_prescription

    override fun initIntentData() {
        // The Intent must carry a "talkBean" extra, because the non-null cast throws without it;
        // startActivity in the companion always puts one.
        talkBean = intent.getSerializableExtra("talkBean") as IMTalkBean
    }

    override fun createPresenter(): MakePrescriptionPresenter = MakePrescriptionPresenter(mContext)

    override fun initViews() {

        // The cache is keyed by sessionId and restores what onDestroy saved for the same session.
        // prescriptionCacheData is lateinit and is read later in getDataSuccess, so this must run
        // before any reply arrives. makePrescriptionSuccess sets openCache back to false.
        prescriptionCacheData = PrescriptionCacheHelper.getInstance().getCacheOnline(talkBean?.sessionId)
        PrescriptionCacheHelper.getInstance().openCache = true

        // opinID goes into the submit body and into the confirmSend request.
        opinID = AsShardPreUtils.getInstant().getStrPreferenceByParamName("openid")
        recycleView_drugs.layoutManager = LinearLayoutManager(mContext)
        drugsAdapter.bindToRecyclerView(recycleView_drugs)
        etHeight.setText(prescriptionCacheData.height)
        etWeight.setText(prescriptionCacheData.weight)

        // paymentType sets the payment row: 1 and any unlisted value hide it, and 2, 3 and 4 show
        // it with a label. Case 4 appends medicalDiseases to its label.
        val type = talkBean?.inquiryInfo?.paymentType
        when (type) {
            1 -> {
                llPayment.visibility = View.GONE
            }
            2 -> {
                llPayment.visibility = View.VISIBLE
                tvPaymentStatus.text = "普通医保"
            }
            3 -> {
                llPayment.visibility = View.VISIBLE

                tvPaymentStatus.text = "商保"
            }
            4 -> {
                llPayment.visibility = View.VISIBLE

                tvPaymentStatus.text = "门特-${talkBean?.inquiryInfo?.medicalDiseases}"
            }
            else -> {
                llPayment.visibility = View.GONE

            }
        }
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
    }

    //过敏史列表显示
    private fun setAnaphylaxis(list: ArrayList<AllergensBean>) {
        // Clears first so the list passed in replaces the old one. An empty input stores a
        // placeholder entry with id "empty", so the list is never empty afterwards; that
        // placeholder is also passed to the allergy editor and saved in the cache.
        anaphylaxis.clear()

        anaphylaxis.addAll(list)
        if (anaphylaxis.size == 0)
            anaphylaxis.add(AllergensBean("empty", "无"))

        var str = AppUtils.listToStr(anaphylaxis.map { it.name })
        tvAllergyHis.text = if (StringUtils.isEmpty(str)) "无" else str

    }

    //诊断列表显示
    private fun setDiagnoseList(list: ArrayList<AllergensBean>) {
        // Unlike allergies, an empty diagnosis list gets no placeholder; the text and its divider
        // view are hidden instead.
        diagnosis.clear()
        diagnosis.addAll(list)
        var str = AppUtils.listToStrDiagnose(diagnosis.map { it.name })
        tv_tentative_diagnosis.visibility = if (StringUtils.isEmpty(str)) View.GONE else View.VISIBLE
        view_tentative_diagnosis.visibility = if (!StringUtils.isEmpty(str)) View.VISIBLE else View.GONE
        tv_tentative_diagnosis.text = if (StringUtils.isEmpty(str)) "" else str
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finishThisActivity()
        }

        ivChangeDrug.setOnClickListener {
            // The limit is five drugs. The chosen drugIds are passed to the picker, and the
            // handlers in initRx apply drugs posted on RxBus.
            if (drugsAdapter.data.size >= 5) {
                ToastUtils.showShort("至多添加五种药品")
                return@setOnClickListener;
            }
            val list = arrayListOf<String>()
            drugsAdapter.data.forEach {
                list.add(it.drugId)
            }
            AddDrugForPrescriptionActivity.startActivity(
                mContext,
                0,
                list,
                "returnVisit",
                prescriptionTag.toString(),
                talkBean?.patientInfo?.patientNo
            )
        }
        //展示详情
        drugsAdapter.setOnItemClickListener { _, _, position ->
            DrugUsageActivity.startActivity(mContext, drugsAdapter.data[position], true)
        }
        // Submit click. An empty height or weight passes and is sent as an empty string. A value
        // is rejected with a toast unless it is above 0 and below 350, so "0.5" passes and "350"
        // fails. Text that does not parse as a number ends the click with no message.
        tvNest.setOnClickListener {
            val str = etHeight.text.toString().trim()
            if (!str.isNullOrEmpty()) {
                try {
                    if (str.toDouble() <= 0 || str.toDouble() >= 350) {
                        ToastUtils.showShort("身高范围为1～350")
                        return@setOnClickListener
                    }
                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
            val str2 = etWeight.text.toString().trim()
            if (!str2.isNullOrEmpty()) {
                try {
                    if (str2.toDouble() <= 0 || str2.toDouble() >= 350) {
                        ToastUtils.showShort("体重范围为1～350")
                        return@setOnClickListener
                    }
                } catch (e: Exception) {
                    return@setOnClickListener
                }
            }

            // Each name is trimmed and bracketed, then the names are joined with "、". For example,
            // "A " and "B" give "【A】、【B】".
            val diagnosisString =
                if (diagnosis.size > 0) diagnosis.map { "【${it.name.trim()}】" }.joinToString("、") else ""
            // With no drugs nothing is sent, even when the diagnosis and measurements are valid.
            if (drugsAdapter.data.size == 0) {
                ToastUtils.showShort("请开具药品")
                return@setOnClickListener
            }
            val details = arrayListOf<MakePrescriptionBean.Detail>()

            drugsAdapter.data.forEach {
                // drugNum is split on "#". The first piece and the last piece go into the detail
                // separately. "10#2" gives "10" and num "2". A number has no "#", so both are the
                // whole number.
                val prop = AppUtils.subZeroAndDot(it.drugNum).split("#")
                val num = prop[prop.size - 1]
                val singleDosage = it.singleDose
                // singleDose is passed twice, once passed through subZeroAndDot and once raw.
                // prop[0] and num come from the split above.
                val detail = MakePrescriptionBean.Detail(
                    it.drugFrequencyId,
                    it.drugRouteId,
                    AppUtils.subZeroAndDot(singleDosage),
                    num,
                    it.drugId,
                    it.drugName,
                    prop[0],
                    it.singleDose,
                    it.drugUnit
                )
                details.add(detail)
            }
            // The body is positional: sessionId, opinID, diagnosis string, height, an empty
            // string, patientNo (or "" when missing), details, weight and the current
            // prescriptionTag.
            val body = MakePrescriptionBean.MakePrescriptionBody(
                talkBean?.sessionId,
                opinID,
                diagnosisString,
                str,
                "",
                talkBean?.patientInfo?.patientNo ?: "",
                details,
                str2,
                prescriptionTag
            )
            // The loader is hidden by the onlineSubmit branch of getDataSuccess, or by onShowError
            // or finishRequest.
            showLoadView()
            mPresenter.onlineSubmit(body)

        }

        // Request codes 888 and 666 must match the branches in onActivityResult. The current list
        // is passed so the editor starts from it.
        llZhenDuan.setOnClickListener {
            AddDiagnoseActivity.startActivityForResult(mContext as Activity, this.diagnosis, 888)
        }
        llChangeGuoming.setOnClickListener {
            AddAllergyHisActivity.startActivityForResult(mContext as Activity, this.anaphylaxis, 666)
        }
        llRpStatus.setOnClickListener {
            //处方来源只有一个可选项时不可切换
            if (prescriptionHelper.drugSourceList.size == 1)
                return@setOnClickListener

            // Confirming flips prescriptionTag between helper.inner and helper.outter. The label
            // is the drugSourceStr of the list entry whose drugSource equals the new tag, and it
            // is null when no entry matches.
            MyCommonDialog(mContext)
                .setTitleStr("注意")
                .setMessageStr("由于所选药品来源于院内处方,处方来源将发生变化,请知悉")
                .setCancelBtnStr("取消")
                .setSubBtnStr("确认")
                .setLsn(object : MyCommonDialog.DialogListener {
                    override fun cancel(dialog: MyCommonDialog) {

                    }

                    override fun submit(dialog: MyCommonDialog) {
                        prescriptionTag = if (prescriptionTag == prescriptionHelper.inner) prescriptionHelper.outter
                        else prescriptionHelper.inner
                        tvRpStatus.text =
                            prescriptionHelper.drugSourceList.toMutableList()?.find { it.drugSource == prescriptionTag }?.drugSourceStr
                    }

                })
                .show()
        }
    }


    /**
     * The loader shown here is hidden when the diagnosis reply arrives.
     */
    override fun initDatas() {
        showLoadView()
        requestData()

    }

    /**
     * Both requests go out together, and their replies may come back in either order; each reply
     * has its own branch in getDataSuccess.
     */
    override fun requestData() {
        mPresenter.getDiagnoseList(this.talkBean?.caseInfo?.caseId)

        //处方来源枚举接口
        mPresenter.getPrescribeCate(
            if (talkBean != null && talkBean!!.isReturnVisit) "returnVisit" else "inquiry",
            talkBean?.inquiryInfo?.inquiryNo,
            talkBean?.patientInfo?.familyId
        )
    }

    /**
     * Dispatches on the request path, and each branch casts the reply to the bean type that path
     * returns.
     */
    override fun getDataSuccess(`object`: Any?, requestType: String) {
        when (requestType) {
            "webapp/v1/Prescribeprescrip/getCate" -> {
                // The server's label/value pairs replace the helper's source list entirely, so the
                // switch dialog and the label lookups use only these options.
                val result = `object` as PrescribeCateBean?
                result?.data?.let { arrayData ->
                    val metaDrugSourceList = arrayData.map {
                        DrugSourceBean(
                            drugSource = it.value,
                            drugSourceStr = it.label
                        )
                    }
                    prescriptionHelper.drugSourceList.clear()
                    prescriptionHelper.drugSourceList.addAll(metaDrugSourceList)

                    //页面初始化时 选中上次药品来源，缓存里没有就默认选中第一个，没有可选项时为1
                    val tag =
                        if (prescriptionCacheData.prescriptionTag != 0) prescriptionCacheData.prescriptionTag else if (
                            prescriptionHelper.drugSourceList.size > 0
                        ) prescriptionHelper.drugSourceList[0].drugSource else 1

                    prescriptionTag = tag
                    //处方来源 可选项大于1个时  才显示箭头
                    if (prescriptionHelper.drugSourceList.size > 1) {
                        ivMore.visibility = View.VISIBLE
                    } else {
                        ivMore.visibility = View.GONE
                    }
                    tvRpStatus.text =
                        prescriptionHelper.drugSourceList.toMutableList().find { it.drugSource == this.prescriptionTag }?.drugSourceStr

                    // The cached drugs are filtered against the tag chosen just above, so this
                    // call must follow the assignment to prescriptionTag.
                    val allDrugsList = prescriptionCacheData.drugList//所有药品
                    setDrugsData(allDrugsList)
                }
            }

            "webapp/v1/casehistory/getDiagnoseList" -> {
                // cacheData is stored before isOldForNum runs, because that method reads its
                // birthday.
                val result = `object` as CaseDiagnoseBean?
                result?.data?.info?.let {
                    cacheData = it
                    tvName.text = it.patientName
                    tvGender.text = it.patientSex
                    tvAge.text = it.patientAge
                    // A birthday that cannot be parsed is swallowed here, and no age warning is
                    // shown.
                    try {
                        if (isOldForNum(6)) {
                            showAgeTipsDialog()
                        }
                    } catch (e: Exception) {

                    }
                    // Shows the child department when it is non-empty, else the parent; both
                    // values were read from preferences when the activity was constructed.
                    tvKeshi.text = if (StringUtils.isEmpty(netdeptChild)) netdeptName else netdeptChild
                    tv_hospital_name.text =
                        AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
                    tv_doctor_name.text = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name")
                    // A non-empty cached list wins over the server's list. Saved allergies always
                    // include at least the placeholder, so after a cached visit the server allergy
                    // list is not used.
                    if (prescriptionCacheData.diagnosis.size > 0)
                        setDiagnoseList(prescriptionCacheData.diagnosis)
                    else
                        setDiagnoseList(it.diagnoseList)
                    if (prescriptionCacheData.anaphylaxis.size > 0)
                        setAnaphylaxis(prescriptionCacheData.anaphylaxis)
                    else
                        setAnaphylaxis(it.allergyHistoryList)
                }

                // Runs even when the reply has no info, so the loader from initDatas is always
                // cleared here.
                hidLoadView()
            }

            "webapp/v100/prescription/prescribeprescrip/onlineSubmit" -> {
                // The checks go in order and the first match wins: a stock warning shows the
                // notice dialog even when isAdopt is true.
                hidLoadView()
                val result = `object` as MakePrescriptionBean?
                result?.data?.let {
                    if (it.stockWarnStatus > 0) { //库存提示
                        MakePrescriptionTipsDialog(mContext, it.noticeList).show()
                    } else if (it.isAdopt == true) { //处方已通过，直接签名
                        makePrescriptionSuccess(it)
                    } else if (prescriptionHelper.isSendPrescription(it.result?.actionCode)) { //处方直接单提交发送，不跳处方单详情
                        showLoadView()
                        mPresenter.prescribeprescripConfirmSend(
                            it.result?.prescriptionNo,
                            talkBean?.inquiryInfo?.inquiryNo, "", opinID
                        )
                    } else { //跳处方单详情
                        // Otherwise the result goes to the review screen, and this activity stays
                        // open underneath.
                        SmartReviewPrescriptionActivity.startActivity(
                            mContext,
                            it.result,
                            talkBean?.inquiryInfo?.inquiryNo, "", talkBean?.sessionId
                        )
                    }
                }
            }
            //处方确认发送
            "webapp/v1/Prescribeprescrip/confirmSend" -> {
                val result = `object` as MakePrescriptionBean?
                result?.data?.let {
                    makePrescriptionSuccess(it)
                }
            }
            "webapp/v1/Prescribeprescrip/updateSignStatus" -> {
                //开方提交成功后 并且签名成功 然后更新记录状态成功后 关闭页面

                inputStatus = 1;
                // The sign-status update is the last step of a successful submit, so the screen
                // closes here.
                finish()
            }
        }
    }

    //开方提交成功后签名
    private fun makePrescriptionSuccess(it: MakePrescriptionData?) {
        // ywqId is kept in a field because the signature callback and syncStatus need it.
        // uniqueIds is reset to hold exactly one id, which is "" when ywqId is null.
        ywqId = it?.ywqId
        uniqueIds.clear()
        uniqueIds.add(ywqId ?: "")
        inputStatus = 2
        signature()
        // 提交后清除缓存
        PrescriptionCacheHelper.getInstance().openCache = false
        // The session's cache is cleared once the prescription has been submitted.
        PrescriptionCacheHelper.getInstance().cleanCacheOnline(talkBean?.sessionId)
    }

    fun signature() {
        // A callback code of 1 means failure: the toast is shown and the screen closes without a
        // status update. Any other code triggers syncStatus, and its reply closes the screen
        // through the updateSignStatus branch.
        DoctorSDKHelper.getInstance().sign(mContext, uniqueIds) { code, msg, _ ->
            if (code == 1) {
                ToastUtils.showShort("签名失败："+msg)
                finish()
                return@sign
            }
            syncStatus(ywqId)
        }
    }

    /**
     * The id returned by submit and used for signing and the status update.
     */
    var ywqId: String? = ""


    /**
     * The loader shown here is hidden by onShowError or finishRequest, since the updateSignStatus
     * branch only finishes.
     */
    fun syncStatus(ywqId: String?) {
        showLoadView()
        mPresenter.updateSignStatus(ywqId)
    }

    /**
     * Shown when the diagnosis reply reports a patient younger than six.
     */
    private fun showAgeTipsDialog() {
        val dialog = OneBtnDialog(mContext)
        dialog.setTitleStr("提示")
        dialog.setMessageStr("当前患者为6岁以下儿童，请先确认患者有监护人和相关专业医师陪伴，否则请勿开具处方")
        dialog.setContentGravity(Gravity.LEFT)
        dialog.setBtnStr("确定")

        dialog.setLsn { dialog.dismiss() }

        dialog.show()
    }

    /**
     * This mutates the list passed in, which is either the cache's list or the RxBus payload.
     * Drugs with an empty frequency or route are dropped without notice. The rest are split by
     * drugSource: matching drugs replace the adapter data, and the others are listed in a dialog.
     * Example: with tag 1, A (source 1) and B (source 2) give the adapter [A] and a dialog naming
     * 【B】.
     */
    private fun setDrugsData(allDrugsList: ArrayList<DrugStandardBean>) {
        // 过滤掉频次或用法为空的药品
        allDrugsList.removeAll { it.drugFrequencyId.isNullOrEmpty() || it.drugRouteId.isNullOrEmpty() }

        // 按当前处方来源筛选药品
        val filteredByType = allDrugsList.filter { it.drugSource == prescriptionTag }

        // 筛选已选中的药品，排除掉不完整或类型不符的药品。
        val selectedDrugs = filteredByType

        // 从全量药品列表中找出被排除的药品
        val excludedDrugs = allDrugsList.filter { it.drugSource != prescriptionTag }

        // 更新适配器数据
        drugsAdapter.setNewData(selectedDrugs)

        when (excludedDrugs.isNotEmpty()) {
            true -> {
                // A tag of 1 picks the first wording in the message, and any other tag picks the
                // second.
                val tips =
                    AppUtils.listToStr(excludedDrugs.map { "【${it.drugName.trim()}】" }, "、") +
                        "不属于${if (prescriptionTag == 1) "院内" else "外延"}处方目录药品，不能添加"
                // The dialog is posted to the title view's queue, so it opens after the current
                // main-thread work, which may still be inside getDataSuccess.
                myTitleView.post {
                    val dialog = OneBtnDialog(mContext)
                    dialog.setMessageStr(tips)
                    dialog.setBtnStr("知道了")
                    dialog.show()
                }
            }
            else -> {}
        }
    }


    /**
     * Null until the diagnosis reply arrives; isOldForNum reads its birthday.
     */
    private var cacheData: CaseDiagnoseBean.CaseDiagnoseData.CaseDiagnoseInfo? = null
    /**
     * Read once when the instance is created, not when the reply arrives.
     */
    private val netdeptName: String = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name")
    private val netdeptChild: String = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")

    /**
     * description：是否小于输入的年龄
     */
    fun isOldForNum(old: Int): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = TimeUtils.string2Date(cacheData?.birthday, simpleDateFormat)
        val num = AppUtils.getAgeByBirth(date)
        if (num < old) {
            return true
        }
        return false
    }

    /**
     * Both the error and finish callbacks only hide the loader, and the screen stays as it was.
     */
    override fun onShowError() {
        hidLoadView()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * The subscription is bound to this activity's lifecycle, and errors from the stream are
     * ignored.
     */
    override fun initRx() {
        RxBus.getInstance()
            .register(RxBean::class.java)
            .`as`(this.bindLifecycle())
            .subscribe(Consumer {
                when (it.type) {
                    "AddDrugsListSuccess" -> {
                        // The whole picked list goes through setDrugsData, so source, frequency
                        // and route filtering apply.
                        val data = it.`object` as ArrayList<DrugStandardBean>

                        setDrugsData(data)
                    }
                    "AddDrugsSuccess" -> {
                        // A single drug replaces every entry with the same drugId, or else is
                        // appended. Unlike the list event, this path does not check source,
                        // frequency or route.
                        val data = it.`object` as DrugStandardBean
                        var findSame = false
                        for (i in 0 until drugsAdapter.data.size) {
                            if (drugsAdapter.data[i].drugId == data.drugId) {
                                drugsAdapter.data[i] = data
                                findSame = true
                            }
                        }
                        if (findSame) {
                            drugsAdapter.notifyDataSetChanged()
                        } else drugsAdapter.addData(data)

                    }
                    "delete_drug" -> {
                        // Removes every entry whose drugId equals the posted id; a null id matches
                        // only entries with a null drugId.
                        val id = it.`object` as String?
                        drugsAdapter.data.removeAll { it.drugId == id }
                        drugsAdapter.notifyDataSetChanged()
                    }
                }
            }, Consumer<Throwable> { })
    }

    /**
     * On RESULT_OK the editor is expected to return a "list" extra, which replaces the allergy
     * list (666) or the diagnosis list (888) in full.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode:$requestCode", "resultCode:$resultCode")
        when (requestCode) {
            666 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val list = data?.getSerializableExtra("list")
                    setAnaphylaxis(list as ArrayList<AllergensBean>)
                }
            }
            888 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val list = data?.getSerializableExtra("list")
                    setDiagnoseList(list as ArrayList<AllergensBean>)
                }
            }
        }
    }

    override fun onDestroy() {
        // Saves the current fields for this sessionId so that initViews restores them the next
        // time the screen opens for the same session. The lists are passed by reference, not
        // copied here.
        PrescriptionCacheHelper.getInstance().setCacheOnline(
            talkBean?.sessionId, PrescriptionCacheData(
                etHeight.text.toString().trim(),
                etWeight.text.toString().trim(),
                prescriptionTag,
                diagnosis,
                anaphylaxis,
                drugsAdapter.data as ArrayList<DrugStandardBean>
            )
        )

        super.onDestroy()
    }

    //返回处理
    private fun finishThisActivity() {
        //隐藏键盘
        if (KeyboardUtils.isSoftInputVisible(mContext as Activity)) {
            KeyboardUtils.hideSoftInput(etWeight)
            KeyboardUtils.hideSoftInput(etHeight)
        }
        finish()
    }

    //返回键监听
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishThisActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * These lists are shown on screen, passed to the editors, used in the submit body and saved to
     * the cache; the setters replace their contents in place.
     */
    val anaphylaxis = arrayListOf<AllergensBean>()
    val diagnosis = arrayListOf<AllergensBean>()
    val drugsAdapter by lazy { NewMakePrescriptionAdapter() }

    val helper by lazy { DoctorSDKHelper.getInstance() }

    val centerProvider by lazy {
        ARouter.getInstance().navigation(IPersonCenterProvider::class.java)
    }
    var opinID: String? = null
    var isCodeTips = false


    /**
     * Holds the single id sent to the signing SDK; it is refilled by makePrescriptionSuccess.
     */
    private var uniqueIds = arrayListOf<String>()

    //状态 1：默认 2：已提交待签名
    var inputStatus = 1


    /**
     * Assigned in initViews and read by the getCate and diagnosis reply branches.
     */
    private lateinit var prescriptionCacheData: PrescriptionCacheData
    /**
     * Supplies the source options, the inner and outter tag values, and the direct-send check on
     * actionCode.
     */
    val prescriptionHelper: PrescriptionHelper by lazy { PrescriptionHelper(mContext) }

    //处方来源
    var prescriptionTag = 1

    companion object {
        /**
         * This is the shown way to open the screen with the talkBean extra that initIntentData
         * requires.
         */
        fun startActivity(context: Context, talkBean: IMTalkBean) {
            val intent = Intent(context, MakePrescriptionActivity::class.java)
            intent.putExtra("talkBean", talkBean)
            context.startActivity(intent)
        }
    }
}
