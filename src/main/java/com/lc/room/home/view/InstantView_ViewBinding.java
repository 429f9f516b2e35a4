/*
 * Wires InstantView to its layout by finding each required view by id in source and storing it in
 * the matching field. Clicks on seven views are routed to InstantView.onClick through
 * DebouncingOnClickListener wrappers. Each clickable view is also kept here so that unbind can
 * later remove its listener. unbind clears the fields and listeners, and works only once per
 * binding.
 */
package com.lc.room.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class InstantView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null marks a binding that has already been
   * released.
   */
  private InstantView target;

  private View passwordBtnView;

  private View cleanThemView;

  private View groupPwdBtnView;

  private View startNowView;

  private View moreSetView;

  private View meetTypeChooseView;

  private View chooseMeetIdView;

  @UiThread
  public InstantView_ViewBinding(InstantView target) {
    // The view is used as its own search root, which works because InstantView inflates its layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public InstantView_ViewBinding(final InstantView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
    // quoted description names the field in that error.
    target.themText = Utils.findRequiredViewAsType(source, R.id.instant_mt_theme, "field 'themText'", EditText.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.instant_password, "field 'passwordText'", TextView.class);
    // One lookup serves both the passwordBtn field and its click handler, and the view is kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.instant_add_meet_password, "field 'passwordBtn' and method 'onClick'");
    target.passwordBtn = Utils.castView(view, R.id.instant_add_meet_password, "field 'passwordBtn'", TextView.class);
    passwordBtnView = view;
    // Each click goes to the single onClick, which switches on the view id; the debouncing wrapper
    // ignores a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meetTypeText = Utils.findRequiredViewAsType(source, R.id.instant_meet_type, "field 'meetTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.instant_clean_them, "field 'cleanThemBtn' and method 'onClick'");
    target.cleanThemBtn = Utils.castView(view, R.id.instant_clean_them, "field 'cleanThemBtn'", ImageView.class);
    cleanThemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTypeGroupPwd = Utils.findRequiredViewAsType(source, R.id.ll_type_group_pwd, "field 'llTypeGroupPwd'", LinearLayout.class);
    target.groupPwdText = Utils.findRequiredViewAsType(source, R.id.instant_group_pwd, "field 'groupPwdText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.instant_add_group_pwd, "field 'groupPwdBtn' and method 'onClick'");
    target.groupPwdBtn = Utils.castView(view, R.id.instant_add_group_pwd, "field 'groupPwdBtn'", TextView.class);
    groupPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chooseMeetIdText = Utils.findRequiredViewAsType(source, R.id.tv_instant_choose_meetid, "field 'chooseMeetIdText'", TextView.class);
    target.chooseMeetIdImage = Utils.findRequiredViewAsType(source, R.id.iv_instant_choose_meetid, "field 'chooseMeetIdImage'", ImageView.class);
    // This view has a click handler but no field, so it is stored only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.instant_meet_type_choose, "method 'onClick'");
    meetTypeChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The more-settings button goes through the same onClick and ends up in the listener's
    // onMoreSettings.
    view = Utils.findRequiredView(source, R.id.instant_more_set_btn, "method 'onClick'");
    moreSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start-now button leads to submit, which sends the form to the listener.
    view = Utils.findRequiredView(source, R.id.hm_meet_start_now, "method 'onClick'");
    startNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The meeting-id row opens the id popup in onClick.
    view = Utils.findRequiredView(source, R.id.llay_instant_choose_meetid, "method 'onClick'");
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
    InstantView target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding itself no longer
    // holds the view.
    this.target = null;

    // Once these are cleared, any InstantView method that touches these views would fail on null.
    target.themText = null;
    target.passwordText = null;
    target.passwordBtn = null;
    target.meetTypeText = null;
    target.cleanThemBtn = null;
    target.llTypeGroupPwd = null;
    target.groupPwdText = null;
    target.groupPwdBtn = null;
    target.chooseMeetIdText = null;
    target.chooseMeetIdImage = null;

    // Detaching the listeners drops the anonymous handlers that reference target, and nulling the
    // stored views releases them.
    passwordBtnView.setOnClickListener(null);
    passwordBtnView = null;
    cleanThemView.setOnClickListener(null);
    cleanThemView = null;
    groupPwdBtnView.setOnClickListener(null);
    groupPwdBtnView = null;
    meetTypeChooseView.setOnClickListener(null);
    meetTypeChooseView = null;
    moreSetView.setOnClickListener(null);
    moreSetView = null;
    startNowView.setOnClickListener(null);
    startNowView = null;
    chooseMeetIdView.setOnClickListener(null);
    chooseMeetIdView = null;
  }
}
