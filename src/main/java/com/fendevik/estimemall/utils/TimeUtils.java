package com.fendevik.estimemall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    /** A "yyyy-MM-dd HH:mm:ss" time in seconds since the epoch; 0 when it does not parse. */
    public static long timeStrToSecond(String time) {
        try {
            // A new format per call because SimpleDateFormat is not thread-safe; read in the
            // device's time zone, and a null time also gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** How long ago that second was, as the list shows it. */
    public static String getTimeFromNow(long seconds) {
        // A time in the future gives a negative diff and so the first text.
        long diff = System.currentTimeMillis() / 1000 - seconds;
        // Whole units, cut down: 150 s gives 2 minutes, 90000 s gives 1 day.
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        // From 30 days on (2592000 s) only the date shows.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(seconds * 1000);
    }
}
