/*
 * Assigns TwoColRowView's two public TextView fields from a view tree and clears them on unbind().
 * With the one-argument constructor the row is its own lookup source.
 */
package com.lc.room.meet.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

public class TwoColRowView_ViewBinding implements Unbinder {
  private TwoColRowView view;

  @UiThread
  public TwoColRowView_ViewBinding(TwoColRowView view) {
    this(view, view);
  }

  @UiThread
  public TwoColRowView_ViewBinding(TwoColRowView view, View source) {
    this.view = view;

    // Both lookups are required, so a missing id fails here rather than at first use.
    view.firstTextView = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'firstTextView'", TextView.class);
    view.secondTextView = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'secondTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoColRowView view = this.view;
    // A second unbind() throws, because the first one clears view.
    if (view == null) throw new IllegalStateException("Bindings already cleared.");
    this.view = null;

    view.firstTextView = null;
    view.secondTextView = null;
  }
}
