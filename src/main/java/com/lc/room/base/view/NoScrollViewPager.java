/*
 * ViewPager whose swiping can be switched off. While it is locked it neither intercepts nor
 * handles touches, so gestures go only to the pages' own views.
 */
package com.lc.room.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager  extends ViewPager {
    /**
     * Locked by default: swiping stays off until setScroll(true).
     */
    private boolean scrollLocked =true;
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollLocked() {
        return scrollLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollLocked) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    public void setScroll(boolean canScroll) {
        scrollLocked = !canScroll;
    }
}
