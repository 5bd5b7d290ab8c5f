package com.seltetia.zhuankebao.utils;

import android.webkit.URLUtil;

public class NetworkUtil {

    /**
     * True for an http or https url.
     */
    public static boolean isNetworkUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
