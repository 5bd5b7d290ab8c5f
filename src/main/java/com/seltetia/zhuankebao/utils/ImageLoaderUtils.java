/*
 * Both methods load through Glide with the request bound to the ImageView's context, keeping both
 * the original and the resized image in the disk cache and skipping animation.
 */
package com.seltetia.zhuankebao.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads a url into an ImageView through Glide, tied to the view's context. No cross-fade, since
 * several targets are CircleImageViews.
 */
public class ImageLoaderUtils {

    public static void displayImage(String url, ImageView imageView) {
        // Glide.with throws if the view's context is an activity that has already been destroyed.
        Glide.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Shows the placeholder resource while loading (Glide also shows it when the load fails).
     */
    public static void displayResImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
