/*
 * Binds the camera fragment's list and mirror switch by id, and sets both fields to null on
 * unbind.
 */
package com.lc.room.meet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.base.view.switchbtn.SwitchButton;

public class MeetCameraFragment_ViewBinding implements Unbinder {
  private MeetCameraFragment target;

  @UiThread
  public MeetCameraFragment_ViewBinding(MeetCameraFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view is of another type; the quoted
    // name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_camera, "field 'recyclerView'", RecyclerView.class);
    target.mirrorBtn = Utils.findRequiredViewAsType(source, R.id.switch_mirror, "field 'mirrorBtn'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetCameraFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mirrorBtn = null;
  }
}
