/*
 * Not an activity, despite its name: a static helper that packs an article's fields into the
 * extras NewsWebDetailActivity opens with.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an article in NewsWebDetailActivity.
 */
public class BaseNewsActivity {

    /**
     * The article loads with the signed headers. Its title is also the share title until the
     * article's share info arrives.
     */
    public static void startsNews(Context context, String viewUrl, String title, String excerpt, String shareUrl,
                                  String shareImage, String money, String id, String tabTitle) {
        Intent intent = new Intent(context, NewsWebDetailActivity.class);
        // The keys must match what NewsWebDetailActivity reads; note that shareImage goes under
        // "imageUrl" and tabTitle under "tabletitle".
        intent.putExtra("url", viewUrl);
        intent.putExtra("title", title);
        intent.putExtra("sharetitle", title);
        intent.putExtra("description", excerpt);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("imageUrl", shareImage);
        intent.putExtra("money", money);
        intent.putExtra("id", id);
        intent.putExtra("tabletitle", tabTitle);
        intent.putExtra("isHeader", true);
        // Pass an Activity context: Android refuses to start an activity from other contexts
        // without FLAG_ACTIVITY_NEW_TASK, and that flag is not added here.
        context.startActivity(intent);
    }
}
