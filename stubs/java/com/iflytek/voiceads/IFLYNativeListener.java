// Stand-in for a native-ad SDK (com.iflytek.voiceads), which no registry serves: the answers to
// IFLYNativeAd.loadAd.
package com.iflytek.voiceads;

import java.util.List;

public interface IFLYNativeListener {

    void onConfirm();

    void onCancel();

    void onADLoaded(List<NativeADDataRef> adDataRefs);

    void onAdFailed(AdError error);
}
