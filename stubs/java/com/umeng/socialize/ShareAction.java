// Stand-in for a sign-in and share SDK (com.umeng.socialize), which no registry serves. The share
// service is not rebuilt: share() keeps what it was asked to share, for tests to read, and
// reports it shared, later, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    public static UMImage lastMedia;
    public static SHARE_MEDIA lastPlatform;

    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Every share here succeeds: onError and onCancel never fire, though the real SDK reports a
     * failed or abandoned share through them.
     */
    public void share() {
        lastMedia = media;
        lastPlatform = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(platform);
                callback.onResult(platform);
            }
        });
    }
}
