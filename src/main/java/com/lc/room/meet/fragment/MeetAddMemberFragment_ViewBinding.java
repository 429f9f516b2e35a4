/*
 * Binds the add-member fragment's list and no-result text by id, and sets both fields to null on
 * unbind.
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

public class MeetAddMemberFragment_ViewBinding implements Unbinder {
  private MeetAddMemberFragment target;

  @UiThread
  public MeetAddMemberFragment_ViewBinding(MeetAddMemberFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type, and the error names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.tv_no_result_search, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetAddMemberFragment target = this.target;
    // A repeated unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyText = null;
  }
}
