/*
 * Binds CameraControlActivity's annotated fields and click handler with ButterKnife. The
 * constructor looks up each required view in the given root and assigns the six view fields. It
 * attaches a DebouncingOnClickListener to eight clickable views, and each of these listeners
 * forwards to target.onClick. unbind reverses this by nulling the activity's fields and detaching
 * every listener; calling unbind twice throws.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.base.view.switchbtn.SwitchButton;

public class CameraControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings are already cleared.
   */
  private CameraControlActivity target;

  /**
   * These references are kept only so unbind can detach the click listeners later.
   */
  private View finishView;
  private View changeCameraView;
  private View zoomInView;
  private View zoomOutView;
  private View leftView;
  private View upView;
  private View downView;
  private View rightView;

  /**
   * Uses the window's decor view as the search root, so it only finds views after the activity has
   * called setContentView.
   */
  @UiThread
  public CameraControlActivity_ViewBinding(CameraControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraControlActivity_ViewBinding(final CameraControlActivity target, View source) {
    this.target = target;

    View view;
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.iv_close_header, "field 'closeImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    // The finish and change-camera views are both a field and a click target, so they are looked
    // up once and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_right_header, "field 'finishText' and method 'onClick'");
    target.finishText = Utils.castView(view, R.id.tv_right_header, "field 'finishText'", TextView.class);
    finishView = view;
    // The debouncing listener lets ButterKnife drop a rapid repeat click before it reaches
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mirrorBtn = Utils.findRequiredViewAsType(source, R.id.switch_mirror, "field 'mirrorBtn'", SwitchButton.class);
    target.cameraNameText = Utils.findRequiredViewAsType(source, R.id.tv_camera_name, "field 'cameraNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_camera, "field 'changeCameraText' and method 'onClick'");
    target.changeCameraText = Utils.castView(view, R.id.tv_change_camera, "field 'changeCameraText'", TextView.class);
    changeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The zoom and direction views have no field on the activity; they are bound only to route
    // clicks to onClick.
    view = Utils.findRequiredView(source, R.id.iv_camera_zoom_in, "method 'onClick'");
    zoomInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_zoom_out, "method 'onClick'");
    zoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_control_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_control_up, "method 'onClick'");
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_control_down, "method 'onClick'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_control_right, "method 'onClick'");
    rightView = view;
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
    CameraControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.closeImage = null;
    target.titleText = null;
    target.finishText = null;
    target.mirrorBtn = null;
    target.cameraNameText = null;
    target.changeCameraText = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listeners.
    finishView.setOnClickListener(null);
    finishView = null;
    changeCameraView.setOnClickListener(null);
    changeCameraView = null;
    zoomInView.setOnClickListener(null);
    zoomInView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    upView.setOnClickListener(null);
    upView = null;
    downView.setOnClickListener(null);
    downView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
