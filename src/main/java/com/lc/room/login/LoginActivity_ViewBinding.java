/*
 * Connects LoginActivity's annotated fields to views in its layout and sends clicks on eight views
 * to its single onClick. The constructor resolves every id and throws if one is missing or has the
 * wrong type. It keeps each view with a click listener here; unbind then nulls the activity's
 * fields and detaches those listeners. unbind may run only once.
 */
package com.lc.room.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so a null target makes a second unbind throw IllegalStateException.
   */
  private LoginActivity target;

  /**
   * Each view with a click listener is kept here so unbind can remove the listener. The privacy
   * and service term views have no field in the activity, so these references are the only ones to
   * them.
   */
  private View usernameDelView;

  private View pswDelView;

  private View pswShowView;

  private View imgErrorView;

  private View loginBtnView;

  private View activationCodeView;

  private View privacyView;

  private View serviceTermView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. These five views get no listener, so no
    // reference is kept here.
    target.usernameLlay = Utils.findRequiredViewAsType(source, R.id.llay_username_login, "field 'usernameLlay'", RelativeLayout.class);
    target.llayCodeErrorBg = Utils.findRequiredViewAsType(source, R.id.llay_code_error_bg, "field 'llayCodeErrorBg'", LinearLayout.class);
    target.pswLlay = Utils.findRequiredViewAsType(source, R.id.llay_psw_login, "field 'pswLlay'", RelativeLayout.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.edit_username_login, "field 'usernameEdit'", EditText.class);
    target.pswEdit = Utils.findRequiredViewAsType(source, R.id.edit_psw_login, "field 'pswEdit'", EditText.class);
    // The description names both the field and the method because this view serves both roles.
    // castView throws if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_username_del_icon, "field 'usernameDelImage' and method 'onClick'");
    target.usernameDelImage = Utils.castView(view, R.id.iv_username_del_icon, "field 'usernameDelImage'", ImageView.class);
    usernameDelView = view;
    // All these debouncing listeners share one enabled flag, so quick taps on, say, the clear icon
    // and then login deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_del_icon, "field 'pswDelImage' and method 'onClick'");
    target.pswDelImage = Utils.castView(view, R.id.iv_psw_del_icon, "field 'pswDelImage'", ImageView.class);
    pswDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_show, "field 'pswShowImage' and method 'onClick'");
    target.pswShowImage = Utils.castView(view, R.id.iv_psw_show, "field 'pswShowImage'", ImageView.class);
    pswShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llayCodeError = Utils.findRequiredViewAsType(source, R.id.llay_code_error, "field 'llayCodeError'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.text_code_error_login, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_error, "field 'imgError' and method 'onClick'");
    target.imgError = Utils.castView(view, R.id.img_error, "field 'imgError'", ImageView.class);
    imgErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binding gives the button a listener whether or not it is enabled. While disabled it receives
    // no clicks, so login runs only once the activity's watchers enable it.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_activation_code_login, "field 'activationCodeLogin' and method 'onClick'");
    target.activationCodeLogin = Utils.castView(view, R.id.text_activation_code_login, "field 'activationCodeLogin'", TextView.class);
    activationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.text_private_polity, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_sevice_term, "method 'onClick'");
    serviceTermView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is touched, so a failed or repeated call cannot run
    // half of the cleanup twice.
    this.target = null;

    target.usernameLlay = null;
    target.llayCodeErrorBg = null;
    target.pswLlay = null;
    target.usernameEdit = null;
    target.pswEdit = null;
    target.usernameDelImage = null;
    target.pswDelImage = null;
    target.pswShowImage = null;
    target.llayCodeError = null;
    target.errorText = null;
    target.imgError = null;
    target.btnLogin = null;
    target.activationCodeLogin = null;

    // Detaching the listeners releases the anonymous classes that hold the activity; the local
    // view references are then dropped.
    usernameDelView.setOnClickListener(null);
    usernameDelView = null;
    pswDelView.setOnClickListener(null);
    pswDelView = null;
    pswShowView.setOnClickListener(null);
    pswShowView = null;
    imgErrorView.setOnClickListener(null);
    imgErrorView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    activationCodeView.setOnClickListener(null);
    activationCodeView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    serviceTermView.setOnClickListener(null);
    serviceTermView = null;
  }
}
