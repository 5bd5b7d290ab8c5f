package com.seltetia.zhuankebao.utils;

import java.util.Locale;

public class NumUtil {

    public static String NumberFormat(float f, int decimal){
        // Rounds half-up to the given places using the default locale.
        return String.format("%." + decimal + "f", f);
    }

    /**
     * Rounds as NumberFormat does, but formats with '.' in any locale, the only separator parseFloat reads.
     */
    public static float NumberFormatFloat(float f, int decimal){
        return Float.parseFloat(String.format(Locale.US, "%." + decimal + "f", f));
    }

}
