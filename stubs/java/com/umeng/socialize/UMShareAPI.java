// Stand-in for a sign-in and share SDK (com.umeng.socialize), which no registry serves. The
// sign-in service is not rebuilt: the profile handed out is the identity set here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    /** The profile getPlatformInfo answers with; null makes it answer onError. */
    public static Map<String, String> identity = sampleIdentity();

    private static UMShareAPI instance;

    public static Map<String, String> sampleIdentity() {
        Map<String, String> map = new HashMap<>();
        map.put("openid", "sample-openid");
        map.put("unionid", "sample-unionid");
        map.put("name", "Sample User");
        map.put("gender", "1");
        map.put("iconurl", "http://localhost/avatar.png");
        return map;
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No sign-in is kept here, so there is nothing to delete; a listener is told it is done. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, ACTION_DELETE, null);
                }
            });
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // The profile is copied now, so changing identity afterwards leaves this answer alone; the
        // real SDK fetches the profile from the platform instead.
        final Map<String, String> profile = identity == null ? null : new HashMap<>(identity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (profile == null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no identity set"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                }
            }
        });
    }

    /** Answers come by the main thread, not through activity results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
