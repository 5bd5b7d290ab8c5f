/*
 * Draws a centred icon with ring ripples that expand while running. onMeasure sizes the view from
 * the icon, ripple count and spacing, then derives maxOffset and staggers the ripples. onDraw
 * draws the icon and, while running, the rings plus a redraw 70 ms later. The animation is
 * therefore a self-repeating invalidate chain that start begins and stop ends.
 */
package com.seltetia.zhuankebao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.seltetia.zhuankebao.R;

public class WaterRippleView extends View {

    private Bitmap bitmap; //中间的大头图标
    private Paint paint;

    private int[] rippleOffsets; //每个水波的padding值
    private int rippleCount = 2; //水波的数量
    private int rippleSpacing; //水波之间的间隔

    private int measuredWidth; //控件宽度
    private int measuredHeight; //控件高度
    private int maxOffset; //最大水波的padding值

    private boolean running = false; //是否运行动画

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context,attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        //读取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaterRippleView);
        // Defaults are colorPrimary, 2 ripples, 18 px spacing and not running.
        int rippleColor = typedArray.getColor(R.styleable.WaterRippleView_waterRippleColor, ContextCompat.getColor(context, R.color.colorPrimary));
        Drawable bg = typedArray.getDrawable(R.styleable.WaterRippleView_waterRippleIcon);
        rippleCount= typedArray.getInt(R.styleable.WaterRippleView_waterRippleCount, 2);
        rippleSpacing = typedArray.getDimensionPixelSize(R.styleable.WaterRippleView_waterRippleSpacing, 18);
        running = typedArray.getBoolean(R.styleable.WaterRippleView_waterRippleRunning,false);
        typedArray.recycle();

        // The icon attribute is read as a bitmap, so it must be a BitmapDrawable.
        bitmap = ((BitmapDrawable)bg).getBitmap();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //View宽度应该是最大水波的直径加上bitmap的宽度
        int maxRippleWidth = (bitmap.getWidth() / 2 + rippleCount * rippleSpacing) * 2;

        measuredWidth = resolveSize(maxRippleWidth, widthMeasureSpec);
        measuredHeight = resolveSize(maxRippleWidth, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // This is the room for rings between the icon edge and the view edge; 172 px with a 100 px
        // icon gives 36.
        maxOffset = (measuredWidth - bitmap.getWidth()) / 2;
        resetRipples();
    }

    private void resetRipples(){
        //填充每个水波的padding值
        rippleOffsets = new int[rippleCount];
        for (int i = 0;i < rippleOffsets.length;i++){
            // Offsets are staggered below 0: with maxOffset 36 and 2 ripples they start at 0 and
            // -18, and a negative ripple stays undrawn until it reaches 0.
            rippleOffsets[i] = -(maxOffset / rippleCount) * i;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBitmap(canvas);

        if (running){
            drawRipples(canvas);
            postInvalidateDelayed(70);
        }
    }

    private void drawBitmap(Canvas canvas){
        int left = (measuredWidth - bitmap.getWidth()) / 2;
        int top = (measuredHeight - bitmap.getHeight()) / 2;
        canvas.drawBitmap(bitmap, left, top, null);
    }

    private void drawRipples(Canvas canvas){
        //绘制水波
        for (int rippleOffset : rippleOffsets) {
            // The stroke width equals the offset and the radius is half the icon plus half the
            // offset, so the ring reaches offset px beyond the icon edge. Alpha fades from 80 at
            // offset 0 to 0 at maxOffset.
            if (rippleOffset >= 0) {
                paint.setStrokeWidth(rippleOffset);
                paint.setAlpha(80 - rippleOffset * 80 / maxOffset);
                canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, bitmap.getWidth() / 2 + rippleOffset / 2, paint);
            }
        }

        //转换为下一个状态
        for (int i = 0;i < rippleOffsets.length;i++){
            // Each ripple grows 4 px per frame and restarts at 0 once it passes maxOffset, so at
            // 36 px a ring cycles through 10 frames, about 700 ms.
            rippleOffsets[i] += 4;
            if (rippleOffsets[i] > maxOffset) {
                rippleOffsets[i] = 0;
            }
        }
    }

    public void start(){
        // Already running: its redraw chain goes on, and a second one would double the speed.
        if (running) {
            return;
        }
        running = true;
        postInvalidate();
    }

    public void stop(){
        // With running cleared, the next onDraw skips both the rings and the follow-up redraw, and
        // resetRipples restores the staggered start for the next start.
        running = false;
        resetRipples();
        postInvalidate();
    }


}
