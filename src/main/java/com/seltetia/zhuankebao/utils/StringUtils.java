/*
 * Two static text helpers: one turns a seconds timestamp into local date-time text, the other
 * gzips text and Base64-encodes the compressed bytes.
 */
package com.seltetia.zhuankebao.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

public class StringUtils {

    /**
     * A timestamp in seconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String TimeStamp2Date(String timestamp) {
        // Seconds are multiplied by 1000 because Date takes milliseconds, so "1500000000" becomes
        // 1500000000000 ms. A non-numeric string throws NumberFormatException, and the pattern is
        // applied in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(timestamp) * 1000L));
    }

    /**
     * Gzips the UTF-8 text and Base64-encodes it on one line, so the result holds only
     * letters, digits, '+', '/' and '='.
     */
    public static String encodeForGzip(String text) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(text.getBytes("UTF-8"));
            // Closing finishes the gzip stream and writes its trailer into bos, so it must come
            // before toByteArray or the bytes would be incomplete.
            gzip.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
