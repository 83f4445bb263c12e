/*
 * Shows one consultation, picked by the consultNo extra, and lets the current doctor accept it or
 * reject it with a reason. initIntentData stores consultNo, then initDatas shows the loader and
 * asks MeetDetailsPresenter for the details. The presenter answers through getDataSuccess with the
 * request path. A detail result goes to showView, which fills the patient, applying doctor,
 * consult, status banner and review rows. An audit result broadcasts two RxBus events and reloads
 * the details. showView stores the server time in fwqTime before it calls showStatus, which
 * measures its countdowns against that value; finishRequest hides the loader and onShowError swaps
 * in the error view.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.meet

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.Empty
import com.ht.wanjiayunyi.module_common.extension.userName2ImageText
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelInputDialog
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.MeetDetailsBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.MeetDetailsPresenter

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The activity is also its own FinishAndErrorView, so the presenter reports back through
 * getDataSuccess, onShowError and finishRequest on this same object.
 */
class MeetDetailsInActivity : BaseActivity<MeetDetailsPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    /**
     * Resolved through ARouter only on first use, which is the first tap on the patient-data row;
     * the cast throws if that route does not yield an IPatientManagementProvider.
     */
    private val managementProvider: IPatientManagementProvider by lazy {
        ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider
    }

    /**
     * After initIntentData this holds an empty string rather than null when the extra is missing,
     * so the consultNo?.let blocks in the click handlers still run and send that empty value.
     */
    var consultNo: String? = ""

    override fun initIntentData() {
        consultNo = intent?.getStringExtra("consultNo") ?: ""
    }

    override fun initViews() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_meet_details_in
    }

    override fun createPresenter(): MeetDetailsPresenter {
        return MeetDetailsPresenter(mContext)
    }

    /**
     * The loader shown here stays up until the presenter calls finishRequest.
     */
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    /**
     * Runs on first load and again after each successful audit, so the page redraws from the
     * server's new state instead of being patched locally.
     */
    override fun requestData() {
        mPresenter.consultGetDetail(consultNo ?: "")
    }

    override fun initListeners() {
        val myTitleView = findViewById<MyTitleView>(R.id.myTitleView)
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        // Reject path: the text typed into the dialog is sent as the reason together with
        // "reject", and the dialog closes after the right button is pressed.
        findViewById<LinearLayout>(R.id.ll_return_diagnosis).setOnClickListener {
            val dialog = ConfirmAndCancelInputDialog(mContext)
            dialog.setLsn(object : ConfirmAndCancelInputDialog.onConfirmDialogListener {
                override fun onClickRight(input: String) {
                    consultNo?.let { consultNoNow ->
                        showLoadView()
                        mPresenter.consultDoctorAudit(consultNoNow, "reject", input)
                    }
                    dialog.dismiss()
                }

            })
            dialog.show()
        }
        // Accept path sends "accept" with an empty reason and asks for no confirmation first.
        findViewById<LinearLayout>(R.id.ll_get_diagnosis).setOnClickListener {
            consultNo?.let { consultNoNow ->
                showLoadView()
                mPresenter.consultDoctorAudit(consultNoNow, "accept", "")
            }
        }
    }

    /**
     * Picks the handler by the request path the presenter passes back; results for any other path
     * are ignored.
     */
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/consult/getDetail" -> {
                showView(obj)
            }
            "webapp/v1/consult/doctorAudit" -> {
                // Posted before the reload so that other screens listening on RxBus can refresh
                // their lists for this change.
                RxBus.getInstance().post(RxBean("", "get_meet_success"))
                RxBus.getInstance().post(RxBean("", "refresh_patient_management"))
                requestData()
            }
        }
    }

    /**
     * Server clock in milliseconds from the latest detail response. It stands in for "now" in
     * showStatus, so the countdowns use the server's time; it falls back to the device clock when
     * the response has no serviceTime.
     */
    private var fwqTime: Long? = null

    /**
     * The cast has no type check, so a result of another type throws. Each section is filled only
     * when present, and a missing section leaves its views as the layout or the previous load left
     * them.
     */
    private fun showView(obj: Any?) {
        if (obj == null) return
        val meetDetailsData = obj as MeetDetailsBean.MeetDetailsData
        meetDetailsData.info?.let { it1 ->
            it1.patientInfo?.let { item ->
                findViewById<TextView>(R.id.tv_image).text = item.familyName?.userName2ImageText()
                findViewById<TextView>(R.id.tv_userName).text = item.familyName ?: ""
                findViewById<TextView>(R.id.tv_age).text = item.familyAge ?: ""
                // Only the exact value "男" picks the boys icon; null or any other value shows the
                // girls icon.
                findViewById<ImageView>(R.id.iv_sex).setImageResource(if ("男" == item.familySex) R.mipmap.ic_boys else R.mipmap.ic_girls)
                findViewById<LinearLayout>(R.id.ll_patient_data).setOnClickListener {
                    managementProvider.goToHealthFilesActivity(
                        mContext,
                        item.familyId ?: "",
                        item.patientNo
                    )
                }
            }
            // The avatar falls back to an empty string, which is passed straight to GlideUtils.
            it1.applyDoctorInfo?.let { item ->
                var avatar: String = item.avatar ?: ""
                GlideUtils.loadImage(mContext, avatar, findViewById<RoundImageView>(
                                        R.id.iv_z_doctor_img
                                    ))
                findViewById<TextView>(R.id.tv_z_doctor_name).text = item.doctorName ?: ""
                findViewById<TextView>(R.id.tv_z_doctor_title).text =
                    item.doctorTitle ?: ""
                findViewById<TextView>(R.id.tv_z_doctor_work).text = item.deptName ?: ""
                findViewById<TextView>(R.id.tv_z_doctor_hospital).text = item.hospitalName ?: ""
            }
            it1.inviteDoctorInfo
            // This must run before the consultInfo block below, because showStatus inside that
            // block reads fwqTime.
            it1.serviceTime.let {
                fwqTime = it ?: System.currentTimeMillis()
            }
            it1.consultInfo?.let { item ->
                findViewById<TextView>(R.id.tv_zhenduan).text = item.diagnose ?: ""
                findViewById<TextView>(R.id.tv_explain).text = item.consultExplain ?: ""
                findViewById<TextView>(R.id.tv_want_time).text = item.expectTime ?: ""
                findViewById<TextView>(R.id.tv_input_time).text = item.createdTime ?: ""
                findViewById<TextView>(R.id.tvWeekStartTime).text = item.startTime ?: ""
                findViewById<TextView>(R.id.tvWeekEndTime).text = item.endTime ?: ""
                findViewById<TextView>(R.id.tvSuggest).text = item.consultSuggest ?: ""
                findViewById<TextView>(R.id.tvSuojian).text = item.consultFind
                findViewById<TextView>(R.id.tvNowDiagnose).text = item.consultDiagnose
                GlideUtils.loadImage(mContext, item.doctorSignImg, findViewById<ImageView>(
                                        R.id.iv_doctor_name
                                    ))
                // A countdown of zero or less shows a fixed zero-hours-zero-minutes text instead
                // of calling AppUtils.getGapTime.
                if (item.countDownTime > 0) {

                    findViewById<TextView>(R.id.tvEndTime).text =
                        AppUtils.getGapTime(item.countDownTime)
                } else {
                    findViewById<TextView>(R.id.tvEndTime).text = "0小时0分钟"
                }
                // The accept and reject bar appears only while the status is 9; every other status
                // hides it.
                findViewById<LinearLayout>(R.id.ll_accept).visibility =
                    if (item.consultStatus == 9) View.VISIBLE else View.GONE
                showStatus(
                    item.consultStatus,
                    item.expectTime,
                    item.expireTime,
                    item.startTime,
                    item.endTime,
                    item.closeConsultStatus
                )
            }
            // Each review record fills one of three row groups, chosen by checkType ("out" to
            // group 1, "in" to group 2, "doctor" to group 3). Unknown types are skipped, and when
            // two records share a type the later one overwrites the earlier. For check statuses 1,
            // 2 and 3 the row shows waiting, rejected or passed; other values leave the status
            // text unchanged.
            it1.checkList?.let { itList ->
                itList.forEach {
                    when (it.checkType) {
                        "in" -> {
                            findViewById<TextView>(R.id.tv_time2).text = it.checkDate ?: ""
                            when (it.checkStatus) {
                                1 -> findViewById<TextView>(R.id.tvShenheStatus2).text = "等待审核"
                                2 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus2).text = "审核驳回"
                                    // Only the rejected state recolours the text, and nothing here
                                    // sets the colour back for the other states.
                                    findViewById<TextView>(R.id.tvShenheStatus2).setTextColor(
                                        ContextCompat.getColor(
                                            mContext, R.color.color_F5222D
                                        )
                                    )
                                }
                                3 -> findViewById<TextView>(R.id.tvShenheStatus2).text = "审核通过"
                            }
                            findViewById<TextView>(R.id.tv_jigou2).text =
                                "审核机构：${it.hospitalName ?: ""}"
                            findViewById<TextView>(R.id.tv_jijian2).text =
                                "审核意见：${it.checkSuggest ?: ""}"
                        }
                        "out" -> {
                            findViewById<TextView>(R.id.tv_time1).text = it.checkDate ?: ""
                            when (it.checkStatus) {
                                1 -> findViewById<TextView>(R.id.tvShenheStatus1).text = "等待审核"
                                2 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus1).text = "审核驳回"
                                    findViewById<TextView>(R.id.tvShenheStatus1).setTextColor(
                                        ContextCompat.getColor(
                                            mContext, R.color.color_F5222D
                                        )
                                    )
                                }
                                3 -> findViewById<TextView>(R.id.tvShenheStatus1).text = "审核通过"
                            }
                            findViewById<TextView>(R.id.tv_jigou1).text =
                                "审核机构：${it.hospitalName ?: ""}"
                            findViewById<TextView>(R.id.tv_jijian1).text =
                                "审核意见：${it.checkSuggest ?: ""}"
                        }
                        "doctor" -> {
                            // The doctor row reacts only to check status 2, a refusal with its
                            // reason, and 3, an acceptance. Any other value sets the date alone.
                            findViewById<TextView>(R.id.tv_time3).text = it.checkDate ?: ""
                            when (it.checkStatus) {
                                2 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus3).text = "退        诊"
                                    findViewById<TextView>(R.id.tvShenheStatus3).setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.color_F5222D
                                        )
                                    )
                                    findViewById<TextView>(R.id.tv_jigou3).text = "会诊医生退诊"
                                    findViewById<TextView>(R.id.tv_jijian3).text =
                                        "退诊原因：${it.checkSuggest ?: ""}"
                                }
                                3 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus3).text = "接        诊"
                                    findViewById<TextView>(R.id.tv_jigou3).text = "会诊医生接诊"
                                    // showStatus has already run in the consultInfo block, so this
                                    // GONE wins over the VISIBLE that doctorSuggestVisibitySetting
                                    // may have set on the same reason view.
                                    findViewById<TextView>(R.id.tv_jijian3).visibility = View.GONE
                                }
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * 5 等待会诊 6 会诊中 7 已完成 8 已关闭 9 待接诊 10 已退诊
     */
    private fun showStatus(
        status: Int,
        expectTime: String,
        expireTime: String,
        startTime: String,
        endTime: String,
        closeConsultStatus: Int
    ) {
        // Statuses 9 and 5 share the countdown logic and differ only in the title and in whether
        // the doctor row shows. Status values that are not listed leave the banner unchanged.
        when (status) {
            9 -> {//待接诊
                findViewById<TextView>(R.id.tv_week_status).text = "请您尽快接诊"
                doctorSuggestVisibitySetting(false)
                // The countdown is to the expected time while the server time is still before it;
                // otherwise it is to expireTime. If expectTime cannot be parsed, getTimeMsec
                // returns 0, the comparison fails, and the expiry message is shown.
                if ((fwqTime ?: System.currentTimeMillis()) < getTimeMsec(expectTime)) {
                    val diffTime =
                        TimeUtils.getFitTimeSpan(
                            getTimeMsec(expectTime),
                            fwqTime ?: System.currentTimeMillis(),
                            3
                        )
                    // When Empty() holds for the span, a zero-minute text is put in its place;
                    // Html.fromHtml then renders the coloured font tag.
                    val problemContent =
                        "距离期望会诊时间还剩<font color='#00C6AE'>${if (diffTime.Empty()) "0分钟" else diffTime}</font>，请按时在电脑端登录医生工作站，参与远程会诊"
                    findViewById<TextView>(R.id.tv_week_status_content).text =
                        Html.fromHtml(problemContent)
                } else {
                    // Example: expireTime 90 minutes after fwqTime gives 5,400,000 ms, which shows
                    // as "90分钟". An expiry that has already passed, or an unparseable expireTime
                    // that becomes 0, gives a negative gap and shows "0分钟".
                    val expireDiffTime =
                        "${((getTimeMsec(expireTime) - (fwqTime ?: System.currentTimeMillis())).millisecond2minute())}分钟"
                    val problemContent =
                        "距离会诊关闭还剩<font color='#F5222D'>${expireDiffTime}</font>，请及时在电脑端登录医生工作站，发起视频，参与远程会诊，超期系统将自动关闭会诊单"
                    findViewById<TextView>(R.id.tv_week_status_content).text =
                        Html.fromHtml(problemContent)
                }

            }
            5 -> {//等待会诊
                findViewById<TextView>(R.id.tv_week_status).text = "等待会诊"
                if ((fwqTime ?: System.currentTimeMillis()) < getTimeMsec(expectTime)) {
                    val diffTime =
                        TimeUtils.getFitTimeSpan(
                            getTimeMsec(expectTime),
                            fwqTime ?: System.currentTimeMillis(),
                            3
                        )
                    val problemContent =
                        "距离期望会诊时间还剩<font color='#00C6AE'>${if (diffTime.Empty()) "0分钟" else diffTime}</font>，请按时在电脑端登录医生工作站，参与远程会诊"
                    findViewById<TextView>(R.id.tv_week_status_content).text =
                        Html.fromHtml(problemContent)
                } else {
                    val expireDiffTime =
                        "${((getTimeMsec(expireTime) - (fwqTime ?: System.currentTimeMillis())).millisecond2minute())}分钟"
                    val problemContent =
                        "距离会诊关闭还剩<font color='#F5222D'>${expireDiffTime}</font>，请及时在电脑端登录医生工作站，发起视频，参与远程会诊，超期系统将自动关闭会诊单"
                    findViewById<TextView>(R.id.tv_week_status_content).text =
                        Html.fromHtml(problemContent)
                }
                // Unlike status 9, the waiting state shows the doctor's response row.
                doctorSuggestVisibitySetting(true)
            }
            6 -> {//会诊中
                findViewById<TextView>(R.id.tv_week_status).text = "会诊中"
                // Only statuses 6, 7, 8 and 10 change the header icon, so 5 and 9 keep the
                // layout's default icon.
                findViewById<ImageView>(R.id.ivHeadStatus).setImageResource(R.mipmap.ic_time_write)
                findViewById<TextView>(R.id.tv_week_status_content).text = "开始时间：${startTime}"
                doctorSuggestVisibitySetting(true)
            }
            7 -> {//已完成
                findViewById<TextView>(R.id.tv_week_status).text = "会诊已完成"
                findViewById<ImageView>(R.id.ivHeadStatus).setImageResource(R.mipmap.ic_pay_success)
                findViewById<TextView>(R.id.tv_week_status_content).text = "完成时间：${endTime}"
                // The record section is made visible only for a completed consultation; no branch
                // hides it again.
                findViewById<LinearLayout>(R.id.ll_jilu).visibility = View.VISIBLE
                doctorSuggestVisibitySetting(true)
            }
            8 -> {//已关闭
                findViewById<TextView>(R.id.tv_week_status).text = "会诊已关闭"
                findViewById<ImageView>(R.id.ivHeadStatus).setImageResource(R.mipmap.ic_chaoshi_write)
                findViewById<TextView>(R.id.tv_week_status_content).text = "关闭时间：${endTime}"
                // A consultation closed while its closeConsultStatus was 9 has no doctor response
                // to show, so the row is hidden; for any other value it stays visible.
                doctorSuggestVisibitySetting(closeConsultStatus != 9)
            }
            10 -> {//已退诊
                findViewById<TextView>(R.id.tv_week_status).text = "您已退诊"
                findViewById<ImageView>(R.id.ivHeadStatus).setImageResource(R.mipmap.ic_chaoshi_write)
                findViewById<TextView>(R.id.tv_week_status_content).text = "退诊时间：${endTime}"
                doctorSuggestVisibitySetting(true)
            }
        }
    }

    /**
     * Shows or hides the six views that make up the doctor-response row together, so the row never
     * appears half drawn.
     */
    private fun doctorSuggestVisibitySetting(isVisible: Boolean) {
        val visibilityInt = if (isVisible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_time3).visibility = visibilityInt
        findViewById<TextView>(R.id.tvShenheStatus3).visibility = visibilityInt
        findViewById<TextView>(R.id.tv_yuan_3).visibility = visibilityInt
        findViewById<TextView>(R.id.tv_jigou3).visibility = visibilityInt
        findViewById<TextView>(R.id.tv_jijian3).visibility = visibilityInt
        findViewById<View>(R.id.view_height_line_3).visibility = visibilityInt
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Any parse failure returns 0,
     * which callers then compare and subtract as a real epoch time.
     */
    private fun getTimeMsec(saledate: String): Long {
        try {
            val spf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = spf.parse(saledate)
            return date.time
        } catch (e: Exception) {
            return 0
        }

    }


    /**
     * Integer division drops the remainder, so 150,000 ms becomes "2" and 59,999 ms becomes "0";
     * zero or negative input also gives "0".
     */
    private fun Long.millisecond2minute(): String {//毫秒转换为分钟
        var minute = "0"
        if (this > 0) {
            minute = (this / 60000).toString()
        }
        return minute
    }

    /**
     * Presenter failures replace the page with the base class's error view.
     */
    override fun onShowError() {
        showErrorView()
    }

    /**
     * Called by the presenter when a request ends, so every showLoadView call above is paired with
     * this hide.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    companion object {
        /**
         * The entry point other screens use; consultNo travels under the same "consultNo" key that
         * initIntentData reads.
         */
        fun startActivity(context: Context, consultNo: String) {
            val intent = Intent(context, MeetDetailsInActivity::class.java)
            intent.putExtra("consultNo", consultNo)
            context.startActivity(intent)
        }
    }
}
