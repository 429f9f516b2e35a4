/*
 * Binds MeetStatisticsFragment's tab layout and view pager by id in its inflated layout and nulls
 * both on unbind. Binding throws if either view is missing or of another type, and a second unbind
 * throws.
 */
package com.lc.room.meet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;

public class MeetStatisticsFragment_ViewBinding implements Unbinder {
    private MeetStatisticsFragment target;

    @UiThread
    public MeetStatisticsFragment_ViewBinding(MeetStatisticsFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_statistics, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager_statistics, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable after this.target is cleared, so both fields
        // can still be nulled.
        MeetStatisticsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.mViewPager = null;
    }
}
