/*
 * Connects the search activity's window, search box, tab strip and pager fields to its layout, and
 * sends clicks on the close header to the activity's onClick. unbind clears those fields, detaches
 * the listener and may run only once.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.view.ClearEditText;

public class MeetMemberSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call is detected and throws.
   */
  private MeetMemberSearchActivity target;

  /**
   * Kept only so unbind can remove its listener; the activity has no field for it.
   */
  private View viewCloseHeader;

  @UiThread
  public MeetMemberSearchActivity_ViewBinding(MeetMemberSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetMemberSearchActivity_ViewBinding(final MeetMemberSearchActivity target, View source) {
    this.target = target;

    View view;
    target.windowLlay = Utils.findRequiredViewAsType(source, R.id.llay_member_window, "field 'windowLlay'", LinearLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.edit_search_content, "field 'searchText'", ClearEditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_member, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager_member, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    viewCloseHeader = view;
    // The click reaches onClick, which matches the close header id and finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetMemberSearchActivity target = this.target;
    // The target is checked and then cleared before any other work, so a repeated unbind fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.windowLlay = null;
    target.searchText = null;
    target.tabLayout = null;
    target.mViewPager = null;

    viewCloseHeader.setOnClickListener(null);
    viewCloseHeader = null;
  }
}
