/*
 * Wraps Glide requests that load a URL string or a resource id into an ImageView, with optional
 * placeholder and error images given as Drawables or resource ids. Every request uses
 * DiskCacheStrategy.ALL, so both the fetched data and the transformed result are kept on disk. The
 * round and circle variants add GlideRoundTransform or GlideCircleTransform, and a
 * transformation's id is part of Glide's cache key, so shaped and plain copies of one image are
 * cached apart. Glide.with ties each request to the lifecycle of the given context, and into
 * replaces any earlier request on the same view.
 */
package com.seltetia.zhuankebao.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageViewUtils {

    public static void setImageView(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The placeholder drawable is shown while the request is in progress.
     */
    public static void setImageView(Context context, String url, ImageView imageView, Drawable drawable) {
        Glide.with(context)
                .load(url)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * errorDrawable takes the place of the placeholder if the load fails.
     */
    public static void setImageView(Context context, String url, ImageView imageView, Drawable drawable, Drawable errorDrawable) {
        Glide.with(context)
                .load(url)
                .placeholder(drawable)
                .error(errorDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    /**
     * Same as the Drawable form, with the placeholder given as a resource id.
     */
    public static void setImageView(Context context, String url, ImageView imageView, int resId) {
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * thumbnail(0.1f) also requests a copy at a tenth of the target size, shown until the full
     * image is ready; only this overload does so.
     */
    public static void setImageView(Context context, String url, ImageView imageView, int resId, int errResId) {
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .error(errResId)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Here the first int is the image itself, boxed so Glide loads it as an Android resource id;
     * resId1 is the placeholder and errResId the failure image.
     */
    public static void setImageView(Context context, int resId, ImageView imageView, int resId1, int errResId) {
        Glide.with(context).
                load(Integer.valueOf(resId))
                .placeholder(resId1)
                .error(errResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Each call builds a fresh GlideRoundTransform from the context and applies it to the decoded
     * bitmap before display and result caching.
     */
    public static void setRoundImageView(Context context, String url, ImageView imageView, Drawable drawable, Drawable errorDrawable) {

        Glide.with(context)
                .load(url)
                .placeholder(drawable)
                .error(errorDrawable)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Resource-id counterpart of the URL version above, with Drawable placeholder and error
     * images.
     */
    public static void setRoundImageView(Context context, int resId, ImageView imageView, Drawable drawable, Drawable errorDrawable) {

        Glide.with(context)
                .load(Integer.valueOf(resId))
                .placeholder(drawable)
                .error(errorDrawable)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Same rounded request, with placeholder and error images given as resource ids.
     */
    public static void setRoundImageView(Context context, String url, ImageView imageView, int resId, int errResId) {
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .error(errResId)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * resId is the source image, resId1 the placeholder and errResId the failure image.
     */
    public static void setRoundImageView(Context context, int resId, ImageView imageView, int resId1, int errResId) {
        Glide.with(context).
                load(Integer.valueOf(resId)).
                placeholder(resId1)
                .error(errResId)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * GlideCircleTransform crops to a centred square before masking, so a non-square source loses
     * both ends of its longer edge.
     */
    public static void setCircleImageView(Context context, String url, ImageView imageView, Drawable drawable, Drawable errorDrawable) {

        Glide.with(context)
                .load(url)
                .placeholder(drawable)
                .error(errorDrawable)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Resource-id counterpart of the URL version above, with Drawable placeholder and error
     * images.
     */
    public static void setCircleImageView(Context context, int resId, ImageView imageView, Drawable drawable, Drawable errorDrawable) {
        Glide.with(context).
                load(Integer.valueOf(resId)).
                placeholder(drawable).
                error(errorDrawable)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Same circular request, with placeholder and error images given as resource ids.
     */
    public static void setCircleImageView(Context context, String url, ImageView imageView, int resId, int errResId) {
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .error(errResId)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * resId is the source image, resId1 the placeholder and errResId the failure image.
     */
    public static void setCircleImageView(Context context, int resId, ImageView imageView, int resId1, int errResId) {
        Glide.with(context).
                load(Integer.valueOf(resId)).
                placeholder(resId1).
                error(errResId)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    //设置默认资源
    public static void setDefaultImageResource(Context context, ImageView imageView, int resId) {
        // Only a placeholder resource is attached to this request; no error image is set.
        Glide.with(context).
                load("")
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    //设置错误资源
    public static void setErrorImageResource(Context context, ImageView imageView, int resId) {
        // Only an error resource is attached to this request; no placeholder is set.
        Glide.with(context).
                load("")
                .error(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    //设置错误资源
    public static void setErrorImageUrl(Context context, ImageView imageView, String url) {
        // Unlike the overloads above, neither placeholder nor error image is set; the url is
        // loaded as given.
        Glide.with(context).
                load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
