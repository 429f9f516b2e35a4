/*
 * Connects CallingActivity's name label and its two call buttons to the layout, and both buttons
 * send debounced clicks to the one onClick method. unbind may run once: it nulls the target and
 * the label and detaches both listeners, and a second call throws IllegalStateException.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class CallingActivity_ViewBinding implements Unbinder {
  private CallingActivity target;

  private View acceptView;

  private View declineView;

  @UiThread
  public CallingActivity_ViewBinding(CallingActivity target) {
    // Without an explicit root, the activity window's decor view is searched for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallingActivity_ViewBinding(final CallingActivity target, View source) {
    this.target = target;

    View view;
    target.nameText = Utils.findRequiredViewAsType(source, R.id.img_name_call, "field 'nameText'", TextView.class);
    // Accept and decline have no activity fields, so their views are kept here only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.img_incoming_accept, "method 'onClick'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_incoming_decline, "method 'onClick'");
    declineView = view;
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
    CallingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    declineView.setOnClickListener(null);
    declineView = null;
  }
}
