/*
 * Robolectric tests of the Me tab: each test logs in with a seeded token, sets up MainActivity,
 * taps the fifth bottom-bar child and then reads only the fragment tagged "4". The helpers build
 * on each other: openMeTab prepares the screen, me scopes view lookups to the tab, click taps and
 * drains the main looper, clickOpens takes the activity the tap started and checks that it is
 * WebBrowserActivity, and assertPage checks that intent's extras. The tests cover the shown
 * account, the entry pages, the customer-service popup and logging out.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.ui.activity.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends AppTestCase {

    private ActivityController<MainActivity> openMeTab(String token) {
        // The token is stored before the activity is built, so MainActivity starts as this user;
        // settle() runs once after setup and once after the tap, before any view is read.
        logIn(token);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Child index 4 is the fifth bottom item; me() finds its fragment under the matching tag
        // "4".
        controller.get().llBottom.getChildAt(4).performClick();
        settle();
        return controller;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The Me tab's own view: news rows elsewhere reuse some of its ids. */
    private static View me(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("4").getView();
    }

    /** Taps the view; the tap guard of the bound clicks opens again once the main looper runs. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Without this idle, a second tap in the same test, as entriesOpenTheirPages makes five
        // times, would hit the closed guard and be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickOpens(MainActivity main, int id) {
        click(me(main), id);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start; if the tap started nothing, next is null and the following line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertPage(Intent page, String path, String title) {
        // The url extra is the configured web base plus the path, e.g. layout_news gives
        // web_base_url + "/html/1102.html".
        assertEquals(NetWorkConfig.web_base_url + path, page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("title"));
        // The default passed is true, so only an explicit false extra passes; a missing extra
        // fails as well.
        assertFalse(page.getBooleanExtra("isHeader", true));
    }

    @Test
    public void showsTheAccountAlsoAfterComingBack() {
        // 10002: master 10001, one apprentice bound before today
        ActivityController<MainActivity> controller = openMeTab("tk-10002-xiaobai");
        View me = me(controller.get());
        assertEquals("ID:10002", text(me, R.id.user_id));
        assertEquals("小白", text(me, R.id.txt_user_name));
        assertEquals("余额:4.20", text(me, R.id.user_money));
        assertEquals("0", text(me, R.id.tv_todaytudi));
        assertEquals("0.20", text(me, R.id.tv_todaymoney));
        // The bind-master row stays hidden because 10002 already has master 10001.
        assertEquals(View.GONE, me.findViewById(R.id.layout_bind_sf).getVisibility());
        // back from a page the tab opened, the stored user is shown again
        clickOpens(controller.get(), R.id.layout_news);
        // Pausing and resuming replays the lifecycle the tab sees on coming back; the same view
        // object is checked again, so the values must survive onResume.
        controller.pause().resume();
        assertEquals("0", text(me, R.id.tv_todaytudi));
        assertEquals("0.20", text(me, R.id.tv_todaymoney));
    }

    @Test
    public void entriesOpenTheirPages() {
        MainActivity main = openMeTab("tk-10002-xiaobai").get();
        assertPage(clickOpens(main, R.id.layout_news), "/html/1102.html", "新手教程");
        assertPage(clickOpens(main, R.id.layout_business), "/html/94243.html", "商务合作");
        // This entry passes no title, and getStringExtra gives null for an absent extra.
        assertPage(clickOpens(main, R.id.layout_moremoney), "/sweb/zhuanqian", null);
        assertPage(clickOpens(main, R.id.layout_question), "/html/1107.html", "常见问题");
        assertPage(clickOpens(main, R.id.layout_aboutus), "/sweb/guanyu", "关于我们");
    }

    @Test
    public void serviceOpensWeChatOrQQ() {
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a MAIN/LAUNCHER activity for the com.tencent.mm package lets that package's
        // launch intent resolve in the test's package manager, which the WeChat button's start is
        // checked against later.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        MainActivity main = openMeTab("tk-10002-xiaobai").get();

        click(me(main), R.id.layout_service);
        // The latest popup is taken application-wide, so it is looked up again after each new tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View rows = popup.getContentView();
        assertEquals("service_helper", text(rows, R.id.tv_wx));
        assertEquals("800000001", text(rows, R.id.tv_qq));
        assertEquals("QQ群：", text(rows, R.id.qq_type));
        rows.findViewById(R.id.open_qq).performClick();
        assertFalse(popup.isShowing());
        Intent qq = shadowOf(main).getNextStartedActivity();
        // %3D is the URL-encoded '=', so the started data URI ends with k=groupkey0001.
        assertTrue(qq.getDataString().endsWith("k%3Dgroupkey0001"));

        // The QQ tap closed the first popup, so the tab is tapped again to get a new one.
        click(me(main), R.id.layout_service);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.open_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat id is copied to the clipboard, and the next started activity is exactly the
        // registered launcher component.
        assertEquals("service_helper", clipboard.getText().toString());
        assertEquals(weChat, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void quitLogsOutToTheHomeTab() {
        MainActivity main = openMeTab("tk-10002-xiaobai").get();
        click(me(main), R.id.layout_quit);
        settle();
        assertEquals("注销登录成功!", ShadowToast.getTextOfLatestToast());
        // Logging out leaves an empty token stored rather than the old one.
        assertEquals("", new UserInfoUtils(main).getUserToken());
        assertTrue(main.findViewById(R.id.ivIconHome).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
        // The Me fragment still exists after the switch to tab "0" and now shows the logged-out
        // name.
        assertEquals("未登录", text(me(main), R.id.txt_user_name));
    }
}
