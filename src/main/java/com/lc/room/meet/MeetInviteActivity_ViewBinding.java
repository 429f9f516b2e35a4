/*
 * Binds the invite window's views to fields of a MeetInviteActivity and routes eight clickable
 * views to that activity's single onClick method. The two-argument constructor looks up each view
 * by id under a root view and casts it to the field's type. For each clickable view it also keeps
 * a private reference, so that unbind can later detach the listener. The one-argument constructor
 * uses the activity's window decor view as that root. unbind runs once after binding, nulls the
 * activity's fields and listeners, and throws if it is called a second time.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.EditText;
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
import com.lc.room.base.view.PhoneKeyboardView;

public class MeetInviteActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind knows it has already
   * run.
   */
  private MeetInviteActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity keeps its own typed reference
   * in groupImage.
   */
  private View groupImageView;

  private View searchImageView;

  private View inviteTextView;

  private View showInfoTextView;

  private View showHistoryImageView;

  private View deleteImageView;

  private View callTextView;

  private View closeHeaderView;

  @UiThread
  public MeetInviteActivity_ViewBinding(MeetInviteActivity target) {
    // Searches the whole window, so every id looked up below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetInviteActivity_ViewBinding(final MeetInviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.windowRlay = Utils.findRequiredViewAsType(source, R.id.rlay_invite_window, "field 'windowRlay'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    // Clickable views are first found as plain Views, so the same object can be cast into the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.iv_title_header, "field 'groupImage' and method 'onClick'");
    target.groupImage = Utils.castView(view, R.id.iv_title_header, "field 'groupImage'", ImageView.class);
    groupImageView = view;
    // DebouncingOnClickListener ignores further clicks posted before the current one is handled,
    // so a quick double tap reaches onClick once. Every listener here passes the tapped view, so
    // onClick must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_header, "field 'searchImage' and method 'onClick'");
    target.searchImage = Utils.castView(view, R.id.iv_right_header, "field 'searchImage'", ImageView.class);
    searchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressRlay = Utils.findRequiredViewAsType(source, R.id.rlay_address_invite, "field 'addressRlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'inviteText' and method 'onClick'");
    target.inviteText = Utils.castView(view, R.id.tv_invite, "field 'inviteText'", TextView.class);
    inviteTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_invite, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_invite_tab, "field 'viewPager'", ViewPager.class);
    target.invitedMembers = Utils.findRequiredViewAsType(source, R.id.tv_invited_members, "field 'invitedMembers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_info, "field 'showInfoText' and method 'onClick'");
    target.showInfoText = Utils.castView(view, R.id.tv_show_info, "field 'showInfoText'", TextView.class);
    showInfoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneLlay = Utils.findRequiredViewAsType(source, R.id.llay_phone_invite, "field 'phoneLlay'", LinearLayout.class);
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.edit_invite_num, "field 'numEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_history, "field 'showHistoryImage' and method 'onClick'");
    target.showHistoryImage = Utils.castView(view, R.id.iv_show_history, "field 'showHistoryImage'", ImageView.class);
    showHistoryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_all, "field 'deletImage' and method 'onClick'");
    target.deletImage = Utils.castView(view, R.id.iv_delete_all, "field 'deletImage'", ImageView.class);
    deleteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_phone_number, "field 'keyboardView'", PhoneKeyboardView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_call, "field 'callText' and method 'onClick'");
    target.callText = Utils.castView(view, R.id.tv_invite_call, "field 'callText'", TextView.class);
    callTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button has no field in the activity; only its listener is wired, and
    // closeHeaderView is the only reference kept to it.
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
    MeetInviteActivity target = this.target;
    // Guards a second unbind, which would otherwise call setOnClickListener on view references
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.windowRlay = null;
    target.titleText = null;
    target.groupImage = null;
    target.searchImage = null;
    target.addressRlay = null;
    target.inviteText = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.invitedMembers = null;
    target.showInfoText = null;
    target.phoneLlay = null;
    target.numEdit = null;
    target.showHistoryImage = null;
    target.deletImage = null;
    target.keyboardView = null;
    target.callText = null;

    // Removing each listener drops the anonymous class and the activity it captured as target.
    groupImageView.setOnClickListener(null);
    groupImageView = null;
    searchImageView.setOnClickListener(null);
    searchImageView = null;
    inviteTextView.setOnClickListener(null);
    inviteTextView = null;
    showInfoTextView.setOnClickListener(null);
    showInfoTextView = null;
    showHistoryImageView.setOnClickListener(null);
    showHistoryImageView = null;
    deleteImageView.setOnClickListener(null);
    deleteImageView = null;
    callTextView.setOnClickListener(null);
    callTextView = null;
    closeHeaderView.setOnClickListener(null);
    closeHeaderView = null;
  }
}
