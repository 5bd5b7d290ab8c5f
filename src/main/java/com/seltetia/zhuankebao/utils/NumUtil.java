package com.seltetia.zhuankebao.utils;

public class NumUtil {

    public static String NumberFormat(float f, int decimal){
        // Rounds half-up to the given places using the default locale.
        return String.format("%." + decimal + "f", f);
    }

    /**
     * Parses the formatted text back, so it needs '.' as the locale's decimal separator.
     */
    public static float NumberFormatFloat(float f, int decimal){
        return Float.parseFloat(NumberFormat(f,decimal));
    }

}
