/*
 * Custom RelativeLayout that draws animated rings spreading out from its first child. The layout's
 * own drawing is rendered once into a cached bitmap the size of the view. Each frame copies that
 * bitmap and then strokes white rings around the child's centre. The rings fade as they move
 * outward. onDraw posts the view's own run() 60 ms later, and run() shifts the rings by 2 px and
 * invalidates. That loop keeps the animation going for as long as the view is drawn. The cache is
 * dropped on size change and on detach.
 */
package com.lc.room.base.view.validate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lc.room.R;

/**
 * app intro 指示灯效果的自定义View
 */
public class RippleIntroView extends RelativeLayout implements Runnable {

    private int maxRadius = 50;
    private int ringSpacing = 30;
    /**
     * Current ring shift in pixels; run() keeps it in the range 0 to ringSpacing - 1.
     */
    private int offset = 0;

    private Paint ringPaint;
    private Paint bitmapPaint;
    private Bitmap bitmapCache;
    private Path ringPath;


    public RippleIntroView(Context context) {
        this(context, null);
    }

    public RippleIntroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleIntroView, defStyleAttr, 0);
        // maxRadius is the outermost ring distance and ringSpacing the ring spacing, both as pixel
        // sizes. maxRadius must be positive because it divides the alpha. ringSpacing must be
        // positive because it ends the ring loop and the offset modulo.
        maxRadius = a.hasValue(R.styleable.RippleIntroView_maxRadius)
                ? a.getDimensionPixelSize(R.styleable.RippleIntroView_maxRadius, maxRadius)
                : maxRadius;
        ringSpacing = a.hasValue(R.styleable.RippleIntroView_ringSpacing)
                ? a.getDimensionPixelSize(R.styleable.RippleIntroView_ringSpacing, ringSpacing)
                : ringSpacing;
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(Color.WHITE);

        ringPath = new Path();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the pixel memory, and the null makes onDraw build a fresh cache if the
        // view is drawn again.
        if (bitmapCache != null) {
            bitmapCache.recycle();
            bitmapCache = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cache was sized for the old dimensions, so it is dropped and rebuilt at the new size
        // on the next draw.
        if (bitmapCache != null) {
            bitmapCache.recycle();
            bitmapCache = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rings centre on child 0, so the layout must contain at least one child; zero-size
        // children skip the frame.
        View circle = getChildAt(0);
        int width = circle.getWidth();
        int height = circle.getHeight();
        if (width == 0 || height == 0)
            return;

        // width / 2 is integer division, so a 41 px child gives a centre 20 px from its left edge.
        float circleX = circle.getX() + width / 2;
        float circleY = circle.getY() + height / 2;
        // The ring base radius comes from the width alone, so the child is treated as a circle.
        int radius = width / 2;

        /** 绘制遮罩 **/
        if (bitmapCache == null) {
            // The cache is created only when none exists, so super.onDraw paints into it once and
            // later frames reuse it.
            bitmapCache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(bitmapCache);
            super.onDraw(temp);
            ringPaint.setAlpha(0xFF);
        }

        canvas.drawBitmap(bitmapCache, 0, 0, bitmapPaint);

        /** 绘制涟漪 **/
        int count;
        int alpha;
        int a = offset, b = this.maxRadius;
        count = canvas.save();
        int i = a;
        // Rings start at offset and step by ringSpacing up to maxRadius, and alpha falls linearly
        // to 0 at maxRadius. With maxRadius 50, spacing 30 and offset 10, rings sit at radius + 10
        // with alpha 204 and at radius + 40 with alpha 51.
        while (i <= b) {
            alpha = 255 * (b - i) / b;
            ringPaint.setAlpha(alpha);
            canvas.drawCircle(circleX, circleY, radius + i, ringPaint);
            i += this.ringSpacing;
        }
        canvas.restoreToCount(count);
        // Each frame schedules the next step, which forms the animation loop with run().
        postDelayed(this, 60);
    }

    @Override
    public void run() {
        // Removing pending posts first leaves at most one queued step, even if several draws
        // posted one.
        removeCallbacks(this);
        // With spacing 30, offset runs 0, 2, …, 28 and then wraps to 0, so the rings seem to flow
        // outward without limit.
        offset = (offset + 2) % ringSpacing;
        invalidate();
    }

}
