/*
 * Binds and releases MeetInviteSearchTabFragment's list and empty-result text. The constructor
 * looks up each required id in source with the expected type and stores it on the fragment. unbind
 * nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetInviteSearchTabFragment_ViewBinding implements Unbinder {
  private MeetInviteSearchTabFragment target;

  @UiThread
  public MeetInviteSearchTabFragment_ViewBinding(MeetInviteSearchTabFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.tv_no_result_search, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetInviteSearchTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyText = null;
  }
}
