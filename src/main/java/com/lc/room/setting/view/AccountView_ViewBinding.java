/*
 * Fills AccountView's eight annotated fields by looking up each view id in a source view, and
 * clears them on unbind. ButterKnife.bind in AccountView reaches the two-argument constructor with
 * the inflated root as the source.
 */
package com.lc.room.setting.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.meet.view.AccountRowView;

public class AccountView_ViewBinding implements Unbinder {
  private AccountView target;

  @UiThread
  public AccountView_ViewBinding(AccountView target) {
    // The one-argument form searches the target view itself as the root.
    this(target, target);
  }

  @UiThread
  public AccountView_ViewBinding(AccountView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or has the wrong
    // type. A layout missing any of these ids therefore fails at bind time, not at first use.
    target.meetInfoLlay = Utils.findRequiredViewAsType(source, R.id.llay_meet_info, "field 'meetInfoLlay'", LinearLayout.class);
    target.firstRowView = Utils.findRequiredViewAsType(source, R.id.first_row, "field 'firstRowView'", AccountRowView.class);
    target.secondRowView = Utils.findRequiredViewAsType(source, R.id.second_row, "field 'secondRowView'", AccountRowView.class);
    target.thirdRowView = Utils.findRequiredViewAsType(source, R.id.third_row, "field 'thirdRowView'", AccountRowView.class);
    target.fourthRowView = Utils.findRequiredViewAsType(source, R.id.fourth_row, "field 'fourthRowView'", AccountRowView.class);
    target.fifthRowView = Utils.findRequiredViewAsType(source, R.id.fifth_row, "field 'fifthRowView'", AccountRowView.class);
    target.sixthRowView = Utils.findRequiredViewAsType(source, R.id.sixth_row, "field 'sixthRowView'", AccountRowView.class);
    target.seventhRowView = Utils.findRequiredViewAsType(source, R.id.seventh_row, "field 'seventhRowView'", AccountRowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountView target = this.target;
    // Unbinding works only once. A null target marks the bindings as cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, any AccountView method that touches the rows throws
    // NullPointerException.
    target.meetInfoLlay = null;
    target.firstRowView = null;
    target.secondRowView = null;
    target.thirdRowView = null;
    target.fourthRowView = null;
    target.fifthRowView = null;
    target.sixthRowView = null;
    target.seventhRowView = null;
  }
}
