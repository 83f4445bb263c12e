/*
 * Shows a read-only preview of a patient record handed over from the editing screen and lets the
 * doctor send it. The companion `startActivity` puts the record and two IDs into the intent, and
 * `initIntentData` reads them back. `initViews` uses that record to fill the text fields and to
 * build two label/value row lists, one for vital signs and one for liver tests, hiding each
 * section when it would be empty. The send button opens a confirmation dialog, and confirming
 * calls `inputData`, which shows a loading view and hands the record to the presenter. When the
 * `addCase` request succeeds, both this screen and `WritePatientsFilesActivity` are closed.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.setOnClick
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.adapter.WriteJCZBadapter
import com.ht.wanjiayunyi.module_core.bean.BaseBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.WritePatientTransferData
import com.ht.wanjiayunyi.module_my_clinic.presenter.WritePatientsFilesPresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_patients_preview.*

class PatientsPreviewActivity : BaseActivity<WritePatientsFilesPresenter,FinishView>(),FinishView {

    // Read from the "data" extra and null when that extra is missing; in that case `initViews`
    // stops after setting up the lists and `inputData` does nothing.
    private var data: WritePatientTransferData? = null

    // Adapter and backing list for the vital-sign rows; each row is a `BaseBean` holding a label
    // and a formatted value.
    private val adapterJCZB = WriteJCZBadapter()

    private val jczbList = arrayListOf<BaseBean>()

    // Second adapter of the same type, used for the liver-test rows.
    private val adapterOther = WriteJCZBadapter()

    private val otherList = arrayListOf<BaseBean>()

    private var netdept_name = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name")
    private var netdept_child = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")

    private var templateId = ""

    // Passed to the presenter unchanged in `inputData`; it becomes an empty string when the extra
    // is missing.
    private var aliverId = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_patients_preview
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

        // The recycler views are set up before this check, so the layout stays consistent even
        // when no record arrived.
        if (data == null) return
        tvName.text = data!!.patientName
        tvHospitalName.text = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
        tvGender.text = data!!.sex
        tvAge.text = data!!.age
        tvKeshi.text = if (StringUtils.isEmpty(netdept_child)) netdept_name else netdept_child
        tvTime.text = data!!.visitDate
        tvZhusu.text = data!!.baseIllness
        val nowPatientsStr = AppUtils.listToStr(data!!.presentHistory.map { e -> e.name })
        // An empty joined present history shows as blank, while allergy and past history below
        // fall back to "无".
        tvNowPatients.text = if (StringUtils.isEmpty(nowPatientsStr)) "" else nowPatientsStr
        val allergyStr = AppUtils.listToStr(data!!.allergyhistory.map { e -> e.name })
        tvAllergy.text = if (StringUtils.isEmpty(allergyStr)) "无" else allergyStr
        val pastHisStr = AppUtils.listToStr(data!!.pastHistory.map { e -> e.name })
        tvPastHis.text = if (StringUtils.isEmpty(pastHisStr)) "无" else pastHisStr

        // The vital-sign section is hidden when `inspectionIndex` is null or all five of its
        // fields are empty. Otherwise only non-empty fields get a row with a unit added; for
        // example, temperature "36.5" with an empty weight gives a single "36.5 度" row.
        when {
            data!!.inspectionIndex == null -> {
                ll_jiancha.visibility = View.GONE
                view_jiancha.visibility = View.GONE
            }
            StringUtils.isEmpty(data!!.inspectionIndex!!.temperature) &&
                    StringUtils.isEmpty(data!!.inspectionIndex!!.weight) &&
                    StringUtils.isEmpty(data!!.inspectionIndex!!.heartRate) &&
                    StringUtils.isEmpty(data!!.inspectionIndex!!.bloodPressure) &&
                    StringUtils.isEmpty(data!!.inspectionIndex!!.more) -> {
                ll_jiancha.visibility = View.GONE
                view_jiancha.visibility = View.GONE
            }
            else -> {
                ll_jiancha.visibility = View.VISIBLE
                view_jiancha.visibility = View.VISIBLE

                // The list is cleared before refilling so that a repeated call does not duplicate
                // rows.
                jczbList.clear()
                if (!StringUtils.isEmpty(data!!.inspectionIndex!!.temperature)) {
                    jczbList.add(BaseBean("体温：", "${data!!.inspectionIndex!!.temperature} 度"))
                }
                if (!StringUtils.isEmpty(data!!.inspectionIndex!!.weight)) {
                    jczbList.add(BaseBean("体重：", "${data!!.inspectionIndex!!.weight} kg"))
                }
                if (!StringUtils.isEmpty(data!!.inspectionIndex!!.heartRate)) {
                    jczbList.add(BaseBean("心率：", "${data!!.inspectionIndex!!.heartRate} bpm"))
                }
                if (!StringUtils.isEmpty(data!!.inspectionIndex!!.bloodPressure)) {
                    jczbList.add(BaseBean("血压：", "${data!!.inspectionIndex!!.bloodPressure} mmHg"))
                }
                if (!StringUtils.isEmpty(data!!.inspectionIndex!!.more)) {
                    jczbList.add(BaseBean("辅助检查：", data!!.inspectionIndex!!.more))
                }
                // The adapter receives this same list instance rather than a copy made here.
                adapterJCZB.setNewData(jczbList)
            }
        }

        // Diagnoses are joined by a separate helper from the history lists.
        val zhenduanStr = AppUtils.listToStrDiagnose(data!!.diagnoseList.map { e -> e.name })
        tvZhenduan.text = if (StringUtils.isEmpty(zhenduanStr)) "无" else zhenduanStr
        tvYizu.text = if (StringUtils.isEmpty(data!!.summary)) "无" else data!!.summary

        // The same rule is applied to the three liver-test fields: the section is hidden when the
        // object is null or all three fields are empty, and each value that is present gets the
        // "IU/ml" suffix.
        when {
            data!!.otherCheck == null -> {
                llOther.visibility = View.GONE
                viewOther.visibility = View.GONE
            }
            StringUtils.isEmpty(data!!.otherCheck!!.ALT) &&
                    StringUtils.isEmpty(data!!.otherCheck!!.AST) &&
                    StringUtils.isEmpty(data!!.otherCheck!!.HBV) -> {
                llOther.visibility = View.GONE
                viewOther.visibility = View.GONE
            }
            else -> {
                llOther.visibility = View.VISIBLE
                viewOther.visibility = View.VISIBLE

                otherList.clear()
                if (!StringUtils.isEmpty(data!!.otherCheck!!.ALT)) {
                    otherList.add(BaseBean("谷丙转氨酶(ALT)：", "${data!!.otherCheck!!.ALT} IU/ml"))
                }
                if (!StringUtils.isEmpty(data!!.otherCheck!!.AST)) {
                    otherList.add(BaseBean("谷草转氨酶(AST)：", "${data!!.otherCheck!!.AST} IU/ml"))
                }
                if (!StringUtils.isEmpty(data!!.otherCheck!!.HBV)) {
                    otherList.add(BaseBean("HBV-DNA：", "${data!!.otherCheck!!.HBV} IU/ml"))
                }
                adapterOther.setNewData(otherList)
            }
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }

        // Ask for confirmation before sending, since the record can't be edited afterwards
        stvInput.setOnClick(mContext)?.subscribe(object : Consumer<Any?> {
            override fun accept(t: Any?) {
                // A new dialog is built on every click, so no dialog state carries over between
                // attempts.
                val dialog = ConfirmAndCancelDialog(mContext)
                dialog.setTitleStr("是否确定发送病历？")
                dialog.setMessageStr("发送后将不可修改病历")
                dialog.setBtnLeft("取消")
                dialog.setBtnRight("确定发送")
                dialog.show()
                dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener{
                    override fun onClickLeft() {
                        dialog.dismiss()
                    }

                    // The dialog is dismissed before sending, so the loading view from `inputData`
                    // is not covered by it.
                    override fun onClickRight() {
                        dialog.dismiss()
                        inputData()
                    }
                })
            }
        })
    }

    // Hides the loading view that `inputData` shows, which completes the show/hide pair around the
    // request.
    override fun finishRequest() {
        hidLoadView()
    }

    // Only the `addCase` path is handled. It finishes the editing activity through `AppManager`
    // and then this one, so the user returns past the edit screen. Any other request type is
    // ignored.
    override fun getDataSuccess(response: Any?, requestType: String?) {
        when(requestType){

            "webapp/v1/casehistory/addCase" -> {
                AppManager.getAppManager().finishActivity(WritePatientsFilesActivity::class.java)
                finish()
            }
            else -> {
            }
        }
    }

    // The vital signs are packed into a fastjson object under fixed keys. A null `inspectionIndex`
    // or a null field becomes "", so every key is always present.
    fun inputData() {
        data?.let{
            val clinicalData = JSONObject()
                clinicalData["temperature"] = it.inspectionIndex?.temperature ?: ""
                clinicalData["weight"] =  it.inspectionIndex?.weight ?: ""
                clinicalData["heart_rate"] =  it.inspectionIndex?.heartRate ?: ""
                clinicalData["blood_pressure"] =  it.inspectionIndex?.bloodPressure ?: ""
                clinicalData["More"] =  it.inspectionIndex?.more ?: ""
            showLoadView()
            // The history and diagnosis lists are passed as lists, not joined strings; the loading
            // view shown just above is hidden again in `finishRequest`.
            mPresenter.prescribeprescripAddCase(it.inquiryNo, it.baseIllness, it.summary, aliverId,
                    clinicalData, it.allergyhistory, it.presentHistory, it.pastHistory, it.diagnoseList)
        }
    }

    companion object{
        /**
         * `data` is stored as a Serializable extra, and `initIntentData` reads it back with
         * `getSerializableExtra`.
         */
        fun startActivity(context: Context, data: WritePatientTransferData, templateId: String, aliverId: String){
            val intent = Intent(context, PatientsPreviewActivity::class.java)
            intent.putExtra("data",data)
            intent.putExtra("templateId",templateId)
            intent.putExtra("aliverId", aliverId)
            context.startActivity(intent)
        }
    }

    override fun initIntentData() {
        // The cast is to a nullable type, so a missing extra leaves `data` null instead of
        // throwing.
        data = intent.getSerializableExtra("data") as WritePatientTransferData?
        templateId = intent.getStringExtra("templateId")?:""
        aliverId = intent.getStringExtra("aliverId")?:""
    }
}
