/*
 * Base for activities shown as a centered floating window that closes on a touch outside it.
 * setCenteredSize sizes the window to given fractions of the display, centers it and records its
 * edges as fractions. dispatchTouchEvent compares each touch's raw screen position with those
 * edges and finishes the activity when the touch falls outside.
 */
package com.lc.room.meet;

import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lc.room.base.BaseActivity;

public class WindowActivity extends BaseActivity {
    private float leftRatio;
    private float rightRatio;
    private float topRatio;
    private float bottomRatio;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        Display display = getWindowManager().getDefaultDisplay();
        // Touches are tested in raw screen coordinates, and the event is still passed on after
        // closeWindow. Until setCenteredSize runs all four ratios are 0, so any touch right of or
        // below the top-left corner closes the window.
        if (x < (int) (display.getWidth() * leftRatio) ||
                x > (int) (display.getWidth() * rightRatio) ||
                y < (int) (display.getHeight() * topRatio) ||
                y > (int) (display.getHeight() * bottomRatio)) {
            closeWindow();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void closeWindow() {
        finish();
    }

    protected void setCenteredSize(float hRatio, float wRatio) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * hRatio);
        lp.width = (int) (display.getWidth() * wRatio);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Edges are kept as display fractions: hRatio 0.6 gives top 0.2 and bottom 0.8, so on a
        // 1080-high display touches above 216 or below 864 close the window.
        topRatio = (1.0f - hRatio) / 2.0f;
        bottomRatio = topRatio + hRatio;
        leftRatio = (1.0f - wRatio) / 2.0f;
        rightRatio = leftRatio + wRatio;
    }
}
