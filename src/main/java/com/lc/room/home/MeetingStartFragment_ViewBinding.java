/*
 * Looks up the views that the start-meeting fragment's layout must contain, stores typed
 * references in the fragment's fields, and sends every clickable view to the fragment's single
 * onClick(View), which has to tell them apart by view id. Each clickable view is also kept in a
 * private field here, so that unbind can detach its listener later. Some of these views have no
 * field on the fragment, and for those the private field is the only reference. The constructor
 * runs on the UI thread against the inflated root view. unbind may be called once afterwards, and
 * a second call throws.
 */
package com.lc.room.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.home.view.InstantView;

public class MeetingStartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private MeetingStartFragment target;

  /**
   * Views registered for clicks, kept only so unbind can remove their listeners. Each one is set
   * in the constructor and stays non-null until unbind.
   */
  private View planBtnView;
  private View clearPlanNameView;
  private View modifyBtnView;
  private View addGroupBtnView;
  private View meetStartTimeView;
  private View meetEndTimeView;
  private View templateBtnView;
  private View templateTextView;
  private View meetListIconView;
  private View meetCreateIconView;
  private View meetPlanIconView;
  private View meetListCloseView;
  private View meetPlanCloseView;
  private View meetDateView;
  private View meetTypeChooseView;
  private View instantCloseView;
  private View chooseMeetIdView;

  @UiThread
  public MeetingStartFragment_ViewBinding(final MeetingStartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and checks its class. A missing id, or a
    // layout change that swaps the LinearLayout for another type, fails here with an exception
    // that quotes the description string. Fields assigned before the failure stay assigned.
    target.mainLlay = Utils.findRequiredViewAsType(source, R.id.llay_meet_start_main, "field 'mainLlay'", LinearLayout.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.tv_meet_list_num, "field 'numText'", TextView.class);
    target.meetListLlay = Utils.findRequiredViewAsType(source, R.id.llay_meet_list, "field 'meetListLlay'", LinearLayout.class);
    target.emptyLlay = Utils.findRequiredViewAsType(source, R.id.llay_meet_list_empty, "field 'emptyLlay'", LinearLayout.class);
    target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_meet_list, "field 'planRecyclerView'", RecyclerView.class);
    target.planMeetingLlay = Utils.findRequiredViewAsType(source, R.id.llay_meet_plan, "field 'planMeetingLlay'", LinearLayout.class);
    target.planTitleText = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'planTitleText'", TextView.class);

    // A view that is both a field and a click target is fetched once as a plain View, then cast
    // separately for the fragment field. The untyped reference is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_plan, "field 'planBtn' and method 'onClick'");
    target.planBtn = Utils.castView(view, R.id.tv_plan, "field 'planBtn'", TextView.class);
    planBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches onClick only once. Every listener in this
    // constructor calls the same target.onClick, so the fragment must branch on p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.themeEdit = Utils.findRequiredViewAsType(source, R.id.eidt_mt_theme, "field 'themeEdit'", EditText.class);
    target.eidt_hide = Utils.findRequiredViewAsType(source, R.id.eidt_hide, "field 'eidt_hide'", EditText.class);

    view = Utils.findRequiredView(source, R.id.iv_clear_planmeet_name, "field 'clearPlanNameText' and method 'onClick'");
    target.clearPlanNameText = Utils.castView(view, R.id.iv_clear_planmeet_name, "field 'clearPlanNameText'", ImageView.class);
    clearPlanNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.dateText = Utils.findRequiredViewAsType(source, R.id.tv_meet_date, "field 'dateText'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.tv_meet_start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.tv_meet_end_time, "field 'endTime'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_modify_password, "field 'modifyBtn' and method 'onClick'");
    target.modifyBtn = Utils.castView(view, R.id.tv_modify_password, "field 'modifyBtn'", TextView.class);
    modifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.planMeetPassword = Utils.findRequiredViewAsType(source, R.id.tv_plan_meet_password, "field 'planMeetPassword'", TextView.class);
    target.meetTypeText = Utils.findRequiredViewAsType(source, R.id.tv_meet_type, "field 'meetTypeText'", TextView.class);
    // instantView uses the project's own InstantView type. The cast check fails at bind time if
    // the layout declares a different class under R.id.instant_view.
    target.instantView = Utils.findRequiredViewAsType(source, R.id.instant_view, "field 'instantView'", InstantView.class);
    target.groupPwdText = Utils.findRequiredViewAsType(source, R.id.tv_group_pwd, "field 'groupPwdText'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_add_group_pwd, "field 'addGroupBtn' and method 'onClick'");
    target.addGroupBtn = Utils.castView(view, R.id.tv_add_group_pwd, "field 'addGroupBtn'", TextView.class);
    addGroupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.llPlanGroupPwd = Utils.findRequiredViewAsType(source, R.id.ll_plan_group_pwd, "field 'llPlanGroupPwd'", LinearLayout.class);

    // The start and end time rows are RelativeLayouts that serve both as fields and as tap
    // targets, and they arrive in onClick just like the text buttons.
    view = Utils.findRequiredView(source, R.id.rlay_meet_start_time, "field 'rlMeetStartTime' and method 'onClick'");
    target.rlMeetStartTime = Utils.castView(view, R.id.rlay_meet_start_time, "field 'rlMeetStartTime'", RelativeLayout.class);
    meetStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rlay_meet_end_time, "field 'rlMeetEndTime' and method 'onClick'");
    target.rlMeetEndTime = Utils.castView(view, R.id.rlay_meet_end_time, "field 'rlMeetEndTime'", RelativeLayout.class);
    meetEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_group_template, "field 'templateBtn' and method 'onClick'");
    target.templateBtn = Utils.castView(view, R.id.btn_group_template, "field 'templateBtn'", TextView.class);
    templateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // templateBtn and templateText both go to the same onClick, so the fragment receives two
    // separate ids, btn_group_template and tv_group_template, and has to handle each of them.
    view = Utils.findRequiredView(source, R.id.tv_group_template, "field 'templateText' and method 'onClick'");
    target.templateText = Utils.castView(view, R.id.tv_group_template, "field 'templateText'", TextView.class);
    templateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.chooseMeetIdText = Utils.findRequiredViewAsType(source, R.id.tv_choose_meetid, "field 'chooseMeetIdText'", TextView.class);
    target.chooseMeetIdImage = Utils.findRequiredViewAsType(source, R.id.iv_choose_meetid, "field 'chooseMeetIdImage'", ImageView.class);

    // From here on, views are bound only for clicks. The fragment has no field for them, so the
    // description names just the method, and meetListIconView and the similar fields below are the
    // only references to these views that this binding keeps.
    view = Utils.findRequiredView(source, R.id.iv_meet_list, "method 'onClick'");
    meetListIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_meet_create, "method 'onClick'");
    meetCreateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_meet_plan, "method 'onClick'");
    meetPlanIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_meet_list_close, "method 'onClick'");
    meetListCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_meet_plan_close, "method 'onClick'");
    meetPlanCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rlay_meet_date, "method 'onClick'");
    meetDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_meet_type_choose, "method 'onClick'");
    meetTypeChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_meet_instant_close, "method 'onClick'");
    instantCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.llay_choose_meetid, "method 'onClick'");
    chooseMeetIdView = view;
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
    // The target is read into a local and the field is cleared before anything else. A repeated
    // unbind then finds null and throws, instead of clearing the fields twice.
    MeetingStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view references are released so it no longer holds the old view hierarchy.
    // After unbind, the fragment must not use any of these fields until a new binding assigns them
    // again.
    target.mainLlay = null;
    target.numText = null;
    target.meetListLlay = null;
    target.emptyLlay = null;
    target.planRecyclerView = null;
    target.planMeetingLlay = null;
    target.planTitleText = null;
    target.planBtn = null;
    target.themeEdit = null;
    target.eidt_hide = null;
    target.clearPlanNameText = null;
    target.dateText = null;
    target.startTime = null;
    target.endTime = null;
    target.modifyBtn = null;
    target.planMeetPassword = null;
    target.meetTypeText = null;
    target.instantView = null;
    target.groupPwdText = null;
    target.addGroupBtn = null;
    target.llPlanGroupPwd = null;
    target.rlMeetStartTime = null;
    target.rlMeetEndTime = null;
    target.templateBtn = null;
    target.templateText = null;
    target.chooseMeetIdText = null;
    target.chooseMeetIdImage = null;

    // Each anonymous listener captured target, so the listener must be removed before its view
    // reference is dropped. Otherwise a view that outlives this binding would still point back at
    // the fragment.
    planBtnView.setOnClickListener(null);
    planBtnView = null;
    clearPlanNameView.setOnClickListener(null);
    clearPlanNameView = null;
    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
    addGroupBtnView.setOnClickListener(null);
    addGroupBtnView = null;
    meetStartTimeView.setOnClickListener(null);
    meetStartTimeView = null;
    meetEndTimeView.setOnClickListener(null);
    meetEndTimeView = null;
    templateBtnView.setOnClickListener(null);
    templateBtnView = null;
    templateTextView.setOnClickListener(null);
    templateTextView = null;
    meetListIconView.setOnClickListener(null);
    meetListIconView = null;
    meetCreateIconView.setOnClickListener(null);
    meetCreateIconView = null;
    meetPlanIconView.setOnClickListener(null);
    meetPlanIconView = null;
    meetListCloseView.setOnClickListener(null);
    meetListCloseView = null;
    meetPlanCloseView.setOnClickListener(null);
    meetPlanCloseView = null;
    meetDateView.setOnClickListener(null);
    meetDateView = null;
    meetTypeChooseView.setOnClickListener(null);
    meetTypeChooseView = null;
    instantCloseView.setOnClickListener(null);
    instantCloseView = null;
    chooseMeetIdView.setOnClickListener(null);
    chooseMeetIdView = null;
  }
}
