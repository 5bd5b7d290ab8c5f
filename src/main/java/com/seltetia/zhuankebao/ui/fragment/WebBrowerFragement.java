/*
 * Loads one URL from the fragment arguments into a platform WebView, with the same token and
 * signature headers as ShouTuFragment when asked, and follows links in place. bindViews configures
 * the view and marks the fragment prepared. processLogic reads the arguments again and starts the
 * load. Back navigation arrives by broadcast: goBack steps to the previous page unless that page
 * is the start URL or there is none, and in those cases it finishes the activity. The receiver is
 * registered when the layout is inflated and unregistered in onDestroy.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmetec.PhoNetInfo;
import com.talmetec.TimeUtils;
import com.umeng.analytics.MobclickAgent;
import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.Manifest;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseFragment;
import com.seltetia.zhuankebao.utils.CodeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the "url" argument, adding signed headers when "isHeader" is set. A "cash.back" broadcast,
 * from a sender holding the app's broadcast permission, steps the page back or closes the activity.
 */
public class WebBrowerFragement extends BaseFragment {
    @BindView(R.id.webviews)
    WebView mWebView;
    @BindView(R.id.img_nodate)
    LinearLayout mImg_nodata;//无网络布局

    private String mUrl;
    private boolean isHeader;
    private ShowNoDataRunnable mCusRunnable;
    private Handler mHandler;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup parent) {
        // Arguments must be set, since a null bundle would throw here; isHeader is false when
        // absent.
        mUrl = getArguments().getString("url");
        isHeader = getArguments().getBoolean("isHeader");
        View view = inflater.inflate(R.layout.fragment_webbrower, null);
        mHandler = new Handler();
        mCusRunnable = new ShowNoDataRunnable();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cash.back");
        // Registered on the activity, so onDestroy must unregister it from that same activity.
        getActivity().registerReceiver(mReceiver, filter, Manifest.permission.APP_BROADCAST, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
        WebSettings mWebSettings = mWebView.getSettings();
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mImg_nodata.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix already covers "https". Such URLs load here without headers,
                // once; the return value of the default client stands for the others.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // Set only after the web view is bound and configured, and before lazyLoad, which this
        // class leaves to BaseFragment.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void processLogic() {
        // Reads the arguments again, so the load uses their current values.
        mUrl = getArguments().getString("url");
        isHeader = getArguments().getBoolean("isHeader");
        loadUrl();
    }

    @Override
    protected void setListener() {

    }


    @OnClick({R.id.img_nodate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_nodate:
                // Same retry rule as ShouTuFragment: reload the current page when there is
                // history, otherwise load mUrl anew, or without a network flash the no-network
                // layout after 2000 ms.
                if (NetworkIsUseable()) {
                    if (mWebView.canGoBack()) {
                        reload();
                    } else {
                        loadUrl();
                    }
                } else {
                    hideNoData();
                    mHandler.postDelayed(mCusRunnable, 2000L);
                }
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
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Returns true only when it stepped back inside the view; every other outcome finishes the
     * activity with a slide-out. Example: with history [mUrl, A, B] at B, the previous entry A
     * differs from mUrl, so the view goes back to A. From A the previous entry equals mUrl, so the
     * activity closes instead of showing the start page again. The match is exact string equality
     * with the argument URL.
     */
    private boolean goBack() {
        boolean hasBrower = false;
        if (mWebView != null && mWebView.canGoBack()) {
            WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1)
                        .getUrl();
                if (!historyUrl.equals(mUrl)) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    hasBrower = true;
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                }
            } else {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        } else {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        }
        return hasBrower;
    }


    /**
     * With isHeader set, the headers match ShouTuFragment.loadUrl: token when non-empty, time, tk
     * as the md5 of a fixed prefix plus that time string, appkey, app version and os. Without it,
     * mUrl loads bare.
     */
    public void loadUrl() {
        if (NetworkIsUseable()) {
            if (isHeader) {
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
                mWebView.loadUrl(mUrl);
            }
        } else {
            hideNoData();
            mHandler.postDelayed(mCusRunnable, 2000L);
        }
    }

    private void hideNoData() {
        mImg_nodata.setVisibility(View.GONE);
    }

    private void showNoData() {
        mImg_nodata.setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否有网络
     */
    private boolean NetworkIsUseable() {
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

    /**
     * Other actions and goBack's return value are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cash.back".equals(intent.getAction())) {
                goBack();
            }
        }
    };
}
