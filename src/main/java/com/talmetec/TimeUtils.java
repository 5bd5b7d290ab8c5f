/*
 * Returns the current time as text, either as milliseconds since the epoch or as a compact local
 * date-time.
 */
package com.talmetec;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * The current time in milliseconds, as digits.
     */
    public static String getCurrentTimeMill() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The current local time as "yyyyMMddHHmmss".
     */
    public static String getCurrentTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
