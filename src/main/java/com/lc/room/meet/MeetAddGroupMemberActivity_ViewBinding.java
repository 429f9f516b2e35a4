/*
 * Binds the views of the add-group-member window to fields of MeetAddGroupMemberActivity and sends
 * clicks from five of them to its single onClick(View). The two-argument constructor finds each
 * view under a root view and casts it to the field's declared type. For each clickable view it
 * also keeps the found View in a private field, so unbind() can later detach its listener.
 * unbind() may run only once; afterwards the activity's view fields are null and all five
 * listeners are removed.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.view.ClearEditText;

public class MeetAddGroupMemberActivity_ViewBinding implements Unbinder {
    private MeetAddGroupMemberActivity target;

    /**
     * These clickable views are kept only so unbind() can clear their listeners. Two of them,
     * close header and close search, have no matching field on the activity.
     */
    private View addView;
    private View closeHeaderView;
    private View rightHeaderView;
    private View closeSearchView;
    private View showInfoView;

    /**
     * Uses the window's decor view as the lookup root, so every bound id must already exist in the
     * activity's content. That means binding has to come after setContentView.
     */
    @UiThread
    public MeetAddGroupMemberActivity_ViewBinding(MeetAddGroupMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the root view explicitly, so the same lookups work on any view tree that holds these
     * ids.
     */
    @UiThread
    public MeetAddGroupMemberActivity_ViewBinding(final MeetAddGroupMemberActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has a different type. The
        // quoted text names the field in the exception message.
        target.windowLlay = Utils.findRequiredViewAsType(source, R.id.llay_member_window, "field 'windowLlay'", LinearLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_member, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager_member, "field 'mViewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.iv_right_header, "field 'settingImage' and method 'onClick'");
        target.settingImage = Utils.castView(view, R.id.iv_right_header, "field 'settingImage'", ImageView.class);
        rightHeaderView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. Every handler forwards the view to onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.memberLlay = Utils.findRequiredViewAsType(source, R.id.llay_member, "field 'memberLlay'", LinearLayout.class);
        target.selectedMembers = Utils.findRequiredViewAsType(source, R.id.tv_selected_members, "field 'selectedMembers'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_show_info, "field 'showInfoText' and method 'onClick'");
        target.showInfoText = Utils.castView(view, R.id.tv_show_info, "field 'showInfoText'", TextView.class);
        showInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'addText' and method 'onClick'");
        target.addText = Utils.castView(view, R.id.tv_add, "field 'addText'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchRlay = Utils.findRequiredViewAsType(source, R.id.rlay_member_search_header, "field 'searchRlay'", RelativeLayout.class);
        target.windowHeaderRlay = Utils.findRequiredViewAsType(source, R.id.rlay_window_header, "field 'windowHeaderRlay'", RelativeLayout.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.edit_search_content, "field 'searchText'", ClearEditText.class);
        // This view is bound for its click only, so no cast is made and no activity field is set.
        view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
        closeHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_search, "method 'onClick'");
        closeSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetAddGroupMemberActivity target = this.target;
        // Clearing target first makes a second unbind() fail fast instead of nulling views that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.windowLlay = null;
        target.titleText = null;
        target.tabLayout = null;
        target.mViewPager = null;
        target.settingImage = null;
        target.memberLlay = null;
        target.selectedMembers = null;
        target.showInfoText = null;
        target.addText = null;
        target.searchRlay = null;
        target.windowHeaderRlay = null;
        target.searchText = null;

        // Listeners are removed because each anonymous listener holds the activity as target.
        rightHeaderView.setOnClickListener(null);
        rightHeaderView = null;
        showInfoView.setOnClickListener(null);
        showInfoView = null;
        addView.setOnClickListener(null);
        addView = null;
        closeHeaderView.setOnClickListener(null);
        closeHeaderView = null;
        closeSearchView.setOnClickListener(null);
        closeSearchView = null;
    }
}
