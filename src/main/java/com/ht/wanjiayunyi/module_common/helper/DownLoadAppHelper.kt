/*
 * Shows an UploadAppDialog built from url, code and remark, and when that dialog reports a path
 * through its downLoadSuccess callback, passes the path to the install flow. The install flow
 * casts mContext to Activity. On Android 8.0 and later it checks whether the app may request
 * package installs. If it may, it installs directly; if not, it shows an alert that can send the
 * user to the unknown-sources settings screen. The install itself fires an ACTION_VIEW intent for
 * the APK. showDownLoadDialog must run before downLoad, because downLoad does nothing while dialog
 * is null.
 */
package com.ht.wanjiayunyi.module_common.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.view.dialog.UploadAppDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.io.File

/**
 * mContext must be an Activity, because installApkO casts it and a non-Activity context throws
 * ClassCastException there.
 */
class DownLoadAppHelper(var mContext: Context) {

    var dialog: UploadAppDialog? = null

    /**
     * The host activity receives this request code back in onActivityResult after the
     * unknown-sources settings screen closes.
     */
    val CHECK_PERMISSION_CODE = 10086

    /**
     * Starts as an empty string and becomes null if the dialog reports a null path.
     */
    var downLoadSuccessPath :String? = ""

    /**
     * Each call replaces dialog with a new instance, so a later downLoad acts on the most recent
     * one.
     */
    fun showDownLoadDialog(url: String?, code: String?, remark: String?) {
        dialog = UploadAppDialog(mContext,url,code,remark)
        dialog?.setBackLsn(object :UploadAppDialog.onBackLsn{
            override fun downLoadSuccess(path: String?) {
                downLoadSuccessPath = path
                // A null path is still stored, but no install is attempted.
                path?.let { installApkO(mContext, it) }
            }
        })
        dialog?.show()
    }

    fun downLoad(){
        dialog?.downLoad()
    }

    fun installApkO(context: Context, downloadApkPath: String){
        val activity: Activity = mContext as Activity
        // If the activity is finishing, nothing is shown or installed.
        if (!activity.isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //适配安卓8.0
                val canRequestPackageInstalls: Boolean =
                    activity.packageManager.canRequestPackageInstalls()
                if (canRequestPackageInstalls) {
                    installApk(context, downloadApkPath)
                } else {
                    val builder =
                        AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                    builder.setMessage("安装应用需要打开安装未知来源应用权限，请去设置中开启权限")
                    // The negative button opens settings and the positive button only dismisses.
                    builder.setNegativeButton("去允许") { dialog, which -> //注意这个是8.0新API
                        val uri =
                            Uri.parse("package:" + AppUtils.getAppPackageName())
                        val intent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            uri
                        )
                        activity.startActivityForResult(
                            intent,
                            CHECK_PERMISSION_CODE
                        )
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    builder.setPositiveButton("取消") { dialog, which ->
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    // The dialog can't be cancelled, so the user must press one of the two
                    // buttons.
                    builder.setCancelable(false)
                    builder.create().show()
                }
            } else {
                //8.0以下直接安装
                installApk(context, downloadApkPath)
            }
        }
    }
    private fun installApk(context: Context, downloadApk:String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(downloadApk)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //arg1:上下文，arg2:授权主机，arg3:共享的文件
            val uriForFile: Uri = FileProvider.getUriForFile(context, AppUtils.getAppPackageName() + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
        } else {
            // NEW_TASK lets startActivity succeed on these versions even when context is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val uri: Uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }

}
