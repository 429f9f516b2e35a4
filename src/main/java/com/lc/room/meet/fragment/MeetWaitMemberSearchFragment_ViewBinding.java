/*
 * Links a MeetWaitMemberSearchFragment to its layout by assigning the wait-member RecyclerView and
 * the empty-result TextView into the fragment's fields. unbind() nulls both once and throws if it
 * is called again.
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

public class MeetWaitMemberSearchFragment_ViewBinding implements Unbinder {
  private MeetWaitMemberSearchFragment target;

  @UiThread
  public MeetWaitMemberSearchFragment_ViewBinding(MeetWaitMemberSearchFragment target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking either id makes construction fail here
    // instead of leaving a null field for later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_wait_member, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.tv_no_result_search, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetWaitMemberSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyText = null;
  }
}
