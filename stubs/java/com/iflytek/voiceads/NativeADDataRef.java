// Stand-in for a native-ad SDK (com.iflytek.voiceads), which no registry serves: one loaded ad.
// The stand-in never loads one.
package com.iflytek.voiceads;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {

    List<String> getImgUrls();

    String getImage();

    String getAdtype();

    String getTitle();

    void onClicked(View view);

    void onExposured(View view);
}
