/*
 * Collects and submits a referral for one patient case: the target doctor, an expected referral
 * time and an explanation. The ids passed to startActivity drive two presenter calls: the case
 * request fills the patient header, and the submit request sends the referral. Results come back
 * to getDataSuccess keyed by request path. The doctor arrives from a chooser activity (request
 * code 111) and the explanation from a person-center editor (request code 222). The time comes
 * from a picker callback. doctorData, choiceMillseconds and the three watched text views are the
 * shared state that gates submitting and leaving the screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_common.view.itemview.ShapeTextView
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceDoctorListBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.TransferTreatmentPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener

import io.reactivex.Observable
import io.reactivex.functions.Function3

import java.text.SimpleDateFormat

/**
 * Acts as its own presenter view, receiving results in getDataSuccess, finishRequest and
 * onShowError, and as the time picker's callback through onDateSet.
 */
class TransferTreatmentActivity : BaseActivity<TransferTreatmentPresenter,FinishAndErrorView>() ,FinishAndErrorView ,OnDateSetListener{
    private var inquiry_no : String? = null
    private var patient_id : String? = null
    private var family_id : String? = null
    private var caseId : String? = null
    /**
     * Text handed to the explanation editor; it becomes "" again when the editor returns no data.
     */
    private var explainStr : String? = ""
    /**
     * 0 means no time has been picked yet; otherwise the picker reopens at the last chosen
     * instant.
     */
    var choiceMillseconds = 0L
    /**
     * Null means no doctor is chosen; it decides whether the doctor row opens the chooser and
     * whether back exits silently, and it supplies doctor_id at submit.
     */
    var doctorData : ChoiceDoctorListBean.ChoiceDoctorData?= null

    /**
     * Both providers are looked up through ARouter by route path only on first use, so nothing is
     * resolved until a matching row is tapped.
     */
    private val managementProvider: IPatientManagementProvider by lazy {
        ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider
    }
    private val centerProvider: IPersonCenterProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider
    }

    companion object{
        @JvmStatic
        fun startActivity(context: Context,inquiry_no : String?,patient_id : String?,family_id : String?,caseId : String) {
            val intent = Intent(context,TransferTreatmentActivity::class.java)
            intent.putExtra("inquiry_no",inquiry_no)
            intent.putExtra("patient_id",patient_id)
            intent.putExtra("family_id",family_id)
            intent.putExtra("caseId",caseId)
            context.startActivity(intent)
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_transfer_treatment
    }

    /**
     * A missing extra leaves the matching field null.
     */
    override fun initIntentData() {
        caseId = intent.getStringExtra("caseId")
        inquiry_no = intent.getStringExtra("inquiry_no")
        patient_id = intent.getStringExtra("patient_id")
        family_id = intent.getStringExtra("family_id")
    }

    override fun createPresenter(): TransferTreatmentPresenter {
        return TransferTreatmentPresenter(mContext)
    }

    override fun initViews() {
        // textChanges emits the current text on subscription and then every change, so
        // combineLatest has all three values at once and sets the button state immediately.
        val tvExplain = RxTextView.textChanges(findViewById<TextView>(R.id.tvExplain)) //转诊说明
        val tv_choice_time = RxTextView.textChanges(findViewById<TextView>(R.id.tv_choice_time)) //选择时间
        val tv_z_doctor_name = RxTextView.textChanges(findViewById<TextView>(R.id.tv_z_doctor_name)) //选择 的医生

        // submit button is enabled only when all three fields have content
        Observable.combineLatest<CharSequence,CharSequence,CharSequence,Boolean>(tvExplain,tv_choice_time,tv_z_doctor_name, Function3 {
                t1: CharSequence?, t2: CharSequence?, t3: CharSequence? ->
                    t1!!.isNotEmpty()&&t2!!.isNotEmpty()&&t3!!.isNotEmpty()
        }).`as`(bindLifecycle())
                .subscribe({
                        t: Boolean? ->
                            if (t!!){
                                // The enabled flag and the background colour change together, so
                                // the colour always shows whether submit will respond.
                                findViewById<ShapeTextView>(R.id.stv_input).isEnabled = true
                                findViewById<ShapeTextView>(R.id.stv_input).setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_00C6AE))
                            }else{
                                findViewById<ShapeTextView>(R.id.stv_input).isEnabled = false
                                findViewById<ShapeTextView>(R.id.stv_input).setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_A2EAE1))
                            }
                },{
                    // An error is only logged, and since it ends the stream, the button stops
                    // tracking the fields afterwards.
                    throwable: Throwable? ->
                    LogUtils.aTag("hththt",throwable.toString())
                }

                )
    }

    override fun initDatas() {
        // The loader shown here is hidden again in finishRequest.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Uses caseId read in initIntentData; the reply is handled under the getCase path in
        // getDataSuccess.
        mPresenter.getPrescribeprescripGetCase(caseId)
    }

    override fun initListeners() {
        // The title's back arrow goes through the same unsaved-input check as the hardware back
        // key.
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener { finishActivity() }
        findViewById<RelativeLayout>(R.id.rl_choice_doctor).setOnClickListener {
            // While a doctor is shown the row does nothing, so changing doctor needs a delete
            // through iv_delete_doctor first; the pick returns with request code 111.
            if (doctorData == null){
                ChoiceTransferTreatmentDoctorActivity.startActivityForResult(mContext as Activity,inquiry_no,111)
            }
        }
        // 转诊说明
        findViewById<RelativeLayout>(R.id.rlExplain).setOnClickListener {
            // The current explanation is passed so the editor can start from it; the edited text
            // returns under request code 222.
            explainStr = findViewById<TextView>(R.id.tvExplain).text.toString().trim()
            centerProvider.goToMyProfessionActivity(mContext as Activity,10,222,explainStr)
        }
        findViewById<ImageView>(R.id.iv_delete_doctor).setOnClickListener {
            val dialog = ConfirmAndCancelDialog(mContext)
            dialog?.setMessageStr("是否删除医生？")
            dialog?.setBtnLeft("取消")
            dialog?.setBtnRight("确认")
            dialog?.setLsn(object :ConfirmAndCancelDialog.onConfirmDialogListener{
                override fun onClickLeft() {

                }

                // Clearing tv_z_doctor_name empties one of the watched fields and disables submit;
                // resetting doctorData lets the doctor row open the chooser again.
                override fun onClickRight() {
                    findViewById<TextView>(R.id.tv_z_doctor_name).text = ""
                    findViewById<TextView>(R.id.tv_z_doctor_title).text = ""
                    findViewById<TextView>(R.id.tv_z_doctor_work).text = ""
                    findViewById<TextView>(R.id.tv_z_doctor_hospital).text = ""
                    findViewById<LinearLayout>(R.id.ll_doctor_data).visibility = View.GONE
                    findViewById<View>(R.id.viewDoctorData).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_choice).visibility = View.VISIBLE
                    doctorData = null
                }
            })
            dialog?.show()
        }
        findViewById<RelativeLayout>(R.id.rl_choice_time).setOnClickListener {
            // The first opening defaults to 30 minutes (1800000 ms) from now; later openings start
            // at the last picked time.
            if (choiceMillseconds == 0L){
                choiceMillseconds = System.currentTimeMillis()+1800000
            }
            // The allowed range is recomputed on each opening: from now plus 30 minutes to now
            // plus 63072000000 ms, which is 730 days.
            val timePickerView = TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false).setMinMillseconds(System.currentTimeMillis()+1800000)
                    .setMaxMillseconds(System.currentTimeMillis()+63072000000L)
                    .setCurrentMillseconds(choiceMillseconds)
                    .setThemeColor(ContextCompat.getColor(mContext,R.color.color_00C6AE))
                    .setType(Type.ALL)
                    .setWheelItemTextNormalColor(ContextCompat.getColor(mContext,R.color.color_999999))
                    .setWheelItemTextSelectorColor(ContextCompat.getColor(mContext,R.color.color_333333))
                    .setWheelItemTextSize(18).build()
            // The chosen value arrives in onDateSet.
            timePickerView.show(supportFragmentManager,"TimePickerDialog")
        }
        findViewById<ShapeTextView>(R.id.stv_input).setOnClickListener {
            val time = findViewById<TextView>(R.id.tv_choice_time).text.toString()
            // The displayed time is parsed again because the picker's minimum was fixed when it
            // opened and may have passed; for example, 10:30 picked at 10:00 and submitted at
            // 10:31 is rejected with a toast. The pattern must match the one used in onDateSet.
            val timeMillis = TimeUtils.string2Millis(time.trim(), SimpleDateFormat("yyyy-MM-dd HH:mm"))
            if (timeMillis <= System.currentTimeMillis()){
                ToastUtils.showShort("当前期望转诊时间已失效，请重新选择期望转诊时间")
                return@setOnClickListener
            }
            val explain = findViewById<TextView>(R.id.tvExplain).text.toString().trim()
            val choiceTime = findViewById<TextView>(R.id.tv_choice_time).text.toString().trim()
            showLoadView()
            // Sends the doctor id, which is null when none is chosen, the intent ids, the trimmed
            // explanation and the displayed time string; success closes the screen through
            // getDataSuccess.
            mPresenter.InquiryAddReferral(doctorData?.doctor_id,patient_id,family_id,inquiry_no, explain,choiceTime)

        }
        findViewById<LinearLayout>(R.id.ll_patient_data).setOnClickListener {
            // Opens the health files for this family_id.
            managementProvider.goToHealthFilesActivity(mContext,family_id)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled results change nothing.
        if (resultCode == -1){
            when(requestCode){
                111 -> {
                    // The nullable cast accepts a missing extra; doctorData then becomes null and
                    // the views keep their previous state.
                    doctorData = data?.getSerializableExtra("doctorData") as ChoiceDoctorListBean.ChoiceDoctorData?
                    if (doctorData != null){
                        findViewById<LinearLayout>(R.id.ll_doctor_data).visibility = View.VISIBLE
                        findViewById<View>(R.id.viewDoctorData).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_choice).visibility = View.GONE
                        GlideUtils.loadImage(mContext, doctorData!!.photoDoc, findViewById<RoundImageView>(R.id.iv_z_doctor_img))
                        // An empty doctor name is shown as "", which keeps submit disabled.
                        findViewById<TextView>(R.id.tv_z_doctor_name).text = if (StringUtils.isEmpty(doctorData!!.name)) "" else doctorData!!.name
                        findViewById<TextView>(R.id.tv_z_doctor_title).text =  if (StringUtils.isEmpty(doctorData!!.doctor_title)) "" else doctorData!!.doctor_title
                        findViewById<TextView>(R.id.tv_z_doctor_work).text =  if (StringUtils.isEmpty(doctorData!!.netdept_child)) "" else doctorData!!.netdept_child
                        findViewById<TextView>(R.id.tv_z_doctor_hospital).text =  if (StringUtils.isEmpty(doctorData!!.netHospital_name)) "" else doctorData!!.netHospital_name
                    }
                }
                222 -> {
                    // A missing extra yields "", which clears tvExplain and so disables submit.
                    explainStr = data?.getStringExtra("data") ?: ""
                    findViewById<TextView>(R.id.tvExplain).text = explainStr
                }
            }
        }
    }

    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
        // The stored millis reopen the picker here, and the text uses the same "yyyy-MM-dd HH:mm"
        // pattern that submit parses.
        choiceMillseconds = millseconds;
        val timeFormat = TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM-dd HH:mm"))
        findViewById<TextView>(R.id.tv_choice_time).text = timeFormat
    }


    /**
     * Dispatches on the request path string; paths not listed are ignored.
     */
    override fun getDataSuccess(result: Any?, requestType: String) {
        when(requestType){
            "webapp/v1/inquiry/addReferral" ->{
                // After a successful submit the screen closes directly, bypassing the
                // unsaved-input dialog.
                finish()
            }
            "webapp/v1/Prescribeprescrip/getCase" -> {
                // A null case result leaves the patient header unfilled.
                if (result == null)return
                val result1 = result as PatientsDetailBean.PatientsDetailData
                findViewById<TextView>(R.id.tv_age).text = result1.age.toString()
                findViewById<TextView>(R.id.tv_userName).text = result1.patient_name
                // Any sex value other than that exact string shows ic_girls.
                findViewById<ImageView>(R.id.iv_sex).setImageResource(if (result1.sex == "男") R.mipmap.ic_boys else R.mipmap.ic_girls)
                findViewById<TextView>(R.id.tv_image).text = AppUtils.UserName2ImageText(result1.patient_name)

                //诊断
                val listDiagnoseNames = arrayListOf<String?>()
                result1.diagnoseList.forEach {
                    listDiagnoseNames.add(it.name)
                }
                // When the joined diagnosis text is empty, for example with no diagnoses, "无" is
                // shown instead.
                val diagnoseStr = AppUtils.listToStrDiagnose(listDiagnoseNames)
                findViewById<TextView>(R.id.tv_zhenduan).text = if (StringUtils.isEmpty(diagnoseStr)) "无" else diagnoseStr

            }
        }
    }

    /**
     * Hides the loader shown in initDatas and before submit.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    /**
     * Leaves at once only when no doctor is chosen and both the explanation and time are empty;
     * any entered value asks for confirmation first.
     */
    private fun finishActivity() {
        if (doctorData == null && StringUtils.isEmpty(findViewById<TextView>(R.id.tvExplain).text.toString().trim()) && StringUtils.isEmpty(findViewById<TextView>(R.id.tv_choice_time).text.toString().trim())){
            hideSoftInputView()
            finish()
        }else{
            showBackDialog()
        }
    }

    private fun showBackDialog() {
        val dialog = ConfirmAndCancelDialog(mContext)
        // Here the left button exits and the right one keeps editing, the reverse of the delete
        // dialog, where the right button confirms.
        dialog?.setMessageStr("当前内容没提交,\r\n确定退出吗？")
        dialog?.setBtnRight("继续填写")
        dialog?.setBtnLeft("退出")
        dialog?.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
            override fun onClickLeft() {
                hideSoftInputView()
                finish()
            }

            override fun onClickRight() {
            }


        })
        dialog?.show()
    }

    /**
     * The back key is consumed so it always goes through finishActivity; other keys keep default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finishActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }
}
