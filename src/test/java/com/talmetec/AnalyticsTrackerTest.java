package com.talmetec;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnalyticsTrackerTest extends AppTestCase {

    /** The tab events ("con_bar") of this user the analytics endpoint has received, by position. */
    private static List<String> tabEvents(String token) {
        // Matching on the token keeps events of other users, logged in by the other tests on the
        // same server, out of the list.
        List<String> positions = new ArrayList<>();
        for (String event : server.analyticsEvents()) {
            JsonObject json = JsonParser.parseString(event).getAsJsonObject();
            JsonObject data = json.getAsJsonObject("data");
            if (json.get("event").getAsString().equals("con_bar") && data.has("token")
                    && data.get("token").getAsString().equals(token)) {
                positions.add(data.get("position").getAsString());
            }
        }
        return positions;
    }

    private static List<String> waitForTabEvents(String token, int count) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, and then returns whatever has arrived,
        // so callers must still check the count.
        for (int i = 0; i < 100 && tabEvents(token).size() < count; i++) {
            Thread.sleep(50);
        }
        return tabEvents(token);
    }

    private static void tap(MainActivity main, int tab) {
        // The children of llBottom are the tabs by index. Idling the main looper runs the click
        // handler and whatever it posts before the caller looks at events.
        main.llBottom.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabEventArrivesAtTheAnalyticsEndpoint() throws Exception {
        logIn("tk-10004-dandan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, 1);
        // Two events are expected: one for the first tab shown at launch ("赚钱") and one for the
        // tap on tab 1.
        List<String> positions = waitForTabEvents("tk-10004-dandan", 2);
        assertTrue(positions.toString(), positions.contains("赚钱") && positions.contains("收徒"));
    }

    @Test
    public void eventKeptWhileTheEndpointIsDownIsSentLaterOnce() throws Exception {
        logIn("tk-10003-chenchen");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the launch event so it has been sent before the endpoint goes down.
        waitForTabEvents("tk-10003-chenchen", 1);
        try {
            server.setAnalyticsDown(true);
            tap(main, 3);
            // Gives the tracker time to try sending while the endpoint is down.
            Thread.sleep(1000);
        } finally {
            server.setAnalyticsDown(false);
        }
        // Only the launch event may have arrived: the tab 3 event must still be held back.
        assertEquals("[赚钱]", tabEvents("tk-10003-chenchen").toString());
        tap(main, 4);
        // Three events once the endpoint is up: the launch event, the held one for tab 3 and the
        // one for tab 4.
        waitForTabEvents("tk-10003-chenchen", 3);
        tap(main, 0);
        List<String> positions = waitForTabEvents("tk-10003-chenchen", 4);
        // Waiting a little longer and then requiring exactly 4 catches the held event being sent a
        // second time.
        Thread.sleep(300);
        assertEquals(4, tabEvents("tk-10003-chenchen").size());
        assertTrue(positions.toString(), positions.contains("提现") && positions.contains("我的"));
    }

    @Test
    public void crashIsReportedBeforeThePreviousHandlerRuns() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // The app's own reporter must already be the default. The finally block restores it, so
        // later tests keep it.
        assertTrue(original instanceof ExceptionReporter); // installed where the app starts
        final List<String> seenByPrevious = new ArrayList<>();
        try {
            // the app's reporter, with a previous handler that notes what the endpoint has by then
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(
                    RealAnalyticsTracker.getInstance(RuntimeEnvironment.getApplication()),
                    new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread t, Throwable e) {
                            // The reporter calls this previous handler after its own work, so this
                            // snapshot shows what the endpoint holds at the handover.
                            seenByPrevious.addAll(server.analyticsEvents());
                        }
                    }));
            Thread crashing = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The cause is the ArithmeticException. The check below expects the report to
                    // begin with that cause's name and its location in this test's anonymous
                    // class.
                    throw new IllegalStateException("boom", new ArithmeticException("/ by zero"));
                }
            }, "crashing-thread");
            crashing.start();
            // The uncaught handler runs on the crashing thread before it ends, so after join
            // seenByPrevious is complete.
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        String crash = null;
        boolean exit = false;
        for (String event : seenByPrevious) {
            JsonObject json = JsonParser.parseString(event).getAsJsonObject();
            if (json.get("event").getAsString().equals("crash")
                    && json.getAsJsonObject("data").get("description").getAsString().contains("{crashing-thread}")) {
                crash = json.getAsJsonObject("data").get("description").getAsString();
            }
            exit |= json.get("event").getAsString().equals("exit");
        }
        assertTrue(crash, crash.startsWith("ArithmeticException at com.talmetec.AnalyticsTrackerTest$"));
        assertTrue(exit);
    }
}
