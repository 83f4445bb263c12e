/*
 * Shows a doctor's business card built from values cached in shared preferences, then asks the
 * presenter for QR-code and share data keyed by the stored doctor id. initViews fills in the
 * photo, name, title and hospital/department line. initDatas shows the loading view and starts the
 * request, and getDataSuccess loads the QR image and keeps the share info. The two share buttons
 * render the rlShare layout to a bitmap and pass it to shareUtils.wxShareImg, but only after share
 * info has arrived. Saving the same bitmap first passes CheckPermissionHelper and is retried from
 * onRequestPermissionsResult once every permission is granted.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.home

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.helper.CheckPermissionHelper
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.BitmapFileUtil
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.AddPatientBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.AddPatientPresenter
import com.ht.wanjiayunyi.module_my_clinic.utils.ShareUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * @description 医生名片
 */
class DoctorCardActivity : BaseActivity<AddPatientPresenter, FinishAndErrorView>(), FinishAndErrorView {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // Starts the screen with no extras, because everything it shows comes from preferences
            // and the network request.
            context.startActivity(Intent(context, DoctorCardActivity::class.java))
        }
    }

    /**
     * Set only by getDataSuccess, so it stays null until the QR request succeeds.
     */
    private var dataBean: AddPatientBean.DataBean? = null

    /**
     * Null until the request succeeds; both share listeners check it, so taps before then only
     * record tracking.
     */
    private var infoData: AddPatientBean.DataBean.ShareInfoData? = null

    /**
     * Read once on first access, in requestData; later changes to the preference are not picked up
     * while this activity lives.
     */
    private val doctorId by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id")
    }
    private val photoDoc by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("photoDoc")
    }
    private val netDeptName by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name")
    }
    private val netDeptChild by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")
    }
    private val doctorName by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name")
    }
    private val doctorTitle by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_title")
    }
    private val netHospitalName by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
    }
    private val shareUtils by lazy {
        ShareUtils()
    }
    private val checkPermissionHelper by lazy {
        CheckPermissionHelper(mContext)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_doctor_card
    }

    override fun createPresenter(): AddPatientPresenter {
        return AddPatientPresenter(mContext)
    }

    override fun initViews() {
        GlideUtils.loadImage(mContext, photoDoc, findViewById<RoundImageView>(R.id.rivImage))
        findViewById<TextView>(R.id.tvName).text = doctorName
        findViewById<TextView>(R.id.tvTitleDoc).text = doctorTitle
        // Prefers the child department: with netDeptChild empty the line reads "hospital |
        // netDeptName", otherwise "hospital | netDeptChild".
        if (StringUtils.isEmpty(netDeptChild)) {
            findViewById<TextView>(R.id.tvHosDept).text = "$netHospitalName | $netDeptName"
        } else {
            findViewById<TextView>(R.id.tvHosDept).text = "$netHospitalName | $netDeptChild"
        }
    }

    override fun initDatas() {
        // The loading view is hidden again in finishRequest, and onShowError swaps in the error
        // view on failure.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter?.addPatient(doctorId)
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<LinearLayout>(R.id.llvx).setOnClickListener { view ->
            if (infoData != null) {
                // Captures rlShare as it looks at tap time, so the QR image appears only if Glide
                // has finished loading it; the second argument is 0 here and 1 in the llpyq
                // listener.
                shareUtils.wxShareImg(BitmapFileUtil.getViewBitmap(findViewById<RelativeLayout>(R.id.rlShare)),
                        0)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<LinearLayout>(R.id.llpyq).setOnClickListener { view ->
            if (infoData != null) {
                shareUtils.wxShareImg(BitmapFileUtil.getViewBitmap(findViewById<RelativeLayout>(R.id.rlShare)),
                        1)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<LinearLayout>(R.id.llSavePic).setOnClickListener { view ->
            if (checkPermissionHelper.checkPermissionRead()) {
                saveImage()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun saveImage() {
        BitmapFileUtil.saveFile(BitmapFileUtil.getViewBitmap(findViewById<RelativeLayout>(R.id.rlShare)))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as when the request is cancelled, is ignored: no save and
        // no reminder.
        if (requestCode == checkPermissionHelper.REQ_PERMISSION_CODE && grantResults.isNotEmpty()) {
            // Every permission must be granted; a single denial among several shows the permanent
            // reminder instead of saving.
            val hasPermission = !grantResults.any { it != PackageManager.PERMISSION_GRANTED }
            if (hasPermission) {
                saveImage()
            } else {
                checkPermissionHelper.showPermanentRemind()
            }
        }
    }

    override fun getDataSuccess(`object`: Any, requestType: String) {
        // Only the doctorQrcode request type is handled and others are ignored; the cast throws if
        // another object type arrives under this key.
        when (requestType) {
            "webapp/v1/patient/doctorQrcode" -> {
                dataBean = `object` as AddPatientBean.DataBean
                GlideUtils.loadImage(mContext, dataBean?.url, findViewById<ImageView>(R.id.ivErweima))
                infoData = dataBean?.shareInfo
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        // Runs the counterpart of showLoadView from initDatas, ending the loading state.
        hidLoadView()
    }
}
