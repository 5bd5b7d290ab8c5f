// Stand-in for a splash-ad SDK (com.kyview), which no registry serves: the answers to
// AdViewSpreadManager.request, each with the requested key.
package com.kyview.interfaces;

import android.view.ViewGroup;

public interface AdViewSpreadListener {

    void onAdDisplay(String key);

    void onAdRecieved(String key);

    void onAdSpreadNotifyCallback(String key, ViewGroup view, int ruleTime, int delayTime);

    void onAdClick(String key);

    void onAdFailed(String key);

    void onAdClose(String key);
}
