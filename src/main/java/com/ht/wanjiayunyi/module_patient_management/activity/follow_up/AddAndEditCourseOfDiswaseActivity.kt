/*
 * Lets the user add a new disease-course record for a patient or edit an existing one, and returns
 * RESULT_OK to the caller once the presenter reports that the save succeeded. The companion
 * launchers put patient identifiers, plus the existing course values in edit mode, into the
 * Intent. initIntentData copies those values into paired start/now fields. The type picker, date
 * picker and text box update only the now fields, and checkInputEnabel compares the two sets to
 * enable or disable the submit button. Course types are fetched from the presenter on the first
 * tap and cached in courseTypeList; getDataSuccess then opens the picker dialog or finishes the
 * screen, depending on which request answered.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.ht.wanjiayunyi.module_common.view.itemview.RoundTextView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.CourseTypeBean
import com.ht.wanjiayunyi.module_patient_management.presenter.CourseOfDiseasePresenter
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import kotlinx.android.synthetic.main.activity_add_and_edit_course_of_diswase.*

import java.text.SimpleDateFormat

class AddAndEditCourseOfDiswaseActivity : BaseActivity<CourseOfDiseasePresenter, FinishAndErrorView>(), FinishAndErrorView {
    companion object {
        /**
         * Add-mode launcher: no courseId is passed, so courseId stays null and the save request is
         * treated as a new record.
         */
        fun startActivityForResult(
            context: Activity,
            patientId: String, familyId: String, patientNo: String, requestCode: Int
        ) {
            val intent =
                Intent(context, AddAndEditCourseOfDiswaseActivity::class.java)
            intent.putExtra("patientId", patientId)
            intent.putExtra("familyId", familyId)
            intent.putExtra("patientNo", patientNo)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Edit-mode launcher: it also passes the record's current type, time, text and courseId,
         * which become the start values used to detect unchanged input.
         */
        fun startActivityForResult(
            context: Activity,
            patientId: String, familyId: String, type: String, courseId: String, courseTime: String, courseRecord: String, patientNo: String, requestCode: Int
        ) {
            val intent =
                Intent(context, AddAndEditCourseOfDiswaseActivity::class.java)
            intent.putExtra("patientId", patientId)
            intent.putExtra("familyId", familyId)
            intent.putExtra("type", type)
            intent.putExtra("courseId", courseId)
            intent.putExtra("courseTime", courseTime)
            intent.putExtra("courseRecord", courseRecord)
            intent.putExtra("patientNo", patientNo)
            context.startActivityForResult(intent, requestCode)
        }
    }


    private var patientId: String? = null
    private var familyId: String? = null
    private var nowType: String? = null
    private var startType: String? = null
    private var nowTime: String? = null
    private var startTime: String? = null
    private var nowContent: String? = null
    private var startContent: String? = null
    private var patientNo: String? = null
    private var courseId: String? = null
    /**
     * Filled only by a successful course-type response, so every access checks isInitialized first
     * or runs after that response.
     */
    lateinit var courseTypeList: Array<ChoiceTypeBean?>
    override fun setLayoutId(): Int {
        return R.layout.activity_add_and_edit_course_of_diswase
    }

    override fun createPresenter(): CourseOfDiseasePresenter {
        return CourseOfDiseasePresenter(mContext)
    }

    override fun onShowError() {

    }

    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Expects initIntentData to have filled the start fields already. With no incoming time, as
     * when adding, the date label and nowTime default to today in yyyy-MM-dd form.
     */
    override fun initViews() {
        checkInputEnabel()

        tvCourseType.text=startType?:""
        et_input.setText(startContent?:"")
        if (StringUtils.isEmpty(startTime)) {
            nowTime = TimeUtils.millis2String(
                System.currentTimeMillis(),
                SimpleDateFormat("yyyy-MM-dd")
            )
            tvCourseTime.text = nowTime?:""
        } else {
            tvCourseTime.text = startTime?:""
        }
        // Seeds the date picker with the stored date so it opens on the record's own day instead
        // of today.
        if(!StringUtils.isEmpty(startTime)){
            choiceMillseconds =TimeUtils.string2Millis(startTime,SimpleDateFormat("yyyy-MM-dd"))
        }
    }

    /**
     * Last date picked, in milliseconds, or the parsed start date. When it is null the picker
     * opens on the current time.
     */
    var choiceMillseconds: Long? = null
    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        // nowTime, nowType and nowContent carry the edited values. courseId is passed even when
        // null, and a null courseId is what distinguishes an add from an edit.
        findViewById<RoundTextView>(R.id.tvInput).setOnClickListener {
            showLoadView()
            // The request is only sent when every required value is present
            patientId?.let { patientId ->
                familyId?.let { familyId ->
                    nowType?.let { nowType ->
                        nowTime?.let { nowTime ->
                            nowContent?.let { nowContent ->
                                patientNo?.let { patientNo ->
                                    mPresenter.followupAddEditCourse(patientId,familyId,nowType,courseId,nowTime,nowContent,patientNo)
                                }
                            }
                        }
                    }
                }
            }
        }

        rlChoiceType.setOnClickListener {
            // The type list is fetched lazily on the first tap. getDataSuccess builds it and opens
            // the dialog itself, so this branch does not call showChoiceCourseDialog.
            if (!::courseTypeList.isInitialized || courseTypeList.isEmpty()) {
                showLoadView()
                mPresenter.followupGetCourseType()
            } else {
                showChoiceCourseDialog()
            }
        }
        rlCourseTime.setOnClickListener {
            val timePickerDialog = TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    // Updates the model before the label, then re-evaluates the submit button.
                    // Because the picker's maximum is the current time, future dates cannot be
                    // chosen.
                    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
                        choiceMillseconds = millseconds
                        nowTime =
                            TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM-dd"))
                        checkInputEnabel()
                        tvCourseTime.text = nowTime
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(1)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(choiceMillseconds ?: System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(mContext, R.color.color_999999))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .setWheelItemTextSize(18)
                .build()
            timePickerDialog.show(supportFragmentManager, "TimePickerDialog")
        }

        et_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every keystroke replaces nowContent with the whole text and rechecks the button, so
            // clearing the box disables submission.
            override fun afterTextChanged(s: Editable?) {
                nowContent = s.toString()
                checkInputEnabel()
            }

        })
    }

    /**
     * The start and now fields begin equal, which is what lets checkInputEnabel keep the button
     * disabled in edit mode until something actually changes.
     */
    override fun initIntentData() {
        patientId = intent?.getStringExtra("patientId")
        familyId = intent?.getStringExtra("familyId")
        startType = intent?.getStringExtra("type")
        startContent = intent?.getStringExtra("courseRecord")
        startTime = intent?.getStringExtra("courseTime")
        courseId = intent?.getStringExtra("courseId")
        patientNo = intent?.getStringExtra("patientNo")
        nowType = startType
        nowContent = startContent
        nowTime = startTime

    }

    /**
     * Dispatches on the request path string that the presenter reports back with each successful
     * result.
     */
    override fun getDataSuccess(result: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/followup/getCourseType" -> {
                result?.let {
                    it as CourseTypeBean
                    it.data?.let {
                        // One entry per returned type, with a null typeTag shown as an empty
                        // string. An entry is pre-checked when its tag equals the original type,
                        // so for tags [A, B] with startType B, only the second entry is checked.
                        courseTypeList = Array<ChoiceTypeBean?>(it.size) { index ->
                            ChoiceTypeBean(
                                it[index]?.typeTag ?: "",
                                startType == it[index]?.typeTag
                            )
                        }
                        showChoiceCourseDialog()
                    }
                }
            }
            "webapp/v1/followup/addEditIllness" -> {
                // The message depends on whether a courseId was supplied, so it follows add versus
                // edit mode rather than the server's reply.
                ToastUtils.showShort(
                    if (StringUtils.isEmpty(
                            courseId
                        )
                    ) "添加成功" else "修改成功"
                )
                // Returns the activity's own launch Intent, with an added empty "data" extra, so
                // the caller receives RESULT_OK together with the original extras.
                intent.putExtra("data", "")
                setResult(
                    RESULT_OK,
                    intent
                )
                finish()
            }
        }
    }

    private fun showChoiceCourseDialog() {
        val choiceTypeDialog = ChoiceTypeDialog(mContext!!)
        choiceTypeDialog.setListData(courseTypeList!!)
        choiceTypeDialog.setOnChoiceTypeBottomListener(object :ChoiceTypeDialog.onChoiceDoctorTypeListener{
            // Keeps the selection single: every entry is unchecked before the tapped one is
            // checked, so the marks stay correct when the dialog reopens with the cached list.
            override fun check(position: Int) {
                nowType = courseTypeList[position]?.content
                checkInputEnabel()
                tvCourseType.text = nowType
                for (i in courseTypeList.indices) {
                    courseTypeList[i]?.setCheck(false)
                }
                courseTypeList[position]?.setCheck(true)
            }

        })
        choiceTypeDialog.show()
    }

    /**
     * The button is disabled when type, content or time is empty. In add mode it is enabled as
     * soon as all three are filled. In edit mode it is enabled only if at least one value differs
     * from its start value, so editing the text and then typing it back exactly disables the
     * button again.
     */
    fun checkInputEnabel(){

        if(nowType.isNullOrEmpty()||nowContent.isNullOrEmpty()||nowTime.isNullOrEmpty()){
            tvInput.isEnabled = false
            tvInput.setBackgroungColor(ContextCompat.getColor(mContext, R.color.color_A2EAE1))
        }else{
            if(StringUtils.isEmpty(courseId)){
                tvInput.isEnabled = true
                tvInput.setBackgroungColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            }else{
                if(nowType==startType&&nowContent==startContent&&nowTime==startTime){
                    tvInput.isEnabled = false
                    tvInput.setBackgroungColor(ContextCompat.getColor(mContext, R.color.color_A2EAE1))
                }else{
                    tvInput.isEnabled = true
                    tvInput.setBackgroungColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                }
            }
        }
    }
}
