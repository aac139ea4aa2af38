/*
 * Calendar helpers in the device's default time zone: a day stamp as a yyyyMMdd integer, and a
 * count of calendar days between two instants.
 */
package com.zeus.core.impl.utils;

import java.util.Calendar;

public class DateUtils {
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The local calendar date of time as yyyyMMdd, e.g. 20261216.
     */
    public static int getDateOfYearMonthDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar.MONTH counts from 0, so December's 11 becomes 12 before it is scaled by 100.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Local calendar days from the day of first to the day of now: 0 on the same day.
     */
    public static int getSameGroupDay(long first, long now) {
        // Rounding instead of truncating absorbs a 23- or 25-hour day across a daylight-saving
        // change. Two midnights 23 hours apart give 0.958, which rounds to 1.
        return (int) Math.round((startOfDay(now) - startOfDay(first)) / 86400000.0);
    }

    /**
     * Clears the time of day in place, so both ends of getSameGroupDay compare local midnights.
     */
    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
