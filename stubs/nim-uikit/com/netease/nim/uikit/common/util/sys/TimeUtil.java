// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time formatting for message lists. */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * A message time as shown in a list: "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm"
     * this year, else "yyyy年M月d日 HH:mm". With abbreviate, older dates drop the clock time.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Date date = then.getTime();
        String clock = format("HH:mm", date);

        Calendar startOfToday = (Calendar) now.clone();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        Calendar startOfYesterday = (Calendar) startOfToday.clone();
        startOfYesterday.add(Calendar.DAY_OF_MONTH, -1);

        String day;
        if (!then.before(startOfToday)) {
            return clock;
        } else if (!then.before(startOfYesterday)) {
            day = "昨天";
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = format("M月d日", date);
        } else {
            day = format("yyyy年M月d日", date);
        }
        return abbreviate ? day : day + " " + clock;
    }

    /** Milliseconds rounded to whole seconds. */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return Math.round(milliseconds / 1000.0);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
