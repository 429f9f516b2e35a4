/*
 * Draws a blue arc that grows clockwise from the top as progress runs from 0 to 100, redrawing on
 * every change. startAnimation loops that 0 to 100 sweep once a second through an ObjectAnimator
 * on the progress property. stopAnimation cancels it and blanks the view, and onLayout sizes the
 * arc to the view.
 */
package com.lc.room.base.view.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressImageView extends View{
    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // ObjectAnimator finds setProgress(float) through the property name "progress", so that
        // setter must keep its name and signature.
        animator = ObjectAnimator.ofFloat(this,"progress",0,100);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1000);
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float radius = 10;
    int strokeWidth = 3;
    float progress = 0;

    RectF arcBounds = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ObjectAnimator animator;

    /**
     * While true, onDraw draws nothing, so the view stays empty until startAnimation is called.
     */
    boolean clearing = true;

    private void setClearCanvas(boolean clearCanvas){
        this.clearing = clearCanvas;
    }

    public void startAnimation(){
        setClearCanvas(false);
        animator.start();
    }

    public void stopAnimation(){
        animator.cancel();
        setClearCanvas(true);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!clearing){
            // Progress times 3.6 gives degrees. For example, 25 sweeps 90 degrees, from twelve
            // o'clock to three o'clock, and 100 closes the circle.
            canvas.drawArc(arcBounds,-90,progress*3.6f,false,paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        paint.setColor(Color.parseColor("#00a0ff"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        float centerX = getWidth()/2;
        // The radius leaves strokeWidth inside the view's edge, so the stroke stays within the
        // width. For example, a 40 px wide view gives centre 20, radius 17 and bounds from 3 to
        // 37.
        radius = getWidth()/2 - strokeWidth;
        float centerY = getHeight()/2;
        arcBounds.set(centerX-radius,centerY-radius,centerX+radius,centerY+radius);
    }
}
