/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.util.DateUtils (chat service: the
 * served SDK fails JVM verification here and needs its servers). Own code written from the app's
 * callers.
 */
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for chat rows.
 */
public class DateUtils {

    /**
     * The time of a message, shorter the nearer it is: "14:05" today, "昨天 14:05" yesterday,
     * "3月8日 14:05" earlier this year, "2016年3月8日 14:05" before.
     */
    public static String getTimestampString(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (sameDay(then, now)) {
            pattern = "HH:mm";
        } else {
            Calendar yesterday = (Calendar) now.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(then, yesterday)) {
                pattern = "昨天 HH:mm";
            } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                pattern = "M月d日 HH:mm";
            } else {
                pattern = "yyyy年M月d日 HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
