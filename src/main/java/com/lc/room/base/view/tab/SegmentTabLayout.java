package com.lc.room.base.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lc.room.R;
import com.lc.room.base.view.tab.listener.TabChangeListener;

/**
 * Segmented tab strip: one equal-width text tab per title inside a rounded border, the selected
 * tab filled.
 */
public class SegmentTabLayout extends LinearLayout {
    private int currentTab;
    private TabChangeListener listener;
    private int color;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        color = ContextCompat.getColor(context, R.color.app_blue);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.round(density), color);
        border.setCornerRadius(4 * density);
        setBackground(border);
        // Clips the filled tab to the rounded border.
        setClipToOutline(true);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    /**
     * Selects the tab without calling the listener.
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        updateTabSelection();
    }

    public void setOnTabSelectListener(TabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A click on another tab selects it and reports the tab that lost selection, then the new one.
     * A click on the selected tab does nothing.
     */
    private void onTabClick(int index) {
        if (index == currentTab)
            return;
        int previous = currentTab;
        setCurrentTab(index);
        if (listener != null) {
            listener.onTabDeselected(previous);
            listener.onTabSelected(index);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? color : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : color);
        }
    }
}
