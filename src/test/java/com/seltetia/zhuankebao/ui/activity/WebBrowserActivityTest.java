/*
 * Robolectric tests of the in-app browser. The screen is opened with url and isHeader extras, and
 * the tests call its JavaScript bridge the way page script would. The screen field holds the
 * current activity for the helpers: web() finds its WebView, and page() fires onPageStarted for
 * the last loaded URL and then returns the bridge. lastStarted drains the queue of started
 * intents, and progress reads the share spinner's visibility. Tests assert on the intents,
 * clipboard, toasts and server figures that come out.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.Answers;
import com.seltetia.zhuankebao.ui.fragment.HomeFragment;
import com.seltetia.zhuankebao.utils.CodeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebBrowserActivityTest extends AppTestCase {

    /**
     * Set by open, or by building the activity from a started intent. Every helper reads it, so a
     * test must set it first.
     */
    private WebBrowserActivity screen;

    private WebBrowserActivity open(String url, boolean isHeader) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isHeader", isHeader);
        // isHeader decides whether the signed headers go with loadUrl. With false, the shadow
        // records no headers at all.
        return screen = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    }

    private WebView web() {
        return screen.findViewById(R.id.webview);
    }

    /** The page's bridge, as the page last loaded sees it once the web engine reports it started. */
    private WebBrowserActivity.ShareInterface page() {
        shadowOf(web()).getWebViewClient().onPageStarted(web(), shadowOf(web()).getLastLoadedUrl(), null);
        return (WebBrowserActivity.ShareInterface) shadowOf(web()).getJavascriptInterface("shareInterface");
    }

    private Intent lastStarted() {
        Intent last = null;
        // Drains every queued started intent and returns the last one, or null if there is none.
        // This way intents from an earlier share never answer a later assertion.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    private int progress() {
        return screen.findViewById(R.id.share_progress).getVisibility();
    }

    @Test
    public void dailyTaskPageSharesToMomentsForIncomeAndSendsUserToNewsTab() throws IOException {
        // A new backend user is created so the balance after the share is known. The finally block
        // removes the user even if an assertion fails.
        String user = server.addUser("");
        try {
            logIn("tk-" + user);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick(); // update later
            settle();
            ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(2).performClick();
            main.findViewById(R.id.btn_task).performClick();
            Intent task = shadowOf(main).getNextStartedActivity();
            screen = Robolectric.buildActivity(WebBrowserActivity.class, task).setup().get();
            assertEquals(server.url() + "web/meiri.html", shadowOf(web()).getLastLoadedUrl());
            Map<String, String> headers = shadowOf(web()).getLastAdditionalHttpHeaders();
            assertEquals("tk-" + user, headers.get("token"));
            // The tk header equals CodeUtils.md5 of the salt string followed by the time header's
            // value.
            assertEquals(CodeUtils.md5("YOUR_SIGN_SALT" + headers.get("time")), headers.get("tk"));
            // The title bar takes the page title from the chrome client's onReceivedTitle.
            shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), "每日任务");
            assertEquals("每日任务", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());

            shadowOf(Looper.getMainLooper()).idle();
            // The shareWx payload carries the message, the location and three picture URLs.
            page().shareWx("{\"shareMessage\":\"读文章领红包\",\"location\":\"http://invite.example/u/" + user + "\","
                    + "\"shareImage\":\"" + server.url() + "img/share.png\",\"cashListImage\":\"" + server.url() + "img/cash.png\","
                    + "\"remitImage\":\"" + server.url() + "img/remit.png\"}");
            // Only the first posted task runs here, so the spinner can be seen while the downloads
            // are still pending. settle then lets them finish.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(View.VISIBLE, progress());
            settle();
            Intent moments = lastStarted();
            assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
            ArrayList<Uri> pictures = moments.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(3, pictures.size());
            // Kdescription is shareMessage followed directly by location, with no separator.
            assertEquals("读文章领红包http://invite.example/u/" + user, moments.getStringExtra("Kdescription"));
            assertEquals(View.GONE, progress());
            // The backend credited this new user 0.10 for the moments share.
            assertEquals("0.10", Answers.of(server.url() + "user/info", "tk-" + user).get("money").getAsString());

            // shareArticle finishes the browser with a result code. MainActivity gets that result
            // by hand and switches to the home tab, tag "0".
            page().shareArticle();
            assertTrue(screen.isFinishing());
            shadowOf(main).receiveResult(task, shadowOf(screen).getResultCode(), null);
            settle();
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
            assertTrue(main.findViewById(R.id.ivIconHome).isSelected());
        } finally {
            server.removeUser(user);
        }
    }

    @Test
    public void shareImageGoesToFriendMomentsOrQqAndRefusesNonWebImages() {
        logIn("tk-10001-aqing");
        open(server.url() + "web/notice1.html", false);
        assertNull(shadowOf(web()).getLastAdditionalHttpHeaders());

        // The second argument picks the target: 0 goes to friends, 1 to moments with the text as
        // Kdescription, and 2 to QQ through ShareAction.
        page().shareImage(server.url() + "img/notice1.png", 0, "");
        settle();
        Intent friend = lastStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friend.getComponent().getClassName());
        assertEquals("notice1.png", ((Uri) friend.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertEquals(View.GONE, progress());

        page().shareImage(server.url() + "img/notice1.png", 1, "连续阅读三天");
        settle();
        Intent moments = lastStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        assertEquals("连续阅读三天", moments.getStringExtra("Kdescription"));

        page().shareImage(server.url() + "img/notice1.png", 2, "");
        settle();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastPlatform);
        assertEquals(View.GONE, progress());

        // A relative path is not fetched: a toast shows, the spinner hides and no intent is
        // started.
        page().shareImage("img/notice1.png", 0, "");
        settle();
        assertEquals("发送到微信失败了~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress());
        assertNull(lastStarted());

        page().copyUrl("http://invite.example/u/10001");
        settle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://invite.example/u/10001", clipboard.getText().toString());
        assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void momentsShareGoesOnWhenTheLastImageFails() {
        logIn("tk-10001-aqing");
        open(server.url() + "web/notice1.html", true);
        // The remit picture's URL is missing on the backend. The share still goes out with the one
        // picture that downloaded, as a single EXTRA_STREAM Uri.
        page().shareWx("{\"shareMessage\":\"读文章领红包\",\"location\":\"\",\"shareImage\":\"" + server.url() + "img/share.png\","
                + "\"remitImage\":\"" + server.url() + "missing/remit.png\"}");
        settle();
        Uri picture = lastStarted().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("share.png", picture.getLastPathSegment());
        assertEquals(View.GONE, progress());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        logIn("tk-10001-aqing");
        open(server.url() + "web/notice1.html", true);
        // Two history entries are made, the first page and the one loaded through
        // shouldOverrideUrlLoading. The first back tap then goes back in the page instead of
        // closing.
        shadowOf(web()).pushEntryToHistory(server.url() + "web/notice1.html");
        shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), server.url() + "web/meiri.html");
        assertEquals(server.url() + "web/meiri.html", shadowOf(web()).getLastLoadedUrl());
        shadowOf(web()).pushEntryToHistory(server.url() + "web/meiri.html");
        screen.findViewById(R.id.back_btn).performClick();
        assertEquals(1, shadowOf(web()).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        // Idling lets the goBack complete, so the second tap finds no earlier entry and finishes
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutNetworkShowsRetryAndTapLoadsPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is cleared before open, so the first load is skipped. The saved NetworkInfo
        // is restored before the retry tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn("tk-10001-aqing");
        open(server.url() + "web/notice1.html", true);
        assertNull(shadowOf(web()).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_nodate).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        screen.findViewById(R.id.img_nodate).performClick();
        assertEquals(server.url() + "web/notice1.html", shadowOf(web()).getLastLoadedUrl());
    }
}
