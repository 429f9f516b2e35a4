/*
 * Draws a filled triangle with a soft grey shadow, sized 16 by 8 dp, that points in one of four
 * directions. init converts the dp sizes to pixels once, and onLayout writes them into the layout
 * params. onDraw traces the triangle from those sizes in the colour set by setColor.
 */
package com.lc.room.base.view.popview.popwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

public class TriangleIndicatorView extends View {

    private int width = 16;
    private int height = 8;
    /**
     * Starts white; setColor replaces it and redraws.
     */
    private int color = getResources().getColor(R.color.app_white);
    private Context context;

    // 方向
    private int orientation = 0;

    public TriangleIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public TriangleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Converts the fields in place. Each constructor calls this once, so from then on the
        // values are pixels.
        width = DisplayUtils.dpToPx(getContext(), width);
        height = DisplayUtils.dpToPx(getContext(), height);
        this.context = context;
    }

    public int getRealHeight() {
        return height;
    }

    public int getRealWidth() {
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setShadowLayer(5f, 0, 0, context.getResources().getColor(R.color.app_gray));
        Path path = new Path();

        // 根据方向绘制三角形
        switch (orientation) {
            // 0 points down, with the top edge spanning the width and the tip at the bottom
            // centre. 1 points up, 2 right and 3 left. At density 2 the box is 32 by 16 px, so
            // direction 0 has corners (0,0) and (32,0) and its tip at (16,16). Any other value
            // leaves the path empty and nothing is drawn.
            case 0:
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                path.lineTo(width / 2, height);
                break;
            case 1:
                path.moveTo(width / 2, 0);
                path.lineTo(0, height);
                path.lineTo(width, height);
                break;
            case 2:
                path.moveTo(0, 0);
                path.lineTo(width, height / 2);
                path.lineTo(0, height);
                break;
            case 3:
                path.moveTo(width, 0);
                path.lineTo(0, height / 2);
                path.lineTo(width, height);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sets the params to the dp-derived size, so on later layout passes the parent reads the
        // same sizes that getRealWidth and getRealHeight return.
        getLayoutParams().height = height;
        getLayoutParams().width = width;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Only stores the direction. It shows on the next redraw, since nothing here calls invalidate.
     */
    public void setPopOrientation(int dir) {
        orientation = dir;
    }
}
