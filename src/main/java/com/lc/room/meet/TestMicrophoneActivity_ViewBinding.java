/*
 * Connects the microphone test layout to TestMicrophoneActivity. The constructor stores the
 * microphone label, the volume meter, and the window container in the activity's fields. It
 * attaches click listeners to the close icon, the no and yes buttons, and the change-microphone
 * text, and each listener forwards to the activity's onClick. unbind clears those fields and
 * listeners and may run only once per binding.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.meet.view.VolumeView;

public class TestMicrophoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is cleared by unbind to detect repeated calls.
   */
  private TestMicrophoneActivity target;

  /**
   * Close icon view, kept only for unbinding.
   */
  private View view2131296505;

  /**
   * Yes button view, kept only for unbinding.
   */
  private View view2131296349;

  /**
   * No button view, kept only for unbinding.
   */
  private View view2131296348;

  /**
   * Change-microphone text view, kept only for unbinding.
   */
  private View view2131296922;

  @UiThread
  public TestMicrophoneActivity_ViewBinding(TestMicrophoneActivity target) {
    // Searches the activity's decor view when no separate root is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestMicrophoneActivity_ViewBinding(final TestMicrophoneActivity target, View source) {
    this.target = target;

    View view;
    target.micText = Utils.findRequiredViewAsType(source, R.id.tv_current_mic, "field 'micText'", TextView.class);
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume_view, "field 'volumeView'", VolumeView.class);
    target.windowRlay = Utils.findRequiredViewAsType(source, R.id.rlay_test_mic_window, "field 'windowRlay'", RelativeLayout.class);
    // The four clickable views have no fields in the activity. They are found by id only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    view2131296505 = view;
    // Each debounced click is forwarded to onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClick'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onClick'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_mic, "method 'onClick'");
    view2131296922 = view;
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
    TestMicrophoneActivity target = this.target;
    // Throws on a second unbind, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.micText = null;
    target.volumeView = null;
    target.windowRlay = null;

    // Removes every click listener attached in the constructor, so the activity gets no callbacks
    // after unbind.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
  }
}
