/*
 * Horizontal volume meter of 16 bars. setVolume stores a level and invalidates, and onDraw paints
 * the first level bars blue and the rest gray. Sizes are written in dp and converted to pixels
 * once in init(). onMeasure reports a fixed size computed from them, whatever the parent's
 * constraints are.
 */
package com.lc.room.meet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

public class VolumeView extends View {

    private Paint paint = new Paint();
    /**
     * These values are dp until init() overwrites them with pixels. Each constructor runs init
     * exactly once, and a second run would convert them again.
     */
    private int height = 20;
    private int barCount = 16;
    private int barWidth = 18;
    private int barHeight = 20;
    private int barSpacing = 4;
    private int totalWidth;
    private int level = 0;
    private Context context;

    public VolumeView(Context context) {
        super(context);
        init(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        this.context = context;
        height = DisplayUtils.dpToPx(this.context, height);
        barWidth = DisplayUtils.dpToPx(this.context, barWidth);
        barHeight = DisplayUtils.dpToPx(this.context, barHeight);
        barSpacing = DisplayUtils.dpToPx(this.context, barSpacing);
        // The width reserves barCount-1 spacings and barCount-2 bar widths; at a density of 1 that
        // is 15*4 + 14*18 = 312 px.
        totalWidth = (barCount-1)*barSpacing + (barCount-2)* barWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.transparent));
        paint.setTextAlign(Paint.Align.LEFT);
        // Fills the measured area with the transparent color before the bars are drawn.
        canvas.drawRect(0, 0, totalWidth, height, paint);
        paint.setColor(getResources().getColor(R.color.app_mid_gray));
        // Bar i starts at x = (i+2)*barWidth and is barSpacing wide. At density 1, bar 0 spans 36
        // to 40 and bar 15 spans 306 to 310, inside the 312 px width. The vertical offset
        // (height-barHeight)/2 is 0 because both are 20 dp.
        for (int i = level; i < barCount; i++) {
            canvas.drawRect((i+2) * barWidth,
                    (height - barHeight) / 2,
                    (i+2) * barWidth + barSpacing,
                    (height - barHeight) / 2 + barHeight, paint);
        }
        paint.setColor(getResources().getColor(R.color.app_blue));
        for (int i = 0; i < level; i++) {
            canvas.drawRect((i+2) * barWidth,
                    (height - barHeight) / 2,
                    (i+2) * barWidth + barSpacing,
                    (height - barHeight) / 2 + barHeight, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(totalWidth, height);
    }

    /**
     * The level is not clamped: 0 draws all bars gray and 16 draws all blue, while a larger value
     * makes the blue loop draw bars past the sixteenth position.
     */
    public void setVolume(int level) {
        this.level = level;
        invalidate();
    }
}
