// Stand-in for a sign-in and share SDK (com.umeng.socialize), which no registry serves: an image
// to share, by path or URL, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final String path;
    public UMImage thumb;

    public UMImage(Context context, String path) {
        this.path = path;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
