/*
 * Binds and releases MeetInviteTabFragment's RecyclerView. The constructor looks up the required
 * id in source as a RecyclerView, and unbind nulls it and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.lc.room.meet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetInviteTabFragment_ViewBinding implements Unbinder {
  private MeetInviteTabFragment target;

  @UiThread
  public MeetInviteTabFragment_ViewBinding(MeetInviteTabFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetInviteTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
