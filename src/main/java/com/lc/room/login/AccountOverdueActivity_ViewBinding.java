/*
 * Wires the overdue screen's exit button to its onClick handler and detaches the listener again in
 * unbind.
 */
package com.lc.room.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class AccountOverdueActivity_ViewBinding implements Unbinder {
  private AccountOverdueActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View exitButton;

  @UiThread
  public AccountOverdueActivity_ViewBinding(AccountOverdueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountOverdueActivity_ViewBinding(final AccountOverdueActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.overdue_exit_btn, "method 'onClick'");
    exitButton = view;
    // The debouncing listener drops a click that follows another too quickly and forwards the rest
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountOverdueActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops its reference to the activity.
    exitButton.setOnClickListener(null);
    exitButton = null;
  }
}
