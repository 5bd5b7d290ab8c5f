/*
 * Static entry to the analytics. sendEvent hands each event to the process-wide
 * RealAnalyticsTracker, and baseUrl, read when each event is sent, selects the server.
 */
package com.talmetec;

import android.content.Context;

import java.util.HashMap;

/**
 * Entry point of the app's own analytics.
 */
public class AnalyticsTracker {

    /**
     * The analytics server before any setting is made: this machine.
     */
    static final String DEFAULT_BASE_URL = "http://localhost:8080";

    /**
     * Setting: the analytics server, as scheme://host[:port] with no trailing '/'. Every event is
     * posted to baseUrl + "/index.php?m=Api&a=saveAction&e=android&data=..." (NetworkDispatcher).
     */
    public static String baseUrl = DEFAULT_BASE_URL;

    /**
     * Records the event with its details and sends it in the background; what can't be sent now
     * is sent with a later event or at the next start.
     */
    public static void sendEvent(Context context, String event, HashMap<String, String> info) {
        // getInstance creates the tracker on first use when start was never called; such a tracker
        // has no crash handler installed.
        RealAnalyticsTracker.getInstance(context).trackEvent(event, info);
    }
}
