// Stand-in for a splash-ad SDK (com.kyview), which no registry serves. The ad service is not
// rebuilt: every splash request answers "no ad" (onAdFailed), later, on the main thread, unless a
// test asks for an ad.
package com.kyview.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;

public class AdViewSpreadManager {

    /** Set once the SDK itself has left the splash screen; this one never does. */
    public static boolean hasJumped;

    /** Set by tests: the next requests show an ad (received, displayed) that then closes. */
    public static boolean showsAd;

    private static AdViewSpreadManager instance;

    private InitConfiguration configuration;
    private String[] keys;

    public static AdViewSpreadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSpreadManager();
        }
        return instance;
    }

    public void init(InitConfiguration configuration, String[] keys) {
        this.configuration = configuration;
        this.keys = keys;
    }

    /**
     * The activity and container are ignored, so no ad view is ever added, unlike the real SDK,
     * which shows its splash ad in the container.
     */
    public void request(Activity activity, final String key, final AdViewSpreadListener listener, RelativeLayout container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!showsAd) {
                    listener.onAdFailed(key);
                    return;
                }
                listener.onAdRecieved(key);
                listener.onAdDisplay(key);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose(key);
                    }
                });
            }
        });
    }
}
