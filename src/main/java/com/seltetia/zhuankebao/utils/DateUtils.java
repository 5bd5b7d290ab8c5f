/*
 * Formats past timestamps relative to the device clock.
 */
package com.seltetia.zhuankebao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A short time relative to now for a time in milliseconds: "刚刚" under a minute, then minutes,
     * hours and days ago; a week or more back gives the date.
     */
    public static String getShortTime(long millis) {
        // A future time gives a negative diff and falls into the first branch. Integer division
        // rounds down: for example, 90 minutes back gives 90 / 60 = 1 in the hours branch.
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
