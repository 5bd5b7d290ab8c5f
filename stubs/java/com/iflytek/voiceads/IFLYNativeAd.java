// Stand-in for a native-ad SDK (com.iflytek.voiceads), which no registry serves. The ad service
// is not rebuilt: every request answers "no ad", later, on the main thread, unless a test sets
// what it loads.
package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFLYNativeAd {

    /** Set by tests: what the next requests load (an empty list: loaded, with no ad); null: "no ad". */
    public static List<NativeADDataRef> loaded;

    private final String adUnitId;
    private final IFLYNativeListener listener;
    private final Map<String, String> parameters = new HashMap<>();

    public IFLYNativeAd(Context context, String adUnitId, IFLYNativeListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loaded != null) {
                    listener.onADLoaded(loaded);
                } else {
                    listener.onAdFailed(new AdError(AdError.NO_AD, "no ad", "no ad for unit " + adUnitId));
                }
            }
        });
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }
}
