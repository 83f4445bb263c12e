/*
 * Shows the full detail of one offline consultation, picked by the consultNo extra, and lets the
 * doctor write or view its record and issue or view its prescription. initDatas asks
 * MeetDetailsPresenter for the detail, and getDataSuccess passes the result to showView. showView
 * fills the patient panel, the invited doctor, the consultation fields, the review history and the
 * record and prescription buttons, then calls showStatus for the status banner and the progress
 * steps. fwqTime, patientData and createTime are set during showView and read later by showStatus
 * and the click handlers. Events from the record and prescription screens arrive over RxBus, call
 * requestData and render the page again.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.meet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.Empty
import com.ht.wanjiayunyi.module_common.extension.userName2ImageText
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.PatientsFilesDetailsActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.under_line.UnderLineWritePatientsFilesActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.under_line.PersonPrescriptionListActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.under_line.UnderLineMakePrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.bean.MeetDetailsBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.MeetDetailsPresenter
import com.noober.background.drawable.DrawableCreator

import java.text.SimpleDateFormat

/**
 * 类描述：线下会诊独立页面
 *
 */
class MeetDetailsOutActivity : BaseActivity<MeetDetailsPresenter, FinishAndErrorView>(), FinishAndErrorView {

    /**
     * Key of the consultation on screen. It is filled from the intent before the first request and
     * sent with every detail request and with the record and prescription screens.
     */
    var consultNo: String? = ""
    /**
     * Server time in milliseconds from the last detail response. It stays null until the first
     * response, and showStatus then uses the device clock instead.
     */
    private var fwqTime:Long?=null
    /**
     * Patient from the last response. It is kept so the "write record" click can pass name, sex
     * and age; while it is null that click does nothing.
     */
    var patientData: MeetDetailsBean.MeetDetailsData.InfoBean.PatientInfoBean? = null
    /**
     * Creation time of the consultation from the last response. It is passed on unchanged when the
     * write-record screen opens.
     */
    var createTime = ""

    override fun initIntentData() {
        // A missing extra becomes an empty string, so the detail request is still sent, with an
        // empty key.
        consultNo = intent?.getStringExtra("consultNo") ?: ""
    }


    /**
     * Layout that holds every view id this activity looks up with findViewById.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_meet_details_out
    }

    override fun initViews() {
    }

    /**
     * The presenter gets this screen's context; its results come back through getDataSuccess,
     * onShowError and finishRequest.
     */
    override fun createPresenter(): MeetDetailsPresenter {
        return MeetDetailsPresenter(mContext)
    }

    /**
     * Shows the loading view before the first request; finishRequest hides it again when the
     * request ends.
     */
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    /**
     * Used both for the first load and for refreshes from RxBus. It does not show the loading view
     * itself.
     */
    override fun requestData() {
        mPresenter.consultGetDetail(consultNo ?: "")
    }

    override fun initListeners() {
        // The back arrow of the title bar only closes this screen.
        val myTitleView = findViewById<MyTitleView>(R.id.myTitleView)
        myTitleView.ivback.setOnClickListener {
            finish()
        }
    }


    /**
     * Results are routed by request type. Only the consultation detail path is handled; any other
     * type is ignored.
     */
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/consult/getDetail" -> {
                showView(obj)
            }
        }
    }

    /**
     * Renders one detail response. Each section (patient, invited doctor, consultation, reviews,
     * offline business) is filled only when its object is non-null, so a missing section keeps
     * whatever the views showed before.
     */
    private fun showView(obj: Any?) {
        obj?.let {
            // obj must be a MeetDetailsData; any other non-null type makes this cast throw.
            val meetDetailsData: MeetDetailsBean.MeetDetailsData = it as MeetDetailsBean.MeetDetailsData
            meetDetailsData.let {it1->
                //就诊人
                val info = it1.info
                info?.let {info->
                    val patientInfo = info.patientInfo
                    patientInfo?.let {patientInfo->
                        patientData = patientInfo
                        val tvImage = findViewById<TextView>(R.id.tv_image)
                        // The text comes from familyName through userName2ImageText; a null name
                        // leaves the text null.
                        tvImage.text = patientInfo.familyName?.userName2ImageText()
                        findViewById<TextView>(R.id.tv_userName).text = patientInfo.familyName ?: ""
                        val age = patientInfo.familyAge ?: ""
                        findViewById<TextView>(R.id.tv_age).text = age
                        val ivSex = findViewById<ImageView>(R.id.iv_sex)
                        // Only an exact match on this value shows the boy icon. Any other value,
                        // null included, shows the girl icon.
                        if ("男" == patientInfo.familySex) {
                            ivSex.setImageResource(R.mipmap.ic_boys)
                        } else {
                            ivSex.setImageResource(R.mipmap.ic_girls)
                        }
                        findViewById<LinearLayout>(R.id.ll_patient_data).setOnClickListener {
                            // Opens the health files through the lazily created provider, using
                            // the familyId and patientNo captured in this render.
                            managementProvider.goToHealthFilesActivity(mContext,patientInfo.familyId,patientInfo.patientNo)
                        }
                    }
                    //申请会诊的医生信息
                    info.applyDoctorInfo?.let {
                    }
                    //邀请会诊医生
                    info.inviteDoctorInfo?.let {inviteDoctorInfo1->
                        GlideUtils.loadImage(
                            mContext,
                            inviteDoctorInfo1.avatar ?: "",
                            findViewById<RoundImageView>(R.id.iv_z_doctor_img)
                        )
                        // Null doctor fields show as empty text; the avatar above is loaded with
                        // an empty path when none is given.
                        findViewById<TextView>(R.id.tv_z_doctor_name).text = inviteDoctorInfo1.doctorName ?: ""
                        findViewById<TextView>(R.id.tv_z_doctor_title).text = inviteDoctorInfo1.doctorTitle ?: ""
                        findViewById<TextView>(R.id.tv_z_doctor_work).text = inviteDoctorInfo1.deptName ?: ""
                        findViewById<TextView>(R.id.tv_z_doctor_hospital).text = inviteDoctorInfo1.hospitalName ?: ""
                    }
                    //服务器时间
                    fwqTime = info.serviceTime ?: System.currentTimeMillis()
                    //会诊详情
                    val consultInfo = info.consultInfo
                    // fwqTime was set just above, before this block, so the countdown that
                    // showStatus computes for status 5 starts from the server time.
                    consultInfo?.let {consultInfo1->
                        createTime = consultInfo.createdTime
                        val llJilu = findViewById<LinearLayout>(R.id.ll_jilu)

                        // The block shown by this line appears only when isCommit is exactly 1;
                        // any other value hides it.
                        llJilu.visibility = if (consultInfo.isCommit==1) View.VISIBLE else View.GONE

                        findViewById<TextView>(R.id.tv_zhenduan).text = consultInfo.diagnose ?: ""
                        findViewById<TextView>(R.id.tv_explain).text =
                            consultInfo.consultExplain ?: ""
                        findViewById<TextView>(R.id.tv_want_time).text =
                            consultInfo.expectTime ?: ""
                        findViewById<TextView>(R.id.tv_input_time).text =
                            consultInfo.createdTime ?: ""
                        findViewById<TextView>(R.id.tvWeekStartTime).text =
                            consultInfo.startTime ?: ""
                        // A null or empty end time shows "--", so a consultation still running has
                        // a visible placeholder.
                        findViewById<TextView>(R.id.tvWeekEndTime).text =
                            if (StringUtils.isEmpty(consultInfo.endTime)) "--" else consultInfo.endTime
                        findViewById<TextView>(R.id.tvSuggest).text =
                            consultInfo.consultSuggest ?: ""
                        findViewById<TextView>(R.id.tvSuojian).text = consultInfo.consultFind
                        findViewById<TextView>(R.id.tvNowDiagnose).text =
                            consultInfo.consultDiagnose

                        val ivDoctorName = findViewById<ImageView>(R.id.iv_doctor_name)
                        // Loads the doctor's signature image from its path into the signature
                        // view.
                        GlideUtils.loadImage(mContext, consultInfo.doctorSignImg, ivDoctorName)

                        // Draws the status banner and progress steps and decides which review rows
                        // stay visible. It must run after the review list is filled in below? No:
                        // the review list is filled after it, and only text is changed there, so
                        // the rows hidden here stay hidden.
                        showStatus(
                            consultInfo.consultStatus,
                            consultInfo.expectTime,
                            consultInfo.expireTime,
                            consultInfo.startTime,
                            consultInfo.closeConsultStatus
                        )
                        // The bottom bar is shown only for status 6 (in progress) and 7 (finished)
                        // and is hidden for every other status.
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                            if (consultInfo.consultStatus == 6 || consultInfo.consultStatus == 7) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }


                    }
                    //审核意见
                    val checkList = info.checkList
                    // A null list skips this section. Entries are handled in list order, so when
                    // two share a checkType the later one overwrites the earlier one's texts.
                    checkList?.let {
                        // checkType picks the row: "out" fills row 1, "in" fills row 2, "doctor"
                        // fills row 3. Any other type is ignored.
                        checkList.forEach { it1->
                            when (it1.checkType) {
                                "out" -> {//院外机构诊审核
                                    // An outside-institution review. checkStatus 1 means pending,
                                    // 2 rejected, 3 passed; any other value keeps the label's
                                    // earlier text.
                                    findViewById<TextView>(R.id.tv_time1).text = it1.checkDate ?: ""
                                    when (it1.checkStatus) {
                                        1 -> {
                                            findViewById<TextView>(R.id.tvShenheStatus1).text =
                                                "等待审核"
                                        }
                                        2 -> {
                                            findViewById<TextView>(R.id.tvShenheStatus1).text =
                                                "审核驳回"
                                            // Only a rejection turns the label red; the other
                                            // statuses leave its colour unchanged.
                                            findViewById<TextView>(R.id.tvShenheStatus1).setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                                        }
                                        3 -> {
                                            findViewById<TextView>(R.id.tvShenheStatus1).text =
                                                "审核通过"
                                        }
                                    }
                                    findViewById<TextView>(R.id.tv_jigou1).text =
                                        "审核机构：${it1.hospitalName ?: ""}"
                                    findViewById<TextView>(R.id.tv_jijian1).text =
                                        "审核意见：${it1.checkSuggest ?: ""}"
                                }
                                "in" -> {//院内机构诊审核
                                    // Same mapping as row 1, written into the in-hospital row.
                                    // showStatus may already have hidden this row.
                                    findViewById<TextView>(R.id.tv_time2).text = it1.checkDate ?: ""
                                    when (it1.checkStatus) {
                                        1 -> {
                                            findViewById<TextView>(R.id.tvShenheStatus2).text =
                                                "等待审核"
                                        }
                                        2 -> {
                                            findViewById<TextView>(R.id.tvShenheStatus2).text =
                                                "审核驳回"
                                            findViewById<TextView>(R.id.tvShenheStatus2).setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                                        }
                                        3 -> {
                                            findViewById<TextView>(R.id.tvShenheStatus2).text =
                                                "审核通过"
                                        }
                                    }
                                    findViewById<TextView>(R.id.tv_jigou2).text =
                                        "审核机构：${it1.hospitalName ?: ""}"
                                    findViewById<TextView>(R.id.tv_jijian2).text =
                                        "审核意见：${it1.checkSuggest ?: ""}"
                                }
                                "doctor" -> {//院内医生接诊/拒诊
                                    // The consultant doctor's answer. Status 2 is a withdrawal and
                                    // shows the reason in red; status 3 is an acceptance; any
                                    // other status leaves the row unchanged.
                                    findViewById<TextView>(R.id.tv_time3).text = it1.checkDate ?: ""
                                    when (it1.checkStatus) {
                                        2 -> {
                                            findViewById<TextView>(R.id.tvShenheStatus3).text =
                                                "退        诊"
                                            findViewById<TextView>(R.id.tvShenheStatus3).setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                                            findViewById<TextView>(R.id.tv_jigou3).text =
                                                "会诊医生退诊"
                                            findViewById<TextView>(R.id.tv_jijian3).text =
                                                "退诊原因：${it1.checkSuggest ?: ""}"
                                        }
                                        3 -> {
                                            findViewById<TextView>(R.id.tvShenheStatus3).text =
                                                "接        诊"
                                            findViewById<TextView>(R.id.tv_jigou3).text =
                                                "会诊医生接诊"
                                            // An acceptance has no reason, so the reason line is
                                            // hidden.
                                            findViewById<TextView>(R.id.tv_jijian3).visibility =
                                                View.GONE
                                        }
                                    }
                                }
                            }
                        }

                    }
                    //线下信息
                    val businessInfo = info.businessInfo
                    // Offline business section. The two flags isCaseIsExist and isPreIsExist
                    // decide the label, style and target of both buttons.
                    businessInfo?.let {businessInfo1->
                        //病历
                        if (businessInfo.isCaseIsExist) {
                            // With a record present the button is outlined: white fill and a blue
                            // 1dp stroke and text. Without one it is solid blue with white text
                            // and a ripple.
                            findViewById<TextView>(R.id.tvWritePatientFiles).text = "查看病历"
                            findViewById<TextView>(R.id.tvWritePatientFiles).background =
                                DrawableCreator.Builder()
                                    .setCornersRadius(GlideUtils.dip2px(mContext, 2f))
                                    .setSolidColor(ContextCompat.getColor(mContext, R.color.white))
                                    .setStrokeColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.color_5B9EFF
                                        )
                                    )
                                    .setStrokeWidth(GlideUtils.dip2px(mContext, 1f)).build()
                            findViewById<TextView>(R.id.tvWritePatientFiles).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.color_5B9EFF
                                )
                            )
                        } else {
                            findViewById<TextView>(R.id.tvWritePatientFiles).text = "写病历"
                            findViewById<TextView>(R.id.tvWritePatientFiles).background =
                                DrawableCreator.Builder()
                                    .setCornersRadius(GlideUtils.dip2px(mContext, 2f))
                                    .setRipple(
                                        true,
                                        ContextCompat.getColor(mContext, R.color.color_D7E9FF)
                                    )
                                    .setSolidColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.color_5B9EFF
                                        )
                                    ).build()
                            findViewById<TextView>(R.id.tvWritePatientFiles).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.white
                                )
                            )
                        }
                        // The listener reads businessInfo and patientData from this render. A
                        // refresh runs showView again and replaces the listener.
                        findViewById<TextView>(R.id.tvWritePatientFiles)
                            .setOnClickListener {
                                if (businessInfo.isCaseIsExist) {
                                    // An existing record opens its details by caseId.
                                    PatientsFilesDetailsActivity.startActivity(
                                        mContext,
                                        businessInfo.caseId
                                    )
                                } else {
                                    // Without a record the write screen opens with the patient's
                                    // name, sex and age plus consultNo and createTime. If no
                                    // patient came back, the click does nothing.
                                    patientData?.let {it1->
                                        UnderLineWritePatientsFilesActivity.startActivity(
                                            mContext,
                                            it1.familyName, it1.familySex, it1.familyAge, consultNo, createTime
                                        )
                                    }


                                }
                            }
                        //处方
                        if (businessInfo.isPreIsExist) {
                            // Same styling rule as the record button, using the green colour set.
                            findViewById<TextView>(R.id.tvMakePrescription).text = "查看处方"
                            findViewById<TextView>(R.id.tvMakePrescription).background =
                                DrawableCreator.Builder()
                                    .setCornersRadius(GlideUtils.dip2px(mContext, 2f))
                                    .setSolidColor(ContextCompat.getColor(mContext, R.color.white))
                                    .setStrokeColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.color_00C6AE
                                        )
                                    )
                                    .setStrokeWidth(GlideUtils.dip2px(mContext, 1f)).build()
                            findViewById<TextView>(R.id.tvMakePrescription).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.color_00C6AE
                                )
                            )
                        } else {
                            findViewById<TextView>(R.id.tvMakePrescription).text = "发处方"
                            findViewById<TextView>(R.id.tvMakePrescription).background =
                                DrawableCreator.Builder()
                                    .setCornersRadius(GlideUtils.dip2px(mContext, 2f))
                                    .setRipple(
                                        true,
                                        ContextCompat.getColor(mContext, R.color.color_A2EAE1)
                                    )
                                    .setSolidColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.color_00C6AE
                                        )
                                    ).build()
                            findViewById<TextView>(R.id.tvMakePrescription).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.white
                                )
                            )
                        }
                        findViewById<TextView>(R.id.tvMakePrescription).setOnClickListener {
                            // A prescription needs a record first. Without one only a toast is
                            // shown, whatever isPreIsExist says.
                            if (!businessInfo.isCaseIsExist) {
                                ToastUtils.showShort("请先填写病历并向患者发送病历，再开具处方")
                                return@setOnClickListener
                            }
                            if (businessInfo.isPreIsExist) {//查看
                                // The patient name is read back from the name view, which showView
                                // filled from familyName, and trimmed before being passed to the
                                // list screen.
                                val name = findViewById<TextView>(R.id.tv_userName).text.toString()
                                PersonPrescriptionListActivity.startActivity(
                                    mContext, consultNo,
                                    businessInfo.caseId, name.trim()
                                )
                            } else {
                                // With a record but no prescription, the make-prescription screen
                                // opens with consultNo and the record's caseId.
                                UnderLineMakePrescriptionActivity.startActivity(
                                    mContext, consultNo,
                                    businessInfo.caseId
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps consultStatus to the banner icon and text, the progress steps and the review rows to
     * show. Statuses not listed here change nothing. expectTime and expireTime are read as
     * "yyyy-MM-dd HH:mm:ss" strings by getTimeMsec.
     */
    private fun showStatus(
        status: Int,
        expectTime: String,
        expireTime: String,
        startTime: String,
        closeConsultStatus: Int,
    ) {
        when (status) {
            // Status 2 changes only the icon and the text and leaves the progress steps untouched.
            // It hides the in-hospital review row.
            2 -> {//驳回
                findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(R.mipmap.iv_meet_status_jujue)
                findViewById<TextView>(R.id.tv_week_status_content).text = "您的会诊申请已被拒绝"
                suggestVisibitySetting(false)
            }
            3 -> {//待审核
                // Status 3 lights step 2 only and hides the in-hospital row, because no
                // in-hospital review has happened yet.
                status2()
                findViewById<TextView>(R.id.tv_week_status_content).text = "您的会诊申请已经提交，请耐心等待审核"
                suggestVisibitySetting(false)
            }
            4 -> {//审核驳回
                // Status 4 lights steps 2 and 3 and keeps the in-hospital row, which holds the
                // rejection. It hides the doctor row.
                status3()
                findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(R.mipmap.iv_meet_status_jujue)
                findViewById<TextView>(R.id.tv_week_status_content).text = "您的会诊申请已被拒绝"
                suggestVisibitySetting(true)
                doctorSuggestVisibitySetting(false)
            }
            5 -> {//待接诊
                // Status 5 lights steps 2 to 4. The banner depends on whether the server time is
                // still before the expected time.
                status4()
                suggestVisibitySetting(true)
                doctorSuggestVisibitySetting(true)
                // An expectTime that cannot be parsed becomes 0. The test is then false for any
                // real clock, so the page falls through to the red branch.
                if ((fwqTime?:System.currentTimeMillis()) < getTimeMsec(expectTime)) {
                    LogUtils.e("hththt", fwqTime, getTimeMsec(expectTime))
                    // Builds the span from the server time up to the expected time, at precision
                    // 3. If the extension reports the span as empty, the banner shows zero minutes
                    // instead.
                    val fitTimeSpan = TimeUtils.getFitTimeSpan(getTimeMsec(expectTime), fwqTime?:System.currentTimeMillis(), 3)
                    val s = if (fitTimeSpan.Empty())
                        "0分钟"
                    else {
                        fitTimeSpan
                    }
                    val string = "距离期望会诊时间还剩<font color='#00C6AE'>$s</font>，请按时在电脑端登录医生工作站，参与远程会诊"
                    // fromHtml renders the font tag, so the remaining time appears in the teal
                    // colour.
                    findViewById<TextView>(R.id.tv_week_status_content).text = Html.fromHtml(string)
                } else {//紧急，等待接诊
                    findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(R.mipmap.ic_meet_time_red)
                    // Whole minutes left until expireTime. For example, an expireTime 30 minutes
                    // after the server time gives 1,800,000 ms, shown as "30". A time already
                    // passed gives "0".
                    val s = "距离会诊关闭还剩<font color='#F5222D'>${ millisecond2minute(
                        getTimeMsec(
                            expireTime
                        ) - (fwqTime?:System.currentTimeMillis())
                    ) + "分钟"}</font>，请及时在电脑端登录医生工作站，发起视频，参与远程会诊，超期系统将自动关闭会诊单"
                    findViewById<TextView>(R.id.tv_week_status_content).text = Html.fromHtml(s)
                }
            }
            6 -> {//会诊中
                // Status 6 lights steps 2 to 4 like status 5 and shows only the start time.
                status4()
                suggestVisibitySetting(true)
                doctorSuggestVisibitySetting(true)
                findViewById<TextView>(R.id.tv_week_status_content).text = "开始时间：$startTime"
            }
            7 -> {//已完成
                // Status 7 lights all five steps, because each statusN helper calls the one before
                // it.
                status5()
                suggestVisibitySetting(true)
                doctorSuggestVisibitySetting(true)
                findViewById<TextView>(R.id.tv_week_status_content).text = "会诊已完成"
            }
            8 -> {
                // Status 8 first renders the stage recorded in closeConsultStatus, so the steps
                // and review rows match the point where the consultation closed. Then it replaces
                // the icon and text with the closed marker.
                showStatus(
                    closeConsultStatus,
                    expectTime,
                    expireTime,
                    startTime,
                    closeConsultStatus
                )
                findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(R.mipmap.ic_meet_time_close)
                findViewById<TextView>(R.id.tv_week_status_content).text = "会诊已关闭"
            }
            9 -> {//非紧急，待接诊
                // Status 9 lights steps 2 and 3, keeps the in-hospital row and hides the doctor
                // row.
                status3()
                suggestVisibitySetting(true)
                doctorSuggestVisibitySetting(false)
                findViewById<TextView>(R.id.tv_week_status_content).text = "您的会诊申请已经提交，请耐心等待审核"
            }
            10 -> {//退诊
                // Status 10 lights steps 2 and 3 and keeps both rows, so the doctor row can show
                // the reason for withdrawing.
                status3()
                findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(R.mipmap.iv_meet_status_jujue)
                findViewById<TextView>(R.id.tv_week_status_content).text = "会诊医生已退诊"
                suggestVisibitySetting(true)
                doctorSuggestVisibitySetting(true)
            }
        }
    }

    /**
     * A failed request swaps the content for the error view.
     */
    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Always shows the review block. false hides every view of the in-hospital row, row 2. true
     * changes nothing, so the row is not shown again here if it was hidden before.
     */
    private fun suggestVisibitySetting(isRead: Boolean) {
        findViewById<LinearLayout>(R.id.ll_shenheyijian).visibility = View.VISIBLE
        if (!isRead) {
            findViewById<TextView>(R.id.tv_time2).visibility = View.GONE
            findViewById<TextView>(R.id.tvShenheStatus2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_yuan_2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_jigou2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_jijian2).visibility = View.GONE
            findViewById<View>(R.id.view_height_line).visibility = View.GONE
        }
    }

    /**
     * Same rule as suggestVisibitySetting, applied to the consultant doctor row, row 3.
     */
    private fun doctorSuggestVisibitySetting(isRead: Boolean) {
        findViewById<LinearLayout>(R.id.ll_shenheyijian).visibility = View.VISIBLE
        if (!isRead) {
            findViewById<TextView>(R.id.tv_time3).visibility = View.GONE
            findViewById<TextView>(R.id.tvShenheStatus3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_yuan_3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_jigou3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_jijian3).visibility = View.GONE
            findViewById<View>(R.id.view_height_line_3).visibility = View.GONE
        }
    }

    /**
     * Progress helpers are cumulative. status2 whitens the lines, dot and label of step 2; status3
     * calls status2 and adds step 3, and so on up to status5.
     */
    private fun status2() {
        findViewById<View>(R.id.view_line_2).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<View>(R.id.view_line_3).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<View>(R.id.view_yuan_2).setBackgroundResource(R.drawable.week_details_ffffff)
        findViewById<TextView>(R.id.tv_status_2).setTextColor(ContextCompat.getColor(mContext, R.color.white))
    }

    private fun status3() {
        status2()
        findViewById<View>(R.id.view_line_4).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<View>(R.id.view_line_5).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<View>(R.id.view_yuan_3).setBackgroundResource(R.drawable.week_details_ffffff)
        findViewById<TextView>(R.id.tv_status_3).setTextColor(ContextCompat.getColor(mContext, R.color.white))
    }

    private fun status4() {
        status3()
        findViewById<View>(R.id.view_line_6).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<View>(R.id.view_line_7).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<View>(R.id.view_yuan_4).setBackgroundResource(R.drawable.week_details_ffffff)
        findViewById<TextView>(R.id.tv_status_4).setTextColor(ContextCompat.getColor(mContext, R.color.white))
    }

    private fun status5() {
        status4()
        findViewById<View>(R.id.view_line_8).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<View>(R.id.view_yuan_5).setBackgroundResource(R.drawable.week_details_ffffff)
        findViewById<TextView>(R.id.tv_status_5).setTextColor(ContextCompat.getColor(mContext, R.color.white))
    }

    /**
     * Parses the string with the pattern below in the device's default time zone. Any exception,
     * including a parse failure, returns 0.
     */
    private fun getTimeMsec(d: String): Long {
        try {
            @SuppressLint("SimpleDateFormat")
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = sdf.parse(d)
            return date.time
        } catch (e: Exception) {
            return 0
        }
    }
    /**
     * Whole minutes by integer division: 119,999 ms gives "1". Zero or negative input gives "0",
     * so an expired deadline never shows a negative count.
     */
    private fun millisecond2minute(millisecond: Long): String {
        return if (millisecond > 0) {
            (millisecond / 60 / 1000).toString()
        } else {
            "0"
        }

    }


    /**
     * Listens for RxBean events after they pass through bindLifecycle. Only the two offline types,
     * sent after a record or prescription is submitted, reload the detail.
     */
    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe {
                when (it.type) {
                    "under_line_write_patient",
                    "under_line_make_prescription" -> {//线下病历或处方提交后刷新
                        // The reload runs showView again, so the buttons change from "write" to
                        // "view" once the server reports the record or prescription.
                        requestData()
                    }
                }
            }
    }

    companion object {
        /**
         * 线下会诊页面
         */
        fun startActivity(context: Context, consultNo: String) {
            // The extra key must match the one initIntentData reads, or the request is sent with
            // an empty consultNo.
            val intent = Intent(context, MeetDetailsOutActivity::class.java)
            intent.putExtra("consultNo", consultNo)
            context.startActivity(intent)

        }
    }
    /**
     * Resolved through ARouter on first use, the first tap on the patient panel. The cast throws
     * if the route returns any other type.
     */
    val managementProvider: IPatientManagementProvider by lazy {
        ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider
    }

}
