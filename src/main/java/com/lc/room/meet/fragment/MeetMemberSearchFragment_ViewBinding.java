/*
 * ButterKnife binder that fills MeetMemberSearchFragment's recycler view and empty-result text
 * from the inflated layout and clears them again on unbind.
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

public class MeetMemberSearchFragment_ViewBinding implements Unbinder {
  private MeetMemberSearchFragment target;

  @UiThread
  public MeetMemberSearchFragment_ViewBinding(MeetMemberSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.tv_no_result_search, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetMemberSearchFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyText = null;
  }
}
