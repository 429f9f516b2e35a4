/*
 * Binds the chosen-members window's title, cancel text and list to fields of
 * MeetInviteChoosedActivity. It forwards taps on the cancel text and on the close button to the
 * activity's onClick. The two private view references exist only so that unbind can detach those
 * listeners. unbind may be called once and throws on a second call.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetInviteChoosedActivity_ViewBinding implements Unbinder {
  private MeetInviteChoosedActivity target;

  private View cancelTextView;

  private View closeHeaderView;

  @UiThread
  public MeetInviteChoosedActivity_ViewBinding(MeetInviteChoosedActivity target) {
    // Uses the window decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetInviteChoosedActivity_ViewBinding(final MeetInviteChoosedActivity target, View source
  ) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    // The cancel text needs both a field and a listener, so it is found untyped and then cast.
    view = Utils.findRequiredView(source, R.id.tv_right_header, "field 'cancelText' and method 'onClick'");
    target.cancelText = Utils.castView(view, R.id.tv_right_header, "field 'cancelText'", TextView.class);
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_invite_choosed, "field 'recyclerView'", RecyclerView.class);
    // The close button is wired only to onClick; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    closeHeaderView = view;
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
    MeetInviteChoosedActivity target = this.target;
    // Stops a repeated unbind from reaching the listener references that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.cancelText = null;
    target.recyclerView = null;

    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    closeHeaderView.setOnClickListener(null);
    closeHeaderView = null;
  }
}
