/*
 * Collects and submits a consultation request for one patient case. The case id from the launching
 * intent is sent to the presenter, and the getCase response fills the patient header and becomes
 * detailData, which submission needs. The consulting doctor comes back from
 * ChoiceMeetDoctorActivity under request code 111, and the explanation comes back from the
 * person-center provider under code 222, both in onActivityResult. A combineLatest stream over the
 * explanation, time and doctor-name texts enables the submit button when all three are non-empty
 * and disables it otherwise. A successful doApply closes the screen, and leaving with any field
 * filled first asks for confirmation.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.meet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.userName2ImageText
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceMeetDoctorBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.MeetRequestPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener

import io.reactivex.Observable
import io.reactivex.functions.Function3

import kotlinx.android.synthetic.main.activity_meet_request.*

import java.text.SimpleDateFormat

/**
 * The activity is its own FinishAndErrorView, so presenter results arrive in finishRequest,
 * getDataSuccess and onShowError.
 */
class MeetRequestActivity : BaseActivity<MeetRequestPresenter, FinishAndErrorView>(), FinishAndErrorView {
    private var caseId: String? = null
    private var patientId: String? = null
    private var familyId: String? = null
    /**
     * Set from the getCase response; a submit tap sends the apply request only once this is
     * non-null.
     */
    private var detailData: PatientsDetailBean.PatientsDetailData? = null
    private var explainStr: String? = null

    /**
     * Both providers are resolved through ARouter by path on first use and cast to their
     * interfaces.
     */
    private val centerProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider
    }

    private val managementProvider by lazy {
        ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider
    }
    /**
     * Raw millis of the last picked time, reused as the picker's starting position when it is
     * reopened.
     */
    internal var choiceMillseconds: Long? = null
    /**
     * Non-null means a doctor is chosen; it blocks reopening the chooser and makes leaving the
     * screen ask for confirmation.
     */
    internal var doctorData: ChoiceMeetDoctorBean.ChoiceMeetDoctorData.ListBean? = null

    companion object {
        /**
         * The extra keys here must match the ones read in initIntentData.
         */
        fun startActivity(context: Context, caseId: String, patient_id: String, family_id: String
        ) {
            val intent = Intent(context, MeetRequestActivity::class.java)
            intent.putExtra("caseId", caseId)
            intent.putExtra("patient_id", patient_id)
            intent.putExtra("family_id", family_id)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_meet_request

    override fun createPresenter(): MeetRequestPresenter = MeetRequestPresenter(mContext)

    override fun initViews() {
        // combineLatest emits only after each text stream has emitted once. Example: explanation
        // "abc", empty time and empty doctor name give false, so the button is disabled and shown
        // in the pale color.
        Observable.combineLatest(
            RxTextView.textChanges(tvExplain),
            RxTextView.textChanges(tv_choice_time),
            RxTextView.textChanges(tvZDoctorName),
            Function3<CharSequence, CharSequence, CharSequence, Boolean> { inputText, time, docName ->
                inputText.isNotEmpty() && time.isNotEmpty() && docName.isNotEmpty()
            })
            .`as`(bindLifecycle())
            .subscribe({
                if (it) {
                    stv_input.isEnabled = true
                    stv_input.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                } else {
                    stv_input.isEnabled = false
                    stv_input.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_A2EAE1))
                }
            }, {
                LogUtils.aTag("hththt",it.toString())
            })
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    /**
     * A null caseId is sent as an empty string.
     */
    override fun requestData() {
        mPresenter.getPrescribeprescripGetCase(caseId ?: "")
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            // The title back arrow finishes at once only when no doctor, time or explanation is
            // set; otherwise the exit dialog is shown.
            val isBlankTime = tv_choice_time.text.isEmpty()
            val isBlankExplain = tvExplain.text.isEmpty()
            if (doctorData == null && isBlankTime && isBlankExplain) {
                finish()
            } else {
                showBackDialog()
            }
        }
        //患者档案
        ll_patient_data.setOnClickListener {
            managementProvider?.goToHealthFilesActivity(mContext, familyId)
        }
        //选择会诊医生
        rlChoiceDoctor.setOnClickListener {
            // The chooser opens only while no doctor is set, so changing the doctor means deleting
            // the current one first.
            if (doctorData == null) {
                ChoiceMeetDoctorActivity.startActivityForResult(mContext as Activity, 111)
            }
        }
        //删除会诊医生
        ivDeleteDoctor.setOnClickListener {
            val dialog = ConfirmAndCancelDialog(mContext)
            dialog.setMessageStr("是否删除医生？")
            dialog.setBtnLeft("取消")
            dialog.setBtnRight("确认")
            dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickLeft() {

                }

                // Clearing the name text makes the combineLatest stream emit false, which disables
                // submit again along with resetting doctorData.
                override fun onClickRight() {
                    tvZDoctorName.text = ""
                    tvZDoctorTitle.text = ""
                    tvZDoctorWork.text = ""
                    tvZDoctorHospital.text = ""
                    llDoctorData.visibility = View.GONE
                    tvChoice.visibility = View.VISIBLE
                    viewChoiceDoctor.visibility = View.GONE
                    doctorData = null
                }
            })
            dialog.show()
        }
        //编辑诊疗说明
        rlExplain.setOnClickListener {
            // The current trimmed text is passed on so the editor starts from it; the edited text
            // returns under request code 222.
            explainStr = tvExplain.text.toString().trim()
            centerProvider?.goToMyProfessionActivity(mContext as Activity, 7, 222, explainStr)
        }
        //选择期望会诊时间
        rl_choice_time.setOnClickListener {
            TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                        // The raw millis are kept, while the label shows them only to the minute.
                        choiceMillseconds = millseconds
                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                        val timeStr = TimeUtils.millis2String(millseconds, format)
                        tv_choice_time.text = timeStr
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() + 30 * 60 * 1000)
                .setMaxMillseconds(System.currentTimeMillis() + 730L * 24 * 60 * 60 * 1000)
                .setCurrentMillseconds(choiceMillseconds ?: (System.currentTimeMillis() + 30 * 60 * 1000))
                .setThemeColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(ContextCompat.getColor(mContext, R.color.color_999999))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .setWheelItemTextSize(18)
                .build()
                .show(supportFragmentManager, "TimePickerDialog")
        }
        //提交会诊申请
        stv_input.setOnClickListener {
            // The displayed time is parsed again because it can lapse while the form is open.
            // Example: picking 10:00 at 09:35 and submitting at 10:01 gives time <= now, so a
            // toast asks for a new time and nothing is sent.
            val timeStr = tv_choice_time.text.toString()
            val time = TimeUtils.string2Millis(timeStr.trim(), SimpleDateFormat("yyyy-MM-dd HH:mm"))
            if (time <= System.currentTimeMillis()) {
                ToastUtils.showShort("当前期望会诊时间已失效，请重新选择期望会诊时间")
            } else {
                showLoadView()
                detailData?.let {
                    mPresenter.consultDoApply(it.inquiry_no, it.patient_id, it.patient_family_id,
                        it.diagnoseList,
                        doctorData?.doctorId ?: "", tvExplain.text.toString().trim(), tv_choice_time.text.toString().trim())
                }
            }
        }
    }

    override fun finishRequest() = hidLoadView()

    /**
     * Responses are told apart by the endpoint path string that the presenter passes with them.
     */
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Prescribeprescrip/getCase" -> {
                detailData = obj as PatientsDetailBean.PatientsDetailData
                detailData?.let { data ->
                    tv_age.text = data.age
                    tv_userName.text = data.patient_name ?: ""
                    // Only the value "女" selects the girl icon; a null sex is compared as an empty
                    // string and gets the boy icon.
                    iv_sex.setImageResource(if ("女" == data.sex ?: "") R.mipmap.ic_girls else R.mipmap.ic_boys)
                    tv_image.text = data.patient_name?.userName2ImageText()
                    // The diagnosis names are joined for display by AppUtils.listToStrDiagnose.
                    tv_zhenduan.text = AppUtils.listToStrDiagnose(data.diagnoseList.map { it.name })
                }
            }
            "webapp/v1/consult/doApply" -> finish()
            else -> {
            }
        }
    }

    override fun onShowError() = showErrorView()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 111 is the doctor chooser. If RESULT_OK comes without a doctorData extra,
        // doctorData becomes null and a failure toast is shown.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                doctorData = data?.getSerializableExtra("doctorData") as ChoiceMeetDoctorBean.ChoiceMeetDoctorData.ListBean?
                if (doctorData != null) {
                    llDoctorData.visibility = View.VISIBLE
                    tvChoice.visibility = View.GONE
                    viewChoiceDoctor.visibility = View.VISIBLE
                    GlideUtils.loadImage(mContext, doctorData?.avartor, ivZDoctorImg)
                    tvZDoctorName.text = doctorData?.doctorName ?: ""
                    tvZDoctorTitle.text = doctorData?.doctorTitle ?: ""
                    tvZDoctorWork.text = doctorData?.deptName ?: ""
                    tvZDoctorHospital.text = doctorData?.hospitalName ?: ""
                } else {
                    ToastUtils.showShort("选择医生失败")
                }
            }
        } else if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            // Code 222 is the explanation editor; a missing extra becomes an empty string, which
            // disables submit through the combineLatest stream.
            explainStr = data?.getStringExtra("data") ?: ""
            tvExplain.text = explainStr
        }
    }

    override fun initIntentData() {
        intent?.apply {
            // Missing extras are stored as empty strings rather than null.
            caseId = getStringExtra("caseId") ?: ""
            patientId = getStringExtra("patient_id") ?: ""
            familyId = getStringExtra("family_id") ?: ""
        }
    }

    private fun showBackDialog() {
        val dialog = ConfirmAndCancelDialog(mContext)
        // The left button exits and finishes the activity; the right one only dismisses the dialog
        // so editing can continue.
        dialog.setMessageStr("当前内容没提交,\r\n确定退出吗？")
        dialog.setBtnRight("继续填写")
        dialog.setBtnLeft("退出")
        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
            override fun onClickLeft() {
                finish()
            }

            override fun onClickRight() {
            }
        })
        dialog.show()
    }

    /**
     * The hardware back key follows the same rule as the title arrow and returns true to consume
     * the event; other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (doctorData == null) {
                val isBlankTime = tv_choice_time.text.isEmpty()
                val isBlankExplain = tvExplain.text.isEmpty()
                if (isBlankTime && isBlankExplain) {
                    finish();true
                } else {
                    showBackDialog();true
                }
            } else {
                showBackDialog();true
            }
        } else super.onKeyDown(keyCode, event)
    }
}
