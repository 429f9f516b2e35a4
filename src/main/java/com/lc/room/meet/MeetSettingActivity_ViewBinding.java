/*
 * Connects MeetSettingActivity's annotated fields and click handler to its layout views in the
 * ButterKnife binding form. The constructor looks up each id under a root view, assigns it to the
 * activity field, and gives each tab header and the close icon a debounced listener that forwards
 * to the activity's onClick. unbind reverses this by nulling the fields and detaching every
 * listener it attached.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MeetSettingActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View cameraView;

  private View subtitleView;

  private View micView;

  private View speakView;

  private View statisticsView;

  private View safeView;

  private View screenView;

  private View closeView;

  @UiThread
  public MeetSettingActivity_ViewBinding(MeetSettingActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetSettingActivity_ViewBinding(final MeetSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type; the quoted text
    // names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    // The view is looked up once, then cast into the field and given the click listener, so field
    // and listener share the same object.
    view = Utils.findRequiredView(source, R.id.llay_mic_set, "field 'micLlay' and method 'onClick'");
    target.micLlay = Utils.castView(view, R.id.llay_mic_set, "field 'micLlay'", LinearLayout.class);
    micView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onClick, which
    // chooses the tab by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.micName = Utils.findRequiredViewAsType(source, R.id.tv_mic_name_set, "field 'micName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llay_speak_set, "field 'speakLlay' and method 'onClick'");
    target.speakLlay = Utils.castView(view, R.id.llay_speak_set, "field 'speakLlay'", LinearLayout.class);
    speakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.speakName = Utils.findRequiredViewAsType(source, R.id.tv_speak_name_set, "field 'speakName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llay_camera_set, "field 'cameraLlay' and method 'onClick'");
    target.cameraLlay = Utils.castView(view, R.id.llay_camera_set, "field 'cameraLlay'", LinearLayout.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cameraName = Utils.findRequiredViewAsType(source, R.id.tv_camera_name_set, "field 'cameraName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llay_screen_name_set, "field 'screenLlay' and method 'onClick'");
    target.screenLlay = Utils.castView(view, R.id.llay_screen_name_set, "field 'screenLlay'", LinearLayout.class);
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.screenName = Utils.findRequiredViewAsType(source, R.id.tv_screen_name_set, "field 'screenName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llay_statistics_set, "field 'statisticsLlay' and method 'onClick'");
    target.statisticsLlay = Utils.castView(view, R.id.llay_statistics_set, "field 'statisticsLlay'", LinearLayout.class);
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The safe tab header is stored in the saveLlay field.
    view = Utils.findRequiredView(source, R.id.llay_safe_set, "field 'saveLlay' and method 'onClick'");
    target.saveLlay = Utils.castView(view, R.id.llay_safe_set, "field 'saveLlay'", LinearLayout.class);
    safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager_set, "field 'mViewPager'", ViewPager.class);
    target.windowRlay = Utils.findRequiredViewAsType(source, R.id.rlay_set_window, "field 'windowRlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llay_subtitle_set, "field 'subtitleLlay' and method 'onClick'");
    target.subtitleLlay = Utils.castView(view, R.id.llay_subtitle_set, "field 'subtitleLlay'", LinearLayout.class);
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close icon gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    closeView = view;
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
    MeetSettingActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.titleText = null;
    target.micLlay = null;
    target.micName = null;
    target.speakLlay = null;
    target.speakName = null;
    target.cameraLlay = null;
    target.cameraName = null;
    target.screenLlay = null;
    target.screenName = null;
    target.statisticsLlay = null;
    target.saveLlay = null;
    target.mViewPager = null;
    target.windowRlay = null;
    target.subtitleLlay = null;

    // Detaching listeners drops the anonymous listeners that reference the activity.
    micView.setOnClickListener(null);
    micView = null;
    speakView.setOnClickListener(null);
    speakView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    safeView.setOnClickListener(null);
    safeView = null;
    subtitleView.setOnClickListener(null);
    subtitleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
