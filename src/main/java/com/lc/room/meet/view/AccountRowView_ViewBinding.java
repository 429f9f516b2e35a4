/*
 * Fills AccountRowView's four public TextView fields from a view tree and clears them again in
 * unbind(). The one-argument constructor uses the row itself as the lookup source.
 */
package com.lc.room.meet.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

public class AccountRowView_ViewBinding implements Unbinder {
  private AccountRowView view;

  @UiThread
  public AccountRowView_ViewBinding(AccountRowView view) {
    this(view, view);
  }

  @UiThread
  public AccountRowView_ViewBinding(AccountRowView view, View source) {
    this.view = view;

    // Every lookup is required, so a layout missing any of the four ids fails at bind time.
    view.firstTextView = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'firstTextView'", TextView.class);
    view.secondTextView = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'secondTextView'", TextView.class);
    view.threeTextView = Utils.findRequiredViewAsType(source, R.id.three_text, "field 'threeTextView'", TextView.class);
    view.fourTextView = Utils.findRequiredViewAsType(source, R.id.four_text, "field 'fourTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRowView view = this.view;
    // A second unbind() throws, because the first one clears view.
    if (view == null) throw new IllegalStateException("Bindings already cleared.");
    this.view = null;

    view.firstTextView = null;
    view.secondTextView = null;
    view.threeTextView = null;
    view.fourTextView = null;
  }
}
