/*
 * Collects a visit's details for an offline patient record and hands them to a preview screen.
 * Each field is filled by another screen started for a result, and onActivityResult sends the
 * reply back by request code into the activity's fields and list views. A template choice sets
 * templateId, which decides whether the extra lab-result section is shown. On "next", inputData
 * reads the current text views, checks that a chief complaint and at least one diagnosis exist,
 * builds a PatientsDetailData and opens UnderLinePatientPreviewActivity with it, the template id,
 * aliverId and consultNo.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.under_line

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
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
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.OutcomeMeasurementsActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.WriteOtherInspectionActivity
import com.ht.wanjiayunyi.module_my_clinic.bean.WritePatientsBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.WritePatientsFilesPresenter
import kotlinx.android.synthetic.main.activity_under_line_write_patients_files.*

/**
 * 描述  填写诊疗信息界面
 */
class UnderLineWritePatientsFilesActivity : BaseActivity<WritePatientsFilesPresenter, FinishView>(), FinishView {
    // Refreshed from tv_zhusu before the editor opens and in inputData, so it follows the view's
    // current text.
    private var base_illness: String? = null//主诉
    private var present_history: String? = null//现病史
    private lateinit var choiceTemplateList: Array<ChoiceTypeBean?>//模板选择列表
    // Indexed like choiceTemplateList; an entry becomes true once that template's tip dialog has
    // been shown, so the tip appears only on its first selection.
    private lateinit var choiceTemplateIsShow: BooleanArray
    private var summary: String? = null//专业小结
    private val allergyHistory = ArrayList<String>()//过敏史
    private val pastHistory = ArrayList<String>()//既往史
    private val diagnoseList = ArrayList<AllergensBean>()//诊断列表
    private var familyName: String? = ""
    private var familySex: String? = ""
    private var familyAge: String? = ""
    private var consultNo: String? = ""
    private var time: String? = ""

    // These vital-sign fields start empty and are set only from the request-111 result; empty
    // values are left out of the list and the preview.
    private var temperature = ""
    private var weight = ""
    private var heart = ""
    private var up = ""
    private var down = ""
    private var more = ""
    private var Inspection_index: String? = null

    // An empty id means the general template: llOther is hidden and no template entry is checked.
    private var templateId: String = ""//选择的模板ID
    // Set only from the request-999 result and passed straight on to the preview screen.
    private var aliverId: String = ""
    private var ALT = ""//谷丙转氨酶
    private var AST = ""//谷草转氨酶
    private var HBV = ""//HBV-DNA
    private val adapterJCZB = WriteJCZBadapter()
    private val jczbList = ArrayList<BaseBean>()
    private val adapterOther = WriteJCZBadapter()
    private val otherList = ArrayList<BaseBean>()

    // Entry i matches choiceTemplateList[i + 1], because position 0 in the dialog list is the
    // general template.
    private val templateList = ArrayList<WritePatientsBean.PatientsData.PatientsInfoData.TemplateInfo.TemplateList>()//模板列表
    // Resolved lazily through ARouter, on first use; the cast fails if that route does not give an
    // IPersonCenterProvider.
    private val centerProvider: IPersonCenterProvider by lazy {
        ARouter.getInstance()
                .build("/person_center/provider")
                .navigation() as IPersonCenterProvider
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_under_line_write_patients_files
    }

    companion object {
        /**
         * The extra keys must match the ones read in initIntentData; any of the values may be
         * null.
         */
        fun startActivity(context: Context, familyName: String?, familySex: String?, familyAge: String?, consultNo: String?, time: String?) {
            val intent = Intent(context, UnderLineWritePatientsFilesActivity::class.java)
            intent.putExtra("familyName", familyName)
            intent.putExtra("familySex", familySex)
            intent.putExtra("familyAge", familyAge)
            intent.putExtra("consultNo", consultNo)
            intent.putExtra("time", time)
            context.startActivity(intent)
        }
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

        // Relies on initIntentData having already set time.
        tv_time.text = time
        // The "netdept_child" preference takes precedence; "netdept_name" is shown only when it is
        // empty.
        val netdept_child = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")
        if (StringUtils.isEmpty(netdept_child)) {
            tv_category.text = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name")
        } else {
            tv_category.text = netdept_child
        }
    }

    override fun initListeners() {
        //返回
        myTitleView.ivback.setOnClickListener {
            // The keyboard is hidden before finishing so it does not stay up over the previous
            // screen.
            hideSoftInputView()
            finish()
        }
        ll_zhibiao.setOnClickListener {
            //出局指标
            OutcomeMeasurementsActivity.startActivityForResult(mContext as Activity, temperature, weight, heart, up, down, more, 111)
        }
        ll_summarize.setOnClickListener {
            //专业小结
            summary = findViewById<TextView>(R.id.tv_summarize).text.toString()
            // The numbers 3, 4 and 5 go with request codes 333, 444 and 555, which
            // onActivityResult uses to write the reply back into the matching field.
            centerProvider.goToMyProfessionActivity(mContext as Activity, 3, 333, summary)
        }
        ll_zhusu.setOnClickListener {
            //主诉
            base_illness = findViewById<TextView>(R.id.tv_zhusu).text.toString().trim()
            centerProvider.goToMyProfessionActivity(mContext as Activity, 4, 444, base_illness)
        }
        ll_present_history.setOnClickListener {
            //现病史
            present_history = findViewById<TextView>(R.id.tv_present_history).text.toString().trim()
            centerProvider.goToMyProfessionActivity(mContext as Activity, 5, 555, present_history)
        }
        ll_allergy.setOnClickListener {
            //过敏史
        }
        llhistory.setOnClickListener {
            //既往史
        }
        ll_zhenduan.setOnClickListener {
            //诊断
            AddDiagnoseActivity.startActivityForResult(mContext as Activity, diagnoseList, 888)
        }
        tvNest.setOnClickListener {
            //下一步
            inputData()
        }
        llTemplate.setOnClickListener {
            //选择模板
            shoDialogForChoiceTemplate()
        }
        llOtherInspection.setOnClickListener {
            //选择/录入 其他检查指标以及化验单
            WriteOtherInspectionActivity.startActivityForResult(mContext as Activity, ALT, AST, HBV, templateId, 999)
        }
    }

    private fun inputData() {
        // Fields are read again here so that direct edits in the views are not lost even if no
        // editor was opened.
        base_illness = findViewById<TextView>(R.id.tv_zhusu).text.toString().trim()
        present_history = findViewById<TextView>(R.id.tv_present_history).text.toString().trim()
        summary = findViewById<TextView>(R.id.tv_summarize).text.toString()

        // The chief complaint is checked first, then the diagnosis list; the first check that
        // fails shows a toast and stops.
        if (StringUtils.isEmpty(base_illness)) {
            ToastUtils.showShort("请先输入患者主诉信息")
            return
        }

        if (diagnoseList.size == 0) {
            ToastUtils.showShort("请先选择疾病诊断")
            return
        }
        val inspection_indexBean = PatientsDetailBean.PatientsDetailData.InspectionIndexBean()
        // Blood pressure is stored as "down/up" only when both parts are present, for example down
        // "80" and up "120" give "80/120"; otherwise it is an empty string.
        inspection_indexBean.blood_pressure = if (StringUtils.isEmpty(up) || StringUtils.isEmpty(down)) "" else "$down/$up"
        inspection_indexBean.heart_rate = heart
        inspection_indexBean.more = more
        inspection_indexBean.weight = weight
        inspection_indexBean.temperature = temperature
        val patientsDetailData = PatientsDetailBean.PatientsDetailData()
        patientsDetailData.sex = familySex
        patientsDetailData.age = familyAge
        patientsDetailData.patient_name = familyName
        // Both history lists are joined with a comma here, while the on-screen text in
        // onActivityResult uses listToStr's default separator.
        patientsDetailData.allergy_history = AppUtils.listToStr(allergyHistory, ",")
        // The bean gets the activity's own diagnoseList, not a copy made here.
        patientsDetailData.setDiagnoseList(diagnoseList)
        patientsDetailData.base_illness = base_illness ?: ""
        patientsDetailData.present_history = present_history ?: ""
        patientsDetailData.inspection_index = inspection_indexBean
        patientsDetailData.summary = summary ?: ""
        patientsDetailData.visit_date = tv_time.text.toString()
        patientsDetailData.past_history = AppUtils.listToStr(pastHistory, ",")

        val otherCheckData = PatientsDetailBean.PatientsDetailData.OtherCheckData()
        otherCheckData.ALT = ALT
        otherCheckData.AST = AST
        otherCheckData.HBV = HBV
        patientsDetailData.otherCheck = otherCheckData
        // Only the preview is opened; this activity stays in the back stack with its state.
        UnderLinePatientPreviewActivity.startActivity(mContext, patientsDetailData, templateId, aliverId, consultNo)
    }


    // Any missing extra leaves the field null rather than the empty-string default it was declared
    // with.
    override fun initIntentData() {
        familyName = intent?.getStringExtra("familyName")
        familySex = intent?.getStringExtra("familySex")
        familyAge = intent?.getStringExtra("familyAge")
        consultNo = intent?.getStringExtra("consultNo")
        time = intent?.getStringExtra("time")
    }

    // Called after each template choice to sync the other-checks section and the template label
    // with templateId.
    private fun otherTemplateIsGone() {
        if (StringUtils.isEmpty(templateId)) {
            llOther.visibility = View.GONE
            tvTemplate.text = "通用病历模板"
        } else {
            llOther.visibility = View.VISIBLE
            otherWithVisibility()
            // Re-checks the entry for the chosen template after the dialog listener has cleared
            // all checks; index + 1 skips the general entry at position 0.
            templateList.forEachIndexed { index, it ->
                if (templateId == it.templateId) {
                    choiceTemplateList[index + 1]?.isCheck = true
                    tvTemplate.text = it.templateName
                }
            }

        }
    }

    /**
     * 其他检查
     */
    private fun otherWithVisibility() {
        // The list is rebuilt each time, so a value cleared in the editor also drops its row.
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
        // The section hides itself when none of ALT, AST or HBV has a value.
        adapterOther.setNewData(otherList)
        otherRecyclerView.visibility = if (adapterOther.data.size == 0) View.GONE else View.VISIBLE
    }

    /**
     * 基础体征
     */
    private fun jczbWithVisibility() {
        // Same rebuild-then-hide pattern as otherWithVisibility, applied to the vital signs.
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
        // Blood pressure gets a row only when both readings exist and is shown as down/up,
        // matching the format in inputData.
        if (!StringUtils.isEmpty(up) && !StringUtils.isEmpty(down)) {
            jczbList.add(BaseBean("血压：", "$down/$up mmHg"))
        }
        if (!StringUtils.isEmpty(more)) {
            jczbList.add(BaseBean("辅助检查：", "$more"))
        }
        adapterJCZB.setNewData(jczbList)
        jczbRecyclerView.visibility = if (adapterJCZB.data.size == 0) View.GONE else View.VISIBLE
    }

    override fun finishRequest() {
    }

    override fun getDataSuccess(`object`: Any, requestType: String) {
    }

    /**
     * 显示模板选择框
     */
    private fun shoDialogForChoiceTemplate() {
        // Without a loaded template list there is nothing to pick, so the click does nothing.
        if (!::choiceTemplateList.isInitialized) {
            return
        }
        val dialog = ChoiceTypeDialog(mContext)
        dialog.setListData(choiceTemplateList)
        // Position 0 picks the general template (empty id); position p picks templateList[p - 1].
        // For example, p = 2 picks the second template and shows its tip the first time only.
        dialog.setOnChoiceTypeBottomListener { position ->
            templateId = if (position == 0) {
                ""
            } else {
                templateList[position - 1].templateId
            }
            // All checks are cleared here; otherTemplateIsGone then checks the chosen entry again.
            for (it in choiceTemplateList) {
                it?.isCheck = false
            }
            if (position != 0 && !choiceTemplateIsShow[position]) {
                val listPosition = position - 1
                showTipsDialog(templateList[listPosition].templateName, templateList[listPosition].templateTxt)
                choiceTemplateIsShow[position] = true
            }
            otherTemplateIsGone()
        }
        dialog.show()
    }

    // A one-button dialog that shows the template's name as title and its text as message, and
    // closes when cancelled.
    private fun showTipsDialog(title: String, message: String) {
        val dialog = OneBtnDialog(mContext)
        dialog.setTitleStr(title)
        dialog.setMessageStr(message)
        dialog.setOnCancelListener {
            dialog.dismiss()
        }
        dialog.show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode:$requestCode", "resultCode:$resultCode")
        // Replies other than RESULT_OK are ignored, so cancelling an editor leaves the current
        // values as they were.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    111 -> {
                        // Each vital sign is replaced from the reply, then the vitals list is
                        // rebuilt.
                        temperature = data?.getStringExtra("temperature").toString()
                        weight = data?.getStringExtra("weight").toString()
                        heart = data?.getStringExtra("heart").toString()
                        up = data?.getStringExtra("up").toString()
                        down = data?.getStringExtra("down").toString()
                        more = data?.getStringExtra("more").toString()
                        jczbWithVisibility()
                    }
                    333 -> {
                        summary = data?.getStringExtra("data")
                        // The view is cleared when the editor returns no text.
                        tv_summarize.text = if (StringUtils.isEmpty(summary)) "" else summary
                    }
                    444 -> {
                        base_illness = data?.getStringExtra("data")
                        tv_zhusu.text = if (StringUtils.isEmpty(base_illness)) "" else base_illness
                    }
                    555 -> {
                        present_history = data?.getStringExtra("data")
                        tv_present_history.text = if (StringUtils.isEmpty(present_history)) "" else present_history
                    }
                    666 -> {
                        // Requires a "list" extra; if it is missing, the !! throws. The list
                        // replaces allergyHistory as a whole.
                        val resultAllergyHistoryList: List<String> = (data?.getSerializableExtra("list") as List<String>?)!!
                        allergyHistory.clear()
                        allergyHistory.addAll(resultAllergyHistoryList)
                        val str: String = AppUtils.listToStr(allergyHistory)
                        tv_allergy.text = if (StringUtils.isEmpty(str)) "" else str
                    }
                    777 -> {
                        // Same replace-all handling as 666, but for the past-history list and
                        // tv_before.
                        val resultPastHistoryList: List<String> = (data?.getSerializableExtra("list") as List<String>?)!!
                        pastHistory.clear()
                        pastHistory.addAll(resultPastHistoryList)
                        val str: String = AppUtils.listToStr(pastHistory)
                        tv_before.text = if (StringUtils.isEmpty(str)) "" else str
                    }
                    888 -> {
                        // The returned diagnoses replace diagnoseList, and the view lists only
                        // their names; an empty reply clears the list, and inputData then rejects
                        // it.
                        var resultList: List<AllergensBean> = (data?.getSerializableExtra("list") as List<AllergensBean>?)!!
                        diagnoseList.clear()
                        diagnoseList.addAll(resultList)

                        val str: String = AppUtils.listToStrDiagnose(diagnoseList.map { it.name })
                        tv_zhenduan.text = if (StringUtils.isEmpty(str)) "" else str
                    }
                    999 -> {
                        // Lab values and aliverId are replaced from the reply, then the
                        // other-checks rows are rebuilt.
                        aliverId = data?.getStringExtra("aliverId").toString()
                        ALT = data?.getStringExtra("ALT").toString()
                        AST = data?.getStringExtra("AST").toString()
                        HBV = data?.getStringExtra("HBV").toString()
                        otherWithVisibility()
                    }
                }
            }
            else -> {
            }
        }
    }

}
