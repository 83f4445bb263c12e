/*
 * Shows a read-only incoming referral record taken from the fragment's arguments. initIntent
 * deserializes the record, and initViews then fills in the patient, the diagnosis, the referring
 * doctor, up to two review stages and the transfer state. Because initViews reads outData,
 * initIntent has to run first. The one listener opens the patient's health file through a provider
 * resolved with ARouter. Presenter callbacks only show the error view or hide the loading view,
 * and getDataSuccess does nothing.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.extension.userName2ImageText
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.ReferralDetailsOutBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.ReferralDetailsPresenter
import kotlinx.android.synthetic.main.fragment_referral_details_in_show.*

class ReferralDetailsInShowFragment : BaseFragment<ReferralDetailsPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    // Set from the "data" argument. If it is absent, it stays null and initViews leaves every view
    // as the layout defines it.
    private var outData: ReferralDetailsOutBean.ReferralDetailsOutData? = null
    private var referral_no: String? = null
    // Resolved on first use, which is the first tap on the patient row. The cast throws if
    // navigation returns null or an object of another type.
    private val managementProvider: IPatientManagementProvider by lazy {
        ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider
    }
    override fun createPresenter(): ReferralDetailsPresenter {
        return ReferralDetailsPresenter(mContext)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_referral_details_in_show
    }

    override fun initIntent() {
        // 接收参数
        outData = arguments?.getSerializable("data") as ReferralDetailsOutBean.ReferralDetailsOutData?
        referral_no = arguments?.getString("referral_no")
    }

    override fun initViews() {
        outData?.let {
            tv_age.text = it.age
            tv_userName.text = it.name ?: ""
            // Only the exact string "男" (male) picks the boy icon. A null, empty or any other
            // value shows the girl icon.
            iv_sex.setImageResource(
                if ("男"==it.sex) R.mipmap.ic_boys
                else R.mipmap.ic_girls
            )
            tv_image.text = it.name?.userName2ImageText()
            // An empty diagnosis, referral cause or expected time shows "无" (none). The empty
            // doctor fields below show an empty string instead.
            tv_zhenduan.text = if(StringUtils.isEmpty(it.diagnose)) "无" else it.diagnose
            tv_explain.text =   if(StringUtils.isEmpty(it.referral_cause)) "无"  else  it.referral_cause
            tv_choice_time.text =   if(StringUtils.isEmpty(it.expect_time)) "无"  else  it.expect_time
            //转诊医生信息
            GlideUtils.loadImage(mContext,it.photoDoc,iv_z_doctor_img)
            tv_z_doctor_name.text = if(StringUtils.isEmpty(it.doc_name)) ""   else   it.doc_name
            tv_z_doctor_title.text = if(StringUtils.isEmpty(it.doc_title)) "" else it.doc_title
            tv_z_doctor_work.text = if(StringUtils.isEmpty(it.netdept_child)) ""   else   it.netdept_child
            tv_z_doctor_hospital.text = if(StringUtils.isEmpty(it.netHospital_name)) ""   else   it.netHospital_name

            // The review block is hidden only when both review times are empty. For example, a
            // sender time with no receiver time keeps the block visible, but the else branch below
            // hides the second stage.
            if (StringUtils.isEmpty(it.send_check_time)&& StringUtils.isEmpty(it.receive_check_time))
                ll_shenheyijian.visibility = View.GONE
            else
                ll_shenheyijian.visibility = View.VISIBLE

            if (!StringUtils.isEmpty(it.send_check_time)){
                // 转出方审核 ，1：等待审核，2：审核驳回，3：审核通过
                tv_time1.text = it.send_check_time
                tv_content1.text="审核意见：${ it.send_check_suggest}"
                tv_jigou1.text = "审核机构：${ it.send_check_hospital}"
                // A status code outside 1 to 3 leaves the label text as it was. Only rejection (2)
                // turns the label red.
                when (it.send_check_status) {
                    1 -> tvShenheStatus1.text = "等待审核"
                    2 -> {
                        tvShenheStatus1.text = "审核驳回"
                        tvShenheStatus1.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_F5222D
                            )
                        )
                    }
                    3 -> tvShenheStatus1.text = "审核通过"
                }
            }
            if (!StringUtils.isEmpty(it.receive_check_time)){
                // 转入放审核 ，1：等待审核，2：审核驳回，3：审核通过
                tv_time2.text = it.receive_check_time
                tv_content2.text="审核意见：${ it.receive_check_suggest}"
                tv_jigou2.text = "审核机构：${ it.receive_check_hospital}"
                // Uses the same mapping as the sender stage, including red text for rejection.
                when (it.receive_check_status) {
                    1 -> tvShenheStatus2.text = "等待审核"
                    2 -> {
                        tvShenheStatus2.text = "审核驳回"
                        tvShenheStatus2.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_F5222D
                            )
                        )
                    }
                    3 -> tvShenheStatus2.text = "审核通过"
                }
            } else {
                // With no receiver review time, this hides the second stage's connector line, dot,
                // time, opinion, institution and status, leaving only the sender stage.
                view_height_line.visibility = View.GONE
                tv_yuan_2.visibility = View.GONE
                tv_time2.visibility = View.GONE
                tv_content2.visibility = View.GONE
                tv_jigou2.visibility = View.GONE
                tvShenheStatus2.visibility = View.GONE
            }

            tv_yijian.text = it.receive_referral_suggest

            // 转诊单流转状态
            when (it.transfer_status) {
                // Only transfer states 4, 6 and 7 change the header. Any other value keeps the
                // header text and icon from the layout.
                4 -> {
                    tv_week_status.text = "等待您填写转诊反馈"
                    ivHeadStatus.setImageResource(R.mipmap.ic_meet_time_white)
                }
                6 -> {
                    tv_week_status.text = "转诊已完成"
                    ivHeadStatus.setImageResource(R.mipmap.ic_pay_success)
                }
                7 -> {
                    tv_week_status.text = "超时关闭"
                    ivHeadStatus.setImageResource(R.mipmap.ic_chaoshi_write)
                }
            }
        }

    }

    override fun initListeners() {
        // A missing family id is passed as an empty string, while a null patient number is passed
        // through as null.
        ll_patient_data.setOnClickListener {
            // 跳转到患者档案页面
            managementProvider.goToHealthFilesActivity(
                mContext,
                outData?.family_id ?: "",
                outData?.patientNo
            )
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    // Has no body, so a presenter response never changes this screen; its content comes only from
    // the arguments.
    override fun getDataSuccess(result: Any?, requestType: String?) {
    }

    override fun finishRequest() {
        // Hides the loading view once the presenter reports that a request has ended.
        hidLoadView()
    }
}
