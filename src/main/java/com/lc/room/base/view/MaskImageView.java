/*
 * Base for image views clipped to a shape. onDraw draws the drawable into an offscreen layer, then
 * draws the subclass's mask bitmap over it with DST_IN, so only pixels under the mask's opaque
 * areas remain. Subclasses supply the shape through createMaskBitmap, which is called lazily and
 * cached.
 */
package com.lc.room.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView which allows masking with bitmap
 */
@SuppressLint("AppCompatCustomView")
public abstract class MaskImageView extends ImageView {
    private Paint maskPaint;
    /**
     * Built on first draw at the then-current size and reused until recycled.
     */
    private Bitmap maskBitmap;
    /**
     * DST_IN keeps the image already drawn, scaled by the mask's alpha, and ignores the mask's
     * colors.
     */
    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);


    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMaskBitmap(int width, int height);


    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        try {
            if (maskPaint == null) {
                maskPaint = new Paint();
                maskPaint.setFilterBitmap(false);
                maskPaint.setXfermode(maskXfermode);
            }

            // The offscreen layer limits the DST_IN composite to this view's pixels instead of
            // whatever the canvas already holds.
            int saveCount = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(),
                    (float) getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);

            ScaleType scaleType = getScaleType();
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int left = 0, top = 0;
            if (scaleType == ScaleType.CENTER_INSIDE) {
                float widthRatio = ((float) viewWidth)
                        / ((float) (drawable.getIntrinsicWidth()));
                float heightRatio = ((float) viewHeight)
                        / ((float) drawable.getIntrinsicHeight());
                // Fits the whole drawable and centers it; the scale can exceed 1. Example: 200x100
                // in a 100x100 view gives ratios 0.5 and 1, scale 0.5, and a 100x50 image at top
                // 25.
                float scale = Math.min(widthRatio, heightRatio);
                int newWidth = (int) (drawable.getIntrinsicWidth() * scale);
                int newHeight = (int) (drawable.getIntrinsicHeight() * scale);
                left = (viewWidth - newWidth) / 2;
                top = (viewHeight - newHeight) / 2;
                drawable.setBounds(left, top, left + newWidth, top + newHeight);
            } else {
                // other scale types fill the whole view
                drawable.setBounds(0, 0, viewWidth, viewHeight);
            }

            drawable.draw(canvas);

            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = createMaskBitmap(getWidth(), getHeight());
            }

            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            canvas.restoreToCount(saveCount);
        } catch (Exception ex) {
            // Any drawing failure is printed and swallowed.
            ex.printStackTrace();
        }
    }

    /**
     * Opaque colors for text avatars; CircleImageView picks one by the name's hash.
     */
    protected static final int[] AVATAR_COLORS = { 0xFFFFCC00, 0xFFFF9500,
            0xFFFF3B30, 0xFFFF2D55,
            0xFF4CD964, 0xFF5AC8FA,
            0xFF00A0FF, 0xFF5856D6,
            0xFF8E8E93 };
}
