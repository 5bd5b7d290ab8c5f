// Stand-in for a web-view SDK (com.tencent.smtt), which no registry serves: progress and
// title of this SDK's WebView; the app overrides the ones it needs.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
