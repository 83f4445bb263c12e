/*
 * Shows the details of a remote-consultation invitation and fills the screen from one detail
 * request. startActivity passes "tag" and "sysId" as extras, and initIntentData reads them back.
 * initDatas shows the loading view, and requestData sends both values to
 * NewsPresenter.noticeGetDetail. The presenter then calls back through FinishAndErrorView:
 * getDataSuccess fills the message, patient, doctor and medical sections, finishRequest hides the
 * loading view, and onShowError shows the error view.
 */
package com.ht.wanjiayunyi.module_main.activity.news

import android.content.Context
import android.content.Intent
import android.text.Html

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.userName2ImageText
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_core.router.IUikitProvider
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.bean.NewDetailsMeetBean
import com.ht.wanjiayunyi.module_main.presenter.NewsPresenter
import kotlinx.android.synthetic.main.activity_news_details_week.*

class NewsMeetDetailsActivity : BaseActivity<NewsPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    // Both values are set to "" when the extra is missing, so requestData always sends non-null
    // strings once initIntentData has run.
    private var tag : String? = null
    private var sysId : String? = null    // ID
    // Resolved through the ARouter path "/uikit/provider" on first access, which only happens when
    // the patient row is tapped.
    private val uikitProvider by lazy {
        ARouter.getInstance().build("/uikit/provider")
            .navigation() as IUikitProvider
    }

    companion object {
        /**
         * The extra keys here must match the ones read in initIntentData.
         */
        fun startActivity(context: Context,  tag : String , sysId : String) {
            val bundle = Intent(context, NewsMeetDetailsActivity::class.java)
            bundle.putExtra("tag", tag)
            bundle.putExtra("sysId", sysId)
            context.startActivity(bundle)
        }
    }

    override fun initIntentData() {
        tag = intent?.getStringExtra("tag") ?: ""
        sysId = intent?.getStringExtra("sysId") ?: ""
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_news_details_week
    }

    override fun createPresenter(): NewsPresenter {
        return NewsPresenter(mContext)
    }

    override fun initViews() {

    }

    // The loading view shown here is hidden again in finishRequest.
    override fun initDatas() {
        showLoadView()  // 加载框
        requestData()
    }

    override fun requestData() {
        // The ?: "" fallback only matters if this runs before initIntentData has set the fields.
        mPresenter.noticeGetDetail(tag ?: "", sysId ?: "")
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
    }

    // requestType is ignored, and result is cast to NewDetailsMeetData. A null result, null data
    // or null info leaves every view unchanged.
    override fun getDataSuccess(result: Any?, requestType: String?) {
        if (result == null) return
        (result as NewDetailsMeetBean.NewDetailsMeetData?)?.let {

            // 消息内容
            it.info?.let {

                // For example, doctorName "A" and expectTime "10:00" give a sentence naming A,
                // with 10:00 colored #00C6AE; missing values become empty text.
                var doctorName = it.inviteDoctorInfo?.doctorName ?: ""
                var expectTime = it.consultInfo?.expectTime ?: ""
                var msmText =
                    "$doctorName 医生邀请您协同参与本机构远程会诊。期望会诊时间为<font color='#00C6AE'>$expectTime</font>，请您按时参与。"


                // Html.fromHtml parses the font tag so that only the expected time is colored.
                tv_content.text = Html.fromHtml(msmText)

                // These are read before the patient block so its click listener can pass them to
                // goToChatRecordsActivity; that listener's inner it is patientInfo.
                var inquiryNo = it.consultInfo?.inquiryNo ?: ""
                var doctorId = it.applyDoctorInfo?.doctorId ?: ""

                // 患者信息
                it.patientInfo?.let {

                    // 名字字符串转 图标字符串
                    tv_image.text = it.familyName?.userName2ImageText()

                    // 名字
                    tv_userName.text = it.familyName ?: ""

                    // 年龄
                    tv_age.text = it.familyAge

                    // 性别图标
                    iv_sex.setImageResource(if ("男" == it.familySex) R.mipmap.ic_boys else R.mipmap.ic_girls)

                    // 查看会话记录
                    ll_patient_data.setOnClickListener { _ ->
                        uikitProvider.goToChatRecordsActivity(
                            mContext,
                            it.familyName,
                            inquiryNo,
                            doctorId
                        )
                    }
                }

                // 申请会诊的医生（左医生）
                it.applyDoctorInfo?.let {

                    // A missing avatar is passed as "" to GlideUtils.
                    GlideUtils.loadImage(
                        mContext,
                        it.avatar ?: "",
                        iv_z_doctor_img
                    )

                    tv_z_doctor_name.text = it.doctorName ?: ""
                    tv_z_doctor_title.text = it.doctorTitle ?: ""
                    tv_z_doctor_work.text = it.deptName  ?: ""
                    tv_z_doctor_hospital.text = it.hospitalName ?: ""
                }

                // 医疗信息
                it.consultInfo?.let {
                    tv_zhenduan.text = it.diagnose ?: ""
                    tv_explain.text = it.consultExplain ?: ""
                    // The same expectTime also appears inside the message sentence above.
                    tv_want_time.text = it.expectTime ?: ""
                    tv_input_time.text = it.createdTime ?: ""
                }

            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        hidLoadView()
    }
}
