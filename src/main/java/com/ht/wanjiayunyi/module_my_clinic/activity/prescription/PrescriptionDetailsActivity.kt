/*
 * Shows one prescription, looked up by the id passed in the intent, and lets the doctor void it,
 * confirm it with a billing id, open it as a routine prescription, or view its smart-audit result.
 * initDatas shows a loading view and asks the presenter for details. The presenter reports back
 * through getDataSuccess, which branches on the request path; finishRequest hides the loading view
 * and onShowError shows the error view. The detail response fills dataBean, and the later button
 * actions read it for navigation. invalidType is set before a void request and read when that
 * request's response arrives.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.setOnClick
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.BottomConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmMakePrescriptionDialog
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_core.activity.OneImageBrowseActivity
import com.ht.wanjiayunyi.module_core.bean.PrescriptionDetailsBean
import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceMakePrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription.RoutinePrescriptionCannotEditActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.PrescriptionDetailsAdpater
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import com.ht.wanjiayunyi.module_my_clinic.presenter.PrescriptionDetailsPresenter
import com.netease.nim.uikit.api.NimUIKit

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_prescription_details.*

import org.json.JSONObject

/**
 * The activity serves as its own MVP view, so the presenter's results and errors come back through
 * the FinishAndErrorView overrides below.
 */
class PrescriptionDetailsActivity : BaseActivity<PrescriptionDetailsPresenter, FinishAndErrorView>(), FinishAndErrorView {
    companion object {
        @JvmStatic
        fun startActivity(context: Context, prescriptionId: String?) {
            val intent = Intent(context, PrescriptionDetailsActivity::class.java)
            intent.putExtra("prescriptionId", prescriptionId)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the detail response arrives. Buttons tapped before then pass null to the
     * screens they open.
     */
    private var dataBean: PrescriptionDetailsBean.DataBean? = null
    private var prescriptionId: String? = null
    /**
     * Created with the activity and bound in initViews, so setNewData in the detail branch always
     * has a RecyclerView to fill.
     */
    private val drugsAdapter = PrescriptionDetailsAdpater()

    //作废类型 0正常作废-取消使用 1无效处方-作废处方
    private var invalidType = 0

    //智能审方数据
    private var prescriptionAuditResult: SmartPrescriptionResultBean? = null
    /**
     * Built on first use, which happens inside the detail response handling.
     */
    private val prescriptionHelper by lazy { PrescriptionHelper(mContext) }

    override fun setLayoutId() = R.layout.activity_prescription_details

    override fun createPresenter(): PrescriptionDetailsPresenter {
        return PrescriptionDetailsPresenter(mContext)
    }

    override fun initIntentData() {
        // Gives null if the extra is missing, and the detail request is then sent with a null id.
        prescriptionId = intent.getStringExtra("prescriptionId")
    }

    override fun initViews() {
        recycleView_drugs.layoutManager = LinearLayoutManager(mContext)
        drugsAdapter.bindToRecyclerView(recycleView_drugs)
    }

    override fun initDatas() {
        // The loading view stays up until finishRequest runs for this request.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // The result arrives in getDataSuccess under the getPrescripInfo request path.
        mPresenter?.getPrescriptionDetail(prescriptionId)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        //转普通处方
        stv_input.setOnClickListener {
            // Passes whatever dataBean holds at tap time, which is null before the details load.
            RoutinePrescriptionCannotEditActivity.startActivity(mContext, dataBean)
        }
        // Does nothing until the detail response has stored an audit result, and nothing if that
        // response had no audit.
        llDrugTips.setOnClick(mContext)?.subscribe(Consumer<Any?> {
            prescriptionAuditResult?.let {
                SmartReviewPrescriptionActivity.startActivity(mContext, it)
            }
        })
        //查看原生处方
        tvShowOld.setOnClickListener {
            OneImageBrowseActivity.startActivity(mContext, dataBean?.pngUrl, "原始处方")
        }
        //作废后重新开
        tvCancel.setOnClickListener {
            val confirmDialog = BottomConfirmAndCancelDialog(mContext)
            confirmDialog.setTitleStr("提示")
            confirmDialog.setMessageStr("确认作废该处方，重新开？")
            confirmDialog.setBtnLeft("取消")
            confirmDialog.setBtnRight("确认")
            confirmDialog.setLsn(object : BottomConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickRight() {
                    // Type 0 is read in the void response, where success opens a new prescribing
                    // path for the patient and closes this screen.
                    invalidType = 0
                    showLoadView()
                    mPresenter?.prescribeprescripVoidPrescription(prescriptionId)
                }

                override fun onClickLeft() {
                }
            })
            confirmDialog.show()
        }
        //无效作废
        tvInvalid.setOnClickListener {
            val confirmDialog = BottomConfirmAndCancelDialog(mContext)
            confirmDialog.setTitleStr("提示")
            confirmDialog.setMessageStr("确认作废该处方？")
            confirmDialog.setBtnLeft("取消")
            confirmDialog.setBtnRight("确认")
            confirmDialog.setLsn(object : BottomConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickRight() {
                    // Type 1 is read in the void response, where success reloads this screen
                    // instead of leaving it.
                    invalidType = 1
                    showLoadView()
                    mPresenter?.prescribeprescripVoidPrescription(prescriptionId)
                }

                override fun onClickLeft() {
                }
            })
            confirmDialog.show()
        }
        tvConfirm.setOnClickListener {
            val dialog = ConfirmMakePrescriptionDialog(mContext)
            dialog.setLsn(object : ConfirmMakePrescriptionDialog.onConfirmDialogListener {
                // The billing id comes from the dialog. Success sends a refresh event and closes
                // the screen.
                override fun onConfirm(billingId: String) {
                    showLoadView()
                    mPresenter?.prescribeprescripUsePrescription(billingId, prescriptionId)
                }
            })
            dialog.show()
        }
    }

    /**
     * Branches on the request path string, which must match the presenter's path exactly. Paths
     * not listed here are ignored.
     */
    override fun getDataSuccess(obj: Any?, requestType: String) {
        when (requestType) {
            "webapp/prescription/v040/Prescribeprescrip/getPrescripInfo" -> {
                if (obj != null) {
                    // The presenter is expected to hand back a DataBean for this path. A null
                    // makes the whole branch a no-op.
                    val data = obj as PrescriptionDetailsBean.DataBean?
                    if (data != null) {
                        dataBean = data
                        // For example, prescriptionNo "123" shows as "No.123", and an empty number
                        // shows nothing.
                        tv_order_num.text = if (StringUtils.isEmpty(data.prescriptionNo))"" else  "No.${data.prescriptionNo}"
                        // The hospital name comes from saved preferences, not from the response.
                        tv_hospital_name.text = (AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name"))
                        tv_menzhen_num.text = "病历号：${data.caseNo}"
                        tv_time.text = if (StringUtils.isEmpty(data.prescriptionTime)) "" else "开具时间：${data.prescriptionTime}"
                        tv_name.text = data.patientName
                        tv_gender.text=data.patientGender
                        tv_age.text = data.age
                        tv_keshi.text = data.medicalDepartmentName
                        val toStrDiagnose = (AppUtils.listToStrDiagnose(data.diagnoseList.map {it.name }))
                        tv_tentative_diagnosis.text = if (StringUtils.isEmpty(toStrDiagnose)) "" else toStrDiagnose

                        //审核说明+质疑原因
                        var shenheStr =
                                if (StringUtils.isEmpty(data.prescriptionExamMemo)) "无" else data.prescriptionExamMemo
                        // For example, an empty memo with queryReason "x" shows "无", a line break,
                        // then "质疑原因：x".
                        if (!StringUtils.isEmpty(data.queryReason)) {
                            shenheStr += "\r\n质疑原因：${data.queryReason}"
                        }
                        tv_shenhe.text = shenheStr
                        tvDoctorName.text = data.doctorName
                        tvShenheDoctorName.text = data.prescriptionPharmacistName
                        drugsAdapter.setNewData(data.drugList)

                        //类型为1或5并且作废标志为1：可作废
                        val canVoid = (data.prescription == 1 || data.prescription == 5) && data.voidPrescriptionTag == 1
                        ll_bottom.visibility = if (data.prescription == 2 || canVoid) View.VISIBLE else View.GONE
                        llZhiYi.visibility = if (data.prescription == 2) View.VISIBLE else View.GONE
                        tvInvalid.visibility = if (canVoid) View.VISIBLE else View.GONE
                        GlideUtils.loadImage(mContext, data.stampUrl, iv_sign)

                        val weight = data.weight
                        // Only an exact 0.0 hides the weight row. The text below is still set
                        // while the row is hidden.
                        llWeight.visibility = if (weight == 0.0) View.GONE else View.VISIBLE

                        tvWeight.text="${AppUtils.DecimalFormat(data.weight.toDouble().toString())}kg"
                        // Visibility, text colour and icon background all derive from the same
                        // audit action code. A missing audit passes a null code to the helper.
                        llDrugTips.visibility =
                            if (prescriptionHelper.getVisibilityForActionCode(data.prescriptionAudit?.actionCode)) View.VISIBLE else View.GONE
                        tvDrugTips.text = data.prescriptionAudit?.actionMsg
                        tvDrugTips.setTextColor(
                            prescriptionHelper.getColorForActionCode(
                                data.prescriptionAudit?.actionCode
                            )
                        )
                        ivDrugTips.setBackgroundColor(prescriptionHelper.getColorForActionCode(data.prescriptionAudit?.actionCode))
                        ivDrugTips.setImageResource(R.mipmap.ic_cf_tips)

                        // Kept for the llDrugTips click handler, which opens the smart-review
                        // screen only when this is non-null.
                        prescriptionAuditResult = data.prescriptionAudit
                    }
                }
            }
            "webapp/v1/Prescribeprescrip/voidPrescription" -> {
                // Type 0 (void and reopen): the patient's chat data is set first so the next
                // screen opens for that patient, a list refresh is broadcast, and this screen
                // closes. Source 3 reopens the face-to-face prescribing screen; any other source
                // opens the patient's P2P chat. A refused void (status "2") goes to the else branch.
                val voidStatus = (obj as JSONObject?)?.optJSONObject("data")?.optString("voidStatus")
                if (invalidType == 0 && voidStatus != "2") {
                    //模拟患者聊天数据进行跳转咨询
                    BaseMyApplication.setNowTalkData(dataBean?.patientName, dataBean?.familyId)
                    RxBus.getInstance().post(RxBean("", "refresh_electronic_prescribing"))
                    if (dataBean != null && dataBean!!.source == 3) {
                        FaceMakePrescriptionActivity.startActivity(
                            mContext,
                            dataBean?.patientNo,
                            dataBean?.patientId,
                            dataBean?.familyId
                        )
                    } else {
                        //聊天界面
                        NimUIKit.startP2PSession(mContext, dataBean?.familyId)
                    }
                    finish()
                } else {
                    // voidStatus is read from the raw JSON above. For type 1, a missing object or
                    // key gives null or an empty string, which falls to the reload branch.
                    // Status "2" leaves the prescription unvoided: a dialog tells the doctor to
                    // have the patient refunded first, and the screen stays as it is.
                    if (voidStatus == "2") {
                        val dialog = OneBtnDialog(mContext)
                        dialog.setTitleStr("友情提示")
                        dialog.setMessageStr("当前处方患者已划价/缴费，无法作废，若需作废，请联系患者退费后重开处方")
                        dialog.setBtnStr("确认")
                        dialog.show()
                    } else {
                        // Posting defers the reload until this callback has returned. initDatas
                        // then shows the loading view again and re-requests the details.
                        findViewById<View>(R.id.myTitleView).post(Runnable { initDatas() })
                    }
                }
            }
            "webapp/v1/Prescribeprescrip/usePrescription" -> {
                // Sends the same refresh event as the void path, so listeners of
                // "refresh_electronic_prescribing" update, and then this screen closes.
                RxBus.getInstance().post(RxBean("", "refresh_electronic_prescribing"))
                finish()
            }
        }
    }

    override fun finishRequest() {
        // Runs after each presenter request, hiding the loading view that initDatas or a button
        // action showed.
        hidLoadView()
    }

    override fun onShowError() {
        // The base class's error view covers the screen. Reloading from it presumably goes through
        // requestData.
        showErrorView()
    }
}
