/*
 * Binds MeetSpeakFragment's speaker list and volume bar from the layout and sends clicks on the
 * test-speaker button to the fragment's onClick. unbind reverses this once and throws on a second
 * call.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetSpeakFragment_ViewBinding implements Unbinder {
  private MeetSpeakFragment target;

  /**
   * The test button has no fragment field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View testSpeakView;

  @UiThread
  public MeetSpeakFragment_ViewBinding(MeetSpeakFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_speak, "field 'recyclerView'", RecyclerView.class);
    target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_speak_voice, "field 'voiceSeekBar'", SeekBar.class);
    // Looked up only as a click source; the description names the method, not a field.
    view = Utils.findRequiredView(source, R.id.tv_test_speak, "method 'onClick'");
    testSpeakView = view;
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
    // Reading target into a local first lets the fields be cleared after this.target is set to
    // null.
    MeetSpeakFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.voiceSeekBar = null;

    testSpeakView.setOnClickListener(null);
    testSpeakView = null;
  }
}
