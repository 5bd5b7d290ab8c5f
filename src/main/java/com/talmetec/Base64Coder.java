/*
 * Wraps Android's Base64 so the encoded result comes back as a char array instead of a String.
 */
package com.talmetec;

import android.util.Base64;

public class Base64Coder {

    /**
     * Standard Base64 with padding, on one line.
     */
    public static char[] encode(byte[] in) {
        return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
    }
}
