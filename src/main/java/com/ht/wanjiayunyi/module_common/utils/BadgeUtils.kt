/*
 * Sets an app-icon badge count according to the device manufacturer. Huawei-family devices get it
 * through a launcher content-provider call, and Xiaomi devices on Android 8.0 and later get it
 * through a posted notification. Other devices get nothing. setIconRed is the entry point and
 * swallows every exception, so a failure is silent. The Xiaomi path posts into a "badge" channel
 * with a fixed id and also tries to set MIUI's message count by reflection.
 */
package com.ht.wanjiayunyi.module_common.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication

object BadgeUtils {
    /**
     * num is passed through unchanged. Xiaomi devices below Android 8.0 get no badge, and mContext
     * is not used on the Huawei path.
     */
    fun setIconRed(mContext: Context,num: Int){
        try {
            if(isHuaWei()){
                setHUAWEIIconBadgeNum(num,"com.ht.wanjiayunyi.module_main.activity.StartActivity")
            }else if(isXiaoMi()){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    setXIAOMIIconBadgeNum(mContext,num)
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Any failure of the provider call propagates out of here, and setIconRed catches it.
     */
    @Throws(Exception::class)
    fun setHUAWEIIconBadgeNum(count: Int, launcherClassName: String){
        // The context comes from the application instance, and the local name shadows the
        // BaseMyApplication class.
        val BaseMyApplication = BaseMyApplication.getInstance()
        val mContext = BaseMyApplication.baseContext
        val bundle = Bundle()
        bundle.putString("package", mContext.packageName)
        bundle.putString("class", launcherClassName)
        bundle.putInt("badgenumber", count)
        mContext.contentResolver.call(
            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
            "change_badge", null, bundle)
    }
    fun isHuaWei(): Boolean {
        // The match ignores case, so "HUAWEI" or "honor" also qualify.
        return "huawei".equals(Build.MANUFACTURER, ignoreCase = true) ||
                "HONOR".equals(Build.MANUFACTURER, ignoreCase = true) ||
                "nova".equals(Build.MANUFACTURER, ignoreCase = true)
    }
    fun isXiaoMi(): Boolean {
        return "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }
    fun setXIAOMIIconBadgeNum(context: Context, count: Int){
        //获取NotificationManager实例
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With a fixed id of 0, each call replaces the previous badge notification instead of
        // adding another.
        val NOTIFY_ID = 0

        val channelId = "badge"
        //Android 8.0开始强制使用Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not fail, so this can run on every
            // call.
            val channel = NotificationChannel(channelId,channelId, NotificationManager.IMPORTANCE_DEFAULT)
            // 必须调用setShowBadge(true), 应用icon标记才会显示
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }
        // If the package has no launch intent, an empty Intent is used so the PendingIntent can
        // still be built.
        val resultIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        val resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0)
        //创建通知消息
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle("应用角标")
            .setContentText("您有" + count.toString() + "条未读消息")
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setAutoCancel(true)
            .setContentIntent(resultPendingIntent)
            .setChannelId(channelId)
            .setNumber(count)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .build()
        try { //miui设置角标的方案
            // On builds without the extraNotification field, the exception is caught and logged.
            // The notification is still posted and carries the count through setNumber.
            val field = notification.javaClass.getDeclaredField("extraNotification")
            val `object` = field[notification]
            val method = `object`.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
            method.invoke(`object`, count)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //将通知项添加到系统中，设置id和通知对象
        notificationManager.notify(NOTIFY_ID, notification)
    }
}
