/*
 * The file is fetched on a new background thread with its own OkHttp client and written over
 * update.apk. The outcome is passed back to the main thread through a Handler, which clears the
 * busy flag and sets the button text. isDownloading stops a second tap from starting a parallel
 * download.
 */
package com.ht.wanjiayunyi.module_common.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.helper.CheckPermissionHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * 版本更新弹窗: shows the new version and its notes; "update" downloads the APK from url once the
 * storage permissions are granted (else the host Activity calls downLoad() when they are), and
 * hands the saved file's path to the listener. It can't be closed without updating.
 */
class UploadAppDialog(
    private val mContext: Context,
    private val url: String?,
    private val code: String?,
    private val remark: String?
) : AlertDialog(mContext) {

    private var lsn: onBackLsn? = null
    private var isDownloading = false

    fun setBackLsn(lsn: onBackLsn?) {
        this.lsn = lsn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_upload_app)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_version).text = "发现新版本 $code"
        findViewById<TextView>(R.id.tv_remark).text = remark
        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            if (CheckPermissionHelper(mContext).checkPermission()) {
                downLoad()
            }
        }
    }

    fun downLoad() {
        // This must run on the main thread after onCreate, because it reads and changes views. A
        // null or empty url returns without any feedback.
        if (isDownloading || url.isNullOrEmpty()) return
        isDownloading = true
        val tvUpdate = findViewById<TextView>(R.id.tv_update)
        tvUpdate.text = "正在下载…"
        // Falls back to internal storage when external storage is unavailable, and each download
        // overwrites the previous file.
        val target = File(mContext.getExternalFilesDir(null) ?: mContext.filesDir, "update.apk")
        val main = Handler(Looper.getMainLooper())
        Thread {
            // A non-2xx reply counts as a failure, just like any thrown exception, so path becomes
            // null and the button offers a retry.
            val path = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code)
                    target.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                }
                target.absolutePath
            } catch (e: Exception) {
                null
            }
            main.post {
                // Cleared on every outcome, so a failed download can be started again by tapping.
                isDownloading = false
                if (path == null) {
                    tvUpdate.text = "下载失败，点击重试"
                } else {
                    tvUpdate.text = "下载完成"
                    lsn?.downLoadSuccess(path)
                }
            }
        }.start()
    }

    interface onBackLsn {
        fun downLoadSuccess(path: String?)
    }
}
