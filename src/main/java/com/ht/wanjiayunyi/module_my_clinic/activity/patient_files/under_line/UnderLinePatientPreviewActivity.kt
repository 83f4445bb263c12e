/*
 * Shows a read-only preview of an offline medical record and sends it to the server once the user
 * confirms. initIntentData fills data, templateId, aliverId and consultNo from the intent.
 * initViews renders data and builds two optional list sections, so it must run after
 * initIntentData or every field stays blank. Tapping the send button opens a confirm dialog that
 * calls inputData, which packs the vital signs into JSON and calls the presenter's offlineAddCase.
 * When that request succeeds, getDataSuccess broadcasts an event, closes the editing screen and
 * closes this screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.under_line

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.setOnClick
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.adapter.WriteJCZBadapter
import com.ht.wanjiayunyi.module_core.bean.BaseBean
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.presenter.WritePatientsFilesPresenter
import kotlinx.android.synthetic.main.activity_under_line_patient_preview.*

//线下病历预览
class UnderLinePatientPreviewActivity : BaseActivity<WritePatientsFilesPresenter, FinishView>(), FinishView {
    // Hides the loading view that inputData shows just before it starts the request.
    override fun finishRequest() {
        hidLoadView()
    }

    // Only the offlineAddCase request is handled; any other request type is ignored.
    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Prescribeprescrip/offlineAddCase" -> {
                // Subscribers listening for the "under_line_write_patient" tag can refresh their
                // views. Closing UnderLineWritePatientsFilesActivity means the user does not
                // return to the finished form.
                RxBus.getInstance().post(RxBean("", "under_line_write_patient"))
                AppManager.getAppManager().finishActivity(UnderLineWritePatientsFilesActivity::class.java)
                finish()
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_under_line_patient_preview

    override fun createPresenter(): WritePatientsFilesPresenter = WritePatientsFilesPresenter(mContext)

    // Each section has its own adapter and backing list, so updating one section never touches the
    // other.
    override fun initViews() {
        jczbRecyclerView.layoutManager = LinearLayoutManager(mContext)
        jczbRecyclerView.addItemDecoration(MyDividerItemDecoration(mContext, 1))
        adapterJCZB.bindToRecyclerView(jczbRecyclerView)

        otherRecyclerView.layoutManager = LinearLayoutManager(mContext)
        otherRecyclerView.addItemDecoration(MyDividerItemDecoration(mContext, 1))
        adapterOther.bindToRecyclerView(otherRecyclerView)

        // If data is null, the labels keep their layout defaults and the two sections keep their
        // layout visibility.
        data?.run {
            tv_name.text = patient_name
            // The hospital name comes from shared preferences, not from the record.
            tv_hospital_name.text = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
            tv_gender.text = sex
            tv_age.text = age
            // The sub-department wins when present. For example, an empty netdept_child shows
            // netdept_name instead.
            tv_keshi.text = if (StringUtils.isEmpty(netdept_child)) netdept_name else netdept_child

            tv_time.text = visit_date

            tv_zhusu.text = base_illness

            // An empty or null history is shown as "无" (none). The allergy and past-history labels
            // below follow the same rule.
            tv_now_patients.text = if (StringUtils.isEmpty(present_history)) "无" else present_history

            tv_allergy.text = if (StringUtils.isEmpty(allergy_history)) "无" else allergy_history

            tv_past_his.text = if (StringUtils.isEmpty(past_history)) "无" else past_history

            // The vitals section is hidden when inspection_index is null or when all five values
            // are empty. For example, if only weight is "60", the section shows a single row:
            // "体重：" with "60 kg".
            inspection_index?.run {
                if (StringUtils.isEmpty(temperature) && StringUtils.isEmpty(weight)
                        && StringUtils.isEmpty(heart_rate) && StringUtils.isEmpty(blood_pressure)
                        && StringUtils.isEmpty(more)) {

                    ll_jiancha.visibility = View.GONE
                } else {
                    ll_jiancha.visibility = View.VISIBLE
                    // The list is cleared first so rows are not duplicated if initViews runs
                    // again.
                    jczbList.clear()
                    if (!StringUtils.isEmpty(temperature)) {
                        jczbList.add(BaseBean("体温：", "$temperature 度"))
                    }

                    if (!StringUtils.isEmpty(weight)) {
                        jczbList.add(BaseBean("体重：", "$weight kg"))
                    }

                    if (!StringUtils.isEmpty(heart_rate)) {
                        jczbList.add(BaseBean("心率：", "$heart_rate bpm"))
                    }

                    if (!StringUtils.isEmpty(blood_pressure)) {
                        jczbList.add(BaseBean("血压：", "$blood_pressure mmHg"))
                    }

                    if (!StringUtils.isEmpty(more)) {
                        jczbList.add(BaseBean("辅助检查：", more))
                    }

                    adapterJCZB.setNewData(jczbList)
                }
            } ?: kotlin.run { ll_jiancha.visibility = View.GONE }


            // The diagnosis names are joined by AppUtils.listToStrDiagnose. An empty joined string
            // is shown as "无".
            tv_zhenduan.text = AppUtils.listToStrDiagnose(diagnoseList.map { it.name }).let {
                if (StringUtils.isEmpty(it)) {
                    "无"
                } else it
            }

            tv_yizu.text = if (StringUtils.isEmpty(summary)) "无" else summary

            // Works like the vitals block for the ALT, AST and HBV-DNA values, each shown with the
            // unit IU/ml. The section is hidden when otherCheck is null or all three values are
            // empty.
            otherCheck?.let {
                if (StringUtils.isEmpty(otherCheck.ALT)
                        && StringUtils.isEmpty(otherCheck.AST)
                        && StringUtils.isEmpty(otherCheck.HBV)) {
                    llOther.visibility = View.GONE
                } else {
                    llOther.visibility = View.VISIBLE
                    otherList.clear()
                    if (!StringUtils.isEmpty(otherCheck.ALT)) {
                        otherList.add(BaseBean("谷丙转氨酶(ALT)：", "${otherCheck.ALT} IU/ml"))
                    }
                    if (!StringUtils.isEmpty(otherCheck.AST)) {
                        otherList.add(BaseBean("谷草转氨酶(AST)：", "${otherCheck.AST} IU/ml"))
                    }
                    if (!StringUtils.isEmpty(otherCheck.HBV)) {
                        otherList.add(BaseBean("HBV-DNA：", "${otherCheck.HBV} IU/ml"))
                    }
                    adapterOther.setNewData(otherList)
                }
            } ?: kotlin.run { llOther.visibility = View.GONE }
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }

        // setOnClick may return null, and in that case no send handler is attached.
        stv_input.setOnClick(mContext)?.subscribe {
            val dialog = ConfirmAndCancelDialog(mContext)
            dialog.setTitleStr("是否确定发送病历？")
            dialog.setMessageStr("发送后将不可修改病历")
            dialog.setBtnLeft("取消")
            dialog.setBtnRight("确定发送")
            dialog.show()
            dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {

                override fun onClickLeft() {
                    dialog.dismiss()
                }

                // The dialog is dismissed before the request starts, so only the loading view
                // stays on screen.
                override fun onClickRight() {
                    dialog.dismiss()
                    inputData()
                }
            })
        }
    }

    // This is assigned only in initIntentData and stays null when the "data" extra is missing.
    private var data: PatientsDetailBean.PatientsDetailData? = null

    companion object {
        /**
         * The keys used here must match the ones read back in initIntentData. A null consultNo is
         * read back as an empty string.
         */
        fun startActivity(context: Context, data: PatientsDetailBean.PatientsDetailData,
                          templateId: String, aliverId: String, consultNo: String?) {
            val intent = Intent(context, UnderLinePatientPreviewActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("templateId", templateId)
            intent.putExtra("aliverId", aliverId)
            intent.putExtra("consultNo", consultNo)
            context.startActivity(intent)
        }
    }

    private val adapterJCZB = WriteJCZBadapter()
    private val jczbList = arrayListOf<BaseBean>()

    private val adapterOther = WriteJCZBadapter()
    private val otherList = arrayListOf<BaseBean>()

    // Both department values are read from preferences once, when the activity is constructed.
    private val netdept_name = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name") //科室
    private val netdept_child = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")//子科室

    private var templateId: String = ""

    private var aliverId: String = ""

    private var consultNo = ""

    override fun initIntentData() {
        // The cast is to a nullable type, so a missing extra leaves data null instead of throwing.
        data = intent.getSerializableExtra("data") as PatientsDetailBean.PatientsDetailData?
        templateId = intent.getStringExtra("templateId").orEmpty()
        aliverId = intent.getStringExtra("aliverId").orEmpty()
        consultNo = intent.getStringExtra("consultNo").orEmpty()
    }

    fun inputData() {

        // Nothing is sent when data is null.
        data?.let {
            // The server keys match the field names except "More", which is capitalised here. When
            // inspection_index is null, all five keys are still sent, each with an empty string.
            val map = hashMapOf<String, String>()

            //生命体征
            map["temperature"] = it.inspection_index?.temperature ?: ""
            map["weight"] = it.inspection_index?.weight ?: ""
            map["heart_rate"] = it.inspection_index?.heart_rate ?: ""
            map["blood_pressure"] = it.inspection_index?.blood_pressure ?: ""
            map["More"] = it.inspection_index?.more ?: ""

            // The map becomes a flat JSON object of five string fields, and it is passed as the
            // index argument.
            val index = JSON.toJSONString(map)

            // The loading view stays up until finishRequest hides it.
            showLoadView()
            // The arguments go in this order: consult number, chief complaint, present history,
            // allergy history, past history, vitals JSON, diagnoses, summary, template id, and
            // aliverId.
            mPresenter.offlineAddCase(consultNo ?: "", it.base_illness ?: "", it.present_history
                    ?: "", it.allergy_history, it.past_history,
                    index, it.diagnoseList, it.summary ?: ""
                    , templateId ?: "", aliverId ?: "")
        }
    }
}
