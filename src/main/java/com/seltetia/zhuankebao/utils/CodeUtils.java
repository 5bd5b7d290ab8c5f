/*
 * Hashes strings with MD5 for callers that need a hex digest. The checked exceptions from the
 * digest lookup and from UTF-8 encoding are rethrown unchecked, since Java requires both to be
 * available.
 */
package com.seltetia.zhuankebao.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeUtils {

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as ff
                // rather than as a negative number.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
