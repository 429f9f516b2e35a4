/*
 * Wires an ActivationCodeActivity to its layout. The constructor looks up sixteen code cells, an
 * error text, an activation button, a hidden edit and four more clickable views by id, and stores
 * them in the activity's fields. It routes every click to the activity's single onClick method
 * through debouncing listeners, and keeps each clicked view in a private field so unbind can later
 * detach its listener. Lookups go through whatever root view is passed in. unbind may be called
 * only once; a second call throws IllegalStateException.
 */
package com.lc.room.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class ActivationCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null and uses that null to tell
   * that the bindings are already cleared.
   */
  private ActivationCodeActivity target;

  /**
   * code1View through code16View and the five view fields below exist only so unbind can remove
   * each click listener and drop the reference. The activity's own fields are cleared separately.
   */
  private View code1View;

  private View code2View;

  private View code3View;

  private View code4View;

  private View code5View;

  private View code6View;

  private View code7View;

  private View code8View;

  private View code9View;

  private View code10View;

  private View code11View;

  private View code12View;

  private View code13View;

  private View code14View;

  private View code15View;

  private View code16View;

  private View activationMeetingButton;

  private View loginTextView;

  private View privacyPolicyView;

  private View serviceTermView;

  private View explainImageView;

  /**
   * Binds against the activity's whole window by using its decor view as the search root, so every
   * id must already be present in the content view before this call.
   */
  @UiThread
  public ActivationCodeActivity_ViewBinding(ActivationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source. The description string passed
   * along names the field or method that needs the view, so the resulting error points at it.
   */
  @UiThread
  public ActivationCodeActivity_ViewBinding(final ActivationCodeActivity target, View source) {
    this.target = target;

    View view;
    // A plain lookup followed by castView is used instead of one typed lookup because the same
    // view is needed twice: as a TextView for the activity field, and as a View to attach the
    // listener and keep in code1View.
    view = Utils.findRequiredView(source, R.id.tv_code1, "field 'tvCode1' and method 'onClick'");
    target.tvCode1 = Utils.castView(view, R.id.tv_code1, "field 'tvCode1'", TextView.class);
    code1View = view;
    // Every listener in this constructor forwards to the same target.onClick, so that method must
    // tell the source apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter rather than this.target, so the callback does
        // not depend on the field that unbind nulls.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code2, "field 'tvCode2' and method 'onClick'");
    target.tvCode2 = Utils.castView(view, R.id.tv_code2, "field 'tvCode2'", TextView.class);
    code2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code3, "field 'tvCode3' and method 'onClick'");
    target.tvCode3 = Utils.castView(view, R.id.tv_code3, "field 'tvCode3'", TextView.class);
    code3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code4, "field 'tvCode4' and method 'onClick'");
    target.tvCode4 = Utils.castView(view, R.id.tv_code4, "field 'tvCode4'", TextView.class);
    code4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code5, "field 'tvCode5' and method 'onClick'");
    target.tvCode5 = Utils.castView(view, R.id.tv_code5, "field 'tvCode5'", TextView.class);
    code5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code6, "field 'tvCode6' and method 'onClick'");
    target.tvCode6 = Utils.castView(view, R.id.tv_code6, "field 'tvCode6'", TextView.class);
    code6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code7, "field 'tvCode7' and method 'onClick'");
    target.tvCode7 = Utils.castView(view, R.id.tv_code7, "field 'tvCode7'", TextView.class);
    code7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code8, "field 'tvCode8' and method 'onClick'");
    target.tvCode8 = Utils.castView(view, R.id.tv_code8, "field 'tvCode8'", TextView.class);
    code8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code9, "field 'tvCode9' and method 'onClick'");
    target.tvCode9 = Utils.castView(view, R.id.tv_code9, "field 'tvCode9'", TextView.class);
    code9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code10, "field 'tvCode10' and method 'onClick'");
    target.tvCode10 = Utils.castView(view, R.id.tv_code10, "field 'tvCode10'", TextView.class);
    code10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code11, "field 'tvCode11' and method 'onClick'");
    target.tvCode11 = Utils.castView(view, R.id.tv_code11, "field 'tvCode11'", TextView.class);
    code11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code12, "field 'tvCode12' and method 'onClick'");
    target.tvCode12 = Utils.castView(view, R.id.tv_code12, "field 'tvCode12'", TextView.class);
    code12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code13, "field 'tvCode13' and method 'onClick'");
    target.tvCode13 = Utils.castView(view, R.id.tv_code13, "field 'tvCode13'", TextView.class);
    code13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code14, "field 'tvCode14' and method 'onClick'");
    target.tvCode14 = Utils.castView(view, R.id.tv_code14, "field 'tvCode14'", TextView.class);
    code14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code15, "field 'tvCode15' and method 'onClick'");
    target.tvCode15 = Utils.castView(view, R.id.tv_code15, "field 'tvCode15'", TextView.class);
    code15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code16, "field 'tvCode16' and method 'onClick'");
    target.tvCode16 = Utils.castView(view, R.id.tv_code16, "field 'tvCode16'", TextView.class);
    code16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The error text and the hidden edit get no listener, so a single typed lookup is enough and
    // no private field is kept for them.
    target.errorText = Utils.findRequiredViewAsType(source, R.id.text_code_error, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_activation_meeting, "field 'btnActivationMeeting' and method 'onClick'");
    target.btnActivationMeeting = Utils.castView(view, R.id.btn_activation_meeting, "field 'btnActivationMeeting'", TextView.class);
    activationMeetingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hideEdit = Utils.findRequiredViewAsType(source, R.id.edit_code_hide, "field 'hideEdit'", EditText.class);
    // The login, policy, terms and explain views are bound for clicks only. The activity has no
    // field for them, so the private field here is the only handle to each of these views.
    view = Utils.findRequiredView(source, R.id.text_login, "method 'onClick'");
    loginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_private_polity, "method 'onClick'");
    privacyPolicyView = view;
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
    view = Utils.findRequiredView(source, R.id.img_explain, "method 'onClick'");
    explainImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads the target and nulls it first, so a second call fails fast. It then clears the
   * activity's view fields and detaches the listeners from all 21 clicked views, so none of them
   * still forwards clicks to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are exactly the 19 activity fields the constructor assigned, so the activity must not
    // use these views after unbind.
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.tvCode5 = null;
    target.tvCode6 = null;
    target.tvCode7 = null;
    target.tvCode8 = null;
    target.tvCode9 = null;
    target.tvCode10 = null;
    target.tvCode11 = null;
    target.tvCode12 = null;
    target.tvCode13 = null;
    target.tvCode14 = null;
    target.tvCode15 = null;
    target.tvCode16 = null;
    target.errorText = null;
    target.btnActivationMeeting = null;
    target.hideEdit = null;

    // Each listener is removed before its field is nulled, because that field is the only handle
    // this class keeps to the view.
    code1View.setOnClickListener(null);
    code1View = null;
    code2View.setOnClickListener(null);
    code2View = null;
    code3View.setOnClickListener(null);
    code3View = null;
    code4View.setOnClickListener(null);
    code4View = null;
    code5View.setOnClickListener(null);
    code5View = null;
    code6View.setOnClickListener(null);
    code6View = null;
    code7View.setOnClickListener(null);
    code7View = null;
    code8View.setOnClickListener(null);
    code8View = null;
    code9View.setOnClickListener(null);
    code9View = null;
    code10View.setOnClickListener(null);
    code10View = null;
    code11View.setOnClickListener(null);
    code11View = null;
    code12View.setOnClickListener(null);
    code12View = null;
    code13View.setOnClickListener(null);
    code13View = null;
    code14View.setOnClickListener(null);
    code14View = null;
    code15View.setOnClickListener(null);
    code15View = null;
    code16View.setOnClickListener(null);
    code16View = null;
    activationMeetingButton.setOnClickListener(null);
    activationMeetingButton = null;
    loginTextView.setOnClickListener(null);
    loginTextView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    serviceTermView.setOnClickListener(null);
    serviceTermView = null;
    explainImageView.setOnClickListener(null);
    explainImageView = null;
  }
}
