/*
 * URL checks used to decide how a page address is treated.
 */
package com.seltetia.zhuankebao.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.seltetia.zhuankebao.NetWorkConfig;

public class NetworkUtil {

    /**
     * True for an http or https url.
     */
    public static boolean isNetworkUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * 当前页面是否属于本应用的网页地址: an http or https url on the host of web_action_base_url.
     */
    public static boolean isAppPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        // The base host is parsed on every call, and if it has no host, every page is rejected.
        // Host comparison ignores case; port and path are not compared.
        String baseHost = Uri.parse(NetWorkConfig.web_action_base_url).getHost();
        String scheme = page.getScheme();
        return baseHost != null && baseHost.equalsIgnoreCase(page.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }
}
