/*
 * Screen for filing an offline consultation request: the user sets a patient, diagnoses, a
 * consulting doctor, an explanation and an expected time, then submits them through
 * MeetRequestPresenter. Choices come back from other screens through onActivityResult under
 * request codes 111, 222, 333 and 888. Each result updates both the fields held here and the
 * matching text views. A combineLatest over five text views enables the submit button only while
 * all five hold text. When type is 1 the patient comes from the launching intent and cannot be
 * changed. Leaving with entered content asks for confirmation; a successful submit posts an RxBus
 * event, opens the details screen and closes.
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
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.under_line.UnderLineChoiceDoctorActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.under_line.UnderLineChoicePatientActivity
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceDoctorListBean
import com.ht.wanjiayunyi.module_my_clinic.bean.MeetRequestBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.MeetRequestPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener

import io.reactivex.Observable
import io.reactivex.functions.Function5

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_under_line_meet.*

class UnderLineMeetActivity : BaseActivity<MeetRequestPresenter, FinishAndErrorView>(), FinishAndErrorView {


    // Read from the intent extra "type" in initIntentData, defaulting to 0. Value 1 fixes the
    // patient, hides the patient picker icon, shows the record link in the title, and leaves the
    // patient out of the unsaved-content check in finishActivity.
    private var type: Int = 0//1: patient is preset and cannot be changed
    // Comes from the intent extra "data" or from the 333 result; its patientNo must be non-null
    // for the submit request to be sent.
    private var patientData: PatientDoctorData? = null
    // Set by the 111 result and cleared by the delete dialog. While it is non-null, tapping the
    // doctor row does nothing, so a doctor must be deleted before another can be picked.
    private var doctorData: ChoiceDoctorListBean.ChoiceDoctorData? = null
    // Handed to AddDiagnoseActivity so the current picks are shown there, then replaced as a whole
    // by the 888 result.
    private val diagnoseList = ArrayList<AllergensBean>()
    // Filled from tvExplain when the explanation row is tapped and from the 222 result; submit
    // sends nothing while it is null.
    private var explainStr: String? = null
    // Last time picked, used as the picker's start position so reopening it shows the previous
    // choice; null until the first pick.
    private var choiceMilliseconds: Long? = null

    // Looked up from the ARouter route only on first use, which happens when the explanation row
    // is tapped.
    private val centerProvider: IPersonCenterProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_under_line_meet
    }

    override fun createPresenter(): MeetRequestPresenter {
        return MeetRequestPresenter(mContext)
    }

    // type and patientData must already be read from the intent when this runs, or the
    // preset-patient branch is never taken.
    override fun initViews() {

        if (type == 1) {
            myTitleView.gettvright().text = "会诊记录"
            setPatientData()
            ivChoicePatient.visibility = View.GONE
        } else {
            myTitleView.gettvright().visibility = View.GONE
        }

        // The five watched views are patient name, diagnosis, doctor name, explanation and time.
        // RxTextView emits each view's current text on subscribe, so the button state is right
        // from the start.
        val observable1 = RxTextView.textChanges(tv_userName)
        val observable2 = RxTextView.textChanges(tv_zhenduan)
        val observable3 = RxTextView.textChanges(tvZDoctorName)
        val observable4 = RxTextView.textChanges(tvExplain)
        val observable5 = RxTextView.textChanges(tv_choice_time)

        // The button turns off again whenever any of these views is cleared. For example, deleting
        // the doctor sets tvZDoctorName to "", which disables submit.
        Observable.combineLatest(
            observable1, observable2, observable3, observable4, observable5,
            Function5 { t1, t2, t3, t4, t5 ->
                t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty() && t5.isNotEmpty()
            })
            .`as`(bindLifecycle<Boolean>())
            .subscribe({
                if (it) {
                    stv_input.isEnabled = true
                    stv_input.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_00C6AE
                        )
                    )
                } else {
                    stv_input.isEnabled = false
                    stv_input.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_A2EAE1
                        )
                    )
                }

            }, {
                // An error ends the combined stream, so after this log line the button state no
                // longer follows the fields.
                LogUtils.aTag("hththt", it.toString())
            })

    }

    override fun initIntentData() {
        type = intent.getIntExtra("type", 0)
        // A missing "data" extra yields null, which is the normal case when the screen is opened
        // without a preset patient.
        patientData = intent.getSerializableExtra("data") as PatientDoctorData?
    }

    override fun initListeners() {

        myTitleView.ivback.setOnClickListener {
            finishActivity()
        }

        // The link is only visible when type is 1; the nested lets skip the tap when there is no
        // patient or no patientNo.
        myTitleView.gettvright().setOnClickListener {
            patientData?.let {
                it.patientNo?.let {
                    PersonMeetActivity.startActivity(mContext, it)
                }
            }
        }

        flChoicePatient.setOnClickListener {
            // With type 1 the patient is fixed, so the tap is ignored.
            if (type != 1) {
                UnderLineChoicePatientActivity.startActivityForResult(mContext as Activity, 333)
            }
        }

        llChoiceDiagnose.setOnClickListener {
            AddDiagnoseActivity.startActivityForResult(mContext as Activity, diagnoseList, 888)
        }

        rlChoiceDoctor.setOnClickListener {
            if (doctorData == null)
                UnderLineChoiceDoctorActivity.startActivityForResult(
                    mContext as Activity,
                    1,
                    111
                )
        }

        // Confirming clears all four doctor text views and brings back the choose prompt. Emptying
        // tvZDoctorName also disables submit.
        ivDeleteDoctor.setOnClickListener {
            ConfirmAndCancelDialog(mContext).apply {
                setMessageStr("是否删除医生？")
                setBtnLeft("取消")
                setBtnRight("确认")
                setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                    override fun onClickLeft() {
                    }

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
                show()
            }
        }
        rlExplain.setOnClickListener {
            // The current text is passed to the editor so it opens with the existing explanation;
            // the edited text returns under 222.
            explainStr = tvExplain.text.toString().trim()
            centerProvider.goToMyProfessionActivity(
                mContext as Activity,
                7,
                222, explainStr
            )

        }

        // The picker range is rebuilt on each tap, from 30 minutes after now to two years ahead.
        // Opened at 10:00, the earliest selectable time is 10:30, and that is also the start
        // position until a time has been picked.
        rl_choice_time.setOnClickListener {
            val myPickerDialog: TimePickerDialog = TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
                        choiceMilliseconds = millseconds
                        val normalTime =
                            TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM-dd HH:mm"))
                        // Submit parses this text again with the same "yyyy-MM-dd HH:mm" pattern,
                        // so the two formats must stay equal.
                        tv_choice_time.text = normalTime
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
                .setMaxMillseconds(System.currentTimeMillis() + 2L * 365 * 24 * 60 * 60 * 1000)
                .setCurrentMillseconds(choiceMilliseconds ?: (System.currentTimeMillis() + 30 * 60 * 1000))
                .setThemeColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_00C6AE
                    )
                )
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_999999
                    )
                )
                .setWheelItemTextSelectorColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_333333
                    )
                )
                .setWheelItemTextSize(18)
                .build()
            myPickerDialog.show(supportFragmentManager, "TimePickerDialog")
        }

        // The chosen time can pass while the form is open. Re-parsing the shown text against now
        // rejects it: picked 10:30 at 10:00 and submitted at 10:31, the toast appears and nothing
        // is sent.
        stv_input.setOnClickListener {
            val normalTime = tv_choice_time.text.toString()
            if (TimeUtils.string2Millis(
                    normalTime.trim(),
                    SimpleDateFormat("yyyy-MM-dd HH:mm")
                ) <= System.currentTimeMillis()
            ) {
                ToastUtils.showShort("当前期望会诊时间已失效，请重新选择期望会诊时间")
            } else {
                // The loading view is shown before the null checks below; finishRequest hides it
                // after the presenter replies. patientNo, doctor_id and explainStr must each be
                // non-null for the request to go out.
                showLoadView()
                patientData?.let {
                    val patientNo = it.patientNo
                    patientNo?.let {
                        doctorData?.let {
                            val doctorId = it.doctor_id
                            doctorId?.let {
                                explainStr?.let {
                                    // Sends patient number, trimmed diagnosis text, doctor id,
                                    // explanation and the time text as shown.
                                    mPresenter.offlineDoApply(
                                        patientNo,
                                        tv_zhenduan.text.toString().trim(),
                                        doctorId, it,
                                        tv_choice_time.text.toString().trim()
                                    )
                                }
                            }
                        }
                    }

                }
            }
        }

    }

    // Does nothing while patientData is null, so a null 333 result leaves the previous patient on
    // screen. A sex of "男" selects ic_boys; any other value selects ic_girls.
    private fun setPatientData() {
        patientData?.let {
            ll_patient_data.visibility = View.VISIBLE
            llAddpatient.visibility = View.GONE
            tv_image.text = AppUtils.UserName2ImageText(it.name)
            tv_userName.text = it.name
            iv_sex.setImageResource(if ("男" == it.sex) R.mipmap.ic_boys else R.mipmap.ic_girls)
            tv_age.text = it.age
        }
    }


    override fun finishRequest() {
        hidLoadView()
    }

    // Only the offlineDoApply response is handled. Once data.info is present, the success event is
    // posted for other screens and the activity finishes. The details screen opens only if
    // consultNo is also set.
    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        if (requestType == "webapp/v1/Consult/offlineDoApply") {
            `object`?.let {
                val meetRequestBean = it as MeetRequestBean
                val data = meetRequestBean.data
                data?.let {
                    val info = it.info
                    info?.let {
                        RxBus.getInstance().post(RxBean("", "under_line_send_meet_success"))
                        it.consultNo?.let {
                            MeetDetailsOutActivity.startActivity(mContext, it)
                        }
                        finish()
                    }
                }
            }
        }
    }

    override fun onShowError() {

    }

    // Only RESULT_OK results are read, so a cancelled picker leaves every field as it was.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                111 -> {
                    doctorData =
                        data?.getSerializableExtra("doctorData") as ChoiceDoctorListBean.ChoiceDoctorData?
                    if (doctorData != null) {
                        llDoctorData.visibility = View.VISIBLE
                        tvChoice.visibility = View.GONE
                        viewChoiceDoctor.visibility = View.VISIBLE
                        GlideUtils.loadImage(
                            mContext, doctorData?.photoDoc,
                            ivZDoctorImg
                        )
                        tvZDoctorName.text = doctorData?.name ?: ""
                        tvZDoctorTitle.text = doctorData?.doctor_title ?: ""
                        tvZDoctorWork.text = doctorData?.netdept_name ?: ""
                        tvZDoctorHospital.text = doctorData?.netHospital_name ?: ""

                    } else {
                        ToastUtils.showShort("选择医生失败")
                    }

                }
                222 -> {
                    // A missing extra stores "", which still makes explainStr non-null for submit.
                    explainStr = data?.getStringExtra("data") ?: ""
                    tvExplain.text = explainStr
                }

                333 -> {//选择患者
                    patientData = data?.getSerializableExtra("patientData") as PatientDoctorData?
                    setPatientData()
                }

                888 -> {//获取选择的诊断结果
                    val list = data?.getSerializableExtra("list") as List<AllergensBean>
                    diagnoseList.clear()
                    diagnoseList.addAll(list)
                    // Diagnosis names are joined by AppUtils.listToStrDiagnose; an empty result
                    // clears the text, which disables submit.
                    val diagnoseStr = AppUtils.listToStrDiagnose(diagnoseList.map { it.name })
                    tv_zhenduan.text =
                        if (StringUtils.isEmpty(diagnoseStr)) "" else diagnoseStr
                }
            }
        }
    }

    /**
     * 如果没有提交，弹出弹框
     */
    private fun finishActivity() {
        // For type 0, a chosen patient, doctor or diagnosis or any explanation or time counts as
        // unsaved content. For type 1 the preset patient is left out, since it was not entered
        // here.
        if (type != 1) {
            if (patientData != null || doctorData != null || diagnoseList.size > 0 ||
                !StringUtils.isEmpty(tvExplain.text.toString().trim()) ||
                !StringUtils.isEmpty(tv_choice_time.text.toString().trim())
            ) {
                showBackDialog()
            } else {
                hideSoftInputView()
                finish()
            }
        } else {
            if (doctorData != null || diagnoseList.size > 0 ||
                !StringUtils.isEmpty(tvExplain.text.toString().trim()) ||
                !StringUtils.isEmpty(tv_choice_time.text.toString().trim())
            ) {
                showBackDialog()
            } else {
                hideSoftInputView()
                finish()
            }
        }
    }

    private fun showBackDialog() {
        ConfirmAndCancelDialog(mContext).apply {
            // The left "退出" button closes the screen; the right "继续填写" listener does nothing, so
            // the form stays as it is.
            setMessageStr("当前内容没提交,\r\n确定退出吗？")
            setBtnRight("继续填写")
            setBtnLeft("退出")
            setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickLeft() {
                    this@UnderLineMeetActivity.hideSoftInputView()
                    this@UnderLineMeetActivity.finish()
                }

                override fun onClickRight() {

                }
            })
            show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key takes the same unsaved-content check as the title back arrow;
        // returning true consumes the key so the activity is not closed directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Opens with type 0 and no patient, so the patient has to be picked on screen.
         */
        fun startActivity(context: Context) {
            startActivity(context, 0, null)
        }

        /**
         * Passing type 1 with a patient fixes that patient on the form and shows its consultation
         * record link.
         */
        fun startActivity(
            context: Context,
            type: Int,
            patientData: PatientDoctorData?
        ) {
            val intent = Intent(context, UnderLineMeetActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("data", patientData)
            context.startActivity(intent)
        }
    }

}
