/*
 * Builds and submits an offline referral form from a patient, a list of diagnoses, a receiving
 * doctor, an explanation and a desired time. Most values come back from other screens started for
 * a result and are written both into fields here and into the form's text views. initViews needs
 * the intent's type, so initIntentData must run before it. With type 1 the patient is fixed and
 * the title's right action opens that patient's referral records; otherwise the patient is chosen
 * on another screen. Submitting goes through the presenter, and getDataSuccess closes the screen
 * and opens the new referral's details.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral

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
import com.ht.wanjiayunyi.module_common.extension.setOnClick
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
import com.ht.wanjiayunyi.module_my_clinic.bean.TransferTreantmentBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.TransferTreatmentPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.uber.autodispose.ObservableSubscribeProxy

import io.reactivex.Observable

import java.io.Serializable
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_under_line_transfer_treatment.*

/**
 * @description 线下转诊的新增，分两种，转诊给本人的和转诊给其他人的
 */
class UnderLineTransferTreatmentActivity : BaseActivity<TransferTreatmentPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    // Only 1 is checked for the fixed-patient case, and only 0 lets the patient picker open.
    private var type: Int = 0//类型 0 转别人 1 转本人
    // Comes from the intent extra "data" or from the picker result 333; its patient number is what
    // gets submitted, and a null here sends a null patient number.
    private var patientData: PatientDoctorData? = null
    // Set by result 111 and cleared by the delete dialog; while it is non-null, tapping the doctor
    // row does nothing, so the doctor must be deleted before another can be chosen.
    private var doctorData: ChoiceDoctorListBean.ChoiceDoctorData? = null
    // Zero means the time picker has not been opened yet; the value seeds the picker, but submit
    // reparses the displayed text instead of reading this field.
    var choiceMillseconds: Long = 0//所选时间的毫秒数
    // This field, not the text of tvExplain, is what gets submitted; it is refreshed from the view
    // before the editor opens and replaced by result 222.
    private var explainStr: String? = null//转诊说明
    // Passed to AddDiagnoseActivity so the editor starts from the current selection, then replaced
    // wholesale by result 888.
    private val diagnoseList = ArrayList<AllergensBean>()//诊断列表

    //获取个人中心模块的provider
    private val centerProvider: IPersonCenterProvider by lazy {
        // Resolved on first use; the non-null cast throws if the route does not yield an
        // IPersonCenterProvider.
        ARouter.getInstance().build("/person_center/provider")
            .navigation() as IPersonCenterProvider
    }

    companion object {
        fun startActivity(context: Context) {
            // Type 0 with no patient, so the user must pick the patient.
            startActivity(context, 0, null)
        }

        fun startActivity(context: Context, type: Int, patientData: PatientDoctorData?) {
            val intent = Intent(context, UnderLineTransferTreatmentActivity::class.java)
            intent.putExtra("type", type)
            // The cast selects the Serializable overload of putExtra and throws if a non-null
            // PatientDoctorData is not Serializable.
            intent.putExtra("data", patientData as Serializable?)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_under_line_transfer_treatment

    override fun createPresenter(): TransferTreatmentPresenter? = TransferTreatmentPresenter(mContext)

    override fun initViews() {
        if (type == 1) {
            // In the fixed-patient mode the patient is filled in at once and the picker icon is
            // hidden, since it cannot be changed.
            myTitleView.gettvright().text = "转诊记录"
            setPatientData()
            ivChoicePatient.visibility = View.GONE//隐藏患者选择图标
        } else {
            myTitleView.gettvright().visibility = View.GONE//隐藏线下转诊记录
        }

        //编辑框输入监听的监听
        val patientNameObservable = RxTextView.textChanges(tv_userName)
        val diagnoseObservable = RxTextView.textChanges(tv_zhenduan)
        // RxTextView.textChanges emits the current text on subscribe, so combineLatest produces a
        // value immediately and the button starts disabled if any field is blank.
        val doctorNameObservable =
            RxTextView.textChanges(tv_z_doctor_name)
        val explainObservable = RxTextView.textChanges(tvExplain)
        val timeObservable = RxTextView.textChanges(tv_choice_time)
        //五个文本改变监听
        Observable.combineLatest(
            patientNameObservable,
            diagnoseObservable,
            doctorNameObservable,
            explainObservable,
            timeObservable
        ) { charSequence1: CharSequence, charSequence2: CharSequence, charSequence3: CharSequence, charSequence4: CharSequence, charSequence5: CharSequence ->
            charSequence1.isNotEmpty() && charSequence2.isNotEmpty() && charSequence3.isNotEmpty() && charSequence4.isNotEmpty() && charSequence5.isNotEmpty()
        }.`as`<ObservableSubscribeProxy<Boolean>>(bindLifecycle())
            .subscribe({ o ->
                if (o) {
                    //都不为空
                    stv_input.isEnabled = true
                    // The darker color marks the enabled state and the lighter one the disabled
                    // state.
                    stv_input.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                } else {
                    stv_input.isEnabled = false
                    stv_input.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_A2EAE1))
                }
            })
            {throwable: Throwable->
                LogUtils.aTag("hththt", throwable.toString())
            }
    }

    override fun initListeners() {
        //返回键监听
        myTitleView.getIvback().setOnClickListener {
            finishActivity()
        }
        //线下转诊记录
        myTitleView.gettvright().setOnClickListener {
                // Does nothing when there is no patient or patient number.
                patientData?.getPatientNo()?.let { patientNo ->
                    PersonReferralActivity.startActivity(mContext, patientNo)
                }
        }
        //患者选择
        flChoicePatient.setOnClickListener {
            if (type == 0) {
                // Ignored in the fixed-patient mode; the choice comes back as request 333.
                UnderLineChoicePatientActivity.startActivityForResult(mContext as Activity, 333)
            }
        }
        //诊断选择
        llChoiceDiagnose.setOnClickListener {
            // The choice comes back as request 888.
            AddDiagnoseActivity.startActivityForResult(mContext as Activity, diagnoseList, 888)
        }
        //选择转诊的转出医生
        rl_choice_doctor.setOnClickListener {
            if (doctorData == null) {
                // The choice comes back as request 111.
                UnderLineChoiceDoctorActivity.startActivityForResult(mContext as Activity, 0, 111)
            }
        }
        //删除选择的转出医生
        iv_delete_doctor.setOnClickListener {
            //删除转诊医生弹框
            val dialog = ConfirmAndCancelDialog(mContext)
            dialog.setMessageStr("是否删除医生？")
            dialog.setBtnLeft("取消")
            dialog.setBtnRight("确认")
            dialog.setLsn(object :
                ConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickLeft() {}
                override fun onClickRight() {
                    // Emptying the name also makes combineLatest disable the submit button.
                    tv_z_doctor_name.text = ""
                    tv_z_doctor_title.text = ""
                    tv_z_doctor_work.text = ""
                    tv_z_doctor_hospital.text = ""
                    ll_doctor_data.visibility = View.GONE
                    viewDoctorData.visibility = View.GONE
                    tv_choice.visibility = View.VISIBLE
                    doctorData = null
                }
            })
            dialog.show()
        }
        // 转诊说明选择
        rlExplain.setOnClickListener {
            // The trimmed current text is passed along so the editor can start from it; the result
            // comes back as request 222.
            explainStr = tvExplain.text.toString().trim()
            centerProvider.goToMyProfessionActivity(
                mContext as Activity,
                10,
                222,
                explainStr)
        }
        //时间选择点击事件
        rl_choice_time.setOnClickListener {
            if (choiceMillseconds == 0L) {
                // Example: opened first at 14:00, the picker starts at 14:30; later opens keep the
                // last chosen time.
                choiceMillseconds = System.currentTimeMillis() + 30 * 60 * 1000//默认是当前半小时后的时间
            }
            val mDialogAll = TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                        choiceMillseconds = millseconds
                        // This pattern must match the one used to parse the text on submit.
                        val text = TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM-dd HH:mm"))
                        tv_choice_time.text = text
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
                .setMinMillseconds(System.currentTimeMillis() + 30 * 60 * 1000)//时间大于等于半小时后
                .setMaxMillseconds(System.currentTimeMillis() + 2 * 365 * 24 * 60 * 60 * 1000L)//时间小于2年
                .setCurrentMillseconds(choiceMillseconds)
                .setThemeColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(ContextCompat.getColor(mContext, R.color.color_999999))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .setWheelItemTextSize(18) //singleDialog
                .build()
            //show
            mDialogAll.show(supportFragmentManager, "TimePickerDialog")
        }
        //提交
        stv_input.setOnClick(mContext)?.subscribe {
            val choiceTime = tv_choice_time.text.toString().trim()
            // The time is reparsed from the view so a choice that has since passed is caught;
            // example: 14:30 chosen, submit at 14:31 shows the toast and sends nothing.
            var choiceMis = TimeUtils.string2Millis(choiceTime, SimpleDateFormat("yyyy-MM-dd HH:mm"))
            if (choiceMis <= System.currentTimeMillis()) {
                ToastUtils.showShort("当前期望转诊时间已失效，请重新选择期望转诊时间")
                return@subscribe
            }
            // Hidden again in finishRequest.
            showLoadView()
            // Sends the explainStr field plus the displayed time and diagnosis text; a missing
            // doctor sends a null id.
            mPresenter.offlineAddReferral(
                patientData?.getPatientNo(),
                explainStr,
                tv_choice_time.text.toString().trim(),
                tv_zhenduan.text.toString().trim(),
                doctorData?.doctor_id
            )
        }
    }

    override fun finishRequest() {
        // Ends the loading view shown on submit.
        hidLoadView()
    }

    override fun onShowError() {

    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Results are dispatched by request path, and only the offline add-referral path is
        // handled.
        when (requestType) {
            "webapp/v1/Inquiry/offlineAddReferral" -> {
                val bean: TransferTreantmentBean? = obj as TransferTreantmentBean?
                bean?.data?.let { dataBean ->
                    finish()
                    RxBus.getInstance()
                        .post(RxBean("", "under_line_send_referral_success"))//发布线下转诊提交成功事件
                    ReferralDetailsOutActivity.startActivity(mContext, dataBean.referral_no)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so earlier selections stay in place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                111 -> {
                    // The view is switched from the "choose" prompt to the doctor card, and each
                    // empty field is shown as an empty string.
                    doctorData = data?.getSerializableExtra("doctorData") as ChoiceDoctorListBean.ChoiceDoctorData?
                    doctorData?.let { docBean ->
                        ll_doctor_data.visibility = View.VISIBLE
                        viewDoctorData.visibility = View.VISIBLE
                        tv_choice.visibility = View.GONE
                        GlideUtils.loadImage(mContext, docBean.photoDoc, iv_z_doctor_img)
                        tv_z_doctor_name.text = if (StringUtils.isEmpty(docBean.name)) "" else docBean.name
                        tv_z_doctor_title.text =
                            if (StringUtils.isEmpty(docBean.doctor_title)) "" else docBean.doctor_title
                        tv_z_doctor_work.text =
                            if (StringUtils.isEmpty(docBean.netdept_child)) "" else docBean.netdept_child
                        tv_z_doctor_hospital.text =
                            if (StringUtils.isEmpty(docBean.netHospital_name)) "" else docBean.netHospital_name
                    }
                }
                222 -> {//转诊说明返回
                    // A missing extra becomes "", which clears tvExplain and disables submit.
                    explainStr = data?.getStringExtra("data") ?: ""
                    tvExplain.text = explainStr
                }
                333 -> {
                    patientData = data?.getSerializableExtra("patientData") as PatientDoctorData?
                    setPatientData()
                }
                888 -> {
                    // The list returned by the diagnosis editor replaces the current selection
                    // rather than being appended to it.
                    val list = data?.getSerializableExtra("list") as List<AllergensBean>
                    diagnoseList.clear()
                    diagnoseList.addAll(list)
                    val diagnose = AppUtils.listToStrDiagnose(diagnoseList.map { it.name })
                    // The joined names fill the diagnosis view, which feeds the submit check and
                    // is submitted as text.
                    tv_zhenduan.text = if (StringUtils.isEmpty(diagnose)) "" else diagnose
                }

            }

        }
    }

    /**
     * 设置患者数据
     */
    private fun setPatientData() {
        // With a null patient the layout is left unchanged.
        patientData?.let { bean ->
            ll_patient_data.visibility = View.VISIBLE
            llAddpatient.visibility = View.GONE
            tv_image.text = AppUtils.UserName2ImageText(bean.name)
            tv_userName.text = bean.name
            // Only an exact match of the literal "男" picks the boy icon; any other value,
            // including null, gets the girl icon.
            iv_sex.setImageResource(if ("男" == bean.sex) R.mipmap.ic_boys else R.mipmap.ic_girls)
            tv_age.text = bean.age
        }
    }

    override fun initIntentData() {
        type = intent.getIntExtra("type", 0)
        patientData = intent.getSerializableExtra("data") as PatientDoctorData?
    }

    private fun finishActivity() {
        // In the fixed-patient mode the preset patient is not counted as entered data, so only the
        // other fields decide whether to ask before leaving.
        if (type == 1) {//转给本人时
            if (doctorData == null && diagnoseList.size <= 0
                && StringUtils.isEmpty(tvExplain.text.toString().trim())
                && StringUtils.isEmpty(tv_choice_time.text.toString().trim())
            ) {
                hideSoftInputView()
                finish()
            } else {//显示是否退出弹窗
                showBackDialog()
            }
        } else if (patientData == null && doctorData == null && diagnoseList.size <= 0
            && StringUtils.isEmpty(tvExplain.text.toString().trim())
            && StringUtils.isEmpty(tv_choice_time.text.toString().trim())
        ) {//转给别人时
            hideSoftInputView()
            finish()
        } else {
            showBackDialog()
        }
    }

    //是否退出弹窗
    private fun showBackDialog() {
        val dialog = ConfirmAndCancelDialog(mContext)
        // Leaving is the left button and staying is the right one.
        dialog.setMessageStr("当前内容没提交,\r\n确定退出吗？")
        dialog.setBtnRight("继续填写")
        dialog.setBtnLeft("退出")
        dialog.setLsn(object :
            ConfirmAndCancelDialog.onConfirmDialogListener {
            override fun onClickRight() {}
            override fun onClickLeft() {
                hideSoftInputView()
                finish()
            }
        })
        dialog.show()
    }

    //按返回键调用的方法
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity()
            // Returning true consumes the back key so the system does not finish the activity
            // itself.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
