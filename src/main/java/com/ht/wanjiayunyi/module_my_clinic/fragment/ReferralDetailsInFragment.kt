/*
 * Shows the receiving side of a referral and lets the doctor submit referral feedback. initIntent
 * reads the detail bean, the referral number and a list position from the fragment arguments.
 * initViews fills the patient, referring-doctor, review-record and status views from that bean, so
 * it relies on initIntent having run first. Submitting calls the presenter's receiveReferral. A
 * matching success callback then opens the success screen, posts an RxBus event carrying the list
 * position, and finishes the host activity. Feedback text returned through onActivityResult is
 * written back into the input.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.userName2ImageText
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.TransferTreatmentSuccessActivity
import com.ht.wanjiayunyi.module_my_clinic.bean.ReferralDetailsOutBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.ReferralDetailsPresenter
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * Description: (接诊端转诊详情页）
 */
class ReferralDetailsInFragment : BaseFragment<ReferralDetailsPresenter, FinishAndErrorView>(), FinishAndErrorView {
    /**
     * When this stays null, initViews only sets up the input listener, and every detail view keeps
     * its layout default.
     */
    private var outData: ReferralDetailsOutBean.ReferralDetailsOutData? = null //转诊详情
    private var referral_no: String? = null //转诊单号
    private var zhuanzhenStr: String? = null //转诊反馈
    /**
     * -1 means no list position was passed, so getDataSuccess posts no RxBus event.
     */
    private var pos = -1

    /**
     * Both providers are resolved by ARouter path on first use; the cast throws if navigation
     * returns null or an object not implementing the interface.
     */
    private val centerProvider by lazy { ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider }
    private val managementProvider by lazy { ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider }

    override fun setLayoutId(): Int {
        return R.layout.fragment_referral_details_in
    }

    override fun createPresenter(): ReferralDetailsPresenter {
        return ReferralDetailsPresenter(mContext)
    }

    override fun initIntent() {
        outData = arguments?.getSerializable("data") as ReferralDetailsOutBean.ReferralDetailsOutData?
        referral_no = arguments?.getString("referral_no")
        // The default of -1 covers a missing key, and the elvis covers null arguments.
        pos = arguments?.getInt("pos", -1) ?: -1
    }

    override fun initViews() {
        //输入框输入监听
        var rxTextView = RxTextView.textChanges(view!!.findViewById(R.id.tv_yijian));
        // textChanges emits the current text on subscribe, so the submit button's state matches
        // the initial input before any typing.
        rxTextView.map { s ->
            s.length == 0
        }?.subscribe({ b ->
            if (b) {
                // Empty input disables the submit view and swaps in the disabled-style background;
                // any non-empty text, even spaces, re-enables it.
                view!!.findViewById<TextView>(R.id.stv_input).isEnabled = false
                view!!.findViewById<TextView>(R.id.stv_input).setBackgroundResource(R.drawable.shap_doctor_certified_enable)
            } else {
                view!!.findViewById<TextView>(R.id.stv_input).isEnabled = true
                view!!.findViewById<TextView>(R.id.stv_input).setBackgroundResource(R.drawable.shap_doctor_certified)
            }
        }, { throwable ->
            LogUtils.a("$throwable")
        });

        if (outData != null) {
            with(outData!!) {
                view!!.findViewById<TextView>(R.id.tv_age).text = age
                view!!.findViewById<TextView>(R.id.tv_userName).text = name ?: ""
                // Only the exact string "男" picks the boys icon; any other value, including null,
                // shows the girls icon.
                view!!.findViewById<ImageView>(R.id.iv_sex).setImageResource(if ("男" == sex) R.mipmap.ic_boys else R.mipmap.ic_girls)
                view!!.findViewById<TextView>(R.id.tv_image).text = name?.userName2ImageText()
                // StringUtils.isEmpty treats both null and "" as empty, so either shows "无"
                // instead of a blank field.
                view!!.findViewById<TextView>(R.id.tv_zhenduan).text = if (StringUtils.isEmpty(diagnose)) "无" else diagnose
                view!!.findViewById<TextView>(R.id.tv_explain).text = if (StringUtils.isEmpty(referral_cause)) "无" else referral_cause
                view!!.findViewById<TextView>(R.id.tv_choice_time).text = if (StringUtils.isEmpty(expect_time)) "无" else expect_time

                GlideUtils.loadImage(mContext, outData!!.photoDoc, view!!.findViewById<RoundImageView>(R.id.iv_z_doctor_img)) //头像
                view!!.findViewById<TextView>(R.id.tv_z_doctor_name).text = if (StringUtils.isEmpty(doc_name)) "" else doc_name //姓名
                view!!.findViewById<TextView>(R.id.tv_z_doctor_title).text = if (StringUtils.isEmpty(doc_title)) "" else doc_title //职称
                view!!.findViewById<TextView>(R.id.tv_z_doctor_work).text = if (StringUtils.isEmpty(netdept_child)) "" else netdept_child //所在科室
                view!!.findViewById<TextView>(R.id.tv_z_doctor_hospital).text = if (StringUtils.isEmpty(netHospital_name)) "" else netHospital_name //所在医院

                //转诊审核记录
                if (StringUtils.isEmpty(send_check_time) && StringUtils.isEmpty(receive_check_time)) {
                    // The review-record block is hidden only when both the sending and the
                    // receiving review times are empty.
                    view!!.findViewById<LinearLayout>(R.id.ll_shenheyijian).visibility = View.GONE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.ll_shenheyijian).visibility = View.VISIBLE
                }
                //第1次审核内容
                if (!StringUtils.isEmpty(send_check_time)) {
                    view!!.findViewById<TextView>(R.id.tv_time1).text = send_check_time
                    view!!.findViewById<TextView>(R.id.tv_content1).text = "审核意见：${send_check_suggest}"
                    view!!.findViewById<TextView>(R.id.tv_jigou1).text = "审核机构：${send_check_hospital}"

                    // Status codes 1, 2 and 3 map to waiting, rejected and passed; any other code
                    // leaves the layout's default text.
                    when (send_check_status) {
                        1 -> {
                            view!!.findViewById<TextView>(R.id.tvShenheStatus1).text = "等待审核"
                        }
                        2 -> {
                            view!!.findViewById<TextView>(R.id.tvShenheStatus1).text = "审核驳回"
                            // Only a rejection changes the text color; the other branches never
                            // reset it.
                            view!!.findViewById<TextView>(R.id.tvShenheStatus1).setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                        }
                        3 -> {
                            view!!.findViewById<TextView>(R.id.tvShenheStatus1).text = "审核通过"
                        }
                    }
                }
                //第2次审核内容
                if (!StringUtils.isEmpty(receive_check_time)) {
                    view!!.findViewById<TextView>(R.id.tv_time2).text = receive_check_time
                    view!!.findViewById<TextView>(R.id.tv_content2).text = "审核意见：${receive_check_suggest}"
                    view!!.findViewById<TextView>(R.id.tv_jigou2).text = "审核机构：${receive_check_hospital}"

                    // Same code mapping as the first review, applied to the receiving side's
                    // status view.
                    when (receive_check_status) {
                        1 -> {
                            view!!.findViewById<TextView>(R.id.tvShenheStatus2).text = "等待审核"
                        }
                        2 -> {
                            view!!.findViewById<TextView>(R.id.tvShenheStatus2).text = "审核驳回"
                            view!!.findViewById<TextView>(R.id.tvShenheStatus2).setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                        }
                        3 -> {
                            view!!.findViewById<TextView>(R.id.tvShenheStatus2).text = "审核通过"
                        }
                    }
                } else {
                    // With no second review time, the connector line and every second-review view
                    // are hidden, so only the first review row shows.
                    view!!.findViewById<View>(R.id.view_height_line).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_yuan_2).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_time2).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_content2).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_jigou2).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tvShenheStatus2).visibility = View.GONE
                }

                //转诊状态
                when (transfer_status) {
                    4 -> {//等待您填写转诊反馈
                        view!!.findViewById<TextView>(R.id.tv_week_status).text = "等待您填写转诊反馈"
                        view!!.findViewById<ImageView>(R.id.ivHeadStatus).setImageResource(R.mipmap.ic_meet_time_white)
                    }
                    6 -> {//转诊已完成
                        view!!.findViewById<TextView>(R.id.tv_week_status).text = "转诊已完成"
                        view!!.findViewById<ImageView>(R.id.ivHeadStatus).setImageResource(R.mipmap.ic_pay_success)
                    }
                    7 -> {//超时关闭
                        view!!.findViewById<TextView>(R.id.tv_week_status).text = "超时关闭"
                        view!!.findViewById<ImageView>(R.id.ivHeadStatus).setImageResource(R.mipmap.ic_chaoshi_write)
                    }
                }
            }
        }
    }

    override fun initListeners() {
        //转诊意见跳转
        view!!.findViewById<LinearLayout>(R.id.ll_yijian).setOnClickListener {
            // The current trimmed input is handed to the person-center provider as the starting
            // text for the feedback screen it opens.
            zhuanzhenStr = view!!.findViewById<TextView>(R.id.tv_yijian).text.toString().trim()
            centerProvider.goToMyProfessionActivity(mContext as Activity, 6, 1, zhuanzhenStr)
        }

        //填写反馈按钮
        view!!.findViewById<TextView>(R.id.stv_input).setOnClickListener {
            zhuanzhenStr = view!!.findViewById<TextView>(R.id.tv_yijian).text.toString().trim()
            // Input is trimmed before this check, so whitespace-only text such as "  " becomes ""
            // and shows the toast instead of sending a request, even though the listener left the
            // button enabled.
            if (StringUtils.isEmpty(zhuanzhenStr)) {
                ToastUtils.showShort("请先输入转诊反馈")
            } else {
                // The loading view shown here is hidden again by finishRequest.
                showLoadView()
                // Sends the referral number with the trimmed feedback; the result comes back
                // through getDataSuccess or onShowError.
                mPresenter.receiveReferral(referral_no, zhuanzhenStr)
            }
        }

        //查看健康档案
        view!!.findViewById<LinearLayout>(R.id.ll_patient_data).setOnClickListener {
            // A missing family id becomes an empty string, but patientNo is passed on as it is,
            // null included.
            managementProvider.goToHealthFilesActivity(mContext, outData?.family_id ?: "", outData?.patientNo)
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // The request type is the endpoint path; results for any other type are ignored.
        when (requestType) {
            "webapp/v1/inquiry/receiveReferral" -> {
                // Type 2 and the referral number are handed to the success screen before this host
                // activity finishes.
                TransferTreatmentSuccessActivity.startActivity(mContext, 2, referral_no)
                if (pos >= 0) {
                    // The event lets whoever subscribes to "over_transfer_treatment" update the
                    // entry at this position.
                    RxBus.getInstance().post(RxBean(pos, "over_transfer_treatment"))
                }
                activity?.finish()
            }
        }
    }

    override fun onShowError() {
        // Replaces the content with the base class's error view; the loading view is cleared
        // separately by finishRequest.
        showErrorView()
    }

    override fun finishRequest() {
        // Hides the loading view shown before the receiveReferral request.
        hidLoadView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Results are taken only for request code 0x01 with RESULT_OK; cancelled or other
            // requests leave the input unchanged.
            if (requestCode == 0x01) {//填写转诊反馈
                zhuanzhenStr = data?.getStringExtra("data")
                // Setting the text triggers the textChanges listener, so the submit button's
                // enabled state follows the returned feedback, and a null result clears the input.
                view!!.findViewById<TextView>(R.id.tv_yijian).text = zhuanzhenStr ?: ""
            }
        }
    }
}
