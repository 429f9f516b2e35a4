/*
 * Wires the six AccountRowView fields of a MeetStatisticsShareFragment to the views with ids
 * first_row through sixth_row inside a given root view, and clears them again on unbind. The
 * constructor needs the root view already inflated. Unbind works once: it nulls the stored target
 * first, so a second call throws IllegalStateException.
 */
package com.lc.room.meet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.meet.view.AccountRowView;

public class MeetStatisticsShareFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards is what marks the bindings as cleared.
   */
  private MeetStatisticsShareFragment target;

  @UiThread
  public MeetStatisticsShareFragment_ViewBinding(MeetStatisticsShareFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here at bind time
    // rather than leaving a null field behind.
    target.firstRowView = Utils.findRequiredViewAsType(source, R.id.first_row, "field 'firstRowView'", AccountRowView.class);
    target.secondRowView = Utils.findRequiredViewAsType(source, R.id.second_row, "field 'secondRowView'", AccountRowView.class);
    target.thirdRowView = Utils.findRequiredViewAsType(source, R.id.third_row, "field 'thirdRowView'", AccountRowView.class);
    target.fourthRowView = Utils.findRequiredViewAsType(source, R.id.fourth_row, "field 'fourthRowView'", AccountRowView.class);
    target.fifthRowView = Utils.findRequiredViewAsType(source, R.id.fifth_row, "field 'fifthRowView'", AccountRowView.class);
    target.sixthRowView = Utils.findRequiredViewAsType(source, R.id.sixth_row, "field 'sixthRowView'", AccountRowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetStatisticsShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstRowView = null;
    target.secondRowView = null;
    target.thirdRowView = null;
    target.fourthRowView = null;
    target.fifthRowView = null;
    target.sixthRowView = null;
  }
}
