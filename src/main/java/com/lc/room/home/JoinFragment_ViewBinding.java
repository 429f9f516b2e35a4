/*
 * Connects JoinFragment's annotated fields to the views of its inflated layout and routes clicks
 * on five of them to the fragment's onClick. The constructor looks up each view by id as a
 * required view of the expected type. It keeps the clickable views so unbind can later detach
 * their listeners. unbind clears the fragment's fields and those listeners, and it may run only
 * once.
 */
package com.lc.room.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.base.view.VirtualKeyboardView;

public class JoinFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private JoinFragment target;

  /**
   * The five clickable views are kept so unbind can remove their click listeners.
   */
  private View viewShowHistory;

  private View viewJoinMeet;

  private View viewDeleteAll;

  private View viewCameraStatus;

  private View viewMicStatus;

  @UiThread
  public JoinFragment_ViewBinding(final JoinFragment target, View source) {
    this.target = target;

    View view;
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.et_meet_num, "field 'numEdit'", EditText.class);
    target.virtualKeyboardView = Utils.findRequiredViewAsType(source, R.id.virtualKeyboardView_join_meet, "field 'virtualKeyboardView'", VirtualKeyboardView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_meet, "field 'joinText' and method 'onClick'");
    target.joinText = Utils.castView(view, R.id.tv_join_meet, "field 'joinText'", TextView.class);
    viewJoinMeet = view;
    // Each click goes through a debouncing listener into the fragment's single onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_history, "field 'showHistoryText' and method 'onClick'");
    target.showHistoryText = Utils.castView(view, R.id.iv_show_history, "field 'showHistoryText'", ImageView.class);
    viewShowHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_all, "field 'delelteText' and method 'onClick'");
    target.delelteText = Utils.castView(view, R.id.iv_delete_all, "field 'delelteText'", ImageView.class);
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Label views have no click handler, so they are only looked up, cast and assigned.
    target.cameraText = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'cameraText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_status, "field 'cameraImage' and method 'onClick'");
    target.cameraImage = Utils.castView(view, R.id.iv_camera_status, "field 'cameraImage'", ImageView.class);
    viewCameraStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.micText = Utils.findRequiredViewAsType(source, R.id.tv_mic_status, "field 'micText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mic_status, "field 'micImage' and method 'onClick'");
    target.micImage = Utils.castView(view, R.id.iv_mic_status, "field 'micImage'", ImageView.class);
    viewMicStatus = view;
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
    JoinFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numEdit = null;
    target.virtualKeyboardView = null;
    target.joinText = null;
    target.showHistoryText = null;
    target.delelteText = null;
    target.cameraText = null;
    target.cameraImage = null;
    target.micText = null;
    target.micImage = null;

    // The listeners are removed so these views no longer call into the fragment.
    viewJoinMeet.setOnClickListener(null);
    viewJoinMeet = null;
    viewShowHistory.setOnClickListener(null);
    viewShowHistory = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewCameraStatus.setOnClickListener(null);
    viewCameraStatus = null;
    viewMicStatus.setOnClickListener(null);
    viewMicStatus = null;
  }
}
