/*
 * Draws a white ring arc that grows clockwise from the top as progress goes from 0 to 100. An
 * animator drives it, repeating each one-second sweep until stopped. startAnimation makes the arc
 * visible and starts the animator, which sets progress through setProgress and so redraws the
 * view. stopAnimation cancels the animator and hides the arc, and onLayout sizes the ring from the
 * view's width.
 */
package com.lc.room.common.http.loadview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressImageView extends View {
    float radius = 10;
    int strokeWidth = 3;
    float progress = 0;
    RectF rect = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ObjectAnimator animator;
    /**
     * While true, onDraw skips the arc, so a stopped view draws nothing.
     */
    boolean clearCanvas = true;

    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // ObjectAnimator finds the property by name, so it calls setProgress and getProgress;
        // renaming those methods breaks the animation. The animator is set up only in this
        // constructor.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, 100);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1000);
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setClearCanvas(boolean clear) {
        this.clearCanvas = clear;
    }
    public void startAnimation() {
        setClearCanvas(false);
        animator.start();
    }
    public void stopAnimation() {
        animator.cancel();
        setClearCanvas(true);
        // Redraws at once so the arc disappears without waiting for another change.
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!clearCanvas) {
            // The sweep is progress times 3.6 degrees, starting from -90 (12 o'clock). For
            // example, progress 25 gives a 90 degree quarter ring, and 100 gives a full circle.
            canvas.drawArc(rect, -90, progress * 3.6f, false, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        // getWidth and getHeight are ints, so halves are truncated. For example, width 40 gives
        // center 20 and radius 17, so the rect spans 3 to 37 and leaves room for the 3 px stroke.
        // The radius follows the width only.
        float centerX = getWidth() / 2;
        radius = getWidth() / 2 - strokeWidth;
        float centerY = getHeight() / 2;
        rect.set(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
