/*
 * Start screen that decides where the app goes after launch. On first launch it shows an agreement
 * dialog and waits for confirmation; after that, or directly on later launches, it initialises the
 * SDKs and asks the presenter for version info. The answer arrives in getDataSuccess or
 * onShowError: an available update opens the download dialog, otherwise the user is sent to login
 * or main and this screen finishes. Permission and settings results come back through the two
 * result callbacks and start the download.
 */
package com.ht.wanjiayunyi.module_main.activity

import android.content.Intent
import android.content.pm.PackageManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.helper.CheckPermissionHelper
import com.ht.wanjiayunyi.module_common.helper.DownLoadAppHelper
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ShowYszcDialog
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.bean.UpdateBean
import com.ht.wanjiayunyi.module_main.presenter.StartPresenter

class StartActivity : BaseActivity<StartPresenter, FinishAndErrorView>(), FinishAndErrorView {

    override fun setLayoutId() = R.layout.activity_start

    override fun createPresenter() = StartPresenter(mContext)

    override fun initListeners() {

    }

    override fun initViews() {
        showUserAgreement()
    }

    private fun showUserAgreement() {//首次进入智能弹框
        // The flag defaults to true when never stored, so a fresh install sees the dialog; it is
        // cleared only in onConfirm.
        if (AsShardPreUtils.getInstant().getBoolPreferenceByParamName("isFirst", true)) {
            var dialog = ShowYszcDialog(mContext)
            dialog.setLsn(object : ShowYszcDialog.OnCallBack {
                override fun onConfirm() {
                    AsShardPreUtils.getInstant().setBoolPreference("isFirst", false)
                    dialog.dismiss()
                    requestAppPermissions()
                }
            })
            dialog.show()
        } else {
            requestAppPermissions()
        }
    }

    private fun requestAppPermissions() {
        // SDK setup runs only once the agreement step has passed, on either branch.
        BaseMyApplication.getInstance().initSdk()
        getUpdateInfo()
    }

    //检测APP更新信息
    private fun getUpdateInfo() {
        // Throws if the presenter is null; sends the current version name with the request.
        mPresenter!!.getVersionGetInfo(AppUtils.getAppVersionName())
    }

    /**
     * Lazy, so each helper is built on first use, when mContext is available.
     */
    private val downLoadAppHelper by lazy { DownLoadAppHelper(mContext) }
    private val checkPermissionHelper by lazy { CheckPermissionHelper(mContext) }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the screen opened with this request code retries the download without
        // looking at the result code.
        if (requestCode == downLoadAppHelper.CHECK_PERMISSION_CODE) {
            downLoadAppHelper.downLoad()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == checkPermissionHelper.REQ_PERMISSION_CODE) {
            // An empty result from a cancelled request counts as a refusal.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                downLoadAppHelper.downLoad()
            } else {
                checkPermissionHelper.showPermanentRemindForUpdate()
            }
        }
    }

    //跳转下一个页面
    private fun gotNestActivity() {
        var token = AsShardPreUtils.getInstant().getStrPreferenceByParamName("token")
        var yxToken = AsShardPreUtils.getInstant().getStrPreferenceByParamName("yx_token")
        // Both stored tokens must be non-empty to skip login; a missing token or yx_token sends
        // the user to LoginActivity.
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(yxToken)) {
            LoginActivity.startActivity(mContext)
        } else {
            MainActivity.startActivity(mContext)
        }
        // Removes this screen so going back does not return to it.
        finish()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/base/version/getInfo" -> {
                var bean = obj as UpdateBean?
                if (bean?.data?.isUpdate == true) {
                    downLoadAppHelper.showDownLoadDialog(bean!!.data!!.downloadUrl, bean.data!!.versionName, bean.data!!.remark)
                } else {
                    gotNestActivity()
                }
            }
        }
    }

    /**
     * A failed version check does not block start-up; the user moves on as if no update exists.
     */
    override fun onShowError() {
        gotNestActivity()
    }

    override fun finishRequest() {

    }

}
