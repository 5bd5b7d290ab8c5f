// Stand-in for a web-view SDK (com.tencent.smtt), which no registry serves: page events of
// this SDK's WebView; the app overrides the ones it needs.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /** false: the web view loads the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
