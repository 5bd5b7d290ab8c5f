/*
 * Drives MainActivity from a launch: start builds the launcher's SplashActivity, taps skip, builds
 * MainActivity from the intent the splash started, and settles its start-up requests. Tests then
 * check tab switching, the red packets that send signed-out users to LoginActivity, the update
 * dialog for each upgrade type, the notice and daily-task views, the blacklist popup, the device
 * report, connectivity broadcasts and the back key. Most tests call noNewerVersion first so no
 * update dialog holds up the start. popupView finds views in popups by walking the window views of
 * WindowManagerGlobal. Server settings changed with setUpgradeType or setService are put back in
 * finally blocks.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;
import com.seltetia.zhuankebao.ui.fragment.ShouTuFragment;
import com.talmetec.PhoNetInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the app, skips the splash and lets MainActivity's start-up requests finish. */
    private ActivityController<MainActivity> start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        splash.findViewById(R.id.skip_real).performClick();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        settle();
        // Drains every start request left over, so a later getNextStartedActivity in a test sees
        // only what that test caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the splash's ad stand-in fails after the skip and starts MainActivity again
        }
        return main;
    }

    /** Makes the installed version the server's newest, so no update dialog stops the start. */
    private void noNewerVersion() {
        // Edits the installed package info in place. 1.2.0 is the version the update dialog names
        // in updateNowDownloadsTheApkAndStartsItsInstaller, so the versions compare equal.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.0";
    }

    /** The view with this id in a popup window on screen, or null. */
    private static View popupView(int id) {
        View found = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // The class-name check limits the search to popup windows. When several popups hold
            // the id, the later one in the window list wins.
            if (window.getClass().getName().contains("PopupDecorView") && window.findViewById(id) != null) {
                found = window.findViewById(id);
            }
        }
        return found;
    }

    private static void back(MainActivity main) {
        // A down and an up together make one full press of the back key.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachTabShowsItsFragmentWhenLoggedIn() {
        logIn("tk-10002-xiaobai");
        noNewerVersion();
        MainActivity main = start().get();
        // Goes from tab 4 down to 0. After each click, only fragment tag i may be visible, and
        // only tab i's first two children may be selected.
        for (int i = 4; i >= 0; i--) {
            ViewGroup tab = (ViewGroup) main.llBottom.getChildAt(i);
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j, main.getSupportFragmentManager().findFragmentByTag("" + j).isVisible());
                ViewGroup other = (ViewGroup) main.llBottom.getChildAt(j);
                assertEquals(i == j, other.getChildAt(0).isSelected());
                assertEquals(i == j, other.getChildAt(1).isSelected());
            }
        }
    }

    @Test
    public void loggedOutTabsOpenLoginThroughRedPacket() {
        noNewerVersion();
        MainActivity main = start().get();
        popupView(R.id.open_btn).performClick(); // the start's own red packet
        // The start's own red packet also starts an activity. It is drained here so the loop sees
        // only the intents from the tab clicks.
        shadowOf(main).getNextStartedActivity();
        for (int i = 1; i < 5; i++) {
            main.llBottom.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Signed out, tabs 1 to 4 keep fragment 0 shown and offer a red packet instead.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
            popupView(R.id.open_btn).performClick();
            assertNull(popupView(R.id.open_btn));
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(login.getBooleanExtra("isFinish", false));
            // position is the tab index plus one, e.g. a click on tab 3 sends 4.
            assertEquals(i + 1, login.getIntExtra("position", 0));
        }
    }

    @Test
    public void updateNowDownloadsTheApkAndStartsItsInstaller() throws Exception {
        // No noNewerVersion here: the installed version differs from the server's 1.2.0, so the
        // update dialog opens.
        MainActivity main = start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本 1.2.0：阅读更流畅，提现更快。", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        Intent install = null;
        // The download finishes off the main thread. This polls for up to 100 rounds of 50 ms
        // until the installer intent is started.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points to must hold the body the server sent for 1.2.0.
        assertEquals("stand-in APK file of version 1.2.0",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the progress notification gave way to the finished one
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(R.layout.notification_downloadfinished,
                shadowOf(notifications).getAllNotifications().get(0).contentView.getLayoutId());
        assertNotNull(popupView(R.id.open_btn)); // the start went on
    }

    @Test
    public void updateLaterClosesTheDialogAndTheStartGoesOn() {
        try {
            // Types 1 and 3 both offer a later button. Type 2 is checked separately because its
            // button exits.
            for (int type : new int[]{1, 3}) {
                server.setUpgradeType(type);
                ActivityController<MainActivity> main = start();
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView later = (TextView) dialog.findViewById(R.id.cancle);
                assertEquals("以后再说", later.getText().toString());
                // The red packet is held back while the dialog is up and appears only once the
                // dialog is closed.
                assertNull(popupView(R.id.open_btn));
                later.performClick();
                assertFalse(dialog.isShowing());
                assertNotNull("type " + type, popupView(R.id.open_btn));
                popupView(R.id.open_btn).performClick();
                // The first run is destroyed before the next start.
                main.pause().stop().destroy();
            }
        } finally {
            // Type 1 is put back because the other tests start with it.
            server.setUpgradeType(1);
        }
    }

    @Test
    public void forcedUpdateExitFinishes() {
        try {
            server.setUpgradeType(2);
            MainActivity main = start().get();
            TextView exit = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cancle);
            assertEquals("退出", exit.getText().toString());
            exit.performClick();
            assertTrue(main.isFinishing());
        } finally {
            server.setUpgradeType(1);
        }
    }

    @Test
    public void noNewerVersionShowsNoDialogAndTheStartGoesOn() {
        noNewerVersion();
        start();
        // getLatestDialog is null only if no dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(popupView(R.id.open_btn));
    }

    @Test
    public void loggedInStartRefreshesUserShowsNoticeAndDailyTask() {
        // Resets the server's notice state for uid 10001 so this start shows the notice popup.
        server.forgetNotices("10001");
        logIn("tk-10001-aqing");
        noNewerVersion();
        MainActivity main = start().get();
        TableUserBean user = new UserInfoUtils(main).getUserInfo();
        assertEquals("10001", user.getUid());
        assertEquals("阿青", user.getUsername());

        // Tapping the notice image closes its popup and opens the notice page in
        // WebBrowserActivity.
        popupView(R.id.action_image).performClick();
        assertNull(popupView(R.id.action_image));
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(server.url() + "web/notice1.html", notice.getStringExtra("url"));

        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_task).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.task_tip_rl).getVisibility());
        // tip_ok hides only the tip; the task button stays and still opens the daily-task page.
        main.findViewById(R.id.tip_ok).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.task_tip_rl).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_task).performClick();
        Intent task = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(server.url() + "web/meiri.html", task.getStringExtra("url"));

        // A second start shows the button but not the tip, so dismissing the tip is remembered
        // across starts.
        MainActivity again = start().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_task).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.task_tip_rl).getVisibility());
    }

    @Test
    public void unknownTokenClearsTheUserWithAtMostOneRedPacket() {
        logIn("tk-nobody");
        noNewerVersion();
        MainActivity main = start().get();
        // The unknown token is cleared locally. The loop then counts every window holding an open
        // button, so duplicated red packets would fail the check.
        assertEquals("", new UserInfoUtils(main).getUserToken());
        int packets = 0;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(R.id.open_btn) != null) {
                packets++;
            }
        }
        assertTrue(packets <= 1);
    }

    @Test
    public void blacklistedUserGetsTheNoticeWithServiceAndExit() {
        logIn("tk-10005-ye");
        noNewerVersion();
        ActivityController<MainActivity> first = start();
        // A blacklisted user gets no notice popup; the blacklist popup shows the server's message
        // instead.
        assertNull(popupView(R.id.action_image));
        assertEquals("您的账号存在异常行为，已被限制使用，如有疑问请联系客服。",
                ((TextView) popupView(R.id.message)).getText().toString());
        popupView(R.id.black_service).performClick();
        assertNull(popupView(R.id.black_service));
        Intent qq = shadowOf(first.get()).getNextStartedActivity();
        // The service button closes its popup and opens a QQ intent whose data ends with the group
        // key.
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqopensdkapi://")
                && qq.getDataString().endsWith("groupkey0001"));
        first.pause().stop().destroy();

        // A fresh start shows the blacklist popup again, and its cancel button finishes the
        // activity.
        MainActivity main = start().get();
        popupView(R.id.black_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void blacklistedServiceWithoutTheContactOfItsTypeSaysNoneIsArranged() {
        logIn("tk-10005-ye");
        noNewerVersion();
        // setService returns the configuration it replaced, which the finally block restores.
        JsonObject seeded = server.setService(JsonParser.parseString("{\"qq\":\"\",\"qqType\":0}").getAsJsonObject());
        try {
            ActivityController<MainActivity> first = start();
            popupView(R.id.black_service).performClick();
            settle();
            assertEquals("很抱歉，还没有安排客服~", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(first.get()).getNextStartedActivity());
            first.pause().stop().destroy();

            // A qq number with qqType 1 still counts as no contact of its type and gives the same
            // toast with no activity started.
            server.setService(JsonParser.parseString("{\"qq\":\"800000001\",\"qqType\":1}").getAsJsonObject());
            MainActivity main = start().get();
            popupView(R.id.black_service).performClick();
            settle();
            assertEquals("很抱歉，还没有安排客服~", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.setService(seeded);
        }
    }

    @Test
    public void deviceReportReachesTheServer() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // The extra installed package must appear in the reported app list next to the app's own
        // package.
        shadowOf(app.getPackageManager()).installPackage(other);
        logIn("tk-10003-chenchen");
        noNewerVersion();
        start();
        JsonObject report = JsonParser.parseString(server.deviceReport()).getAsJsonObject();
        assertEquals("tk-10003-chenchen", report.get("token").getAsString());
        assertEquals(PhoNetInfo.getUUID(app), report.get("uuid").getAsString());
        assertTrue(report.get("apps").getAsString(), report.get("apps").getAsString().contains("com.example.other"));
        assertTrue(report.get("apps").getAsString(), report.get("apps").getAsString().contains(app.getPackageName()));
    }

    @Test
    public void connectivityChangeAsksBannerOrWarns() {
        noNewerVersion();
        MainActivity main = start().get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a disconnected Wi-Fi network as the active one, the connectivity broadcast gives
        // the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好像没有网络了，请检查网络！", ShadowToast.getTextOfLatestToast());

        // Counts banner requests before reconnecting, so exactly one new request can be asserted.
        int banners = java.util.Collections.frequency(server.requests(), "/ad/banner");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(banners + 1, java.util.Collections.frequency(server.requests(), "/ad/banner"));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        noNewerVersion();
        MainActivity main = start().get();
        back(main);
        assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting out the 3 seconds makes the next press a first press again, which shows a second
        // toast instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A press right after that one, inside the window, finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnApprenticeTabGoesBackInItsPageFirst() {
        logIn("tk-10002-xiaobai");
        noNewerVersion();
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        main.llBottom.getChildAt(1).performClick();
        // back from another screen: the tab's page takes the keys again
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // mWebView is static on ShouTuFragment, and its first child is the page that takes the
        // back key.
        android.webkit.WebView page = (android.webkit.WebView) ShouTuFragment.mWebView.getChildAt(0);
        shadowOf(page).setCanGoBack(true);
        // While the page can go back, back goes back once in the page and shows no exit toast.
        back(main);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(page).setCanGoBack(false);
        // Once the page cannot go back, back falls through to the two-press exit.
        back(main);
        assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
        back(main);
        assertTrue(main.isFinishing());
    }
}
