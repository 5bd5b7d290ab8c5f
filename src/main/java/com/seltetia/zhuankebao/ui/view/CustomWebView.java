/*
 * A WebView that turns JavaScript on when constructed; only the constructor with attributes
 * exists, so it is created from layout XML.
 */
package com.seltetia.zhuankebao.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the article and browser screens. JavaScript is on, for their "shareInterface"
 * bridge.
 */
public class CustomWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
