/*
 * Wires a MeetMicFragment's view fields to views found in the given root and sends clicks on the
 * noise label and the mic-test button to the fragment's onClick; unbind undoes both. The
 * constructor must run once for each inflated layout, before the fragment touches those fields.
 * unbind may run only once, because a second call finds target already null and throws. The two
 * click views are kept in their own fields so unbind can still detach their listeners after the
 * fragment's references are cleared.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.base.view.switchbtn.SwitchButton;

public class MeetMicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MeetMicFragment target;

  private View noiseTextView;

  private View testMicView;

  @UiThread
  public MeetMicFragment_ViewBinding(MeetMicFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_mic, "field 'recyclerView'", RecyclerView.class);
    target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_mic_voice, "field 'voiceSeekBar'", SeekBar.class);
    // The noise label is both a field and a click source, so it is looked up once as a plain View,
    // then cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_noise, "field 'noiseText' and method 'onClick'");
    target.noiseText = Utils.castView(view, R.id.tv_noise, "field 'noiseText'", TextView.class);
    noiseTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.audioSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_mic_audio_deal, "field 'audioSwitchButton'", SwitchButton.class);
    // The mic-test button is only a click source; no fragment field holds it, so testMicView is
    // the only reference unbind can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_test_mic, "method 'onClick'");
    testMicView = view;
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
    MeetMicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.voiceSeekBar = null;
    target.noiseText = null;
    target.audioSwitchButton = null;

    noiseTextView.setOnClickListener(null);
    noiseTextView = null;
    testMicView.setOnClickListener(null);
    testMicView = null;
  }
}
