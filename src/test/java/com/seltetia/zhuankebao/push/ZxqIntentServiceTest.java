/*
 * Follows a push payload from PushManager through ZxqIntentService to what the user sees. That is
 * a dialog with a PushMessageView on whichever screen is in front, a notification when no screen
 * is running, or the main screen opening the page by itself. Each test logs in and starts
 * MainActivity through startMain. deliver then hands a JSON payload to the push side, starts the
 * service it launched and runs the main looper. The payload's page picks the target: 1 opens the
 * article, 2 the apprentice page, and 3 shows only for a matching job status. Type 0 skips the
 * dialog.
 */
package com.seltetia.zhuankebao.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.ui.activity.NewsWebDetailActivity;
import com.seltetia.zhuankebao.ui.activity.SplashActivity;
import com.seltetia.zhuankebao.ui.activity.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZxqIntentServiceTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the package a fixed versionName before MainActivity starts, then drains every activity
     * the start launched, so later getNextStartedActivity calls see only what a push caused.
     */
    private ActivityController<MainActivity> startMain(String token) {
        logIn(token);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.0";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        return main;
    }

    /**
     * Only type, page and jobStatus vary; title, text, articleId and viewUrl are fixed, so every
     * test can check the same dialog texts and the same article URL on the test server. For
     * example, payload(1, 2, 0) asks for a dialog leading to page 2.
     */
    private String payload(int type, int page, int jobStatus) {
        return "{\"type\":" + type + ",\"page\":" + page + ",\"jobStatus\":" + jobStatus
                + ",\"title\":\"今日推荐\",\"text\":\"早起喝一杯温水有什么好处\",\"articleId\":\"101\",\"viewUrl\":\""
                + server.url() + "article/101.html\"}";
    }

    /** The push side sends the payload; its intent service gets it as the SDK would start it. */
    private void deliver(String payload) {
        PushManager.getInstance().deliver(app, payload);
        Intent started;
        // Started services queue up in the shadow application, and this loop skips any others
        // until the one for ZxqIntentService. If that service was never started,
        // getNextStartedService returns null and the test ends with a NullPointerException.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(ZxqIntentService.class.getName()));
        // Robolectric records a started service but does not run it, so the test builds the
        // service from that intent and calls startCommand itself. Idling the main looper then runs
        // whatever the service posted to the screen.
        Robolectric.buildService(ZxqIntentService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps returning the last dialog even after it closes, so only a dialog
        // still showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void messageOnTheMainScreenOpensArticleOrApprenticePage() {
        MainActivity main = startMain("tk-10002-xiaobai").get();
        deliver(payload(1, 1, 0));
        Dialog dialog = shownDialog();
        assertEquals("今日推荐", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("早起喝一杯温水有什么好处", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The ok button acts on the payload behind the dialog: page 1 opens NewsWebDetailActivity
        // with the payload's viewUrl and articleId as its url and id extras.
        dialog.findViewById(R.id.ok).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.url() + "article/101.html", article.getStringExtra("url"));
        assertEquals("101", article.getStringExtra("id"));

        // A second push with page 2 shows a fresh dialog, and its ok opens WebBrowserActivity on
        // the server's user/apprentice URL instead of the payload's viewUrl.
        deliver(payload(1, 2, 0));
        shownDialog().findViewById(R.id.ok).performClick();
        Intent apprentice = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), apprentice.getComponent().getClassName());
        assertEquals(server.url() + "user/apprentice", apprentice.getStringExtra("url"));
    }

    @Test
    public void messageOnTheArticleScreenShowsThereNotOnTheMainScreen() {
        ActivityController<MainActivity> main = startMain("tk-10002-xiaobai");
        // Pausing MainActivity and then opening NewsWebDetailActivity puts the article screen in
        // front, so the PushMessageView must be added to that screen's mainLayout and not to the
        // main one.
        main.pause();
        Intent open = new Intent(app, NewsWebDetailActivity.class).putExtra("url", server.url() + "article/102.html");
        NewsWebDetailActivity detail = Robolectric.buildActivity(NewsWebDetailActivity.class, open).setup().get();
        deliver(payload(1, 1, 0));
        assertFalse(hasPushView(main.get()));
        assertTrue(hasPushView(detail));
        shownDialog().findViewById(R.id.ok).performClick();
        Intent article = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsWebDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("id"));
    }

    /**
     * Looks only at the direct children of the activity's mainLayout, which is where the push view
     * must be added.
     */
    private static boolean hasPushView(Activity activity) {
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.mainLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof PushMessageView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messageWhileTheAppIsClosedIsANotificationThatOpensAppThenPage() throws Exception {
        // With MainActivity destroyed, no screen of the app is in front, so the push must become a
        // notification rather than a dialog.
        startMain("tk-10002-xiaobai").pause().stop().destroy();
        deliver(payload(1, 1, 0));
        assertNull(shownDialog());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("今日推荐", shadowOf(notification).getContentTitle().toString());
        assertEquals("早起喝一杯温水有什么好处", shadowOf(notification).getContentText().toString());
        // Sending the content intent and idling starts both the article page and MainActivity. By
        // the order of the checks, the article page is read first and MainActivity after it.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent article = shadowOf(app).getNextStartedActivity(); // the latest first
        assertEquals(NewsWebDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.url() + "article/101.html", article.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationTappedAfterTheProcessEndedStartsTheAppWhichOpensThePage() throws Exception {
        startMain("tk-10002-xiaobai").pause().stop().destroy();
        deliver(payload(1, 1, 0));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list makes the app look as if it is not running when the notification
        // is tapped, so the tap must start SplashActivity instead of the page.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Skipping the splash leads on to MainActivity, which must then open the article the
        // notification carried; the payload's URL has to survive the trip through the splash.
        splash.findViewById(R.id.skip_real).performClick();
        MainActivity main = follow(splash, MainActivity.class);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.url() + "article/101.html", article.getStringExtra("url"));
    }

    @Test
    public void page3IsShownOnlyWhenTheJobStatusMatches() {
        startMain("tk-10001-aqing"); // job status 1
        // For this user a page-3 payload with jobStatus 0 must show nothing, while the same
        // payload with jobStatus 1 must show the dialog. settle runs any pending asynchronous work
        // before each check.
        deliver(payload(1, 3, 0));
        settle();
        assertNull(shownDialog());
        deliver(payload(1, 3, 1));
        settle();
        assertEquals("早起喝一杯温水有什么好处", ((TextView) shownDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void type0MakesTheMainScreenOpenThePage() throws Exception {
        MainActivity main = startMain("tk-10002-xiaobai").get();
        // Type 0 shows no dialog and opens nothing at once. The page opens only after a delay
        // shorter than the 2.2 s the test sleeps, and it carries the payload's title as the title
        // extra.
        deliver(payload(0, 2, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        Thread.sleep(2200);
        settle();
        assertNull(shownDialog());
        Intent apprentice = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), apprentice.getComponent().getClassName());
        assertEquals(server.url() + "user/apprentice", apprentice.getStringExtra("url"));
        assertEquals("今日推荐", apprentice.getStringExtra("title"));
    }
}
