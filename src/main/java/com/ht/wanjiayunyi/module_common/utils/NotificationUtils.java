package com.ht.wanjiayunyi.module_common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ht.wanjiayunyi.module_common.R;

/**
 * Builds the app's status-bar notifications (consult, referral and prescription news) on one
 * high-importance channel, created on first use from Android 8 on.
 */
public class NotificationUtils {
    public static final String CHANNEL_ID = "wanjiayunyi_message";
    private static final String CHANNEL_NAME = "消息通知";

    private final Context context;
    private NotificationManager manager;

    public NotificationUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * A builder with the app icon, title and content (long content wraps), sound, vibration and
     * light, removed when tapped. The caller adds the content intent, then posts
     * {@code builder.build()} through {@link #getManager()}.
     */
    public NotificationCompat.Builder getNotification(String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    private void createChannel() {
        NotificationManager notificationManager = getManager();
        if (notificationManager == null || notificationManager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.enableVibration(true);
        notificationManager.createNotificationChannel(channel);
    }
}
