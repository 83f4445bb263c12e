/*
 * Shows the details of one referral, picked by a referral number passed in the launching Intent.
 * initIntentData reads the number, initDatas shows a loading view and asks the presenter for the
 * details, and the result comes back through the FinishAndErrorView callbacks. finishRequest hides
 * the loader, onShowError swaps in the error view, and getDataSuccess fills the patient,
 * outgoing-referral and incoming-referral sections of the layout. The companion startActivity
 * writes the extra under the same key that initIntentData reads.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral

import android.content.Context
import android.content.Intent

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.HealthReferralDetailsBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.TransferTreatmentPresenter
import kotlinx.android.synthetic.main.activity_referral_order_details.*

class ReferralOrderDetailsActivity :BaseActivity<TransferTreatmentPresenter,FinishAndErrorView>(),
        FinishAndErrorView {
    // Empty until initIntentData runs; if the extra is absent it stays empty, and that empty value
    // is what gets requested.
    private var referralNo = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_referral_order_details
    }

    override fun createPresenter(): TransferTreatmentPresenter {
        return TransferTreatmentPresenter(mContext)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
    }

    override fun initDatas() {
        // The loader shown here is hidden only in finishRequest, which the presenter callback path
        // reaches once the request ends.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getReferralDetail(referralNo)
    }

    override fun finishRequest() {
        hidLoadView()
    }

    // Results are routed by request path; only the referral-detail path is handled, and any other
    // request type leaves the screen unchanged.
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/health/getReferralDetail"->{
                if(obj!=null){
                    // The cast relies on the presenter delivering a HealthReferralDetailsBean for
                    // this path.
                    val bean = obj as HealthReferralDetailsBean?
                    bean?.data?.let {
                        // Each of the three sections is written only when its object is non-null,
                        // so a missing section keeps the layout's default text and images.
                        it.familyInfo?.let {
                            tv_name.text = it.name
                            tv_gender.text = it.sex
                            tv_age.text = it.age.toString()
                        }
                        it.reReferralOut?.let {
                            tv_order_num.text = it.referralNo
                            tv_hospital_name.text = it.doctorInfo?.hospitalName
                            // A null doctorInfo passes a null image source to GlideUtils and null
                            // text to the doctor views below.
                            GlideUtils.loadCircleImage(mContext,it.doctorInfo?.avartor,ivDoctorImaOut)
                            tvDoctorNameOut.text = it.doctorInfo?.name
                            tvDoctorWorkOut.text = it.doctorInfo?.netdeptParent
                            tvDoctorHospitalWork.text = it.doctorInfo?.hospitalName
                            tvCreateTime.text = it.createdTime
                            tvZhenDuan.text = it.diagnose
                            tvReason.text = it.referralCause
                            tvWantTime.text = it.expectTime
                            tv_time1.text = it.checkTime
                            tv_content1.text = it.checkSuggest
                        }
                        // The incoming side reads the same doctorInfo fields as the outgoing side,
                        // writes them into the In views, and adds the referral suggestion.
                        it.reReferralIn?.let {
                            GlideUtils.loadCircleImage(mContext,it.doctorInfo?.avartor,ivDoctorImgIn)
                            tvDoctorNameIn.text = it.doctorInfo?.name
                            tvDoctorWorkIn.text = it.doctorInfo?.netdeptParent
                            tvDoctorHospitalWorkIn.text = it.doctorInfo?.hospitalName
                            tv_time2.text = it.checkTime
                            tv_content2.text = it.checkSuggest
                            tvSuggest.text = it.referralSuggest
                        }
                    }
                }
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        // Falls back to an empty string when the extra is missing, so referralNo never holds null.
        referralNo = intent.getStringExtra("referralNo")?:""
    }

    companion object{
        @JvmStatic
        fun startActivity(context: Context,referralNo:String) {
            val intent = Intent(context, ReferralOrderDetailsActivity::class.java)
            // The key must match the one read in initIntentData, or the details screen requests an
            // empty number.
            intent.putExtra("referralNo",referralNo)
            context.startActivity(intent)
        }
    }
}
