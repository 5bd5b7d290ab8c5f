/*
 * Robolectric tests of the 收徒 tab (fragment tag "1", second bottom-bar child), which loads a
 * signed page into a web view and exposes a JavaScript bridge registered as "shareInterface".
 * openTab logs in as 10001 and keeps the activity in `main`; bridge() reports a chosen page as
 * started before fetching the interface, so each test decides which host the bridge sees;
 * lastStarted drains every started intent and keeps the last. The tests cover the page's headers,
 * sharing an image to a WeChat friend, WeChat moments and QQ, copying a link, opening WeChat,
 * ignoring other hosts, a failed download and the offline retry image.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.activity.ApprenticeListActivity;
import com.seltetia.zhuankebao.ui.activity.MainActivity;
import com.seltetia.zhuankebao.utils.CodeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShouTuFragmentTest extends AppTestCase {

    private MainActivity main;

    /** Logs in, starts MainActivity and taps the 收徒 tab; returns the web view inside the X5 stand-in. */
    private WebView openTab() {
        logIn("tk-10001-aqing");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(1).performClick();
        settle();
        return (WebView) ShouTuFragment.mWebView.getChildAt(0);
    }

    /** The page's bridge, as the page at pageUrl sees it. */
    private static ShouTuFragment.ShareInterface bridge(WebView web, String pageUrl) {
        // onPageStarted is fired before the interface is taken, so the bridge judges its calls by
        // pageUrl.
        shadowOf(web).getWebViewClient().onPageStarted(web, pageUrl, null);
        return (ShouTuFragment.ShareInterface) shadowOf(web).getJavascriptInterface("shareInterface");
    }

    private View view(int id) {
        return main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(id);
    }

    private Intent lastStarted() {
        Intent last = null;
        // Draining the queue returns only the newest start, or null when nothing started; calling
        // it once throws away earlier starts.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    @Test
    public void tabShowsSignedPageAndSharesThroughItsBridge() {
        WebView web = openTab();
        String pageUrl = server.url() + "user/apprentice";
        assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("tk-10001-aqing", headers.get("token"));
        // The time header is read back from the same map, so the check holds for whatever time was
        // sent.
        assertEquals(CodeUtils.md5("TK_SALT_PLACEHOLDER" + headers.get("time")), headers.get("tk"));
        // The title delivered here later appears in the share's analytics event.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "收徒赚钱");
        ShouTuFragment.ShareInterface page = bridge(web, pageUrl);

        page.shareImage(server.url() + "img/invite.png", 0, "快来一起读文章");
        // Running one task shows the progress view before the download finishes; settle() then
        // completes the share.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, view(R.id.share_progress).getVisibility());
        settle();
        Intent friend = lastStarted();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), friend.getComponent());
        // The shared stream is a local file named after the URL's last segment, and it must exist
        // when WeChat gets it.
        File picture = new File(((Uri) friend.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("invite.png", picture.getName());
        assertTrue(picture.exists());
        assertEquals(View.GONE, view(R.id.share_progress).getVisibility());
        assertTrue(server.analyticsEvents().toString().contains("收徒页分享到好友"));
        assertTrue(server.analyticsEvents().toString().contains("收徒赚钱"));

        page.shareImage(server.url() + "img/invite.png", 1, "快来一起读文章");
        settle();
        Intent moments = lastStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        // Type 1 goes to moments and passes the text as the Kdescription extra.
        assertEquals("快来一起读文章", moments.getStringExtra("Kdescription"));

        page.shareImage(server.url() + "img/invite.png", 2, "快来一起读文章");
        settle();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastPlatform);
        // For type 2 the QQ media carries the remote URL, not the downloaded file.
        assertEquals(server.url() + "img/invite.png", ShareAction.lastMedia.path);
        assertEquals(View.GONE, view(R.id.share_progress).getVisibility());

        page.copyUrl("http://invite.example/u/10001");
        settle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://invite.example/u/10001", clipboard.getText().toString());
        assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // WeChat's launcher is registered only now, after the share steps.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        page.openwx();
        assertEquals(weChat, lastStarted().getComponent());

        view(R.id.btn_td_des).performClick();
        // follow() checks that the button leads to ApprenticeListActivity.
        follow(main, ApprenticeListActivity.class);
    }

    @Test
    public void bridgeIgnoresPagesOfOtherHosts() {
        WebView web = openTab();
        ShouTuFragment.ShareInterface page = bridge(web, "http://other.example/user/apprentice");
        // The toast count is taken before the calls, so an unchanged count shows that none of them
        // toasted.
        int toasts = ShadowToast.shownToastCount();
        page.copyUrl("http://other.example/steal");
        page.openwx();
        page.shareImage(server.url() + "img/invite.png", 2, "");
        settle();
        assertFalse(((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(View.GONE, view(R.id.share_progress).getVisibility());
    }

    @Test
    public void aShareBeforeThePageTitleCameStillReachesWeChat() {
        WebView web = openTab();
        // Earlier starts are drained and no title was ever received, so the assertion sees only
        // the share's own start.
        lastStarted();
        bridge(web, server.url() + "user/apprentice").shareImage(server.url() + "img/invite.png", 0, "");
        settle();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", lastStarted().getComponent().getClassName());
    }

    @Test
    public void failedImageDownloadHidesProgressAndSharesNothing() {
        WebView web = openTab();
        lastStarted();
        // The missing path makes the download fail, so nothing may start and the progress view
        // must be hidden.
        bridge(web, server.url() + "user/apprentice").shareImage(server.url() + "missing/invite.png", 0, "");
        settle();
        assertEquals(View.GONE, view(R.id.share_progress).getVisibility());
        assertNull(lastStarted());
    }

    @Test
    public void withoutNetworkShowsRetryAndTapLoadsPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so that it can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WebView web = openTab();
        assertNull(shadowOf(web).getLastLoadedUrl());
        // With no network nothing was loaded, and after 2 s the retry image is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, view(R.id.img_nodate).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        view(R.id.img_nodate).performClick();
        assertEquals(server.url() + "user/apprentice", shadowOf(web).getLastLoadedUrl());
        // Reporting the reloaded page as started hides the retry image again.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(View.GONE, view(R.id.img_nodate).getVisibility());
    }
}
