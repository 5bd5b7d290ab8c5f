/*
 * Shows an article in a CustomWebView and lets the reader share it to chat friends or the chat
 * timeline. When the launching intent asks for it, the URL is loaded with signed request headers.
 * Share fields start as intent extras and are replaced by the presenter's result for tag 1, while
 * tag 2 supplies the download URL of a share-helper app. Sharing needs a login token and one of
 * the packages in pkgs; without them a login popup or an install dialog appears instead. A
 * broadcast receiver overlays push messages while the screen is resumed, and a JavaScript bridge
 * serves device info and downloads only to pages that NetworkUtil.isAppPage accepts.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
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
import com.talmetec.Utils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.Manifest;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseApplication;
import com.seltetia.zhuankebao.base.BaseMvpActivity;
import com.seltetia.zhuankebao.model.PushType;
import com.seltetia.zhuankebao.model.ShareSDkBean;
import com.seltetia.zhuankebao.model.ShareUrl;
import com.seltetia.zhuankebao.presenter.NewsWebDetailPresenter;
import com.seltetia.zhuankebao.push.PushMessageView;
import com.seltetia.zhuankebao.ui.view.CustomWebView;
import com.seltetia.zhuankebao.ui.view.popwinow.OpenRedPacketPopup;
import com.seltetia.zhuankebao.updateDownload.DownloadHelper;
import com.seltetia.zhuankebao.updateDownload.Downloader;
import com.seltetia.zhuankebao.updateDownload.DownloaderNotify;
import com.seltetia.zhuankebao.utils.AppUtil;
import com.seltetia.zhuankebao.utils.CodeUtils;
import com.seltetia.zhuankebao.utils.FileUtils;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.NetworkUtil;
import com.seltetia.zhuankebao.utils.SharedPreferencesMgr;
import com.seltetia.zhuankebao.utils.sharewx.ShareLoadingDialogFragment;
import com.seltetia.zhuankebao.utils.sharewx.ShreNoAppID2Wx;
import com.seltetia.zhuankebao.view.INewsWebDetailView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsWebDetailActivity extends BaseMvpActivity<NewsWebDetailPresenter> implements INewsWebDetailView {

    @BindView(R.id.webview)
    CustomWebView mWebView;
    @BindView(R.id.close_btn)
    Button close_btn;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.img_nodate)
    LinearLayout mImg_nodata;
    @BindView(R.id.btn_wechat_share)
    ImageButton btn_wechat_share;
    @BindView(R.id.btn_moments_share)
    ImageButton btn_moments_share;
    @BindView(R.id.back_btn)
    ImageButton back_btn;
    @BindView(R.id.title_name)
    TextView title_name;
    /**
     * Posted with a 2000 ms delay whenever a load is attempted offline, so the no-data view
     * appears two seconds after it was hidden.
     */
    private NoDataRunnable mCusRunnable;
    private PushMessageView mPushMessageView;
    private Handler mHandler;
    private BaseApplication mBaseApplication;

    private final String TAG = "WebBrowserActivity";
    private String mUrl;
    private String title;
    private String description;
    private String shareUrl;
    private String timeLineShareUrl;
    private String imageUrl;
    private String money;
    /**
     * Set by loadUrl when a header load had no user token. The next onResume then reloads the
     * page, clears this flag and sets isLoginAndShare, so returning from login retries both the
     * load and the share.
     */
    private boolean isPresh = false;

    /**
     * While true, the next tag-1 result from articleShare triggers showShare once and clears this
     * flag, so a share interrupted by login completes with fresh share data.
     */
    private boolean isLoginAndShare = false;

    /**
     * Stays -1 until a share button sets 0 for friends or 1 for timeline; showShare sends shareUrl
     * for 0 and timeLineShareUrl for any other value.
     */
    private int shareType = -1;
    /**
     * Cleared in onPause and set again in onResume; the push receiver only builds an overlay while
     * this is true.
     */
    public boolean isShowPush = true;

    private int shared = 2;
    private String shareTitle;
    private String id;
    private boolean isheader;
    /**
     * Written by onPageStarted and read, through NetworkUtil.isAppPage, by JavaScript-bridge calls,
     * which do not run on the UI thread. volatile makes the latest URL visible to those calls.
     */
    private volatile String mPageUrl;
    @Override
    protected NewsWebDetailPresenter createPresenter() {
        return new NewsWebDetailPresenter(this);
    }

    /**
     * tag selects how data is cast: 1 is a ShareUrl whose fields overwrite the share values taken
     * from the intent, and 2 is a ShareSDkBean carrying the helper download URL.
     */
    @Override
    public void onGetCommentSuccess(Object data, int tag) {
        switch (tag){
            case 1:
                ShareUrl shareUrlBean = (ShareUrl) data;
                shareUrl = shareUrlBean.shareUrl;
                timeLineShareUrl = shareUrlBean.timeLineShareUrl;
                shareTitle = shareUrlBean.title;
                imageUrl = shareUrlBean.shareImage;
                description = shareUrlBean.excerpt;
                money = shareUrlBean.money;

                if (isLoginAndShare) {
                    isLoginAndShare = false;
                    showShare();
                }

                break;
            case 2:
                // Read later by showInstallShareSDKDialog when the user chooses to install the
                // helper.
                shareSdkUrl = ((ShareSDkBean) data).downloadUrl;
                break;
        }

    }

    @Override
    public void onGetCommentFailure(Object result, int errorType) {

    }

    @Override
    public void onError(int type) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Regenerates videflag on every start, so each visible session gets a new time-plus-random
        // value.
        getVideFlag();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowPush = true;
        MobclickAgent.onPageStart(getClass().getName()); // 手动统计页面
        MobclickAgent.onResume(mContext);

        // A pending header load that had no token is retried here; otherwise the paused WebView is
        // simply resumed.
        if (isPresh) {
            loadUrl(title,isheader);
            isPresh = false;
            isLoginAndShare = true;
        }else{
            mWebView.onResume();
        }

        // Requests share data only when logged in, sending the token, the current time and the md5
        // of a fixed salt joined to that same time, plus the article id; the reply arrives as tag
        // 1.
        if (!TextUtils.isEmpty(new UserInfoUtils(this).getUserToken())) {
            String time = TimeUtils.getCurrentTimeMill();
            mvpPresenter.articleShare(this, new UserInfoUtils(this).getUserToken(),
                    CodeUtils.md5("YOUR_TK_SALT" + time), time, id);
        }

        // When the share-helper package is not installed, any helper files already downloaded into
        // APPDIR are deleted.
        if (!AppUtil.checkApkExist("com.share.assistant")) {
            cleanShare();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(mContext);
        mWebView.onPause();
        isShowPush = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        // Pairs with registerReceiver in loadViewLayout; the receiver is registered once per
        // instance, so it is unregistered here once.
        unregisterReceiver(mReceiver);
        if (mWebView != null) {

            // The WebView is hidden first, and its removal from the parent is delayed by the
            // system zoom-controls timeout so the zoom controls can expire before the view is
            // detached.
            mWebView.getSettings().setBuiltInZoomControls(true);

            mWebView.setVisibility(View.GONE);

            long time = ViewConfiguration.getZoomControlsTimeout();

            // 缩放控件超时后再把WebView从父布局中移除
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (mWebView.getParent() != null) {
                        ((ViewGroup) mWebView.getParent())
                                .removeView(mWebView);
                    }

                }
            }, time);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through WebView history first and consumes the key; only when there is no
        // history does it close the screen with the slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack
                ()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes and stops any push overlay, then drops the reference so it cannot be reused after
     * quit.
     */
    private void release() {
        if (mPushMessageView != null) {
            mainLayout.removeView(mPushMessageView);
            mPushMessageView.quit();
        }

        if (mPushMessageView != null) {
            mPushMessageView = null;
        }
    }

    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("seltetia.push.tc");
        // Only senders holding the app's APP_BROADCAST permission can deliver this action to the
        // receiver.
        registerReceiver(mReceiver, mFilter, Manifest.permission.APP_BROADCAST, null);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra "stringpush" is JSON parsed into a PushType. Any existing overlay is
            // removed even while paused, but a new one is built only while isShowPush is true.
            if ("seltetia.push.tc".equals(intent.getAction())) {
                String push = intent.getStringExtra("stringpush");
                PushType message = new Gson().fromJson(push, PushType.class);
                if (mPushMessageView != null) {
                    mainLayout.removeView(mPushMessageView);
                    mPushMessageView.quit();
                }
                if (isShowPush)
                    getMessage(message);
            }
        }
    };


    @Override
    protected void loadViewLayout() {
        // All share and page fields come from intent extras here; a missing "isHeader" defaults to
        // a plain load without headers.
        mUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareTitle = getIntent().getStringExtra("sharetitle");
        description = getIntent().getStringExtra("description");
        shareUrl = getIntent().getStringExtra("shareUrl");
        imageUrl = getIntent().getStringExtra("imageUrl");
        money = getIntent().getStringExtra("money");
        id = getIntent().getStringExtra("id");
        tabletitle = getIntent().getStringExtra("tabletitle");
        isheader = getIntent().getBooleanExtra("isHeader",false);
        setContentView(R.layout.activity_newswebdetail);
        mHandler = new Handler();
        mCusRunnable = new NoDataRunnable();

        // Registered before the first load so pushes arriving during loading are received.
        registerReceiver();
        mBaseApplication = BaseApplication.getInstance();
    }

    /**
     * Online with isheader set, the request carries token (when logged in), time, tk (md5 of the
     * salt plus that time), appkey, appVer and os headers. Offline, the no-data view is hidden and
     * then shown by mCusRunnable after 2000 ms.
     */
    public void loadUrl(String title,boolean isheader) {
        if (NetworkIsUseable()) {
            if(isheader) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                if (!TextUtils.isEmpty(new UserInfoUtils(this).getUserToken())) {
                    extraHeaders.put("token", new UserInfoUtils(this).getUserToken().toString());
                    isPresh = false;
                } else {
                    // Without a token the page still loads without the token header, and isPresh
                    // schedules a reload on the next onResume.
                    isPresh = true;
                }
                String time = TimeUtils.getCurrentTimeMill();
                extraHeaders.put("time", time);
                extraHeaders.put("tk", CodeUtils.md5("YOUR_TK_SALT" + time));
                extraHeaders.put("appkey", "YOUR_APP_KEY");
                extraHeaders.put("appVer", PhoNetInfo.getAppVersion(mContext));
                extraHeaders.put("os", "android");
                mWebView.loadUrl(mUrl, extraHeaders);
            }else{
                mWebView.loadUrl(mUrl);
            }
        } else {
            hideNoData();
            mHandler.postDelayed(mCusRunnable, 2000);
        }

        // Only a non-empty title replaces the header text; note bindViews hides title_name, so the
        // text is set but not shown.
        if(!TextUtils.isEmpty(title)) {
            title_name.setText(title);
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void bindViews() {
        // Views must be bound before the client and bridge are attached, since mWebView is
        // injected by ButterKnife.
        ButterKnife.bind(this);
        mWebView.setWebViewClient(webViewClient);
        title_name.setVisibility(View.GONE);
        // Third-party cookies are only configurable per WebView from Lollipop on; older versions
        // keep the default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        // Pages reach ShareInterface as the JavaScript object shareInterface; each of its methods
        // checks the current page host itself.
        mWebView.addJavascriptInterface(new ShareInterface(mContext), "shareInterface");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first page load happens here, after bindViews has attached the client and bridge.
        loadUrl(title,isheader);

        // The helper download URL is fetched up front so it is ready if the install dialog is
        // shown; the reply arrives as tag 2.
        if (!AppUtil.checkApkExist("com.share.assistant")) {
            mvpPresenter.getShareSDK(this,new UserInfoUtils(this).getUserToken());
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Builds a PushMessageView sized from the full display metrics and pins it to the top-left of
     * mainLayout; a null message is ignored.
     */
    private void getMessage(PushType message) {
        if (message != null) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            int width = mDisplayMetrics.widthPixels;
            int height = mDisplayMetrics.heightPixels;
            mPushMessageView = new PushMessageView(this, width, height, message);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            mainLayout.addView(mPushMessageView, mParams);
        }
    }

    @OnClick({R.id.img_nodate,R.id.close_btn,R.id.back_btn,R.id.btn_wechat_share, R.id.btn_moments_share})
    public void onClick(View v) {
        // Every click builds the analytics map with the article id, adding the token only when
        // logged in; only the share buttons actually send it.
        HashMap<String,String> mHashMap = new HashMap<>();
        mHashMap.put("id",id);
        if(!TextUtils.isEmpty(new UserInfoUtils(this).getUserToken())){
           mHashMap.put("token",new UserInfoUtils(this).getUserToken());
        }

        switch (v.getId()) {
            case R.id.img_nodate:
                if (NetworkIsUseable()) {
                    // With history, the current page is reloaded; with none, the original URL is
                    // loaded again with the same header choice.
                    if (mWebView.canGoBack()) {
                        reload();
                    } else {
                        loadUrl(title,isheader);
                    }
                } else {
                    hideNoData();
                    mHandler.postDelayed(mCusRunnable, 2000);//发个消息
                }
                break;
            case R.id.btn_wechat_share:
                shareType = 0;
                mHashMap.put("position","微信好友");
                AnalyticsTracker.sendEvent(this,"con_share",mHashMap);
                showShare();
                break;
            case R.id.btn_moments_share:
                shareType = 1;
                mHashMap.put("position","朋友圈");
                AnalyticsTracker.sendEvent(this,"con_share",mHashMap);
                showShare();
                break;

            case R.id.back_btn:
                goBack();
                break;
            case R.id.close_btn:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    /**
     * Confirming the popup opens LoginActivity with isFinish true and position 6; the result comes
     * back through onResume or onActivityResult.
     */
    private void showLogin() {
        final OpenRedPacketPopup popup = new OpenRedPacketPopup(this);
        popup.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("isFinish", true);
                intent.putExtra("position", 6);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        popup.showPop();
    }

    private void showShare() {
        // The share_tip preference is set on every attempt, before the login and install checks.
        SharedPreferencesMgr.setBoolean("share_tip", true);
        if (TextUtils.isEmpty(new UserInfoUtils(this).getUserToken())) {
            showLogin();
        } else {
            // Sharing proceeds only when one of pkgs is installed; otherwise checkIfNoneShowIntall
            // has already shown the install dialog.
            if (checkIfNoneShowIntall()) {
                ShareLoadingDialogFragment shareLoadingDialogFragment = new ShareLoadingDialogFragment();
                shareLoadingDialogFragment.showDialog(this, "shareLoadingDialog");
                // shareType 0 sends shareUrl to friends; 1 or -1 sends timeLineShareUrl.
                if(shareType==0){
                    new ShreNoAppID2Wx().throughSdkShareWXFriends(this,shareTitle,description,imageUrl,shareUrl,shareType,shareLoadingDialogFragment);
                }else {
                    new ShreNoAppID2Wx().throughSdkShareWXFriends(this,shareTitle,description,imageUrl,timeLineShareUrl,shareType,shareLoadingDialogFragment);
                }
            }
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // NetworkUtil.isAppPage checks this URL before any bridge call is honoured.
            mPageUrl = url;
            super.onPageStarted(view, url, favicon);
            mImg_nodata.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any navigation out of the first page reveals the close button so the user can leave
            // without stepping back through history.
            close_btn.setVisibility(View.VISIBLE);
            // Non-http schemes are passed to Intent.ACTION_VIEW; even when no activity handles
            // them, true is returned so the WebView never tries to load them.
            if (!url.startsWith("http")) {//处理非http、https开头的url
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            // http and https links load in this same WebView instead of an external browser.
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (RESULT_CANCELED) from any started activity reloads the original URL.
        if (resultCode == 0) {
            loadUrl(title,isheader);
        }
    }

    /**
     * Loads the given URL without headers; offline, it follows the same hide-then-show no-data
     * timing as loadUrl.
     */
    public void setUrl(String url) {
        if (NetworkIsUseable()) {
            mWebView.loadUrl(url);
        } else {
            hideNoData();
            mHandler.postDelayed(mCusRunnable, 2000);//发个消息
        }
    }

    private void reload() {
        mWebView.reload();
    }

    private void hideNoData() {
        mImg_nodata.setVisibility(View.GONE);
    }

    private void showNoData() {
        mImg_nodata.setVisibility(View.VISIBLE);
    }


    /**
     * Returns true only when a connectivity service exists and its active network reports
     * available; a missing service or no active network gives false.
     */
    private boolean NetworkIsUseable() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }
    }

    class NoDataRunnable implements Runnable {
        public void run() {
            showNoData();
        }
    }

    /**
     * Shared by the back key and the back button: both finish with the same slide animation.
     */
    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    //获取vidflag
    private String getVideFlag() {
        StringBuffer sb = new StringBuffer();
        sb.append(TimeUtils.getCurrentTime() + Utils.getRandom());
        videflag = sb.toString();
        return sb.toString();
    }

    /**
     * 判断用户手机是否有app
     */
    private boolean checkIfNoneShowIntall() {
        boolean isExist = true;
        int i = 0;
        while (i < pkgs.length) {
            try {
                mContext.getPackageManager().getPackageInfo(pkgs[i], 0);
                isExist = true;
                sharePkg = pkgs[i];
                break;
            } catch (PackageManager.NameNotFoundException e) {
                if (i == pkgs.length - 1) {
                    isExist = false;
                    sharePkg = "";
                    showInstallDialog();
                }
            }
            i++;
        }
        return isExist;
    }

    /**
     * appIndex follows the radio selection, which starts checked at 0; "立即安装" opens the matching
     * download page in an external viewer. The dialog cannot be cancelled, so one of the two
     * buttons must be chosen.
     */
    private void showInstallDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("安装其中一款后即可快速分享(只需安装),您也可以自己去应用商店下载一款");
        DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appIndex = which;
            }
        };
        dialog.setSingleChoiceItems(new String[]{"QQ(完整版)-推荐", "QQ浏览器", "UC浏览器", "今日头条"}, 0, mOnClickListener);
        dialog.setNegativeButton("放弃分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "";
                if (appIndex == 0) {
                    url = "http://im.qq.com/download/";
                } else if (appIndex == 1) {
                    url = "http://mdc.html5.qq.com/?channel_id=22579";
                } else if (appIndex == 2) {
                    url = "http://wap.uc.cn/packinfo/chinese_999/ucbrowser/pf/145?uc_param_str=vepffrbiupladsdnni&r=main&from=wap-atp-mobile&plang=";
                } else if (appIndex == 3) {
                    url = "http://app.toutiao.com/news_article/";
                }
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(it);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown with a single option, so appIndex can only become 0 here; installing starts a download
     * of shareSdkUrl under a fixed file name.
     */
    private void showInstallShareSDKDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请安装分享助手才可以分享");
        DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appIndex = which;
            }
        };
        dialog.setSingleChoiceItems(new String[]{"分享助手"}, 0, mOnClickListener);
        dialog.setNegativeButton("放弃分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dowloadApp(shareSdkUrl, "zhuanfazhushou.apk");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 下载转发助手
     */
    private void dowloadApp(String url, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        Downloader mDownloader = new Downloader(url, APPDIR, fileName, mContext.getApplicationContext());
        mBaseApplication.getDownLoaderMap().add(fileName);
        // The APK is written to external storage only when its state is MEDIA_MOUNTED.
        mDownloader.setApk2Sdcard(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
        DownloaderNotify mDownloaderNotify =
                new DownloaderNotify(mContext.getApplicationContext(), fileName, false, false);
        mDownloaderNotify.setDopoolDownloader(mDownloader);
        mDownloader.setOnDownloadListener(mDownloaderNotify);
        mDownloader.start();
    }

    private void cleanShare() {
        // APPDIR is only cleared when DownloadHelper reports it holds something.
        if (!DownloadHelper.isEmpty(APPDIR)) {
            FileUtils.deleteAllFiles(new File(APPDIR));
        }
    }

    /**
     * The order here is the search order in checkIfNoneShowIntall.
     */
    private static String[] pkgs = new String[]{"com.tencent.mobileqq", "com.tencent.mtt", "com.UCMobile"};
    private String videflag;
    /**
     * Static, so the package chosen by the last check is shared by every instance of this
     * activity.
     */
    public static String sharePkg = "";
    private int appIndex = 0;
    private String shareSdkUrl = "";
    /**
     * Both dowloadApp and cleanShare use this directory under external storage.
     */
    private String APPDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkb/" + "zhushouApp";
    private String tabletitle;

    /**
     * Every method first checks NetworkUtil.isAppPage and ignores calls from pages on other hosts.
     */
    public class ShareInterface {
        private Context context;

        public ShareInterface(Context context) {
            this.context = context;
        }


        /**
         * Returns the display size, OS version, device identifiers, maker, model and network state
         * as a JSON string, or null when the current page is not an app page.
         */
        @JavascriptInterface
        public String appInfo() {
            if (!NetworkUtil.isAppPage(mPageUrl)) {
                return null;
            }
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            Map<String, String> map = new HashMap<>();
            map.put("os", "android");
            map.put("osver", Build.VERSION.RELEASE);
            map.put("width", width + "");
            map.put("height", height + "");
            map.put("imei", PhoNetInfo.getImei(mContext));
            map.put("androidid", PhoNetInfo.getAndroidId(mContext));
            map.put("producer", Build.MANUFACTURER);
            map.put("model", Build.MODEL);
            map.put("net", PhoNetInfo.getNetworkState(mContext));
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }

        /**
         * appName is only logged; the download URL is loaded in this WebView on the UI thread.
         */
        @JavascriptInterface
        public void downloadWeb(String downloadUrl, final String appName) {
            if (!NetworkUtil.isAppPage(mPageUrl)) {
                return;
            }

            Log.e("aaaa", "下载UC或者QQ的下载==appName==" + appName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(downloadUrl);
                }
            });
        }
    }

}
