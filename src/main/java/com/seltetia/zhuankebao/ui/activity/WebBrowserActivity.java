/*
 * Shows one web page in a CustomWebView, taking the URL, title and a header flag from the
 * launching intent. When the flag is set, the first load carries signed request headers. When
 * there is no network, a tap-to-retry placeholder appears instead. Pages on the app's own host can
 * call back through the "shareInterface" JavaScript bridge to open WeChat, copy a link, close with
 * a result, or share downloaded images to WeChat or QQ. Bridge calls run off the UI thread, so
 * every view change they cause is posted through mHandler. isPresh links a load that had no token,
 * or a finished multi-image share, to a fresh load in the next onResume.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmetec.AnalyticsTracker;
import com.talmetec.PhoNetInfo;
import com.talmetec.TimeUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseActivity;
import com.seltetia.zhuankebao.base.net.RetrofitUtils;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.base.prenter.SubscriberCallBack;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.model.WebShareWx;
import com.seltetia.zhuankebao.ui.view.CustomWebView;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WebBrowserActivity extends BaseActivity {

    private final String TAG = "WebBrowserActivity";
    @BindView(R.id.back_btn)
    ImageButton back_btn;
    @BindView(R.id.close_btn)
    Button close_btn;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.webview)
    CustomWebView mWebView;
    @BindView(R.id.img_nodate)
    LinearLayout mImg_nodata;
    @BindView(R.id.withdraw_tv)
    TextView withdraw_tv;
    @BindView(R.id.st_tv)
    TextView st_tv;

    /**
     * Filled from the "url" intent extra in loadViewLayout; every loadUrl call loads this value.
     */
    private String mUrl;
    private String titleName;
    /**
     * From the "isHeader" extra, default false; it chooses whether loads send the signed header
     * map.
     */
    private boolean isheader;
    /**
     * Set true when a header load had no token, or after a reported multi-image share. onResume
     * then does a full loadUrl and clears the flag.
     */
    public boolean isPresh=false;
    /**
     * Written by onPageStarted and read, through NetworkUtil.isAppPage, by JavaScript-bridge calls,
     * which do not run on the UI thread. volatile makes the latest URL visible to those calls.
     */
    private volatile String mPageUrl;

    //无数据展示
    private ShowNoDataRunnable mCusRunnable;
    /**
     * Created on the UI thread in loadViewLayout, so posted runnables run there; loadUrl, the
     * no-data path and all bridge callbacks depend on it existing.
     */
    private Handler mHandler;
    @BindView(R.id.share_progress)
    RelativeLayout share_progress;
    @BindView(R.id.message_tv)
    TextView message_tv;


    /**
     * Posted with a 2000 ms delay whenever a load is attempted offline, so the placeholder appears
     * two seconds after the attempt.
     */
    class ShowNoDataRunnable implements Runnable {
        @Override
        public void run() {
            showNoData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * A pending isPresh triggers a complete reload with freshly built headers, so a token obtained
     * while away is sent; otherwise the paused WebView just resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart(this.getClass().getName());
        //统计时长
        MobclickAgent.onResume(mContext);
        if (isPresh){
            loadUrl(titleName,isheader);
            isPresh=false;
        }else {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(mContext);
        mWebView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The WebView is detached from its parent before destroy; if it already has no parent, destroy
     * is not called here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除可能引起内存泄露的view
        if (mWebView.getParent()!=null){
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
    }

    /**
     * Besides reading the three extras and setting the layout, this creates mHandler and
     * mCusRunnable, which loadUrl and the bridge post to.
     */
    @Override
    protected void loadViewLayout() {
        mUrl = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("title");
        isheader = getIntent().getBooleanExtra("isHeader", false);
        setContentView(R.layout.activity_webbrowser);
        mHandler = new Handler();
        mCusRunnable = new ShowNoDataRunnable();
    }

    /**
     * 加载url
     */
    public void loadUrl(String url, boolean isHeader) {
        if (NetworkIsUseable()) {
            if (isHeader){
                HashMap<String, String> headerMap = new HashMap<>();
                if(!TextUtils.isEmpty(new UserInfoUtils(mContext).getUserToken())){
                    headerMap.put("token", new UserInfoUtils(mContext).getUserToken());
                    // A token was sent, so no reload is needed on resume; without one, isPresh
                    // makes onResume retry once the user may have logged in.
                    isPresh=false;
                }else {
                    isPresh=true;
                }
                String timeMill = TimeUtils.getCurrentTimeMill();
                headerMap.put("time", timeMill);
                // tk is the MD5 of a fixed prefix joined with the same timestamp sent as "time",
                // so both headers must come from the one timeMill value.
                headerMap.put("tk", CodeUtils.md5("YOUR_SIGN_SALT" + timeMill));
                headerMap.put("appkey", "YOUR_APP_KEY");
                headerMap.put("appVer", PhoNetInfo.getAppVersion(mContext));
                headerMap.put("os", "android");
                mWebView.loadUrl(mUrl,headerMap);
            }else {
               mWebView.loadUrl(mUrl);
            }
        } else {
            hideNoData();
            mHandler.postDelayed(mCusRunnable, 2000);
        }
        if (!TextUtils.isEmpty(titleName)) {
            title_name.setText(titleName);
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void bindViews() {
        // Fields are bound here, so no view may be touched before this call.
        ButterKnife.bind(this);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(wvcc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 WebView rejects third-party cookies unless told otherwise; older
            // versions skip this call.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        // The bridge is exposed to page scripts as window.shareInterface; each method checks the
        // page host itself.
        mWebView.addJavascriptInterface(new ShareInterface(mContext), "shareInterface");
        if (!TextUtils.isEmpty(titleName)) {
            // The recruit-link button appears only when the intent title is exactly "收徒"; any
            // other or empty title leaves it in its layout state.
            if (titleName.equals("收徒")) {
                st_tv.setVisibility(View.VISIBLE);
            }
        }
        close_btn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadUrl(titleName,isheader);
    }

    @Override
    protected void setListener() {
    }

    @OnClick({R.id.back_btn, R.id.close_btn, R.id.img_nodate, R.id.st_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                goBack();
                break;
            case R.id.close_btn:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            // A retry with back history reloads the current page; without history it repeats the
            // first load so headers are rebuilt.
            case R.id.img_nodate://点击重新加载数据
                if (NetworkIsUseable()) {
                    if (mWebView.canGoBack()) {
                        reload();
                    } else {
                        loadUrl(titleName,isheader);
                    }
                } else {
                    hideNoData();
                    mHandler.postDelayed(mCusRunnable, 2000);
                }
                break;
            case R.id.st_tv:
                // Opens the help page at web_base_url + "/html/1114" with no signed headers.
                intent2WebActivity(NetWorkConfig.web_base_url + "/html/" + "1114", "如何收徒", false);
                break;
        }
    }

    //点击返回回退到当前页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every page title that arrives overwrites the title bar, including the intent title set by
     * loadUrl.
     */
    WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("ANDROID_LAB", "TITLE=" + title);
            title_name.setText(title);
        }
    };


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // NetworkUtil.isAppPage checks this URL before any bridge call is honoured.
            mPageUrl = url;
            super.onPageStarted(view, url, favicon);
            // Any new page start clears the no-network placeholder.
            mImg_nodata.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isDeal = false;
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
                isDeal = true;
            } else {
                view.loadUrl(url);
                close_btn.setVisibility(View.VISIBLE);
                isDeal = true;
            }
            return isDeal;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==0){
            loadUrl(titleName,isheader);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unlike loadUrl, this loads the given URL itself and never sends headers.
     */
    public void setUrl(String url) {
        if (NetworkIsUseable()) {
            mWebView.loadUrl(url);
        } else {
            hideNoData();
            mHandler.postDelayed(mCusRunnable, 2000);
        }
    }

    /**
     * 重新获取数据
     */
    private void reload() {
        mWebView.reload();
    }

    /**
     * 有网络才显示
     */
    private void hideNoData() {
        mImg_nodata.setVisibility(View.GONE);
    }

    /**
     * 无网络显示
     */
    private void showNoData() {
        mImg_nodata.setVisibility(View.VISIBLE);
    }

    //判断网络是否可用
    private boolean NetworkIsUseable() {
        ConnectivityManager manger = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manger == null) {
            return false;
        } else {
            NetworkInfo info = manger.getActiveNetworkInfo();
            return (info != null && info.isAvailable());
        }
    }

    /**
     * 回退网页
     */
    private boolean goBack() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.copyBackForwardList();
                mWebView.goBack();
                return true;
            } else {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return false;
    }

    //单张图片分享到QQ
    private void ShareImageToQQ(String image, String imagePath) {
        UMImage image1 = new UMImage(this, image);//网络图片
        UMImage thumb = new UMImage(this, imagePath);
        image1.setThumb(thumb);
        new ShareAction(this).withMedia(image1).setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The progress overlay is removed as soon as the share UI starts, not when it
                // completes.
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
                        UiUtils.showResult(WebBrowserActivity.this, "分享失败，请稍候重试~");
                        share_progress.setVisibility(View.GONE);
                    }
                });
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showResult(WebBrowserActivity.this, "分享取消了~");
                        share_progress.setVisibility(View.GONE);
                    }
                });
            }
        }).share();
    }

    /**
     * 分享图片
     */
    private void sharesImage(final String s, int position) {
        final File[] files = new File(NetImageUtils.SHAREPATH)
                .listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().endsWith(".png")
                                || pathname.getName().endsWith(".jpg");
                    }
                });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (files == null) {
                    UiUtils.showResult(WebBrowserActivity.this, "分享失败，请重新分享~");
                } else {
                    share_progress.setVisibility(View.GONE);
                }
            }
        });
        if (files != null && files.length > 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(new UserInfoUtils(WebBrowserActivity.this).getUserToken())) {
                hashMap.put("token", new UserInfoUtils(WebBrowserActivity.this).getUserToken());
            }
            if (!TextUtils.isEmpty(title_name.getText().toString().trim())) {
                hashMap.put("title", title_name.getText().toString().trim());
            }
            if (position == 0) {
                hashMap.put("position", "分享到好友");
                ShareWxUtil.sharePicToFriendNoSDK(WebBrowserActivity.this, files[0].getAbsolutePath());
            } else {
                hashMap.put("position", "分享到朋友圈");
                ShareWxUtil.sharePicsToWXCircle(WebBrowserActivity.this, s, files[0].getAbsolutePath());
            }
            // The analytics event records the token, current title and target only when a file was
            // actually shared.
            AnalyticsTracker.sendEvent(WebBrowserActivity.this, "fun_shoutu", hashMap);
        }
    }

    /**
     * 分享多图
     */
    private void sharesWx(String shareMessage, String location) {
        List<String> imagePathList = new ArrayList<>();
        final File[] files = new File(NetImageUtils.SHAREPATH)
                .listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().endsWith(".png")
                                || pathname.getName().endsWith(".jpg");
                    }
                });
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                imagePathList.add(files[i].getAbsolutePath());
            }
        }
        if (ShareWxUtil.share9PicsToWXCircle(WebBrowserActivity.this, shareMessage + location, imagePathList)) {
            String timeMill = TimeUtils.getCurrentTimeMill();
            // Type "2" and jobid "0" are sent for this share; the signature is built the same way
            // as the tk header in loadUrl.
            setShareIncome(CodeUtils.md5("YOUR_SIGN_SALT" + timeMill), timeMill, "2", "0");
            isPresh=true;
        }
    }

    //获取分享收益金额
    public void setShareIncome(String sign, String timeMill, String type, String jobid) {
        String apiMsg = "{\"type\":\"" + type + "\",\"jobid\":\"" + jobid + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), apiMsg);
        addSubscription(RetrofitUtils.getUserInfoApi(this).setShareIncome(new UserInfoUtils(this).getUserToken(), sign, timeMill, body), new SubscriberCallBack<SucessResultBean>() {
            @Override
            protected void onData(SucessResultBean data) {
            }
            @Override
            protected void onFinished() {
                super.onFinished();
            }
            @Override
            protected void onResponse(ResultResponse rsp) {
                super.onResponse(rsp);
            }
        });
    }

    //javascript 交互
    // Every method first checks NetworkUtil.isAppPage and ignores calls from pages on other hosts.
    public class ShareInterface {
        private Context context;

        public ShareInterface(Context context) {
            this.context = context;
        }

        //打开微信
        @JavascriptInterface
        public void openwx() {
            if (!NetworkUtil.isAppPage(mPageUrl)) {
                return;
            }
            ToThird.OpenWeiXin(WebBrowserActivity.this);
        }


        @JavascriptInterface
        public void copyUrl(String url) {
            if (!NetworkUtil.isAppPage(mPageUrl)) {
                return;
            }
            // The copied URL comes from the page; the analytics event is sent before the clipboard
            // is written.
            Log.i(TAG, "shareIncome==================url=========" + url);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("position", "收徒页复制链接");
            if (!TextUtils.isEmpty(new UserInfoUtils(WebBrowserActivity.this).getUserToken())) {
                hashMap.put("token", new UserInfoUtils(WebBrowserActivity.this).getUserToken());
            }
            AnalyticsTracker.sendEvent(WebBrowserActivity.this, "fun_shoutu", hashMap);
            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(url);
            UiUtils.showResult(WebBrowserActivity.this, "链接已复制到剪贴板");
        }

        //设置结果码10并关闭页面
        @JavascriptInterface
        public void shareArticle() {
            if (!NetworkUtil.isAppPage(mPageUrl)) {
                return;
            }
            // Result code 10 tells the caller the page asked to close after an article share, as
            // distinct from the cancelled result of 0 seen on a back press.
            WebBrowserActivity.this.setResult(10);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        /**
         * @param image 图片
         * @param type  分享类型 0 微信好友 1 微信朋友圈 2 QQ
         */
        //分享图片
        @JavascriptInterface
        public void shareImage(final String image, final int type, final String data) {
            if (!NetworkUtil.isAppPage(mPageUrl)) {
                return;
            }
            Log.e(TAG, "shareImage==========image=================" + image);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    share_progress.setVisibility(View.VISIBLE);
                    message_tv.setText("正在分享请稍候~~~");
                }
            });
            if (TextUtils.isEmpty(image) || !image.startsWith("http")) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        share_progress.setVisibility(View.GONE);
                        UiUtils.showResult(WebBrowserActivity.this, "发送到微信失败了~");
                    }
                });
                return;
            }
            if (type == 2) {
                ShareImageToQQ(image, image);
            } else {
                List<String> imageList = new ArrayList<>();
                if (!TextUtils.isEmpty(image)) {
                    imageList.add(image);
                }
                if (imageList.size() > 0) {
                    NetImageUtils.setImageBitmap(new NetImageUtils.ShareImageListener() {
                        @Override
                        public void onSuccess() {
                            sharesImage(data, type);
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
                    }, imageList);
                }
            }

        }

        //分享多图到微信朋友圈
        @JavascriptInterface
        public void shareWx(final String shareData) {
            if (!NetworkUtil.isAppPage(mPageUrl)) {
                return;
            }
            Log.e(TAG, "shareWx==========shareData=================" + shareData);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    share_progress.setVisibility(View.VISIBLE);
                    message_tv.setText("正在分享请稍候~~~");
                }
            });
            final WebShareWx shareData1 = new Gson().fromJson(shareData, WebShareWx.class);
            List<String> imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(shareData1.getShareImage()) && shareData1.getShareImage().startsWith("http")) {
                imageList.add(shareData1.getShareImage());
            }
            if (!TextUtils.isEmpty(shareData1.getGetCashListImage()) && shareData1.getGetCashListImage().startsWith("http")) {
                imageList.add(shareData1.getGetCashListImage());
            }
            if (!TextUtils.isEmpty(shareData1.getRemitImage()) && shareData1.getRemitImage().startsWith("http")) {
                imageList.add(shareData1.getRemitImage());
            }
            if (imageList.size() > 0) {
                NetImageUtils.setImageBitmap(new NetImageUtils.ShareImageListener() {
                    @Override
                    public void onSuccess() {
                        sharesWx(shareData1.getShareMessage(), shareData1.getLocation());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                share_progress.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        share_progress.setVisibility(View.GONE);
                    }
                }, imageList);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        share_progress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
