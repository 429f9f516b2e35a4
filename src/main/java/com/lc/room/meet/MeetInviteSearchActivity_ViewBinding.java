/*
 * Binds the search window's tabs, search field, pager, counter and two action texts to fields of
 * MeetInviteSearchActivity. It routes taps on the details text, the invite text and the close
 * button to the activity's onClick. Each clickable view is also kept here so that unbind can
 * remove its listener. unbind nulls the activity's fields, and a second call throws because target
 * is already null.
 */
package com.lc.room.meet;

import android.view.View;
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

public class MeetInviteSearchActivity_ViewBinding implements Unbinder {
  private MeetInviteSearchActivity target;

  private View showInfoTextView;

  private View inviteTextView;

  private View closeHeaderView;

  @UiThread
  public MeetInviteSearchActivity_ViewBinding(MeetInviteSearchActivity target) {
    // Uses the window decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetInviteSearchActivity_ViewBinding(final MeetInviteSearchActivity target, View source
  ) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_invite, "field 'tabLayout'", TabLayout.class);
    // The lookup throws unless the view with this id is a ClearEditText.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.edit_search_content, "field 'searchText'", ClearEditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_invite_tab, "field 'viewPager'", ViewPager.class);
    target.invitedMembers = Utils.findRequiredViewAsType(source, R.id.tv_invited_members, "field 'invitedMembers'", TextView.class);
    // Found as a plain View first, so the same object can be cast into showInfoText and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_show_info, "field 'showInfoText' and method 'onClick'");
    target.showInfoText = Utils.castView(view, R.id.tv_show_info, "field 'showInfoText'", TextView.class);
    showInfoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'inviteText' and method 'onClick'");
    target.inviteText = Utils.castView(view, R.id.tv_invite, "field 'inviteText'", TextView.class);
    inviteTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button is wired only for clicks and is kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    closeHeaderView = view;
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
    MeetInviteSearchActivity target = this.target;
    // Prevents a repeated unbind from calling setOnClickListener on references already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.searchText = null;
    target.viewPager = null;
    target.invitedMembers = null;
    target.showInfoText = null;
    target.inviteText = null;

    // Detaching each listener drops its captured reference to the activity.
    showInfoTextView.setOnClickListener(null);
    showInfoTextView = null;
    inviteTextView.setOnClickListener(null);
    inviteTextView = null;
    closeHeaderView.setOnClickListener(null);
    closeHeaderView = null;
  }
}
