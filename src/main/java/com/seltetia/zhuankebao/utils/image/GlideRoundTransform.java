/*
 * A Glide transformation that redraws each loaded bitmap at its own size with 4dp rounded corners.
 * transform delegates to roundCrop. getId gives Glide a cache key that includes the rounded
 * radius, so results made with another radius are not reused.
 */
package com.seltetia.zhuankebao.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角效果
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius of 4dp, in pixels.
     */
    private static final float radius = Resources.getSystem().getDisplayMetrics().density * 4;

    public GlideRoundTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source's dimensions.
        return roundCrop(pool, toTransform);
    }

    @Override
    public String getId() {
        // With display density 2 the radius is 8 px, so the id is the class name followed by "8".
        return this.getClass().getName() + Math.round(radius);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null source yields a null result and no bitmap is taken from the pool.
        if (source == null) return null;

        // A pooled bitmap is reused when one fits; otherwise a new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the rounded rectangle with the source pixels. The rectangle matches the
        // source size, so CLAMP's edge stretching is never reached.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle spans the whole source, so only the four corners are cut away, each by the
        // 4dp radius.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
