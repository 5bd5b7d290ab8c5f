/*
 * Loads one fixed page under the app's web base URL into an X5 WebView, sending token and
 * signature headers. It also gives that page a JavaScript bridge named shareInterface, through
 * which the page can ask for image shares to WeChat or QQ, open WeChat, or copy a link. Loading
 * starts when the fragment is shown: onHiddenChanged with false runs initWebView, which sets up
 * the view and calls loadUrl. A tap on the no-network layout retries the load, and Back steps
 * through the page history. The web client records each starting page in mPageUrl, and every
 * bridge method checks it with isAppPage before acting, while the share paths toggle the
 * share_progress overlay through runnables posted to mHandler.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmetec.AnalyticsTracker;
import com.talmetec.PhoNetInfo;
import com.talmetec.TimeUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.APIWebviewTBS;
import com.seltetia.zhuankebao.base.BaseFragment;
import com.seltetia.zhuankebao.ui.activity.ApprenticeListActivity;
import com.seltetia.zhuankebao.utils.CodeUtils;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.NetImageUtils;
import com.seltetia.zhuankebao.utils.NetworkUtil;
import com.seltetia.zhuankebao.utils.ToThird;
import com.seltetia.zhuankebao.utils.UiUtils;
import com.seltetia.zhuankebao.utils.sharewx.ShareWxUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShouTuFragment extends BaseFragment {
    /**
     * The only address loadUrl requests; any later page is reached by links followed inside the
     * view.
     */
    private final String mUrl = NetWorkConfig.web_action_base_url + "/user/apprentice";
    /**
     * Static, so all instances share it. bindViews reassigns it, so it always points at the most
     * recently bound view, until onDestroy of that fragment clears it.
     */
    public static WebView mWebView;
    @BindView(R.id.img_nodate)
    LinearLayout mImg_nodata;//无网络布局
    @BindView(R.id.btn_td_des)
    TextView btn_td_des;//徒弟说明 查看我的徒弟
    /**
     * Overlay that shareImage shows while a share is prepared; the download-failure and share
     * callbacks hide it.
     */
    @BindView(R.id.share_progress)
    RelativeLayout share_progress;
    @BindView(R.id.message_tv)
    TextView message_tv;
    private String title_name;
    /**
     * Written by onPageStarted and read by the bridge methods through isAppPage; volatile makes
     * each write visible to reads from any thread.
     */
    private volatile String mPageUrl;
    /**
     * mHandler is created in loadViewLayout on the thread that inflates the view, so posted
     * runnables run there; this one runnable instance backs every delayed no-network post.
     */
    private ShowNoDataRunnable mCusRunnable;
    private Handler mHandler;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_tudi, null);
        mHandler = new Handler();
        mCusRunnable = new ShowNoDataRunnable();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void bindViews(View view) {
        APIWebviewTBS.getAPIWebview().initTBSActivity(getActivity());
        ButterKnife.bind(this, view);
        // ButterKnife cannot bind static fields, so the view is looked up directly; this
        // overwrites any view stored by an earlier instance.
        mWebView = (WebView) view.findViewById(R.id.webview_wechat);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.img_nodate, R.id.btn_td_des})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_nodate:
                // With a network, a view that has history reloads its current page, and one
                // without history loads mUrl afresh with new headers.
                if (NetworkIsUseable()) {
                    if (mWebView.canGoBack()) {
                        reload();
                    } else {
                        loadUrl();
                    }
                } else {
                    // Without a network the layout is hidden and shown again after 2000 ms, so the
                    // tap shows as a brief flicker.
                    hideNoData();
                    mHandler.postDelayed(mCusRunnable, 2000L);
                }
                break;
            case R.id.btn_td_des:
                intent2Activity(ApprenticeListActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    private void reload() {
        mWebView.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("webfragement");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("webfragement");
        // The root view must be focusable and focused to receive key events such as Back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Navigation happens only on release; the down event is answered by the return
                // below.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                // Back is kept from the activity only while the WebView can go back; otherwise
                // the activity's press-again-to-exit handles it.
                return keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack();
            }
        });
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the show transition acts, and each one runs initWebView again, which requests mUrl
        // anew and leaves whatever page was open.
        if (!hidden) {
            initWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the page's web view and its activity go, unless a newer fragment has bound its own.
        if (mWebView == get(R.id.webview_wechat)) {
            mWebView = null;
        }
    }

    /**
     * 初始化webView。
     */
    private void initWebView() {
        // Needs mWebView as set in bindViews; after onDestroy clears it, this line would throw.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach ShareInterface as the global shareInterface, which needs JavaScript
        // enabled above.
        mWebView.addJavascriptInterface(new ShareInterface(mContext), "shareInterface");
        // Images load automatically only on API 19 and up.
        webSettings.setLoadsImagesAutomatically(hasKitkat());
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        loadUrl();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded first, so isAppPage judges the page now loading, including pages
                // reached by links.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
                hideNoData();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view without the signed headers; returning true
                // tells the view the host has handled the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // onPageStarted hides the layout again when a page loads.
                mImg_nodata.setVisibility(View.VISIBLE);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                // Sent as the analytics "title" by sharesImage, which trims it. A WeChat share
                // before it arrives sends no title.
                title_name = title;
            }
        });

    }

    /**
     * 判断是否是4.4以上的版本。
     */
    private boolean hasKitkat() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT)
            return true;
        return false;
    }


    /**
     * Headers are built afresh on each call: token only when the stored token is non-empty, time
     * from TimeUtils, tk as the md5 of a fixed prefix followed by that same time string, then
     * fixed appkey, app version and os. For time "123", tk is the md5 of the prefix plus "123", so
     * tk changes whenever time does. Without a network this gives the same delayed no-network
     * flicker as onClick.
     */
    public void loadUrl() {
        if (NetworkIsUseable()) {
            final Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(new UserInfoUtils(mContext).getUserToken())) {
                headers.put("token", new UserInfoUtils(mContext).getUserToken());
            }
            String times = TimeUtils.getCurrentTimeMill();
            headers.put("time", times);
            headers.put("tk", CodeUtils.md5("TK_SALT_PLACEHOLDER" + times));
            headers.put("appkey", "APP_KEY_PLACEHOLDER");
            headers.put("appVer", PhoNetInfo.getAppVersion(mContext));
            headers.put("os", "android");
            mWebView.loadUrl(mUrl, headers);
        } else {
            hideNoData();
            mHandler.postDelayed(mCusRunnable, 2000L);
        }
    }

    private void hideNoData() {
        mImg_nodata.setVisibility(View.GONE);
    }

    /**
     * 当前页面是否属于本应用的网页地址
     */
    private boolean isAppPage() {
        // Reads the URL last recorded by onPageStarted; NetworkUtil.isAppPage decides whether it
        // matches.
        return NetworkUtil.isAppPage(mPageUrl);
    }

    private void showNoData() {
        mImg_nodata.setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否有网络
     */
    private boolean NetworkIsUseable() {
        // Returns false when there is no connectivity service, no active network, or the active
        // network is not available; being available is not the same as being connected.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }

    class ShowNoDataRunnable implements Runnable {

        @Override
        public void run() {
            showNoData();
        }
    }

    /*分享图片给QQ*/
    private void ShareImageToQQ(String path, String thumbs) {
        // Shares one image to QQ through UMShare; shareImage passes the same address as image and
        // thumbnail. Every callback hides the overlay on mHandler's thread, and error or cancel
        // also shows a message.
        UMImage umImage = new UMImage(getActivity(), path);
        UMImage thumb = new UMImage(getActivity(), thumbs);
        umImage.setThumb(thumb);
        new ShareAction(getActivity()).withMedia(umImage).setPlatform(SHARE_MEDIA.QQ).setCallback(new
                UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The overlay goes away as soon as the share starts, before the user
                        // confirms anything.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                share_progress.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                share_progress.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UiUtils.showResult(getActivity(), "分享失败，请稍候重试~");
                                share_progress.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UiUtils.showResult(getActivity(), "分享取消了~");
                                share_progress.setVisibility(View.GONE);
                            }
                        });
                    }
                }).share();
    }

    //分享已下载的图片到微信好友或朋友圈
    private void sharesImage(String path, final int isFriends) {
        // Lists the .png and .jpg files in NetImageUtils.SHAREPATH. listFiles returns null when
        // that folder is missing or unreadable, which shows a failure message; any non-null result
        // hides the overlay, even an empty one.
        final File[] files = new File(NetImageUtils.SHAREPATH).listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.getName().endsWith(".png") || pathname.getName().endsWith(".jpg")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (files == null) {
                    UiUtils.showResult(getActivity(), "分享失败，请重新分享~");
                } else {
                    share_progress.setVisibility(View.GONE);
                }
            }
        });
        // An empty folder shares nothing and sends no event. listFiles returns files in no set
        // order, so which one is first is not fixed.
        if (files != null && files.length > 0) {
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(new UserInfoUtils(getActivity()).getUserToken())) {
                map.put("token", new UserInfoUtils(getActivity()).getUserToken());
            }
            if (title_name != null && !TextUtils.isEmpty(title_name.trim())) {
                map.put("title", title_name.trim());
            }
            // Value 0 shares the file to a WeChat friend. Any other value that reaches here (2 was
            // sent to QQ earlier) goes to Moments, with path, which is the bridge's thumb
            // argument, passed as well.
            if (isFriends == 0) {
                map.put("position", "收徒页分享到好友");
                ShareWxUtil.sharePicToFriendNoSDK(getActivity(), files[0].getAbsolutePath());
            } else {
                map.put("position", "收徒页分享到朋友圈");
                ShareWxUtil.sharePicsToWXCircle(getActivity(), path, files[0].getAbsolutePath());
            }
            AnalyticsTracker.sendEvent(getActivity(), "fun_shoutu", map);
        }
    }

    /**
     * Object the page script calls. Each of its three methods returns at once unless isAppPage
     * accepts the current page URL.
     */
    public class ShareInterface {
        private Context context;

        public ShareInterface(Context context) {
            this.context = context;
        }

        //isFriends 0:好友 2：QQ 其他：朋友圈；image 要分享的图片地址
        @JavascriptInterface
        public void shareImage(final String image, final int isFriends, final String thumb) {
            // For example, (url, 0, t) hands a one-item list to NetImageUtils.setImageBitmap, and
            // on success sharesImage sends the first saved file to a friend, passing t along.
            if (!isAppPage()) {
                return;
            }
            Log.e("ShouTuFragment", "shareImage==========image=================" + image);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Shown before any branch; the QQ callbacks, the download failure and
                    // sharesImage hide it.
                    share_progress.setVisibility(View.VISIBLE);
                    message_tv.setText("正在分享请稍候~~~");
                }
            });
            if (isFriends == 2) {
                ShareImageToQQ(image, image);
                return;
            }
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(image)) {
                list.add(image);
            }
            // A null or empty image leaves the list empty, so nothing is downloaded or shared.
            if (list.size() > 0) {
                NetImageUtils.setImageBitmap(new NetImageUtils.ShareImageListener() {
                    @Override
                    public void onSuccess() {
                        sharesImage(thumb, isFriends);
                    }

                    @Override
                    public void onFailure() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                share_progress.setVisibility(View.GONE);
                            }
                        });
                    }

                }, list);
            }
        }

        @JavascriptInterface
        public void openwx() {
            if (!isAppPage()) {
                return;
            }
            ToThird.OpenWeiXin(getActivity());
        }

        @JavascriptInterface
        public void copyUrl(String url) {
            if (!isAppPage()) {
                return;
            }
            com.seltetia.zhuankebao.utils.Log.i("ShouTuFragment", "shareIncome==================url=========" + url);
            // The copy is recorded in analytics before url is written to the clipboard and
            // confirmed with a toast.
            HashMap<String, String> map = new HashMap<>();
            map.put("position", "收徒页复制链接");
            if (!TextUtils.isEmpty(new UserInfoUtils(getActivity()).getUserToken())) {
                map.put("token", new UserInfoUtils(getActivity()).getUserToken());
            }
            AnalyticsTracker.sendEvent(getActivity(), "fun_shoutu", map);
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(url);
            UiUtils.showResult(getActivity(), "链接已复制到剪贴板");
        }
    }
}
