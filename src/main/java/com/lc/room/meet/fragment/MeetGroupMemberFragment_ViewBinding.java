/*
 * Binds and releases MeetGroupMemberFragment's two views. The constructor looks up each required
 * id in source, checks it has the expected type and stores it on the fragment. unbind nulls those
 * fields and the target, so calling unbind a second time throws IllegalStateException.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetGroupMemberFragment_ViewBinding implements Unbinder {
  private MeetGroupMemberFragment target;

  @UiThread
  public MeetGroupMemberFragment_ViewBinding(MeetGroupMemberFragment target, View source) {
    this.target = target;

    target.rlayGroupMemberList = Utils.findRequiredViewAsType(source, R.id.rlay_group_member_list, "field 'rlayGroupMemberList'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_group_member, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetGroupMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayGroupMemberList = null;
    target.recyclerView = null;
  }
}
