/*
 * Loads a cached medical record draft for the patient in an IMTalkBean, lets the user edit each
 * section through separate editor screens, and either saves the draft or moves on to a preview. On
 * start, requestData asks the presenter for the cached case. getDataSuccess passes the reply to
 * showViews, which fills the fields and the screen. Each section row opens an editor with its own
 * request code, and onActivityResult writes the returned values back into the same fields and
 * refreshes their text or list. The save and next-step actions both read those shared fields, so
 * they always act on the most recent edits.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_core.adapter.WriteJCZBadapter
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.BaseBean
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.WritePatientTransferData
import com.ht.wanjiayunyi.module_my_clinic.bean.WritePatientsBean.PatientsData
import com.ht.wanjiayunyi.module_my_clinic.bean.WritePatientsBean.PatientsData.PatientsInfoData.TemplateInfo.TemplateList
import com.ht.wanjiayunyi.module_my_clinic.presenter.WritePatientsFilesPresenter
import kotlinx.android.synthetic.main.activity_write_patients_files.*

/**
 * 电子病历书写页面
 */
class WritePatientsFilesActivity :BaseActivity<WritePatientsFilesPresenter,FinishView>(),FinishView {

    // Taken from the intent in initIntentData and read by requestData, the save button, inputData
    // and showViews for inquiry, family and patient details.
    private var talkBean: IMTalkBean? = null
    private var baseIllness: String? = null //主诉
    private var summary: String? = null //总结
    private val allergyHistory = arrayListOf<AllergensBean>() //过敏史
    private val presentHistory = arrayListOf<AllergensBean>() //现病史
    private val pastHistory = arrayListOf<AllergensBean>() //既往史

    private val diagnoseList = arrayListOf<AllergensBean>() //疾病诊断
    // Vital signs are kept as plain strings, with empty meaning not entered. They are filled from
    // the cache or from result 111, and jczbWithVisibility turns them into display rows.
    private var temperature = "" //体温
    private var weight = "" //体重
    private var heart = "" //心率
    private var up = "" //血压高压
    private var down = ""  //血压低压
    private var more = ""  //备注

    // Index 0 is always the general template, and index k+1 mirrors templateList[k]. It is only
    // assigned in showViews when the cached record has template info.
    private lateinit var choiceTemplateList: Array<ChoiceTypeBean?>
    // Runs parallel to choiceTemplateList. Index 0 starts as true, so choosing the general
    // template never opens a description dialog.
    private lateinit var choiceTemplateIsShow :BooleanArray //模板介绍对话框是否已显示过

    private var templateId = "" //为空时表示通用病历模板
    // Cleared or replaced together with ALT, AST and HBV, either from the cached template info or
    // from result 999, and passed to the preview screen next to templateId.
    private var aliverId = "" //慢性乙肝记录

    // Shown in the other-inspection list only while a non-general template is selected.
    private var ALT = ""
    private var AST = ""
    private var HBV = "" //其它指标

    // Each adapter shows label/value BaseBean rows. Its backing list is cleared and rebuilt in
    // full on every refresh instead of being patched.
    private val adapterJCZB = WriteJCZBadapter()
    private val jczbList = arrayListOf<BaseBean>()
    private val adapterOther = WriteJCZBadapter()
    private val otherList = arrayListOf<BaseBean>()

    //模板列表
    private val templateList = arrayListOf<TemplateList>()

    // Resolved through ARouter the first time it is used. The cast is to a nullable type, so the
    // summary and chief-complaint rows do nothing if no provider is found.
    private val centerProvider by lazy { ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider? }

    companion object{

        /**
         * The extra key must match the one read in initIntentData.
         */
        fun startActivity(context: Context, talkBean: IMTalkBean) {
            val intent =
                Intent(context, WritePatientsFilesActivity::class.java)
            intent.putExtra("talkBean", talkBean)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_write_patients_files
    }

    override fun initIntentData() {
        // Cast to a non-null type, so the caller must supply the extra, as startActivity does.
        talkBean = intent.getSerializableExtra("talkBean") as IMTalkBean
    }

    override fun createPresenter(): WritePatientsFilesPresenter {
        return WritePatientsFilesPresenter(mContext)
    }

    override fun initViews() {
        jczbRecyclerView.layoutManager = LinearLayoutManager(mContext)
        jczbRecyclerView.addItemDecoration(MyDividerItemDecoration(mContext, 1))
        adapterJCZB.bindToRecyclerView(jczbRecyclerView)

        otherRecyclerView.layoutManager = LinearLayoutManager(mContext)
        otherRecyclerView.addItemDecoration(MyDividerItemDecoration(mContext, 1))
        adapterOther.bindToRecyclerView(otherRecyclerView)
    }

    override fun initDatas() {
        // The loading view shown here is hidden again in finishRequest once the presenter
        // finishes.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Falls back to an empty family id when the talk bean has no patient info.
        val familyId = talkBean?.patientInfo?.familyId?:""
        mPresenter.prescribeprescripGetCaseCache(familyId)
    }

    override fun initListeners() {

        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        ll_zhibiao.setOnClickListener {
            // The current vital values are passed so the editor opens prefilled. Request code 111
            // is handled in onActivityResult.
            OutcomeMeasurementsActivity.startActivityForResult(
                mContext as Activity,
                temperature,
                weight,
                heart,
                up,
                down,
                more,
                111
            )
        }
        //诊断总结跳转专业人士版编辑界面
        ll_summarize.setOnClickListener {
            // The field is refreshed from the visible text before it is handed over, so the editor
            // starts from what is on screen. The reply arrives as request 333.
            summary = tvSummarize.text.toString()
            centerProvider?.goToMyProfessionActivity(mContext as Activity, 3, 333, summary)
        }
        //主诉
        ll_zhusu.setOnClickListener {
            baseIllness = tvZhusu.text.toString().trim()
            // The editor's reply arrives as request 444 and replaces both this field and the
            // label.
            centerProvider?.goToMyProfessionActivity(mContext as Activity, 4, 444, baseIllness)
        }
        ll_present_history.setOnClickListener {
            // Each list editor receives the current list. Its reply (555, 666, 777 or 888)
            // replaces the whole list instead of merging into it.
            AddPresentHistoryActivity.startActivityForResult(mContext as Activity,presentHistory,555)
        }
        ll_allergy.setOnClickListener {
            AddAllergyHisActivity.startActivityForResult(mContext as Activity,allergyHistory,666)
        }
        llhistory.setOnClickListener {
            AddHistoryAndDiagnoseActivity.startActivityForResult(mContext as Activity, pastHistory, 777)
        }
        ll_zhenduan.setOnClickListener {
            AddDiagnoseActivity.startActivityForResult(mContext as Activity,diagnoseList,888)
        }
        //下一步
        tvNest.setOnClickListener {
            inputData()
        }

        //保存
        stv_input.setOnClickListener {
            // Unlike inputData, saving does no checks, so a draft can be cached with an empty
            // chief complaint or no diagnosis.
            baseIllness = tvZhusu.text.toString().trim()
            val jsonObject = JSONObject()
            jsonObject.put("temperature",temperature)
            jsonObject.put("weight",weight)
            jsonObject.put("heart_rate",heart)
            // The pressure is sent only when both values exist, as low over high. For example,
            // up=120 and down=80 gives "80/120", and any missing part gives an empty string.
            if (!StringUtils.isEmpty(up)&&!StringUtils.isEmpty(down)){
                jsonObject.put("blood_pressure",down +"/" + up )
            }else{
                jsonObject.put("blood_pressure","")
            }
            jsonObject.put("More",more )
            summary = tvSummarize.text.toString()

            // Hidden by finishRequest. The success toast comes from getDataSuccess for the
            // setCacheCase path.
            showLoadView()
            mPresenter.prescribeprescripCacheCase(talkBean?.inquiryInfo?.inquiryNo,talkBean?.patientInfo?.familyId,baseIllness,summary
                ,templateId
                ,aliverId,jsonObject,allergyHistory,presentHistory,pastHistory,diagnoseList)
        }

        llTemplate.setOnClickListener {
            shoDialogForChoiceTemplate()
        }

        llOtherInspection.setOnClickListener {
            WriteOtherInspectionActivity.startActivityForResult(mContext as Activity, ALT, AST, HBV, templateId, 999)
        }
    }

    // The checks run in order, chief complaint first and then diagnosis. The first one that fails
    // shows a toast and stops without opening the preview.
    private fun inputData() { //checkData

        baseIllness = tvZhusu.text.toString().trim()
        summary = tvSummarize.text.toString()
        if (StringUtils.isEmpty(baseIllness)){
            ToastUtils.showShort("请先输入患者主诉信息")
            return
        }
        // The diagnosis list gets no placeholder entry, unlike allergy and past history in
        // showViews, so an empty list here means nothing has been chosen.
        if (diagnoseList.size==0){
            ToastUtils.showShort("请先选择疾病诊断")
            return
        }

        if (talkBean != null) {

            val inspectionIndexBean = WritePatientTransferData.InspectionIndexBean()
            // Builds the same low/high string format as the save action.
            inspectionIndexBean.bloodPressure = if (!StringUtils.isEmpty(up) && !StringUtils.isEmpty(down)) down + "/" + up else ""
            inspectionIndexBean.heartRate = heart
            inspectionIndexBean.more = more
            inspectionIndexBean.weight = weight
            inspectionIndexBean.temperature = temperature

            val data = WritePatientTransferData()
            // Missing talk-bean fields become empty strings, so the transfer object never holds
            // null ids or patient details.
            data.inquiryNo = talkBean?.inquiryInfo?.inquiryNo?:""
            data.patientId = talkBean?.patientInfo?.patientId?:""
            data.sex = talkBean?.patientInfo?.familySex?:""
            data.age = talkBean?.patientInfo?.familyAge?:""
            data.allergyhistory = allergyHistory
            data.diagnoseList = diagnoseList
            data.baseIllness = baseIllness //主诉信息
            data.presentHistory = presentHistory
            data.inspectionIndex = inspectionIndexBean
            data.summary = summary ?: "" //总结
            data.visitDate = tvTime.text.toString()
            data.pastHistory = pastHistory
            data.familyId = talkBean?.patientInfo?.familyId ?: ""
            data.patientName = talkBean?.patientInfo?.familyName ?: ""

            val otherCheck = WritePatientTransferData.OtherCheckData()
            otherCheck.ALT = ALT
            otherCheck.AST = AST
            otherCheck.HBV = HBV
            data.otherCheck = otherCheck

            // The template id and the aliver record id travel as separate arguments, outside the
            // transfer object.
            PatientsPreviewActivity.startActivity(mContext, data, templateId, aliverId)
        }
    }

    override fun getDataSuccess(obj: Any, requestType: String) {
        // The request type is the endpoint path the presenter used. Any other type is ignored.
        when(requestType){
            "webapp/v1/casehistory/getCaseCache" ->{
                showViews((obj as PatientsData).info)
            }

            "webapp/v1/casehistory/setCacheCase" ->{
                ToastUtils.showShort("保存成功")
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    // When the record is null, only the department label at the end is updated, and every field
    // keeps its default.
    private fun showViews(filesBean: PatientsData.PatientsInfoData?) {
        if (filesBean != null) {
            //诊断时间
            tvTime.text = talkBean?.inquiryInfo?.startTime ?: TimeUtils.getNowString()

            //主诉信息
            baseIllness = filesBean.baseIllness
            // The label is cleared on empty so a null complaint never shows up as text.
            tvZhusu.text = if (StringUtils.isEmpty(baseIllness)) "" else baseIllness

            //现病史
            presentHistory.clear()
            if (filesBean.presentHistoryList != null) {
                presentHistory.addAll(filesBean.presentHistoryList)
            }
            val presentHistoryStr = AppUtils.listToStr(presentHistory.map { it.name })
            tvPresentHistory.text = if (StringUtils.isEmpty(presentHistoryStr)) "" else presentHistoryStr

            //过敏史 没有的话就是‘无’
            allergyHistory.clear()
            if (filesBean.allergyHistoryList != null) {
                allergyHistory.addAll(filesBean.allergyHistoryList)
            }
            // An empty allergy list gets one placeholder entry whose name is 无, so the label reads
            // 无 and the list sent on save or preview is not empty.
            if (allergyHistory.size==0){
                allergyHistory.add(AllergensBean("empty","无"))
            }
            val allergyHistoryStr = AppUtils.listToStr(allergyHistory.map { it.name })
            tvAllergy.text = if (StringUtils.isEmpty(allergyHistoryStr)) "" else allergyHistoryStr

            //过去病史
            pastHistory.clear()
            if (filesBean.pastHistoryList != null) {
                pastHistory.addAll(filesBean.pastHistoryList)
            }
            // Past history gets the same 无 placeholder as allergies.
            if (pastHistory.size==0){
                pastHistory.add(AllergensBean("empty","无"))
            }
            val cureHistoryStr = AppUtils.listToStr(pastHistory.map { it.name })
            tvPastHistory.text = if (StringUtils.isEmpty(cureHistoryStr)) "" else cureHistoryStr


            //检查指标
            val inspectionIndex = filesBean.inspectionIndex
            if (inspectionIndex != null) {
                // The vitals are overwritten only when the cache has an inspection index.
                // Otherwise they keep their current values and the vitals list is not rebuilt.
                temperature = inspectionIndex.temperature
                weight = inspectionIndex.weight
                heart = inspectionIndex.heart_rate
                more = inspectionIndex.more

                //血压
                val blood_pressureStr = inspectionIndex.blood_pressure
                if (!StringUtils.isEmpty(blood_pressureStr)) {
                    // The stored format is low/high. For example, "80/120" splits into
                    // ["80","120"], giving down=80 and up=120. A value with no slash leaves both
                    // unchanged.
                    if (blood_pressureStr.contains("/")) {
                        val bpArray = blood_pressureStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        down = bpArray[0]
                        up = bpArray[1]
                    }
                }
                jczbWithVisibility()
            }

            //疾病诊断
            diagnoseList.clear()
            if (filesBean.diagnoseList != null) {
                diagnoseList.addAll(filesBean.diagnoseList)
            }
            // Diagnoses are joined with listToStrDiagnose rather than listToStr, the same
            // formatter used for result 888.
            val diagnoseHistoryStr = AppUtils.listToStrDiagnose(diagnoseList.map { it.name })
            tvZhenduan.text = if (StringUtils.isEmpty(diagnoseHistoryStr)) "" else diagnoseHistoryStr

            //诊断总结
            tvSummarize.text = if (StringUtils.isEmpty(filesBean.summary)) "" else filesBean.summary

            val templateInfo = filesBean.templateInfo
            if (templateInfo != null) {
                // The cached choice replaces templateId, and an empty value selects the general
                // template in otherTemplateIsGone.
                templateId = templateInfo.choseTemplateId
                aliverId = templateInfo.aliverInfo?.aliverId ?: ""
                ALT = templateInfo.aliverInfo?.ALT ?: ""
                AST = templateInfo.aliverInfo?.AST ?: ""
                HBV = templateInfo.aliverInfo?.HBV ?: ""

                //模板列表
                templateList.clear()
                templateList.addAll(templateInfo.templateList)
                // One extra slot is added for the general template. For example, two cached
                // templates give size 3: index 0 is general, and indexes 1 and 2 are
                // templateList[0] and templateList[1].
                val size = templateList.size + 1
                choiceTemplateList = arrayOfNulls(size)
                choiceTemplateIsShow = BooleanArray(size)
                //默认通用病历模板
                choiceTemplateList[0] = ChoiceTypeBean("通用病历模板", false)
                choiceTemplateIsShow[0] = true

                var i = 0
                for (list in templateList) {
                    choiceTemplateList[i + 1] = ChoiceTypeBean(list.templateName, false)
                    choiceTemplateIsShow[i + 1] = false
                    i++
                }

                // Called only after both arrays are built, because it sets the check mark on the
                // matching entry.
                otherTemplateIsGone()
            }
        }

        //科室 如果当前科室二级科室为空则显示一级科室名称
        val netdept_child = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")
        // The department label comes from stored preferences, not from the record, and it is set
        // even when the record is null.
        if (StringUtils.isEmpty(netdept_child)) {
            tv_category.text = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name")
        } else {
            tv_category.text = netdept_child
        }
    }

    private fun otherTemplateIsGone() {
        // An empty id hides the other-inspection section and labels the general template. If no
        // cached template matches a non-empty id, the label keeps its previous text.
        if (StringUtils.isEmpty(templateId)){
            llOther.visibility = View.GONE
            tvTemplate.text = "通用病历模板"
        }else{
            llOther.visibility = View.VISIBLE
            otherWithVisibility()
            var i = 0
            for (list in templateList) { //判断模板id 如果存在则显示该模板的具体内容
                if (templateId==list.templateId ){
                    // Offset by one, because slot 0 of choiceTemplateList belongs to the general
                    // template.
                    choiceTemplateList[i + 1]?.setCheck(true)
                    tvTemplate.text = list.templateName
                }
                i++
            }
        }
    }

    /**
     * 谷丙转氨酶  谷草转氨酶  HBV-DNA
     */
    private fun otherWithVisibility() {
        // A row is added only for each value that is present, with IU/ml appended. The list hides
        // itself when no row is present.
        otherList.clear()
        if (!StringUtils.isEmpty(ALT)) {
            otherList.add(BaseBean("谷丙转氨酶(ALT)：", "$ALT IU/ml"))
        }
        if (!StringUtils.isEmpty(AST)) {
            otherList.add(BaseBean("谷草转氨酶(AST)：", "$AST IU/ml"))
        }
        if (!StringUtils.isEmpty(HBV)) {
            otherList.add(BaseBean("HBV-DNA：", "$HBV IU/ml"))
        }
        adapterOther.setNewData(otherList)
        otherRecyclerView.visibility = if (adapterOther.data.size==0) View.GONE else View.VISIBLE
    }

    /**
     * 体重 体温 心率 血压
     */
    private fun jczbWithVisibility() {
        jczbList.clear()
        if (!StringUtils.isEmpty(temperature)) {
            jczbList.add(BaseBean("体温：", "$temperature 度"))
        }
        if (!StringUtils.isEmpty(weight)) {
            jczbList.add(BaseBean("体重：", "$weight kg"))
        }
        if (!StringUtils.isEmpty(heart)) {
            jczbList.add(BaseBean("心率：", "$heart bpm"))
        }
        // Blood pressure needs both values, shown as low/high mmHg, for example "80/120 mmHg".
        if (!StringUtils.isEmpty(up) && !StringUtils.isEmpty(down)) {
            jczbList.add(BaseBean("血压：", "$down/$up mmHg"))
        }

        if (!StringUtils.isEmpty(more)) {
            jczbList.add(BaseBean("辅助检查：",more))
        }
        adapterJCZB.setNewData(jczbList)
        // The list is hidden when no vital sign has a value.
        jczbRecyclerView.visibility = if (adapterJCZB.data.size==0) View.GONE else View.VISIBLE
    }

    /**
     * 显示选择模板对话框
     */
    private fun shoDialogForChoiceTemplate() {
        if (!::choiceTemplateList.isInitialized) {
            return
        }
        val dialog = ChoiceTypeDialog(mContext)
        // choiceTemplateList is assigned only in showViews when the cached record carries template
        // info. Until that has happened, the dialog is not opened.
        dialog.setListData(choiceTemplateList)
        dialog.setOnChoiceTypeBottomListener(object :
            ChoiceTypeDialog.onChoiceDoctorTypeListener{
            override fun check(i: Int) {
                // The dialog index uses the same offset as choiceTemplateList. For example, i=2
                // selects templateList[1].templateId, and i=0 clears the id back to the general
                // template.
                templateId = if (i == 0) "" else templateList[i - 1].templateId
                // Every check mark is cleared first, and otherTemplateIsGone then checks only the
                // entry that matches the new id.
                for (bean in choiceTemplateList) {
                    bean?.setCheck(false)
                }
                // Each template's description is shown only the first time it is chosen. Slot 0
                // starts as true, so i-1 is never -1 here.
                if (!choiceTemplateIsShow[i]){ //只显示一次(仅对话框介绍初始文字)
                    val templateName = templateList[i - 1].templateName
                    val templateTxt = templateList[i - 1].templateTxt
                    showTipsDialog(templateName, templateTxt)
                    choiceTemplateIsShow[i] = true
                }
                otherTemplateIsGone()
            }

        })
        dialog.show()
    }

    /**
     * 显示模板说明对话框
     */
    private fun showTipsDialog(title: String, message: String) {
        val dialog = OneBtnDialog(mContext)
        dialog.setTitleStr(title)
        dialog.setMessageStr(message)
        // Cancelling only dismisses the dialog and does not change the chosen template.
        dialog.setOnCancelListener { dialog.dismiss() }
        dialog.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode:$requestCode","resultCode:$resultCode" )
        // Results that are not OK, such as a cancelled editor, leave every field unchanged.
        if (resultCode==Activity.RESULT_OK){
            when(requestCode){
                111 ->{ //指标计算
                    // These extra keys must match the ones the vitals editor puts in its reply.
                    temperature = data?.getStringExtra("temperature").toString()
                    weight = data?.getStringExtra("weight").toString()
                    heart = data?.getStringExtra("heart").toString()
                    up = data?.getStringExtra("up").toString()
                    down = data?.getStringExtra("down").toString()
                    more = data?.getStringExtra("more").toString()

                    //更新指标计算显示
                    jczbWithVisibility()
                }
                999 ->{ //其它指标
                    // The aliver record id is updated together with the indicators, while
                    // templateId is left as it is.
                    aliverId = data?.getStringExtra("aliverId").toString()
                    ALT = data?.getStringExtra("ALT").toString()
                    AST = data?.getStringExtra("AST").toString()
                    HBV = data?.getStringExtra("HBV").toString()

                    otherWithVisibility()
                }

                333 ->{ //诊断总结 跳转专业人士版界面
                    // The summary and chief-complaint editors both reply under the key "data".
                    summary = data?.getStringExtra("data")
                    tvSummarize.text = if (StringUtils.isEmpty(summary)) "" else summary
                }

                444 ->{ //主诉信息 跳转专业人士版界面
                    baseIllness = data?.getStringExtra("data")
                    tvZhusu.text = if (StringUtils.isEmpty(baseIllness)) "" else baseIllness
                }

                555 ->{ //现病史
                    // Each list editor replies with a serialized list under "list", and it
                    // replaces the section's contents. An empty reply does not bring back the 无
                    // placeholder added in showViews.
                    val list = data?.getSerializableExtra("list") as List<AllergensBean>
                    presentHistory.clear()
                    presentHistory.addAll(list)
                    val str = AppUtils.listToStr(presentHistory.map { it.name })
                    tvPresentHistory.text = if (StringUtils.isEmpty(str)) "" else str
                }

                666-> { //过敏史
                    val list = data?.getSerializableExtra("list") as List<AllergensBean>
                    allergyHistory.clear()
                    allergyHistory.addAll(list)
                    val str = AppUtils.listToStr(allergyHistory.map { it.name })
                    tvAllergy.text = if (StringUtils.isEmpty(str)) "" else str
                }

                777 -> { //既往史
                    val list = data?.getSerializableExtra("list") as List<AllergensBean>
                    pastHistory.clear()
                    pastHistory.addAll(list)
                    val str = AppUtils.listToStr(pastHistory.map { it.name })
                    tvPastHistory.text = if (StringUtils.isEmpty(str)) "" else str
                }

                888 -> {
                    // The diagnosis reply is formatted with listToStrDiagnose, the same way
                    // showViews does it.
                    val list = data?.getSerializableExtra("list") as List<AllergensBean>
                    diagnoseList.clear()
                    diagnoseList.addAll(list)
                    val str = AppUtils.listToStrDiagnose(diagnoseList.map { it.name })
                    tvZhenduan.text = if (StringUtils.isEmpty(str)) "" else str
                }
            }
        }
    }
}
