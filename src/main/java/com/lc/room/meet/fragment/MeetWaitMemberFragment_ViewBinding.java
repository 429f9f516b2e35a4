/*
 * Connects a MeetWaitMemberFragment to its inflated layout. The constructor stores the wait-member
 * RecyclerView in the fragment and finds three clickable layouts (remove all, accept all, to
 * chat). It routes every click to the fragment's single onClick(View), which must tell them apart
 * by view id. unbind() reverses all of this, once.
 */
package com.lc.room.meet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetWaitMemberFragment_ViewBinding implements Unbinder {
  private MeetWaitMemberFragment target;

  private View viewAllRemove;

  private View viewAllAccept;

  private View viewToChat;

  @UiThread
  public MeetWaitMemberFragment_ViewBinding(final MeetWaitMemberFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_wait_member, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llay_all_remove, "method 'onClick'");
    viewAllRemove = view;
    // This listener comes from ButterKnife's debouncing class, so a click that arrives before the
    // main thread's next loop pass is dropped, on this view or any other debounced one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llay_all_accept, "method 'onClick'");
    viewAllAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llay_to_chat, "method 'onClick'");
    viewToChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetWaitMemberFragment target = this.target;
    // A second unbind() call throws instead of doing nothing, because the first call clears
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are detached before the references are dropped, so the layout views no longer hold
    // anonymous listeners that point back at the fragment.
    viewAllRemove.setOnClickListener(null);
    viewAllRemove = null;
    viewAllAccept.setOnClickListener(null);
    viewAllAccept = null;
    viewToChat.setOnClickListener(null);
    viewToChat = null;
  }
}
