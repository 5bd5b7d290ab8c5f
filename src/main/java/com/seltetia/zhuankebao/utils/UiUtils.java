/*
 * Shows a short toast for a context the caller supplies, always posting to the main thread.
 */
package com.seltetia.zhuankebao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UiUtils {

    /**
     * The handler is created with the main looper at class load, so it works even when the class
     * is first touched from a background thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows the message as a short toast. It is posted to the main thread, since JavaScript
     * bridges and download threads call this too.
     */
    public static void showResult(final Context context, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The context is captured and used after the caller has returned, whenever the
                // main looper runs this post.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
