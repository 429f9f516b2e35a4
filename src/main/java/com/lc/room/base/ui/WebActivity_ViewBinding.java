/*
 * Wires WebActivity's three view fields and its close-icon click to the activity using
 * ButterKnife's helpers; unbind reverses every assignment.
 */
package com.lc.room.base.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View closeView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has the wrong type; the error names the
    // field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    closeView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, then forwards to onClick.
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
    WebActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressbar = null;
    target.titleText = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
