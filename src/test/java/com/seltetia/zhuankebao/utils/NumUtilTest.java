/*
 * Checks that NumUtil rounds 1.236 to two places under a German default locale: the string uses a
 * decimal comma, while the float result is still 1.24.
 */
package com.seltetia.zhuankebao.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class NumUtilTest {

    @Test
    public void roundsUnderALocaleWithADecimalComma() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1,24", NumUtil.NumberFormat(1.236f, 2));
            assertEquals(1.24f, NumUtil.NumberFormatFloat(1.236f, 2), 0f);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
