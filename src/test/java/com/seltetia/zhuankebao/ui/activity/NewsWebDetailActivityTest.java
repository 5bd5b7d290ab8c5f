/*
 * Robolectric tests that reach the news detail screen the way a user does: MainActivity is built,
 * the first row of the home tab's first channel list is tapped, and the NewsWebDetailActivity that
 * tap started is picked up with follow. Assertions read what the screen handed to its WebView
 * shadow (the URL and extra headers), the intents it started, and the dialogs or popups it showed.
 * The backend in AppTestCase's server supplies articles and pictures, and logIn picks the user
 * token. A test that changes server data puts it back in a finally block, and a lost network is
 * simulated by clearing the active NetworkInfo.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.ui.adapter.ChannelPagerAdapter;
import com.seltetia.zhuankebao.ui.fragment.HomeFragment;
import com.seltetia.zhuankebao.ui.fragment.NewListFragment2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsWebDetailActivityTest extends AppTestCase {

    /**
     * The application-wide ConnectivityManager. Both the opener and the retry test change its
     * shadow, and the activity reads the same instance.
     */
    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Opens Home and taps the first article of the first channel (101, 推荐), online or not. */
    private NewsWebDetailActivity openFirstArticle(boolean online) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The home tab fragment is found by its tag "0". The channel adapter's item 0 is the list
        // whose first row the helper taps.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        ViewPager vp = home.getView().findViewById(R.id.vp);
        RecyclerView list = ((NewListFragment2) ((ChannelPagerAdapter) vp.getAdapter()).getItem(0)).recyclerView;
        // The network is cut only after MainActivity has set up and settled, so the channel list
        // still fills and only the detail screen starts offline.
        if (!online) {
            shadowOf(connectivity()).setActiveNetworkInfo(null);
        }
        // Tapping the row's itemView is what starts the detail screen. follow then picks up the
        // activity that this tap started from MainActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewsWebDetailActivity detail = follow(main, NewsWebDetailActivity.class);
        settle();
        return detail;
    }

    /**
     * The WebView's shadow records the loaded URLs, headers, clients and JavaScript interfaces
     * without rendering anything, so the tests assert on it.
     */
    private static ShadowWebView web(NewsWebDetailActivity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.webview));
    }

    /**
     * Installs a package named com.tencent.mobileqq in the shadow package manager. The one test
     * without this install gets the install-offer dialog instead of a share.
     */
    private static void installQq() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    @Test
    public void tappedArticleLoadsWithTheSignedHeaders() {
        logIn("tk-10001-aqing");
        NewsWebDetailActivity detail = openFirstArticle(true);
        // The article URL is the backend base URL plus article/101.html. The headers are those
        // passed with that last loadUrl call.
        assertEquals(server.url() + "article/101.html", web(detail).getLastLoadedUrl());
        Map<String, String> headers = web(detail).getLastAdditionalHttpHeaders();
        assertEquals("tk-10001-aqing", headers.get("token"));
        assertEquals("android", headers.get("os"));
        // time and tk change on every load, so only their presence is checked here.
        // WebBrowserActivityTest checks how tk is derived from time.
        assertFalse(headers.get("time").isEmpty());
        assertFalse(headers.get("tk").isEmpty());
    }

    @Test
    public void withNoNetworkTheRetryViewShowsAndItsTapReloads() {
        logIn("tk-10001-aqing");
        // The real active network is kept before openFirstArticle clears it, so it can be restored
        // before the retry tap.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        NewsWebDetailActivity detail = openFirstArticle(false);
        View retry = detail.findViewById(R.id.img_nodate);
        // The main looper clock is moved on two seconds, so any delayed work that shows the retry
        // view has run before its visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, retry.getVisibility());
        // While offline, nothing was loaded into the WebView at all.
        assertNull(web(detail).getLastLoadedUrl());

        shadowOf(connectivity()).setActiveNetworkInfo(online);
        retry.performClick();
        String url = server.url() + "article/101.html";
        assertEquals(url, web(detail).getLastLoadedUrl());
        // the web engine reports the page starting
        web(detail).getWebViewClient().onPageStarted((WebView) detail.findViewById(R.id.webview), url, null);
        // The click alone does not hide the retry view. It goes only when onPageStarted arrives,
        // which is why the callback is called by hand.
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void sharesToWechatFriendsAndMomentsWithTheArticlesShareTexts() {
        logIn("tk-10001-aqing");
        installQq();
        NewsWebDetailActivity detail = openFirstArticle(true);
        detail.findViewById(R.id.btn_wechat_share).performClick();
        settle();
        // ShareLoadingDialogFragment showed while the picture came, and closed
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在准备分享…", ((TextView) ((ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getText());
        assertTrue(shadowOf(loading).hasBeenDismissed());
        // The friend share goes to ShareImgUI in com.tencent.mm. It carries the downloaded picture
        // as EXTRA_STREAM and the text under "Kdescription".
        Intent friend = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm", friend.getComponent().getPackageName());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friend.getComponent().getClassName());
        // The shared link is the article URL with the user id as u, and the target is added as
        // &to=friend or &to=timeline.
        String link = server.url() + "article/101.html?u=10001";
        // Kdescription is the title, a newline, the summary, a newline and then the link.
        assertEquals("早起喝一杯温水有什么好处\n早起喝一杯温水有什么好处，一起来看看。\n" + link + "&to=friend",
                friend.getStringExtra("Kdescription"));
        // The picture was saved to a local file before the intent was sent.
        assertTrue(new File(((Uri) friend.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());

        detail.findViewById(R.id.btn_moments_share).performClick();
        settle();
        Intent moments = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        assertTrue(moments.getStringExtra("Kdescription").endsWith(link + "&to=timeline"));

        // an article with no picture shares its text alone, and the loading dialog closes
        server.setImage("101", "");
        try {
            // opened again by the intent the list row made
            NewsWebDetailActivity bare = Robolectric.buildActivity(NewsWebDetailActivity.class, detail.getIntent()).setup().get();
            settle();
            bare.findViewById(R.id.btn_wechat_share).performClick();
            settle();
            assertNull(bare.getSupportFragmentManager().findFragmentByTag("shareLoadingDialog"));
            Intent text = shadowOf(bare).getNextStartedActivity();
            assertEquals("com.tencent.mm.ui.tools.ShareImgUI", text.getComponent().getClassName());
            // With no picture the intent is text/plain and the text moves to EXTRA_TEXT. The text
            // is the same as the friend share's Kdescription.
            assertEquals("text/plain", text.getType());
            assertEquals(friend.getStringExtra("Kdescription"), text.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            server.setImage("101", "img/a101.jpg");
        }
    }

    @Test
    public void withNoShareAppInstalledItOffersOneInstead() {
        logIn("tk-10001-aqing");
        NewsWebDetailActivity detail = openFirstArticle(true);
        detail.findViewById(R.id.btn_wechat_share).performClick();
        settle();
        // No share app is installed here, so nothing is started and an AlertDialog with the
        // install prompt shows instead.
        assertNull(shadowOf(detail).getNextStartedActivity());
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(install.isShowing());
        assertTrue(shadowOf(install).getTitle().toString().startsWith("安装其中一款后即可快速分享"));
    }

    @Test
    public void loggedOutShareShowsTheRedPacketThatOpensLogin() {
        // logIn is not called, so the screen runs as a guest.
        NewsWebDetailActivity detail = openFirstArticle(true);
        detail.findViewById(R.id.btn_moments_share).performClick();
        // No settle is needed here: the popup is already showing right after the click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // open_btn closes the popup and starts LoginActivity with isFinish set to true and
        // position set to 6.
        popup.getContentView().findViewById(R.id.open_btn).performClick();
        assertFalse(popup.isShowing());
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFinish", false));
        assertEquals(6, login.getIntExtra("position", 0));
    }

    @Test
    public void pageBridgeGivesTheDeviceInfoAndDownloadsTheUrl() throws Exception {
        logIn("tk-10001-aqing");
        NewsWebDetailActivity detail = openFirstArticle(true);
        // the web engine reports the article page starting
        web(detail).getWebViewClient().onPageStarted((WebView) detail.findViewById(R.id.webview), web(detail).getLastLoadedUrl(), null);
        NewsWebDetailActivity.ShareInterface bridge =
                (NewsWebDetailActivity.ShareInterface) web(detail).getJavascriptInterface("shareInterface");
        // appInfo returns a JSON string. Its width field is the display width in pixels, written
        // as a string.
        JSONObject info = new JSONObject(bridge.appInfo());
        assertEquals("android", info.getString("os"));
        assertEquals(String.valueOf(detail.getResources().getDisplayMetrics().widthPixels), info.getString("width"));

        String apk = server.url() + "download/browser.apk";
        // downloadWeb loads the given URL into the WebView. The name argument shows up in nothing
        // asserted here.
        bridge.downloadWeb(apk, "UC浏览器");
        assertEquals(apk, web(detail).getLastLoadedUrl());
    }
}
