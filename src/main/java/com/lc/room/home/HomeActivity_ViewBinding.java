/*
 * Connects HomeActivity's tab icons and ViewPager to views in its layout, and routes clicks on the
 * four tab containers to HomeActivity.onClick, which switches pages by view id. The constructor
 * looks each view up under a root view and attaches a DebouncingOnClickListener to each clickable
 * one. unbind() clears the activity's fields, removes the listeners and may run only once.
 */
package com.lc.room.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity activity;

  /**
   * The tab containers are held only so that unbind() can remove their click listeners.
   */
  private View startMeetingView;

  private View contactView;

  private View joinMeetingView;

  private View meetingSettingView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity activity) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity activity, View source) {
    this.activity = activity;

    // Throws if an id is missing or the view has another type; the quoted text names the field in
    // that error.
    activity.imMeetStart = Utils.findRequiredViewAsType(source, R.id.im_meet_start, "field 'imMeetStart'", ImageView.class);
    activity.contactImage = Utils.findRequiredViewAsType(source, R.id.im_contact, "field 'contactImage'", ImageView.class);
    activity.imMeetJoin = Utils.findRequiredViewAsType(source, R.id.im_meet_join, "field 'imMeetJoin'", ImageView.class);
    activity.imMeetSetting = Utils.findRequiredViewAsType(source, R.id.im_meet_setting, "field 'imMeetSetting'", ImageView.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager_content, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_meeting_start, "method 'onClick'");
    startMeetingView = view;
    // A burst of taps within one frame reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meeting_join, "method 'onClick'");
    joinMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meeting_setting, "method 'onClick'");
    meetingSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity activity = this.activity;
    // The activity reference is nulled just below, so a second unbind() call throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.imMeetStart = null;
    activity.contactImage = null;
    activity.imMeetJoin = null;
    activity.imMeetSetting = null;
    activity.mViewPager = null;

    startMeetingView.setOnClickListener(null);
    startMeetingView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    joinMeetingView.setOnClickListener(null);
    joinMeetingView = null;
    meetingSettingView.setOnClickListener(null);
    meetingSettingView = null;
  }
}
