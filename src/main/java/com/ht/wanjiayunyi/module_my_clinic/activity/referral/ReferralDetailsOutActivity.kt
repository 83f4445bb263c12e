/*
 * Shows the details of one outgoing referral. A launcher passes a referral number in the intent,
 * and the activity reads it back, shows a loading view and asks ReferralDetailsPresenter for the
 * "out" document. The presenter answers through the FinishAndErrorView callbacks: getDataSuccess
 * fills the patient, doctor, review and progress views and keeps the bean in outData,
 * finishRequest hides the loader, and onShowError shows the error view. The progress stepper is
 * painted by status2 to status5, each later one calling an earlier one so the white highlighting
 * builds up step by step. The patient row opens health files through an ARouter provider, using
 * ids from the last loaded bean.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.ReferralDetailsOutBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.ReferralDetailsPresenter

/**
 * The activity is its own view for the presenter, so the generic pair ties the presenter to the
 * FinishAndErrorView callbacks implemented below.
 */
class ReferralDetailsOutActivity : BaseActivity<ReferralDetailsPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    /**
     * Referral number read from the "referral_no" extra; it is null when the extra was not put,
     * and it is passed on unchanged to the presenter.
     */
    private var referral_no: String? = null

    /**
     * Last bean delivered by the presenter; it stays null until the first successful load.
     */
    private var outData: ReferralDetailsOutBean.ReferralDetailsOutData? = null

    companion object {
        /**
         * JvmStatic makes the launcher a static method for Java callers; the extra key must match
         * the one read in initIntentData.
         */
        @JvmStatic
        fun startActivity(context: Context, referral_no: String?) {
            val intent = Intent(context, ReferralDetailsOutActivity::class.java)
            intent.putExtra("referral_no", referral_no)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_referral_details_out

    override fun initIntentData() {
        // requestData later sends this value, so it has to be read before the first request.
        referral_no = intent.getStringExtra("referral_no")
    }

    /**
     * Resolved through ARouter on first access, which is the first patient-row click, and reused
     * after that.
     */
    private val managementProvider: IPatientManagementProvider by lazy {
        ARouter.getInstance().build("/patient_management/provider")
            .navigation() as IPatientManagementProvider
    }

    override fun createPresenter(): ReferralDetailsPresenter {
        return ReferralDetailsPresenter(mContext)
    }

    override fun initViews() {
    }

    override fun initDatas() {
        // The loading view shown here is hidden again in finishRequest once the presenter reports
        // the request is over.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Asks for the outgoing side of the referral; the reply arrives in getDataSuccess under
        // the referralDoc request type.
        mPresenter.InquiryReferralDoc(referral_no, "out")
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            finish()
        }

        //查看患者档案
        findViewById<LinearLayout>(R.id.ll_patient_data).setOnClickListener {
            // Both ids come from outData through safe calls, so a click before any data has loaded
            // passes null ids to the provider.
            managementProvider.goToHealthFilesActivity(
                mContext, outData?.family_id, outData?.patientNo
            )
        }
    }

    /**
     * Only the referralDoc request type is handled, and a null payload changes nothing. Views are
     * only ever set, never reset, so any branch that is skipped leaves its views with their layout
     * defaults.
     */
    override fun getDataSuccess(Object: Any?, requestType: String) {
        when (requestType) {
            "webapp/v1/inquiry/referralDoc" -> {
                if (Object != null) {
                    // The cast is to a nullable type, so the null check below still guards the
                    // rest of the block.
                    val dataBean = Object as ReferralDetailsOutBean.ReferralDetailsOutData?
                    if (dataBean != null) {
                        outData = dataBean
                        findViewById<TextView>(R.id.tv_age).text = dataBean.age
                        findViewById<TextView>(R.id.tv_userName).text = dataBean.name

                        val tvImg = findViewById<ImageView>(R.id.iv_sex)
                        // Any other sex value, including null or an empty string, gets the girls
                        // icon.
                        if (dataBean.sex == "男") {
                            tvImg.setImageResource(R.mipmap.ic_boys)
                        } else {
                            tvImg.setImageResource(R.mipmap.ic_girls)
                        }

                        // The text for the round avatar placeholder is derived from the patient
                        // name by AppUtils.
                        findViewById<TextView>(R.id.tv_image).text = AppUtils.UserName2ImageText(
                            dataBean.name
                        )
                        // StringUtils.isEmpty treats both null and "" as empty, so diagnosis,
                        // cause and expected time show a fixed placeholder instead of blank text.
                        findViewById<TextView>(R.id.tv_zhenduan).text =
                            if (StringUtils.isEmpty(dataBean.diagnose)) "无" else dataBean.diagnose
                        findViewById<TextView>(R.id.tv_explain).text =
                            if (StringUtils.isEmpty(dataBean.referral_cause)) "无" else dataBean.referral_cause
                        findViewById<TextView>(R.id.tv_choice_time).text =
                            if (StringUtils.isEmpty(dataBean.expect_time)) "无" else dataBean.expect_time

                        //医生基本信息
                        GlideUtils.loadImage(
                            mContext,
                            dataBean.photoDoc,
                            findViewById<RoundImageView>(R.id.iv_z_doctor_img)
                        )
                        // Doctor fields fall back to an empty string, not the placeholder used for
                        // the referral fields above.
                        findViewById<TextView>(R.id.tv_z_doctor_name).text =
                            if (StringUtils.isEmpty(dataBean.doc_name)) "" else dataBean.doc_name
                        findViewById<TextView>(R.id.tv_z_doctor_title).text =
                            if (StringUtils.isEmpty(dataBean.doc_title)) "" else dataBean.doc_title
                        findViewById<TextView>(R.id.tv_z_doctor_work).text =
                            if (StringUtils.isEmpty(dataBean.netdept_child)) "" else dataBean.netdept_child
                        findViewById<TextView>(R.id.tv_z_doctor_hospital).text =
                            if (StringUtils.isEmpty(dataBean.netHospital_name)) "" else dataBean.netHospital_name

                        // The suggestion block only appears when the receiving side has written a
                        // suggestion.
                        if (StringUtils.isEmpty(dataBean.receive_referral_suggest)){
                            findViewById<LinearLayout>(R.id.ll_yijian).visibility = View.GONE
                        }else{
                            findViewById<LinearLayout>(R.id.ll_yijian).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_yijian).text =
                                dataBean.receive_referral_suggest
                        }

                        // The review section stays visible while at least one check time is
                        // present. For example, a send time with an empty receive time shows the
                        // section with only the first entry filled and the second entry hidden
                        // below.
                        if (StringUtils.isEmpty(dataBean.send_check_time) && StringUtils.isEmpty(dataBean.receive_check_time)) {
                            findViewById<LinearLayout>(R.id.ll_shenheyijian).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ll_shenheyijian).visibility =
                                View.VISIBLE
                        }

                        // The first review entry is filled only when its time exists; otherwise
                        // its views keep their layout content.
                        if (!StringUtils.isEmpty(dataBean.send_check_time)) {
                            findViewById<TextView>(R.id.tv_time1).text = dataBean.send_check_time
                            findViewById<TextView>(R.id.tv_content1).text =
                                "审核意见：" + dataBean.send_check_suggest
                            findViewById<TextView>(R.id.tv_jigou1).text =
                                "审核机构：" + dataBean.send_check_hospital

                            // Only status 2 switches the text colour to the red resource. Statuses
                            // 1 and 3 keep the layout colour, and any other value leaves the
                            // status text as laid out.
                            when (dataBean.send_check_status) {
                                1 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus1).text = "等待审核"
                                }
                                2 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus1).text = "审核驳回"
                                    findViewById<TextView>(R.id.tvShenheStatus1).setTextColor(
                                        ContextCompat.getColor(mContext, R.color.color_F5222D)
                                    )
                                }
                                3 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus1).text = "审核通过"
                                }
                            }

                        }

                        // The second entry follows the same rules as the first, driven by the
                        // receive-side fields.
                        if (!StringUtils.isEmpty(dataBean.receive_check_time)) {
                            findViewById<TextView>(R.id.tv_time2).text = dataBean.receive_check_time
                            findViewById<TextView>(R.id.tv_content2).text =
                                "审核意见：" + dataBean.receive_check_suggest
                            findViewById<TextView>(R.id.tv_jigou2).text =
                                "审核机构：" + dataBean.receive_check_hospital

                            when (dataBean.receive_check_status) {
                                1 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus2).text = "等待审核"
                                }
                                2 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus2).text = "审核驳回"
                                    findViewById<TextView>(R.id.tvShenheStatus2).setTextColor(
                                        ContextCompat.getColor(mContext, R.color.color_F5222D)
                                    )
                                }
                                3 -> {
                                    findViewById<TextView>(R.id.tvShenheStatus2).text = "审核通过"
                                }
                            }

                        } else {
                            // Without a receive time, the whole second entry is hidden, together
                            // with its dot and connecting line, so the timeline ends after the
                            // first entry.
                            findViewById<View>(R.id.view_height_line).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_yuan_2).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_time2).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_content2).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_jigou2).visibility = View.GONE
                            findViewById<TextView>(R.id.tvShenheStatus2).visibility = View.GONE
                        }

                        // transfer_status picks the banner and how far the stepper is lit. Status
                        // 3 lights step 2, 4 lights steps 2 and 3, 5 shows the rejection banner
                        // plus step 2, 6 lights through step 4 as completed, and 7 lights through
                        // step 4 relabelled as timed out. Status 2 changes only the banner, and
                        // unlisted values leave the layout untouched.
                        when (dataBean.transfer_status) {
                            2 -> {
                                findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(
                                    R.mipmap.iv_meet_status_jujue
                                )
                                findViewById<TextView>(R.id.tv_week_status_content).text =
                                    "您的转诊申请已被拒绝"
                            }
                            3 -> {
                                status2()
                            }
                            4 -> {
                                status3()
                                findViewById<TextView>(R.id.tv_week_status_content).text =
                                    "等待转诊医生填写反馈"
                            }
                            5 -> {
                                findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(
                                    R.mipmap.iv_meet_status_jujue
                                )
                                findViewById<TextView>(R.id.tv_week_status_content).text =
                                    "您的转诊申请已被拒绝"
                                status2()
                            }
                            6 -> {
                                findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(
                                    R.mipmap.ic_referral_wancheng
                                )
                                findViewById<TextView>(R.id.tv_week_status_content).text =
                                    "转诊已完成"
                                status4()
                            }
                            7 -> {
                                findViewById<ImageView>(R.id.iv_week_status_icon).setImageResource(
                                    R.mipmap.ic_meet_time_close
                                )
                                findViewById<TextView>(R.id.tv_week_status_content).text =
                                    "超时关闭"
                                status5()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Replaces the content with the error view when the presenter reports a failure.
     */
    override fun onShowError() {
        showErrorView()
    }

    /**
     * Runs when the request ends, so the loader from initDatas is hidden.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Lights step 2 of the stepper by turning its two connecting lines, its dot and its label
     * white.
     */
    private fun status2() {
        findViewById<View>(R.id.view_line_2).setBackgroundColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
        findViewById<View>(R.id.view_line_3).setBackgroundColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
        findViewById<View>(R.id.view_yuan_2).setBackgroundResource(R.drawable.week_details_ffffff)
        findViewById<TextView>(R.id.tv_status_2).setTextColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
    }

    /**
     * Calls status2 first so step 2 stays lit, then lights step 3 with its two lines, dot and
     * label.
     */
    private fun status3() {
        status2()
        findViewById<View>(R.id.view_line_4).setBackgroundColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
        findViewById<View>(R.id.view_line_5).setBackgroundColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
        findViewById<View>(R.id.view_yuan_3).setBackgroundResource(R.drawable.week_details_ffffff)
        findViewById<TextView>(R.id.tv_status_3).setTextColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
    }

    /**
     * Builds on status3 so steps 2 and 3 stay lit, then lights the last line, dot and label of
     * step 4.
     */
    private fun status4() {
        status3()

        findViewById<View>(R.id.view_line_6).setBackgroundColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
        findViewById<View>(R.id.view_yuan_4).setBackgroundResource(R.drawable.week_details_ffffff)
        findViewById<TextView>(R.id.tv_status_4).setTextColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
    }

    /**
     * Paints the same as status4 by repeating its steps after status3, then replaces the step-4
     * label with the timed-out text that matches the banner set for transfer_status 7.
     */
    private fun status5() {
        status3()
        findViewById<View>(R.id.view_line_6).setBackgroundColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
        findViewById<View>(R.id.view_yuan_4).setBackgroundResource(R.drawable.week_details_ffffff)
        findViewById<TextView>(R.id.tv_status_4).setTextColor(
            ContextCompat.getColor(
                mContext, R.color.white
            )
        )
        findViewById<TextView>(R.id.tv_status_4).text = "超时关闭"
    }

}
