/*
 * Binds the activity's view fields to views found by id under a source view, and routes clicks on
 * the two copy buttons and the close icon to the activity's onClick. unbind reverses both steps.
 * Every lookup is required, so a layout missing any of these ids fails at bind time. The target
 * and the three clickable views are kept so unbind can detach their listeners, and unbind may run
 * only once.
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

public class MeetInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MeetInfoActivity target;

  /**
   * Kept only so unbind can remove its click listener, since the close icon has no bound field.
   */
  private View closeHeaderView;

  private View meetCopyView;

  private View liveCopyView;

  @UiThread
  public MeetInfoActivity_ViewBinding(MeetInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetInfoActivity_ViewBinding(final MeetInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    target.meetIdText = Utils.findRequiredViewAsType(source, R.id.tv_meet_id, "field 'meetIdText'", TextView.class);
    target.hostTv = Utils.findRequiredViewAsType(source, R.id.meet_host, "field 'hostTv'", TextView.class);
    target.meetHostText = Utils.findRequiredViewAsType(source, R.id.tv_meet_host, "field 'meetHostText'", TextView.class);
    target.meetPwdText = Utils.findRequiredViewAsType(source, R.id.tv_meet_pwd, "field 'meetPwdText'", TextView.class);
    // One lookup serves both the field and the click listener; the message names both so a missing
    // id reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_meet_copy, "field 'copyTv' and method 'onClick'");
    target.copyTv = Utils.castView(view, R.id.tv_meet_copy, "field 'copyTv'", TextView.class);
    meetCopyView = view;
    // Repeated clicks in quick succession are suppressed before reaching the activity's shared
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.meetAttendTv = Utils.findRequiredViewAsType(source, R.id.meet_attend_id, "field 'meetAttendTv'", TextView.class);
    target.meetAttendIdText = Utils.findRequiredViewAsType(source, R.id.tv_meet_attend_id, "field 'meetAttendIdText'", TextView.class);
    target.meetLiveId = Utils.findRequiredViewAsType(source, R.id.meet_live_id, "field 'meetLiveId'", TextView.class);
    target.meetLiveIdText = Utils.findRequiredViewAsType(source, R.id.tv_meet_live_id, "field 'meetLiveIdText'", TextView.class);
    target.meetLivePsw = Utils.findRequiredViewAsType(source, R.id.meet_live_psw, "field 'meetLivePsw'", TextView.class);
    target.meetLivePswText = Utils.findRequiredViewAsType(source, R.id.tv_meet_live_psw, "field 'meetLivePswText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_copy, "field 'liveCopyText' and method 'onClick'");
    target.liveCopyText = Utils.castView(view, R.id.tv_live_copy, "field 'liveCopyText'", TextView.class);
    liveCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close icon is looked up only for its click; no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    closeHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetInfoActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity throws NullPointerException.
    target.titleText = null;
    target.meetIdText = null;
    target.hostTv = null;
    target.meetHostText = null;
    target.meetPwdText = null;
    target.copyTv = null;
    target.meetAttendTv = null;
    target.meetAttendIdText = null;
    target.meetLiveId = null;
    target.meetLiveIdText = null;
    target.meetLivePsw = null;
    target.meetLivePswText = null;
    target.liveCopyText = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which each
    // hold the target.
    meetCopyView.setOnClickListener(null);
    meetCopyView = null;
    liveCopyView.setOnClickListener(null);
    liveCopyView = null;
    closeHeaderView.setOnClickListener(null);
    closeHeaderView = null;
  }
}
