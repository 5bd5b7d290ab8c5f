/*
 * Shows short toasts with the application from BaseApplication as the context, posted to the main
 * looper so any thread may call it.
 */
package com.seltetia.zhuankebao.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seltetia.zhuankebao.base.BaseApplication;

/**
 * Toasts without a caller context, shown on the main thread from any thread.
 */
public class ToastUtils {

    /**
     * The handler is bound to the main looper, so runnables posted here run on the UI thread
     * whichever thread posts them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
