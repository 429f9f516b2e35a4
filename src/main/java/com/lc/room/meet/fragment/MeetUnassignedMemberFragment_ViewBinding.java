/*
 * Attaches the RecyclerView with id recycler_view_member to a MeetUnassignedMemberFragment's
 * recyclerView field and nulls it on unbind. A second unbind throws IllegalStateException because
 * the target was already cleared.
 */
package com.lc.room.meet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetUnassignedMemberFragment_ViewBinding implements Unbinder {
  private MeetUnassignedMemberFragment target;

  @UiThread
  public MeetUnassignedMemberFragment_ViewBinding(MeetUnassignedMemberFragment target,
      View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetUnassignedMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
