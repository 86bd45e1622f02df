/*
 * Turns timestamps and durations into display strings for chat messages and calls, using the
 * Chinese locale and the device's time zone.
 */
package com.elveza.android.imessage.chatui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class EmIMDataFormatter {

    /**
     * 消息时间：今天只显示时分，昨天加“昨天”，今年显示月日，更早显示年月日
     */
    public static String getChatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // A different calendar year always gets the full date, so the day-of-year checks below
        // only compare days within the same year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 通话时长：mm:ss，满一小时为HH:mm:ss
     */
    public static String getConversationTime(long durationMs) {
        // For example, 3725000 ms gives 3725 s, so h=1, m=2, s=5, shown as 01:02:05, while 65000
        // ms gives 01:05.
        long seconds = durationMs / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
