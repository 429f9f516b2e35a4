/*
 * Lays out a pop-up frame as a triangle view followed by a container that callers fill. Background
 * calls on the frame are passed on to the container. setPopOrientation flips the stacking and
 * hides the triangle. It also picks a direction drawable for the container, but only while
 * backgroundChosen shows that no caller background has been set.
 */
package com.lc.room.base.view.popview.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lc.room.R;

public class DropPopLayout extends LinearLayout {

    private LinearLayout containerLayout;
    private TriangleIndicatorView triangleIndicator;
    /**
     * The default that initViews paints on the container at first. setBackgroundResource updates
     * it later.
     */
    private int backgroundRes = R.drawable.cm_dialog_bg_down;
    /** Set once a caller gives a background; the direction's drawable then no longer replaces it. */
    private boolean backgroundChosen;

    public DropPopLayout(Context context) {
        super(context);
        initViews();
    }

    public DropPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.LEFT);
        triangleIndicator = new TriangleIndicatorView(getContext());
        triangleIndicator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        // The triangle is added first, so it sits above the container in vertical mode and to its
        // left in horizontal mode.
        addView(triangleIndicator);

        containerLayout = new LinearLayout(getContext());
        containerLayout.setOrientation(VERTICAL);
        containerLayout.setBackgroundResource(backgroundRes);
        addView(containerLayout);
    }

    public LinearLayout getContainerLayout() {
        return containerLayout;
    }

    public TriangleIndicatorView getTriangleUpIndicatorView() {
        return triangleIndicator;
    }


    /**
     * Colours the container rather than this outer layout, so only the container's area changes.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundChosen = true;
        containerLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        backgroundRes = resid;
        backgroundChosen = true;
        // containerLayout is still null while the superclass constructor runs. A call made then
        // only records the resource, and initViews applies it once it creates the container.
        if(containerLayout !=null){
            containerLayout.setBackgroundResource(resid);
        }
    }

    /**
     * 0 and 1 stack the children vertically, and 2 and 3 horizontally. 2 and 3 use the same
     * drawable, unless a caller has set a background. Every value hides the triangle, and other
     * values change nothing else.
     */
    public void setPopOrientation(int dir){
        triangleIndicator.setVisibility(GONE);
        if(dir == 0){
            setOrientation(VERTICAL);
            setDirectionBackground(R.drawable.cm_dialog_bg_down);
        }else if(dir == 1){
            setOrientation(VERTICAL);
            setDirectionBackground(R.drawable.cm_dialog_bg_up);
        }else if(dir == 2){
            setOrientation(HORIZONTAL);
            setDirectionBackground(R.drawable.cm_dialog_bg_right);
        }else if(dir == 3){
            setOrientation(HORIZONTAL);
            setDirectionBackground(R.drawable.cm_dialog_bg_right);
        }

    }

    /**
     * Example: after setBackgroundResource(x), setPopOrientation(1) keeps x. Without that earlier
     * call, the container switches to the up drawable.
     */
    private void setDirectionBackground(int resid) {
        if (!backgroundChosen) {
            containerLayout.setBackgroundResource(resid);
        }
    }

    public void setTriangleIndicatorViewColor(int color){
        triangleIndicator.setColor(color);
    }







}
