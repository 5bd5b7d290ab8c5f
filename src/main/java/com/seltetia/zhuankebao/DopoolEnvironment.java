/*
 * Keeps one static Context between setUp and tearDown. getContext returns null outside that span,
 * so each setUp must be paired with a tearDown.
 */
package com.seltetia.zhuankebao;

import android.content.Context;

/**
 * Holds the main screen while it runs, so push handling can tell whether the UI is up.
 */
public class DopoolEnvironment {

    private static Context context;

    public static void setUp(Context context) {
        DopoolEnvironment.context = context;
    }

    public static void tearDown() {
        context = null;
    }

    /**
     * Null while the main screen is not running.
     */
    public static Context getContext() {
        return context;
    }
}
