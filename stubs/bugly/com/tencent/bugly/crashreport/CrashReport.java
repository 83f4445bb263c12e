// Stand-in for Tencent Bugly's crash reporting, written from the app's call. Its reporting service
// can't be reached from here (the real SDK dials out to it at start), so nothing is sent: the app id
// is only kept.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }
}
