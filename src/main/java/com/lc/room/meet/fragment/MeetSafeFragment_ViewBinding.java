/*
 * Assigns every @BindView field of MeetSafeFragment from the inflated layout and sends clicks on
 * the show-info label to the fragment's onClick. Each lookup throws if its id is missing from the
 * layout or its view has the wrong type, so the layout must contain all sixteen ids. unbind nulls
 * those sixteen fields and detaches the one click listener. It can run only once for each binding.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.base.view.switchbtn.SwitchButton;
import com.lc.room.meet.view.AccountRowView;

public class MeetSafeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone, and a further unbind throws.
   */
  private MeetSafeFragment target;

  /**
   * A second reference to the show-info label, kept so unbind can remove its listener after
   * target.showText has been set to null.
   */
  private View showTextView;

  @UiThread
  public MeetSafeFragment_ViewBinding(MeetSafeFragment target, View source) {
    this.target = target;

    View view;
    target.lockSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_lock, "field 'lockSwitchBtn'", SwitchButton.class);
    target.waitroomSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_waitroom, "field 'waitroomSwitchBtn'", SwitchButton.class);
    target.shareSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_share_screen, "field 'shareSwitchBtn'", SwitchButton.class);
    target.chatSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_chat, "field 'chatSwitchBtn'", SwitchButton.class);
    target.updateSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_update_myname, "field 'updateSwitchBtn'", SwitchButton.class);
    target.muteSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_mute_myself, "field 'muteSwitchBtn'", SwitchButton.class);
    // Looked up once as a View because it serves both as the showText field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_show_info, "field 'showText' and method 'onClick'");
    target.showText = Utils.castView(view, R.id.tv_show_info, "field 'showText'", TextView.class);
    showTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups only fill fields; none of these views gets a listener here.
    target.meetInfoLlay = Utils.findRequiredViewAsType(source, R.id.layout_meet_info, "field 'meetInfoLlay'", RelativeLayout.class);
    target.firstRowView = Utils.findRequiredViewAsType(source, R.id.first_row, "field 'firstRowView'", AccountRowView.class);
    target.secondRowView = Utils.findRequiredViewAsType(source, R.id.second_row, "field 'secondRowView'", AccountRowView.class);
    target.thirdRowView = Utils.findRequiredViewAsType(source, R.id.third_row, "field 'thirdRowView'", AccountRowView.class);
    target.fourthRowView = Utils.findRequiredViewAsType(source, R.id.fourth_row, "field 'fourthRowView'", AccountRowView.class);
    target.fifthRowView = Utils.findRequiredViewAsType(source, R.id.fifth_row, "field 'fifthRowView'", AccountRowView.class);
    target.sixthRowView = Utils.findRequiredViewAsType(source, R.id.sixth_row, "field 'sixthRowView'", AccountRowView.class);
    target.tvMeetRoom = Utils.findRequiredViewAsType(source, R.id.tv_shareing_meetrooms, "field 'tvMeetRoom'", TextView.class);
    target.waitRoomRlay = Utils.findRequiredViewAsType(source, R.id.rlay_waiting_room, "field 'waitRoomRlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the fragment's fields be cleared after this.target is set
    // to null. The null check makes a second call throw instead of clearing twice.
    MeetSafeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockSwitchBtn = null;
    target.waitroomSwitchBtn = null;
    target.shareSwitchBtn = null;
    target.chatSwitchBtn = null;
    target.updateSwitchBtn = null;
    target.muteSwitchBtn = null;
    target.showText = null;
    target.meetInfoLlay = null;
    target.firstRowView = null;
    target.secondRowView = null;
    target.thirdRowView = null;
    target.fourthRowView = null;
    target.fifthRowView = null;
    target.sixthRowView = null;
    target.tvMeetRoom = null;
    target.waitRoomRlay = null;

    // The listener is removed through the kept View because the fragment's showText field is
    // already null at this point.
    showTextView.setOnClickListener(null);
    showTextView = null;
  }
}
