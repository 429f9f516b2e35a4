/*
 * Binds a CodeActivity's six code TextViews, its error text and its hidden EditText from a view
 * tree, and sends clicks on the six code views, the two policy texts and the explain image to the
 * activity's single onClick. The constructor looks up each view by id and assigns the activity's
 * fields. It keeps every view that has a click listener in a field here, so that unbind can detach
 * those listeners later. unbind may run once after binding; it nulls both the activity's fields
 * and this object's own references.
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

public class CodeActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so a null value marks the bindings as already released and makes a
   * second unbind throw.
   */
  private CodeActivity target;

  /**
   * Each view with a click listener is kept here, separate from the activity's fields, because
   * unbind needs all of them to remove their listeners. The privacy, service term and explain
   * views have no field in the activity at all.
   */
  private View codeTv1View;

  private View codeTv2View;

  private View codeTv3View;

  private View codeTv4View;

  private View codeTv5View;

  private View codeTv6View;

  private View privacyView;

  private View serviceTermView;

  private View explainView;

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must be set
    // before this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivity_ViewBinding(final CodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, when source has no view with this id.
    // A layout that lacks any of these ids therefore fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.tv_code1, "field 'codeTv1' and method 'onClick'");
    target.codeTv1 = Utils.castView(view, R.id.tv_code1, "field 'codeTv1'", TextView.class);
    codeTv1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // post. That flag is shared by all such listeners, so rapid taps on two code views deliver
    // only the first tap to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code2, "field 'codeTv2' and method 'onClick'");
    target.codeTv2 = Utils.castView(view, R.id.tv_code2, "field 'codeTv2'", TextView.class);
    codeTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code3, "field 'codeTv3' and method 'onClick'");
    target.codeTv3 = Utils.castView(view, R.id.tv_code3, "field 'codeTv3'", TextView.class);
    codeTv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code4, "field 'codeTv4' and method 'onClick'");
    target.codeTv4 = Utils.castView(view, R.id.tv_code4, "field 'codeTv4'", TextView.class);
    codeTv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code5, "field 'codeTv5' and method 'onClick'");
    target.codeTv5 = Utils.castView(view, R.id.tv_code5, "field 'codeTv5'", TextView.class);
    codeTv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code6, "field 'codeTv6' and method 'onClick'");
    target.codeTv6 = Utils.castView(view, R.id.tv_code6, "field 'codeTv6'", TextView.class);
    codeTv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // errorText and hideEdit get fields but no listener, so they have no view field here and
    // unbind only nulls them on the activity.
    target.errorText = Utils.findRequiredViewAsType(source, R.id.text_code_error, "field 'errorText'", TextView.class);
    target.hideEdit = Utils.findRequiredViewAsType(source, R.id.edit_code_hide, "field 'hideEdit'", EditText.class);
    // The description names only the method because the activity keeps no field for this view; the
    // reference is stored solely so unbind can detach it.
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
    view = Utils.findRequiredView(source, R.id.img_explain, "method 'onClick'");
    explainView = view;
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
    CodeActivity target = this.target;
    // Copying target to a local and clearing the field before anything else makes a repeat call
    // fail fast, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeTv1 = null;
    target.codeTv2 = null;
    target.codeTv3 = null;
    target.codeTv4 = null;
    target.codeTv5 = null;
    target.codeTv6 = null;
    target.errorText = null;
    target.hideEdit = null;

    // Setting the listener to null makes the view drop the anonymous listener, which holds a
    // reference to the activity.
    codeTv1View.setOnClickListener(null);
    codeTv1View = null;
    codeTv2View.setOnClickListener(null);
    codeTv2View = null;
    codeTv3View.setOnClickListener(null);
    codeTv3View = null;
    codeTv4View.setOnClickListener(null);
    codeTv4View = null;
    codeTv5View.setOnClickListener(null);
    codeTv5View = null;
    codeTv6View.setOnClickListener(null);
    codeTv6View = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    serviceTermView.setOnClickListener(null);
    serviceTermView = null;
    explainView.setOnClickListener(null);
    explainView = null;
  }
}
