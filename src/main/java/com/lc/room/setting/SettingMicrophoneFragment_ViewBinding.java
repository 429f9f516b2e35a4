/*
 * Binds the microphone settings fragment's views and click handlers, in the pattern ButterKnife
 * generates for its `_ViewBinding` classes. The constructor fills four fields on the fragment and
 * routes clicks on two rows to its onClick. unbind reverses all of this once and then refuses to
 * run again.
 */
package com.lc.room.setting;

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

public class SettingMicrophoneFragment_ViewBinding implements Unbinder {
  private SettingMicrophoneFragment target;

  private View noiseView;

  private View micTestView;

  @UiThread
  public SettingMicrophoneFragment_ViewBinding(final SettingMicrophoneFragment target, View
      source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the inflated layout or the view has
    // another type; the quoted string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_mike, "field 'recyclerView'", RecyclerView.class);
    target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_mike_voice, "field 'voiceSeekBar'", SeekBar.class);
    target.audioSwitchButton = Utils.findRequiredViewAsType(source, R.id.meeting_out_audio_switch, "field 'audioSwitchButton'", SwitchButton.class);
    target.noiseLabel = Utils.findRequiredViewAsType(source, R.id.meeting_out_nosie_text, "field 'noiseLabel'", TextView.class);
    // The noise row and the microphone test row both call the same target.onClick, so that method
    // has to tell them apart by view id. The views are kept in fields so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.meeting_out_nosie, "method 'onClick'");
    noiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meeting_out_text_mic, "method 'onClick'");
    micTestView = view;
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
    SettingMicrophoneFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.voiceSeekBar = null;
    target.audioSwitchButton = null;
    target.noiseLabel = null;

    // Clearing the listeners drops the anonymous listeners' hold on the fragment.
    noiseView.setOnClickListener(null);
    noiseView = null;
    micTestView.setOnClickListener(null);
    micTestView = null;
  }
}
