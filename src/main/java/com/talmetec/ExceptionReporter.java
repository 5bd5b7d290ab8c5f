/*
 * Handles uncaught exceptions by reporting the crash before the thread dies. It builds a
 * description with ExceptionParser, sends a crash and an exit through the tracker, and shuts the
 * tracker down. Only then does it pass the same thread and throwable on to the handler given at
 * construction, if there is one.
 */
package com.talmetec;

import android.util.Log;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private static final boolean DEBUG = false;
    private static final String TAG = "ExceptionReporter_sdk";

    private static final String DEFAULT_DESCRIPTION = "UncaughtException";

    private RealAnalyticsTracker tracker;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private ExceptionParser parser;

    public ExceptionReporter(RealAnalyticsTracker tracker, Thread.UncaughtExceptionHandler defaultExceptionHandler) {
        this.tracker = tracker;
        this.defaultHandler = defaultExceptionHandler;
        this.parser = new ExceptionParser();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        String description = DEFAULT_DESCRIPTION;
        if (parser != null) {
            // A null thread leaves the braced thread-name suffix off the description.
            String threadName = (thread != null) ? thread.getName() : null;
            description = parser.getDescription(threadName, t);
        }

        Log.d(TAG, "[uncaughtException]");
        t.printStackTrace();

        tracker.trackCrash(description);

        tracker.trackExit();

        tracker.shutdown();

        // Call original exception handler.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, t);
        }
    }

}
