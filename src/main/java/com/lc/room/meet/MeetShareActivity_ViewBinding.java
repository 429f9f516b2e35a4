/*
 * Binds MeetShareActivity's layout views to its fields and routes clicks on four views to its
 * onClick. The constructor looks up each view by id, casts it to the field's type and assigns it.
 * For the four clickable views it also keeps the view so that it can attach a debouncing listener.
 * unbind nulls the fields, detaches those listeners and can run only once.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.base.view.tab.SegmentTabLayout;

public class MeetShareActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then throws.
   */
  private MeetShareActivity target;

  /**
   * These four views are kept only so that unbind can clear their click listeners.
   */
  private View closeHeaderView;

  private View deskShareView;

  private View startShareView;

  private View stopCameraShareView;

  @UiThread
  public MeetShareActivity_ViewBinding(MeetShareActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetShareActivity_ViewBinding(final MeetShareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, so the layout
    // must contain every one of these ids.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_share, "field 'tabLayout'", SegmentTabLayout.class);
    target.deskRlay = Utils.findRequiredViewAsType(source, R.id.llay_desk_share, "field 'deskRlay'", LinearLayout.class);
    target.iphoneLlay = Utils.findRequiredViewAsType(source, R.id.llay_iphone_share, "field 'iphoneLlay'", LinearLayout.class);
    target.cameraRlay = Utils.findRequiredViewAsType(source, R.id.rlay_camera_share, "field 'cameraRlay'", RelativeLayout.class);
    target.caremaLlay = Utils.findRequiredViewAsType(source, R.id.llay_list_carema, "field 'caremaLlay'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_carema_share, "field 'recyclerView'", RecyclerView.class);
    // This view serves both as the shareDeskBtn field and as a click source, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.tv_desk_share, "field 'shareDeskBtn' and method 'onClick'");
    target.shareDeskBtn = Utils.castView(view, R.id.tv_desk_share, "field 'shareDeskBtn'", TextView.class);
    deskShareView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends at most one share
    // command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.tv_start_share, "field 'shareBtn'", TextView.class);
    startShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_camera_share, "field 'stopCameraBtn' and method 'onClick'");
    target.stopCameraBtn = Utils.castView(view, R.id.tv_stop_camera_share, "field 'stopCameraBtn'", TextView.class);
    stopCameraShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shareIphoneText = Utils.findRequiredViewAsType(source, R.id.tv_share_iphone, "field 'shareIphoneText'", TextView.class);
    // The close icon has no field; it is looked up only to attach the click handler.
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
    MeetShareActivity target = this.target;
    // Guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.tabLayout = null;
    target.deskRlay = null;
    target.iphoneLlay = null;
    target.cameraRlay = null;
    target.caremaLlay = null;
    target.recyclerView = null;
    target.shareDeskBtn = null;
    target.shareBtn = null;
    target.stopCameraBtn = null;
    target.shareIphoneText = null;

    // Detaching the listeners removes the views' references to the activity through the anonymous
    // listeners.
    deskShareView.setOnClickListener(null);
    deskShareView = null;
    startShareView.setOnClickListener(null);
    startShareView = null;
    stopCameraShareView.setOnClickListener(null);
    stopCameraShareView = null;
    closeHeaderView.setOnClickListener(null);
    closeHeaderView = null;
  }
}
