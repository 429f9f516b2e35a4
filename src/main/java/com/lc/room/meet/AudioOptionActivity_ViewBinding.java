/*
 * Connects AudioOptionActivity's view fields and click handler to its layout. The constructor
 * finds each view by id under a root view, stores it in the activity, and wraps clicks in
 * debouncing listeners that forward to the single onClick. unbind reverses this and may run only
 * once.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.base.view.tab.SegmentTabLayout;

public class AudioOptionActivity_ViewBinding implements Unbinder {
  private AudioOptionActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners; two of them have
   * no field in the activity at all.
   */
  private View callMeTwoView;

  private View localAudioJoinView;

  private View closeHeaderView;

  private View callMeView;

  @UiThread
  public AudioOptionActivity_ViewBinding(AudioOptionActivity target) {
    // With no root given, the activity window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioOptionActivity_ViewBinding(final AudioOptionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_audio_option, "field 'tabLayout'", SegmentTabLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    target.photeLlay = Utils.findRequiredViewAsType(source, R.id.llay_phone_audio, "field 'photeLlay'", LinearLayout.class);
    target.meetidText = Utils.findRequiredViewAsType(source, R.id.tv_meet_id, "field 'meetidText'", TextView.class);
    target.memberIdText = Utils.findRequiredViewAsType(source, R.id.tv_member_id, "field 'memberIdText'", TextView.class);
    target.localAudioRlay = Utils.findRequiredViewAsType(source, R.id.Rlay_local_audio, "field 'localAudioRlay'", RelativeLayout.class);
    target.callmeLlay = Utils.findRequiredViewAsType(source, R.id.llay_call_me, "field 'callmeLlay'", LinearLayout.class);
    target.callMeEdit = Utils.findRequiredViewAsType(source, R.id.et_call_me_number, "field 'callMeEdit'", EditText.class);
    target.noMicHintLlay = Utils.findRequiredViewAsType(source, R.id.llay_no_mic_hint, "field 'noMicHintLlay'", LinearLayout.class);
    // A clickable view that is also a field is found once, cast into the field, and then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_call_me_two, "field 'callMe' and method 'onClick'");
    target.callMe = Utils.castView(view, R.id.btn_call_me_two, "field 'callMe'", TextView.class);
    callMeTwoView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, and each
    // listener passes the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_local_audio_join, "field 'localAudioBtn' and method 'onClick'");
    target.localAudioBtn = Utils.castView(view, R.id.btn_local_audio_join, "field 'localAudioBtn'", TextView.class);
    localAudioJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close_header and btn_call_me only trigger onClick, so they are looked up without any
    // field assignment.
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    closeHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_me, "method 'onClick'");
    callMeView = view;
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
    AudioOptionActivity target = this.target;
    // A second call throws because target was set to null on the first; nulling it before clearing
    // fields keeps that check in force.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.titleText = null;
    target.photeLlay = null;
    target.meetidText = null;
    target.memberIdText = null;
    target.localAudioRlay = null;
    target.callmeLlay = null;
    target.callMeEdit = null;
    target.noMicHintLlay = null;
    target.callMe = null;
    target.localAudioBtn = null;

    // Removing each listener drops the anonymous instances that capture the activity, so the views
    // no longer hold a route back to it.
    callMeTwoView.setOnClickListener(null);
    callMeTwoView = null;
    localAudioJoinView.setOnClickListener(null);
    localAudioJoinView = null;
    closeHeaderView.setOnClickListener(null);
    closeHeaderView = null;
    callMeView.setOnClickListener(null);
    callMeView = null;
  }
}
