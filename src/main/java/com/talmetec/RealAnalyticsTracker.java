/*
 * Keeps one tracker per process in a static field, made by start or lazily by getInstance. Every
 * access to the store is synchronized on it, because trackEvent writes from caller threads while
 * the executor thread reads and deletes. shutdown clears the static field and stops the executor,
 * so a stopped tracker is not handed out again.
 */
package com.talmetec;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stores each event in PushAnalyticsStore, then sends the stored events one by one on a
 * background thread with NetworkDispatcher, deleting each one once the server has taken it. A
 * failed send stops the round; the events left are tried again with the next event or start.
 */
public class RealAnalyticsTracker {

    /**
     * Each round reads at most 20 stored events. With 50 stored, one round sends 20, and each
     * later event or start queues another round.
     */
    private static final int MAX_EVENTS_PER_ROUND = 20;
    /**
     * This is how long shutdown waits for queued rounds before closing the store.
     */
    private static final long SHUTDOWN_WAIT_SECONDS = 3;

    private static RealAnalyticsTracker instance;

    private final PushAnalyticsStore store;
    /**
     * NetworkDispatcher is used only from the executor's single thread.
     */
    private final NetworkDispatcher dispatcher = new NetworkDispatcher();
    /**
     * One thread, so rounds never overlap; it ends when idle.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private RealAnalyticsTracker(Context context) {
        store = new PushAnalyticsStore(context);
        // With core-thread timeout allowed, the one thread ends after 10 idle seconds, and a new
        // thread is made for the next round.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Called once from Application.onCreate: makes the tracker of this process, reports uncaught
     * exceptions as "crash" and "exit" events ahead of the previous handler, and sends the events
     * left from earlier runs.
     */
    public static synchronized RealAnalyticsTracker start(Context context) {
        // This replaces any tracker that getInstance made earlier, so later sendEvent calls reach
        // the new tracker.
        instance = new RealAnalyticsTracker(context);
        // The previous default handler is passed to ExceptionReporter so it stays in the chain
        // after the crash and exit events are recorded.
        Thread.setDefaultUncaughtExceptionHandler(
                new ExceptionReporter(instance, Thread.getDefaultUncaughtExceptionHandler()));
        // This queues a round at start, so events left by earlier runs are sent without waiting
        // for a new event.
        instance.sendStored();
        return instance;
    }

    static synchronized RealAnalyticsTracker getInstance(Context context) {
        // Creating the tracker lazily means sendEvent works even when start was never called.
        if (instance == null) {
            instance = new RealAnalyticsTracker(context);
        }
        return instance;
    }

    /**
     * The event is stored on the calling thread and sent in the background. Its JSON is
     * {"event":..., "time":<millis>, "data":{...info}}; its row id is made from time and a random
     * number, since the store deletes by id.
     */
    public void trackEvent(String event, Map<String, String> info) {
        Event e = new Event();
        String time = TimeUtils.getCurrentTimeMill();
        // Example: time "1500000000123" and random 42 give the id "150000000012342". The random
        // part is not padded, so ids can differ in length.
        e.eventId = time + Utils.getRandom();
        try {
            e.eventInfo = new JSONObject()
                    .put("event", event)
                    .put("time", time)
                    .put("data", new JSONObject(info))
                    .toString();
        } catch (JSONException ex) {
            // JSONException is wrapped as unchecked because trackEvent declares no checked
            // exceptions.
            throw new RuntimeException(ex);
        }
        // The event is stored before any send, so it survives if the process ends before the round
        // runs.
        synchronized (store) {
            store.storeEvent(e);
        }
        // Every event queues a round. Rounds run one at a time on the single thread, so a later
        // round picks up whatever an earlier one left.
        sendStored();
    }

    public void trackCrash(String description) {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("description", description);
        trackEvent("crash", info);
    }

    public void trackExit() {
        // An exit event carries an empty data object.
        trackEvent("exit", new HashMap<String, String>());
    }

    /**
     * Lets the queued sends finish (waiting at most a few seconds) and closes the store. The
     * process is about to end; a later event makes a new tracker.
     */
    public void shutdown() {
        // The instance is cleared under the class lock that getInstance also uses, so a later
        // getInstance builds a fresh tracker rather than returning one whose executor is stopped.
        synchronized (RealAnalyticsTracker.class) {
            if (instance == this) {
                instance = null;
            }
        }
        // The executor accepts no new rounds after this, but rounds already queued still run.
        executor.shutdown();
        try {
            executor.awaitTermination(SHUTDOWN_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
        synchronized (store) {
            // The store is closed only after the wait, so rounds that finish within it can still
            // read and delete.
            store.close();
        }
    }

    private void sendStored() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Event> events;
                synchronized (store) {
                    // The lock is held only while reading, not during network sends, so trackEvent
                    // is not blocked by a slow server.
                    events = store.peekEvents(MAX_EVENTS_PER_ROUND);
                }
                for (Event event : events) {
                    // baseUrl is read at send time, so a change to AnalyticsTracker.baseUrl also
                    // applies to events stored earlier.
                    event.baseUrl = AnalyticsTracker.baseUrl;
                    if (!dispatcher.dispatchEvent(event)) {
                        // The round stops at the first failure and keeps the order: the failed
                        // event and those after it wait for the next round.
                        return;
                    }
                    synchronized (store) {
                        // An event is deleted only after the server has taken it, so a crash in
                        // between sends it again rather than losing it.
                        store.deleteEvent(event);
                    }
                }
            }
        });
    }
}
