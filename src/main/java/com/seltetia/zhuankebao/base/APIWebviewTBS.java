/*
 * Hands out one lazily created instance whose initTBSActivity turns on hardware acceleration for a
 * given activity's window.
 */
package com.seltetia.zhuankebao.base;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Prepares activities that show the X5 web view.
 */
public class APIWebviewTBS {

    private static APIWebviewTBS instance;

    public static APIWebviewTBS getAPIWebview() {
        // Not synchronized. Racing threads could each build an instance, but that does no harm
        // because the class keeps no state.
        if (instance == null) {
            instance = new APIWebviewTBS();
        }
        return instance;
    }

    /**
     * The web view draws with hardware acceleration, so its window gets it.
     */
    public void initTBSActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
