/*
 * Shows web pages with a thin horizontal progress bar added as a child of the WebView itself. The
 * constructor builds the bar, installs a client that loads network URLs in place and the inner
 * chrome client that drives the bar, then applies page settings and a density-based default zoom.
 * The progressBar field is shared by the chrome client, which sets its value and visibility, and
 * onScrollChanged, which keeps it at the top of the visible area.
 */
package com.seltetia.zhuankebao.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.NetworkUtil;

/**
 * 包含进度条的自定义WebView
 */
public class ProgressWebView extends WebView {

	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Full width, 5 px high, at 0,0; absolute params are used because WebView lays children
		// out as an AbsoluteLayout, and onScrollChanged casts back to this type.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0));
		Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
		progressBar.setProgressDrawable(drawable);
		addView(progressBar);// 添加进该ViewGroup

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean rValue = false;
				// A URL accepted by NetworkUtil.isNetworkUrl is loaded in this same view and
				// reported as handled; any other URL returns false, leaving it to the WebView's
				// default handling.
				if (NetworkUtil.isNetworkUrl(url)) {
					view.loadUrl(url);
					rValue = true;
				} else {
					rValue = false;
				}

				return rValue;
			}
		});
		// This is the inner WebChromeClient declared below, so progress updates reach progressBar.
		setWebChromeClient(new WebChromeClient());
		WebSettings ws = getSettings();
		// 设置可以运行JS脚本
		ws.setJavaScriptEnabled(true);
		// 支持viewport
		ws.setUseWideViewPort(true);
		// 按屏幕宽度缩放页面
		ws.setLoadWithOverviewMode(true);
		// 设置WebView布局风格
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 不使用缓存
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setDomStorageEnabled(true);

		// 根据不同的密度设置缩放系数
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		Log.d("maomao", "densityDpi = " + densityDpi);
		// HIGH, XHIGH and TV densities get FAR, LOW gets CLOSE, and MEDIUM or any other density
		// gets MEDIUM.
		if (densityDpi == DisplayMetrics.DENSITY_HIGH)
			ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM)
			ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		else if (densityDpi == DisplayMetrics.DENSITY_LOW)
			ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		else if (densityDpi == DisplayMetrics.DENSITY_XHIGH)
			ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		else if (densityDpi == DisplayMetrics.DENSITY_TV){
			ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		else
			ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
	}

	public void setTextSize(int textSize) {}

	/**
	 * 让进度条跟随滚动位置
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Children scroll with the content, so moving the bar to the scroll offsets keeps it
		// pinned to the visible top; after scrolling down 300 px it sits at y = 300.
		LayoutParams lp = (LayoutParams)progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 自定义Chrome，处理Web页面的加载进度
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {
		/**
		 * 网页加载过程中回调该方法
		 * 
		 * @param view
		 *            WebView对象
		 * @param newProgress
		 *            进度值
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// A finished load hides the bar, and any later value below 100 shows it again.
			if (newProgress == 100) {
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE)
					progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
