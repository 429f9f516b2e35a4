/*
 * Binds the speaker settings fragment's list, volume text and seek bar, and routes the test
 * button's clicks to the fragment's onClick. unbind clears all of these once and throws on any
 * later call.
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

public class SettingSpeakerFragment_ViewBinding implements Unbinder {
  private SettingSpeakerFragment target;

  private View speakerTestView;

  @UiThread
  public SettingSpeakerFragment_ViewBinding(final SettingSpeakerFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_speaker, "field 'recyclerView'", RecyclerView.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.tv_speaker_voice, "field 'voiceText'", TextView.class);
    target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_speaker_voice, "field 'voiceSeekBar'", SeekBar.class);
    // The debouncing listener drops clicks that follow too quickly, so a double tap opens the test
    // screen once.
    view = Utils.findRequiredView(source, R.id.meeting_out_text_speaker, "method 'onClick'");
    speakerTestView = view;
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
    SettingSpeakerFragment target = this.target;
    // Guards against a second unbind, which would otherwise pass through with nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.voiceText = null;
    target.voiceSeekBar = null;

    speakerTestView.setOnClickListener(null);
    speakerTestView = null;
  }
}
