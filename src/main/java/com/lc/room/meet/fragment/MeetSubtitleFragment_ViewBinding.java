/*
 * Attaches the seek bar with id seekbar_subtitle and the text view with id tv_cc_font to a
 * MeetSubtitleFragment's fields, and nulls both on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetSubtitleFragment_ViewBinding implements Unbinder {
  private MeetSubtitleFragment target;

  @UiThread
  public MeetSubtitleFragment_ViewBinding(MeetSubtitleFragment target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a wrong view type fails at bind time.
    target.subtitleSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_subtitle, "field 'subtitleSeekBar'", SeekBar.class);
    target.fontText = Utils.findRequiredViewAsType(source, R.id.tv_cc_font, "field 'fontText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetSubtitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitleSeekBar = null;
    target.fontText = null;
  }
}
