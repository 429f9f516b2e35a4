/*
 * Connects MeetControlActivity's meeting control views to its fields and sends clicks from 22 of
 * them to the activity's single onClick. The views fall into three groups: 14 that are only stored
 * in fields, 14 that are stored and also clickable, and 8 that are only clickable. Each clickable
 * view has a matching View field here that holds it so unbind can detach its listener later.
 * unbind works once per binding: it clears all 28 activity fields and then the 22 listeners.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetControlActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value afterwards marks the binding as
   * released.
   */
  private MeetControlActivity target;

  /**
   * Each View field below holds one clickable view from the constructor only so that unbind can
   * remove its listener, one field per click source.
   */
  private View viewShare;

  private View viewChat;

  private View viewMute;

  private View viewVideo;

  private View viewRecord;

  private View viewRecordOption;

  private View viewChangeView;

  private View viewChangeCamera;

  private View viewControlCamera;

  private View viewInvite;

  private View viewVoiceOption;

  private View viewPageUp;

  private View viewPageDown;

  private View viewSubtitleOption;

  private View viewAttend;

  private View viewSetting;

  private View viewLeave;

  private View viewInfo;

  private View viewChangeLeft;

  private View viewChangeRight;

  private View viewBackCode;

  private View viewSubtitle;

  /**
   * Searches every id under the activity window's decor view, so setContentView must already have
   * run.
   */
  @UiThread
  public MeetControlActivity_ViewBinding(MeetControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
   * description names the field or method in the message.
   */
  @UiThread
  public MeetControlActivity_ViewBinding(final MeetControlActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once, cast into its field if it has one,
    // saved in its View field and then given a listener.
    View view;
    target.numTextHint = Utils.findRequiredViewAsType(source, R.id.tv_meet_id_hint, "field 'numTextHint'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.tv_meet_num, "field 'numText'", TextView.class);
    target.muteText = Utils.findRequiredViewAsType(source, R.id.tv_mt_mute, "field 'muteText'", TextView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.tv_mt_video, "field 'videoText'", TextView.class);
    target.recordText = Utils.findRequiredViewAsType(source, R.id.tv_mt_record, "field 'recordText'", TextView.class);
    // Field and click source share one lookup, so shareImage and viewShare refer to the same view
    // object.
    view = Utils.findRequiredView(source, R.id.iv_mt_share, "field 'shareImage' and method 'onClick'");
    target.shareImage = Utils.castView(view, R.id.iv_mt_share, "field 'shareImage'", ImageView.class);
    viewShare = view;
    // Every listener calls the same onClick, so the activity must tell the buttons apart by the
    // clicked view's id; the debouncing base keeps rapid repeated taps from each getting through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shareText = Utils.findRequiredViewAsType(source, R.id.tv_mt_share, "field 'shareText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mt_chat, "field 'chatImage' and method 'onClick'");
    target.chatImage = Utils.castView(view, R.id.iv_mt_chat, "field 'chatImage'", ImageView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The volume seek bar is bound only as a field; no listener is attached here, so any handling
    // of changes lives in the activity.
    target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_voice, "field 'voiceSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_mt_mute, "field 'muteImage' and method 'onClick'");
    target.muteImage = Utils.castView(view, R.id.iv_mt_mute, "field 'muteImage'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mt_video, "field 'videoImage' and method 'onClick'");
    target.videoImage = Utils.castView(view, R.id.iv_mt_video, "field 'videoImage'", ImageView.class);
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mt_record, "field 'recordImage' and method 'onClick'");
    target.recordImage = Utils.castView(view, R.id.iv_mt_record, "field 'recordImage'", ImageView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The record option button is separate from the record button bound just above; each has its
    // own listener and View field.
    view = Utils.findRequiredView(source, R.id.iv_record_option, "field 'recordOptImage' and method 'onClick'");
    target.recordOptImage = Utils.castView(view, R.id.iv_record_option, "field 'recordOptImage'", ImageView.class);
    viewRecordOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chatText = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'chatText'", TextView.class);
    // redPoint is the TextView with id tv_unread_chat, bound for display only with no listener.
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.tv_unread_chat, "field 'redPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_view, "field 'changeViewImage' and method 'onClick'");
    target.changeViewImage = Utils.castView(view, R.id.iv_change_view, "field 'changeViewImage'", ImageView.class);
    viewChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_camera, "field 'cameraImage' and method 'onClick'");
    target.cameraImage = Utils.castView(view, R.id.iv_change_camera, "field 'cameraImage'", ImageView.class);
    viewChangeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // controlcameraImage and cameraImage above are distinct views with separate ids and separate
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_control_camera, "field 'controlcameraImage' and method 'onClick'");
    target.controlcameraImage = Utils.castView(view, R.id.iv_control_camera, "field 'controlcameraImage'", ImageView.class);
    viewControlCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mt_invite, "field 'inviteImage' and method 'onClick'");
    target.inviteImage = Utils.castView(view, R.id.iv_mt_invite, "field 'inviteImage'", ImageView.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // attendText is a TextView even though its id starts with iv_; the clickable attend view
    // further down uses the different id iv_mt_attend.
    target.attendText = Utils.findRequiredViewAsType(source, R.id.iv_mt_attend_text, "field 'attendText'", TextView.class);
    // The id iv_voice_option fills the field audioOptionsImage, so searching by field name will
    // not find the id.
    view = Utils.findRequiredView(source, R.id.iv_voice_option, "field 'audioOptionsImage' and method 'onClick'");
    target.audioOptionsImage = Utils.castView(view, R.id.iv_voice_option, "field 'audioOptionsImage'", ImageView.class);
    viewVoiceOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llTurnPape is only a field; the page up and page down buttons that follow are bound on their
    // own as click sources.
    target.llTurnPape = Utils.findRequiredViewAsType(source, R.id.ll_turn_page, "field 'llTurnPape'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_page_up, "field 'pageUpImage' and method 'onClick'");
    target.pageUpImage = Utils.castView(view, R.id.iv_page_up, "field 'pageUpImage'", ImageView.class);
    viewPageUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_page_down, "field 'pageDownImage' and method 'onClick'");
    target.pageDownImage = Utils.castView(view, R.id.iv_page_down, "field 'pageDownImage'", ImageView.class);
    viewPageDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // firstLlay is cast to RelativeLayout and secondLlay to LinearLayout, so changing either class
    // in the layout makes binding throw.
    target.firstLlay = Utils.findRequiredViewAsType(source, R.id.rlay_first, "field 'firstLlay'", RelativeLayout.class);
    target.secondLlay = Utils.findRequiredViewAsType(source, R.id.llay_second, "field 'secondLlay'", LinearLayout.class);
    // translationImage gets no listener, unlike the subtitle views that follow.
    target.translationImage = Utils.findRequiredViewAsType(source, R.id.iv_mt_translation, "field 'translationImage'", ImageView.class);
    // The id iv_subtitle_option fills ccImage; the separate id iv_mt_subtitle near the end is a
    // view that only takes clicks.
    view = Utils.findRequiredView(source, R.id.iv_subtitle_option, "field 'ccImage' and method 'onClick'");
    target.ccImage = Utils.castView(view, R.id.iv_subtitle_option, "field 'ccImage'", ImageView.class);
    viewSubtitleOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on no view has a field in the activity; each is held only in its View field here
    // and reports to onClick.
    view = Utils.findRequiredView(source, R.id.iv_mt_attend, "method 'onClick'");
    viewAttend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mt_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_leave, "method 'onClick'");
    viewLeave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mt_info, "method 'onClick'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The left and right change buttons only take clicks and share onClick with all the others.
    view = Utils.findRequiredView(source, R.id.btn_change_left, "method 'onClick'");
    viewChangeLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_right, "method 'onClick'");
    viewChangeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A layout id rather than an image is the click source here, so the whole llay_meet_back_code
    // area responds.
    view = Utils.findRequiredView(source, R.id.llay_meet_back_code, "method 'onClick'");
    viewBackCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mt_subtitle, "method 'onClick'");
    viewSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Release order: clear target, null every activity field, then detach and drop each listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeetControlActivity target = this.target;
    // A second call throws here, before any view is touched, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the 28 fields set in the constructor are nulled; the 8 views that only take clicks
    // never had activity fields.
    target.numTextHint = null;
    target.numText = null;
    target.muteText = null;
    target.videoText = null;
    target.recordText = null;
    target.shareImage = null;
    target.shareText = null;
    target.chatImage = null;
    target.voiceSeekBar = null;
    target.muteImage = null;
    target.videoImage = null;
    target.recordImage = null;
    target.recordOptImage = null;
    target.chatText = null;
    target.redPoint = null;
    target.changeViewImage = null;
    target.cameraImage = null;
    target.controlcameraImage = null;
    target.inviteImage = null;
    target.attendText = null;
    target.audioOptionsImage = null;
    target.llTurnPape = null;
    target.pageUpImage = null;
    target.pageDownImage = null;
    target.firstLlay = null;
    target.secondLlay = null;
    target.translationImage = null;
    target.ccImage = null;

    // Detaching each listener drops the view's link back to the activity through the anonymous
    // listener.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewRecordOption.setOnClickListener(null);
    viewRecordOption = null;
    viewChangeView.setOnClickListener(null);
    viewChangeView = null;
    viewChangeCamera.setOnClickListener(null);
    viewChangeCamera = null;
    viewControlCamera.setOnClickListener(null);
    viewControlCamera = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewVoiceOption.setOnClickListener(null);
    viewVoiceOption = null;
    viewPageUp.setOnClickListener(null);
    viewPageUp = null;
    viewPageDown.setOnClickListener(null);
    viewPageDown = null;
    viewSubtitleOption.setOnClickListener(null);
    viewSubtitleOption = null;
    viewAttend.setOnClickListener(null);
    viewAttend = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewLeave.setOnClickListener(null);
    viewLeave = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewChangeLeft.setOnClickListener(null);
    viewChangeLeft = null;
    viewChangeRight.setOnClickListener(null);
    viewChangeRight = null;
    viewBackCode.setOnClickListener(null);
    viewBackCode = null;
    // viewSubtitle is the last of the 22 listeners; a click source added to the constructor needs
    // its own pair of lines here.
    viewSubtitle.setOnClickListener(null);
    viewSubtitle = null;
  }
}
