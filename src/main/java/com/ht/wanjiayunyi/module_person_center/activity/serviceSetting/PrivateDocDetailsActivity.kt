/*
 * Shows the details of one private-doctor service package, identified by a consultingTypeId passed
 * in the intent. initIntentData reads the id, and initDatas shows the loading view and calls
 * requestData, which asks the presenter for the package info. getDataSuccess fills name, title,
 * department, photo, price, status label, service mode and count from the info part of the
 * response, and finishRequest hides the loading view. Callers should open the screen through the
 * companion startActivity so the id is set.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.PrivateDocDetailsBean
import com.ht.wanjiayunyi.module_person_center.presenter.PrivateDocDetailsPrivate

import kotlinx.android.synthetic.main.activity_private_doc_details.*

/**
 * 私人医生详情
 */
class PrivateDocDetailsActivity : BaseActivity<PrivateDocDetailsPrivate, FinishAndErrorView>(), FinishAndErrorView {


    private var consultingTypeId: String? = null

    override fun setLayoutId(): Int = R.layout.activity_private_doc_details

    override fun createPresenter(): PrivateDocDetailsPrivate = PrivateDocDetailsPrivate(mContext)

    override fun initIntentData() {
        // A missing extra becomes an empty string, so once this has run the id is non-null and the
        // let in requestData always sends the request.
        consultingTypeId = intent?.getStringExtra("consultingTypeId") ?: ""
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        consultingTypeId?.let { mPresenter.getPrivateDoctorInfo(it) }
    }

    override fun initListeners() {
        var myTitleView: MyTitleView = this.findViewById(R.id.myTitleView)
        myTitleView.ivback.setOnClickListener {
            finish()
        }

        var tvService: TextView = this.findViewById(R.id.tvService)
        tvService.setOnClickListener {
            ServiceAgreementActivity.startActivity(mContext)
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(any: Any?, requestType: String?) {
        // Only this request path is handled, and a null result or a missing info part leaves the
        // views unchanged.
        if ("webapp/v1/Privatedoctor/privateDoctorInfo" == requestType) {
            if (any != null) {
                var infoData: PrivateDocDetailsBean.PrivteDocDetailsData = any as PrivateDocDetailsBean.PrivteDocDetailsData
                if (infoData != null) {
                    var info: PrivateDocDetailsBean.PrivteDocDetailsData.InfoData? = infoData?.info
                    if (info != null) {
                        tvName.text = info.doctorName ?: ""
                        tvTitle.text = info.doctorTitle ?: ""
                        tvOffice.text = info.deptName ?: ""

                        GlideUtils.loadImage(mContext, info.doctorPhoto?:"", rivHead);
                        tvPrice.text = "¥" + info.money

                        // type is a 1-based index into BaseMyApplication.doctorType. For example,
                        // type 2 shows the content of doctorType[1], and any value outside 1..size
                        // shows empty text.
                        tvStatus.text = if (info.type in 1..BaseMyApplication.doctorType.size) BaseMyApplication.doctorType[info.type - 1].content ?: "" else ""

                        var modeStr: StringBuilder = StringBuilder("服务方式：")
                        // Mode 1 is image-text, 2 is video and 3 is both, and any other value
                        // leaves only the "服务方式：" prefix.
                        when (info.mode) {
                            1 -> {
                                modeStr.append("图文问诊")
                            }
                            2 -> {
                                modeStr.append("视频问诊")
                            }
                            3 -> {
                                modeStr.append("图文问诊 ").append("视频问诊")
                            }
                        }
                        tvMode.text = modeStr.toString()
                        // A count of 0 means unlimited. Any other count is shown with its number,
                        // so 5 gives "服务次数：5次".
                        tvNum.text = if (info.count == 0) "服务次数：不限" else "服务次数：" + info.count + "次"
                    }
                }
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    companion object {

        /**
         * The extra key must match the one read in initIntentData, otherwise the id arrives as an
         * empty string.
         */
        fun startActivity(context: Context, consultingTypeId: String) {
            val intent = Intent(context, PrivateDocDetailsActivity::class.java)
            intent.putExtra("consultingTypeId", consultingTypeId)
            context.startActivity(intent)
        }

    }
}
