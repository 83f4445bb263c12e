/*
 * Holds a Context that must be an Activity for any permission request or dialog, and checks
 * runtime permissions against fixed sets. Each check collects the permissions not yet granted and
 * requests them in one batch with REQ_PERMISSION_CODE, then returns false. It returns true when
 * nothing is missing or the SDK is below 23. The grant outcome arrives later in the Activity's
 * onRequestPermissionsResult, so false means a request is pending, not that it was denied. The
 * remind dialogs open the app's system settings page with CHECK_ALL_PERMISSION_CODE, so the
 * Activity's onActivityResult sees the user's return.
 */
package com.ht.wanjiayunyi.module_common.helper

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat

import com.ht.wanjiayunyi.module_common.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 功能：权限帮助类
 */
class CheckPermissionHelper(var mContext: Context) {
    /**
     * Request code shared by all three check methods (0x00001000 is 4096), so the result callback
     * cannot tell which check asked.
     */
    val REQ_PERMISSION_CODE = 0x00001000;
    /**
     * Request code for the settings-page launch, delivered to the host Activity's
     * onActivityResult.
     */
    val CHECK_ALL_PERMISSION_CODE = 10000;
    /**
     * 6.0权限申请
     */
    fun checkPermission(): Boolean {
        // Below API 23 permissions are granted at install time, so the method skips the checks and
        // returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            // Collects only the permissions not yet granted. For example, if only CAMERA is
            // granted, the request lists the other three.
            val permissions = ArrayList<String>()
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.CAMERA)
            }
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.RECORD_AUDIO)
            }
            // A non-empty list triggers a single system request covering every missing permission.
            if (permissions.size != 0) {
                // The cast throws ClassCastException if the helper was built with a non-Activity
                // Context.
                ActivityCompat.requestPermissions(
                    (mContext as Activity),
                    permissions.toTypedArray(),
                    REQ_PERMISSION_CODE
                )
                // The caller should wait for the result callback instead of going on with the
                // feature.
                return false
            }
        }
        // Reached when all four permissions are already granted or the device is below API 23.
        return true
    }

    /**
     * 读取缓存判断权限
     */
    fun checkPermissionRead(): Boolean {
        // Same flow as checkPermission, limited to the two storage permissions.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions = ArrayList<String>()
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (permissions.size != 0) {
                ActivityCompat.requestPermissions(
                    (mContext as Activity),
                    permissions.toTypedArray(),
                    REQ_PERMISSION_CODE
                )
                return false
            }
        }
        // True when both storage permissions are granted or the device is below API 23.
        return true
    }

    /**
     * 更换图片判断权限（相机、存储）
     */
    fun checkPermissionChangeImg(): Boolean {
        // Same flow, checking camera plus both storage permissions.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions = ArrayList<String>()
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.CAMERA)
            }
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (permissions.size != 0) {
                ActivityCompat.requestPermissions(
                    (mContext as Activity),
                    permissions.toTypedArray(),
                    REQ_PERMISSION_CODE
                )
                return false
            }
        }
        // True when camera and both storage permissions are granted or the device is below API 23.
        return true
    }

    /**
     * 提示去应用设置页开启存储权限
     */
    fun showPermanentRemind() {
        (mContext as Activity).let {
            // No dialog is shown for an Activity that is already finishing, so the call then does
            // nothing.
            if (!it.isFinishing) {
                val builder =
                    AlertDialog.Builder((it as Context), R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                builder.setMessage("为保证您正常使用该功能，需要获取存储权限，请允许")
                // The negative-button slot holds the action that opens settings. The positive slot
                // holds cancel.
                builder.setNegativeButton("去允许",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            val intent = Intent()
                            // Targets this app's details page in system settings. The URI is built
                            // from the "package" scheme and the Activity's package name.
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", it.packageName, null)
                            // Started for result so the host Activity gets onActivityResult with
                            // CHECK_ALL_PERMISSION_CODE when the user comes back.
                            it.startActivityForResult(intent, CHECK_ALL_PERMISSION_CODE)
                            // Reports the button click to the Sensors Data analytics SDK after the
                            // handler's own work.
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        }
                    })

                builder.setPositiveButton("取消", object :
                    DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(di, i)
                    }
                })
                // Back presses and outside touches do not close the dialog; only one of the two
                // buttons does.
                builder.setCancelable(false)
                builder.create().show()
            }
        }
    }

    /**
     * IM 缺失权限时提示去应用设置页开启
     */
    fun showPermanentRemindForIm() {
        (mContext as Activity).let {
            // Same dialog and settings flow as showPermanentRemind, with a broader message about
            // missing permissions.
            if (!it.isFinishing) {
                val builder =
                    AlertDialog.Builder((it as Context), R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                builder.setMessage("缺失权限可能会导致部分功能无法正常使用，需要获取相关权限，请允许")
                builder.setNegativeButton("去允许",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", it.packageName, null)
                            // Uses the same request code as showPermanentRemind, so
                            // onActivityResult cannot tell the two dialogs apart.
                            it.startActivityForResult(intent, CHECK_ALL_PERMISSION_CODE)
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        }
                    })

                builder.setPositiveButton("取消", object :
                    DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(di, i)
                    }
                })
                builder.setCancelable(false)
                builder.create().show()
            }
        }
    }

    /**
     * 更新App时的授权提示弹窗
     */
    fun showPermanentRemindForUpdate() {
        (mContext as Activity).let {
            // Informational only: neither button opens settings, and both just dismiss.
            if (!it.isFinishing) {
                val builder =
                    AlertDialog.Builder((it as Context), R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                builder.setMessage("为了成功更新App，请允许本次授权")
                builder.setNegativeButton("确定",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        }
                    })

                builder.setPositiveButton("取消", object :
                    DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(di, i)
                    }
                })
                // Not cancelable, so the user must tap one of the two buttons.
                builder.setCancelable(false)
                builder.create().show()
            }
        }
    }
}
