/*
 * Crops a decoded bitmap to its centred square and paints it through a circular mask, as a Glide
 * transformation whose getId class name keys its cached results.
 */
package com.seltetia.zhuankebao.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形效果
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested outWidth and outHeight are ignored; the output side is always the shorter
        // edge of the source.
        return toCircleBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        return this.getClass().getName();
    }

    private static Bitmap toCircleBitmap(BitmapPool bitmapPool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());

        // Offsets centre the square: a 300x200 source gives size 200, x = 50, y = 0, trimming 50
        // pixels from each side.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap of matching size is reused when available; otherwise a new one is
        // allocated.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // The circle of radius size/2 at the centre is filled through the clamped shader, and
        // pixels outside it are left untouched.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }


}
