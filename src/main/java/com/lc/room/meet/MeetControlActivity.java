/*
 * Runs the in-meeting control panel. The meeting info arrives as a serialized extra, and the
 * screen then reads member, device, record, share, layout and subtitle state from MeetingManager
 * to set up its buttons. The activity registers itself with HxClient as a SocketCallback in
 * initView and removes itself in onDestroy. In between, onNotify and onResponse re-read
 * MeetingManager state and refresh the matching buttons, and onClick turns taps into HxClient
 * commands or opens other meeting screens. Fields such as recordState, shareState, audioConnected,
 * hostMember and selfMember cache the last state read, so click handlers can decide without
 * querying again. A live meeting (meeting type "2") disables most controls and turns the mute
 * button into a speaker toggle.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseActivity;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.MenuOptions;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.dialog.LeaveMeetingDialog;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.base.view.dialog.SubtitleDialog;
import com.lc.room.base.view.popview.popwindow.CameraPopup;
import com.lc.room.base.view.popview.popwindow.DropHeaderPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.base.view.popview.popwindow.SubtitlePopup;
import com.lc.room.base.view.popview.popwindow.TextPopMenu;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.login.CodeActivity;
import com.lc.room.meet.entity.ChatInfo;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.CameraInfoModel;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;
import com.lc.room.transfer.socket.entity.SpeakerInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SocketCallback so that HxClient can call onNotify, onResponse and onDisconnected once
 * initView has added this activity as a listener.
 */
public class MeetControlActivity extends BaseActivity implements SocketCallback {

    /**
     * Intent extra key for the HxMeetInfo passed into this screen. The same object is forwarded
     * under this key to the info, member, share and subtitle screens, and under the literal
     * "key_meet" to the wait room.
     */
    public static final String KEY_MEET_INFO = "key_meet";

    @BindView(R.id.iv_voice_option)
    ImageView audioOptionsImage;
    @BindView(R.id.seekbar_voice)
    SeekBar voiceSeekBar;
    @BindView(R.id.iv_mt_mute)
    ImageView muteImage;
    @BindView(R.id.tv_mt_mute)
    TextView muteText;
    @BindView(R.id.iv_mt_chat)
    ImageView chatImage;
    @BindView(R.id.iv_mt_attend_text)
    TextView attendText;
    @BindView(R.id.tv_chat)
    TextView chatText;
    @BindView(R.id.iv_mt_invite)
    ImageView inviteImage;
    @BindView(R.id.tv_meet_num)
    TextView numText;
    @BindView(R.id.tv_meet_id_hint)
    TextView numTextHint;
    @BindView(R.id.iv_mt_translation)
    ImageView translationImage;
    @BindView(R.id.iv_mt_record)
    ImageView recordImage;
    @BindView(R.id.tv_mt_record)
    TextView recordText;
    @BindView(R.id.iv_mt_video)
    ImageView videoImage;
    @BindView(R.id.tv_mt_video)
    TextView videoText;
    @BindView(R.id.iv_change_camera)
    ImageView cameraImage;
    @BindView(R.id.iv_mt_share)
    ImageView shareImage;
    @BindView(R.id.tv_mt_share)
    TextView shareText;
    @BindView(R.id.tv_unread_chat)
    TextView redPoint;
    @BindView(R.id.iv_control_camera)
    ImageView controlcameraImage;
    @BindView(R.id.iv_change_view)
    ImageView changeViewImage;
    @BindView(R.id.rlay_first)
    RelativeLayout firstLlay;
    @BindView(R.id.llay_second)
    LinearLayout secondLlay;
    @BindView(R.id.iv_page_up)
    ImageView pageUpImage;
    @BindView(R.id.iv_page_down)
    ImageView pageDownImage;
    @BindView(R.id.iv_record_option)
    ImageView recordOptImage;
    @BindView(R.id.iv_subtitle_option)
    ImageView ccImage;
    @BindView(R.id.ll_turn_page)
    LinearLayout llTurnPape;

    /**
     * Cached from MeetingManager. hostMember.getIsmyself() equal to "1" means this device is the
     * host, which gates recording, sharing and the end-meeting option. hostMember is refreshed on
     * HOST_CHANGED; selfMember is refreshed on SELF_MICROPHONE and SELF_LOCAL_RECORDING.
     */
    private HxMeetingMemberModel hostMember, selfMember;
    /**
     * Re-read only on chat and attendee clicks, where it serves just as a null check before
     * opening those screens.
     */
    private List<HxMeetingMemberModel> memberList;
    /**
     * Read once in initView and never reassigned, so later camera and volume refreshes read from
     * this same reference.
     */
    private DeviceConfig deviceState;
    private HxMeetInfo meetInfo;
    // 麦克风连接状态
    private boolean audioConnected = true;
    /**
     * Number of chat messages from others received while the chat screen was not open. It is shown
     * in the chat label and reset when chat is opened.
     */
    private int unreadChatCount = 0;
    // 直播会议
    private boolean isLiveMeeting = false;
    // 录制状态,"0" 表示未录制
    private String recordState = "0", recordType = "cloud";
    /**
     * Layout type from MeetingManager. "screenshot" hides the page-turn bar; any other value shows
     * it.
     */
    private String viewType = "screenshot";
    /**
     * "1" makes the share button exit watching, "6" makes it return to watching, and any other
     * value opens the share screen.
     */
    private String shareState = "0";
    /**
     * Shared by the unmute-request and open-camera-request dialogs, so at most one of them is on
     * screen. HOST_ASK_COMPLETE dismisses whichever is showing.
     */
    private OptionDialog dialog;
    /**
     * Kept so that a second host request, arriving while the dialog is showing, rewrites that same
     * dialog through updateViews instead of stacking a new one.
     */
    private OptionDialog.OptionBuilder dialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_control);
        ButterKnife.bind(this);
        // getData must run before initView, because initView branches on isLiveMeeting and reads
        // meetInfo.getConfid(). In the reverse order, every meeting would be set up as a normal
        // meeting and meetInfo would still be null.
        getData();
        initView();
    }

    @Override
    public void onBackClick(View v) {
        // Back does not close the screen directly; the user has to choose leave or end in the
        // dialog.
        showLeaveDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the counterpart of addListener in initView. It stops notifications from reaching
        // this activity's views after destroy.
        HxClient.getInstance().removeListener(this);
        // Runs after the listener is removed, so no late notification can act on the meeting state
        // that is being reset here.
        MeetingManager.getInstance().resetMeetingState();
    }

    /**
     * The switch-camera button becomes active only when more than one camera is listed. For
     * example, two cameras give the selectable drawable and a clickable button, while one camera
     * gives the greyed drawable and a non-clickable button. If deviceState or its camera list is
     * null, the button keeps its current look.
     */
    private void updateCameraButton() {
        if (deviceState != null && deviceState.getCameras() != null) {
            if (deviceState.getCameras().size() > 1) {
                cameraImage.setBackground(getDrawable(R.drawable.mt_sel_switch_camera));
                cameraImage.setClickable(true);
            } else {
                cameraImage.setBackground(getDrawable(R.drawable.mt_unsel_switch_camera));
                cameraImage.setClickable(false);
            }
        }
    }

    /**
     * Used only in live meetings, where a selected mute image means the speaker is off. The image
     * is not changed here; its selection is set when a LIVE_MEETING_SPK_STATUS notification or
     * response arrives.
     */
    private void toggleMute() {
        boolean isSelected = !muteImage.isSelected();
        sendMuteRequest(isSelected);
    }

    /**
     * Each camera becomes a PopItem built from (deviceid, name). showCameraSwitchPopup later reads
     * these back as data.type and data.title. The method returns an empty list when there is no
     * device state or no cameras.
     */
    private List<PopItem> buildCameraOptions() {
        List<PopItem> options = new ArrayList<>();
        if (deviceState != null) {
            List<CameraInfoModel> cameras = deviceState.getCameras();
            if (cameras != null && cameras.size() > 0) {
                for (CameraInfoModel s : cameras) {
                    PopItem item = new PopItem(s.getDeviceid(), s.getName());
                    options.add(item);
                }
            }
        }
        return options;
    }

    /**
     * A live meeting passes key_live_meet=true to the settings screen; any other meeting passes
     * key_is_out=false.
     */
    private void openMeetSettings() {
        Bundle extras = new Bundle();
        if (isLiveMeeting) {
            extras.putBoolean("key_live_meet", true);
        } else {
            extras.putBoolean("key_is_out", false);
        }
        Navigator.startActivityWithBundle(activity, MeetSettingActivity.class, extras);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void initView() {
        // Registered before any UI state is read, so notifications that arrive during setup still
        // reach this activity. onDestroy undoes this registration.
        HxClient.getInstance().addListener(this);
        deviceState = MeetingManager.getInstance().getDeviceState();
        if (deviceState != null) {
            SpeakerInfoModel speaker = deviceState.getSpeaker();
            if (speaker != null) {
                // The volume is applied only when a speaker entry exists. Otherwise the seek bar
                // keeps its layout default.
                updateVolumeProgress();
            }
        }
        // The volume is sent only when the thumb is released, so a drag produces a single
        // setSpeakerInfo call. The value is the bar progress as a string, for example "40".
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SpeakerInfoModel speaker = new SpeakerInfoModel();
                speaker.setVolume(seekBar.getProgress() + "");
                HxClient.getInstance().setSpeakerInfo(true, speaker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // 会议模式
        if (!isLiveMeeting) {
            // Normal meeting. selfMember.getIsvideoon() equal to "0" means the camera is off, so
            // the video button is selected and offers "start video".
            numTextHint.setText(R.string.mt_id);
            audioOptionsImage.setVisibility(View.VISIBLE);
            selfMember = MeetingManager.getInstance().getSelfMember();
            hostMember = MeetingManager.getInstance().getHostMember();
            if (selfMember != null) {
                String videoState = selfMember.getIsvideoon();
                if (videoState.equals("0")) {
                    videoImage.setSelected(true);
                    videoText.setText(R.string.mt_start_video);
                } else {
                    videoImage.setSelected(false);
                    videoText.setText(R.string.mt_stop_video);
                }

                updateMuteState();
            }
            // These refreshes depend on the hostMember and selfMember values just read. If either
            // is null, the host-only features fall back to their non-host state.
            updateCameraButton();
            updateShareEnabled();
            updateRecordButton();
            updateShareButton();
            updateTurnPageVisibility();
            updateSubtitleVisibility();
        } else {
            // Live meeting: most controls are disabled, and the mute button shows a speaker icon
            // with the speaker label.
            numTextHint.setText(R.string.mt_live_id);
            audioOptionsImage.setVisibility(View.GONE);
            videoText.setText(R.string.mt_stop_video);
            videoImage.setEnabled(false);
            shareImage.setEnabled(false);
            chatImage.setEnabled(false);
            cameraImage.setBackground(getDrawable(R.drawable.mt_unsel_switch_camera));
            cameraImage.setClickable(false);
            changeViewImage.setEnabled(false);
            controlcameraImage.setEnabled(false);
            inviteImage.setEnabled(false);
            updateRecordButton();
            attendText.setText(R.string.mt_live_viewer);
            muteImage.setBackground(getDrawable(R.drawable.mt_live_speaker));
            muteImage.setSelected(false);
            muteText.setText(R.string.setting_speaker);
            // Asks for the current live speaker state. The reply reaches onResponse as
            // LIVE_MEETING_SPK_STATUS, which sets the mute image's selection.
            HxClient.getInstance().getLiveMeetingSpkStatus();
            pageUpImage.setVisibility(View.GONE);
            pageDownImage.setVisibility(View.GONE);
        }
        // Shows the meeting ID in grouped form through TextFormatter.formatWithSpaces. If getData
        // received no intent, meetInfo is null here.
        numText.setText(TextFormatter.formatWithSpaces(meetInfo.getConfid()));
        // The translation button is disabled in both modes.
        translationImage.setEnabled(false);
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            meetInfo = (HxMeetInfo) intent.getSerializableExtra(KEY_MEET_INFO);
            // Meeting type "2" marks a live meeting; any other value is treated as a normal
            // meeting.
            isLiveMeeting = meetInfo.getMeetingtype().equals("2");
        }
    }

    /**
     * 显示录像暂停对话框
     *
     * @param name 录制类型
     */
    private void showPauseRecordDialog(String name) {

        // Confirm dialog for pausing. OK sends record command "2" with the current record type.
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.cm_dialog_title)
                .setMessage(R.string.mt_record_is_pause)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.cm_ok, (dialog, which) -> {
                    HxClient.getInstance().record("2", name);
                }).show();
    }

    /**
     * 显示录像恢复对话框
     *
     * @param name 录制类型
     */
    private void showResumeRecordDialog(String name) {

        // Confirm dialog for resuming. OK sends record command "3" with the current record type.
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.cm_dialog_title)
                .setMessage(R.string.mt_record_is_resume)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.cm_ok, (dialog, which) -> {

                    HxClient.getInstance().record("3", name);
                }).show();
    }

    /**
     * 显示录像停止对话框
     *
     * @param name 录制类型
     */
    private void showStopRecordDialog(String name) {
        // Confirm dialog for stopping. OK sends record command "0" with the current record type.
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.cm_dialog_title)
                .setMessage(R.string.mt_record_is_stop)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.cm_ok, (dialog, which) -> HxClient.getInstance().record("0", name)).show();
    }

    /**
     * An empty volume string maps to 0. A non-numeric value, or a null deviceState, throws inside
     * the try; the exception is printed and the seek bar is left unchanged.
     */
    private void updateVolumeProgress() {
        try {
            SpeakerInfoModel speaker = deviceState.getSpeaker();
            if (speaker != null) {
                String volume = speaker.getVolume();
                if (TextUtils.isEmpty(volume)) {
                    volume = "0";
                }
                voiceSeekBar.setProgress(Integer.parseInt(volume));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onRecordClick() {
        // State "0" means not recording, so the user goes on to RecordPathActivity to choose where
        // to record. Any other state asks to confirm a stop, using the cached recordType.
        if (recordState.equals("0")) {
            Navigator.startActivity(this, RecordPathActivity.class);
        } else {
            showStopRecordDialog(recordType);
        }
    }

    /**
     * No popup appears when there are no cameras. Picking an item sends a new CameraInfoModel
     * built from the item's title (name) and type (device id).
     */
    private void showCameraSwitchPopup(View button) {
        List<PopItem> options = buildCameraOptions();
        if (options.size() > 0) {
            CameraPopup menu = new CameraPopup(activity);
            menu.setTriangleColor(Color.WHITE);
            menu.setTextColor(Color.BLACK);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            menu.setItems(options);
            menu.setListener((parent, view, position, id, data) -> {
                CameraInfoModel model = new CameraInfoModel();
                model.setName(data.title);
                model.setDeviceid(data.type);
                HxClient.getInstance().setCameraInfo(true, model, null);
            });
            menu.show(button);
        }
    }

    /**
     * Maps the cached record state to the button. "1" or "3" shows the recording label, "2" shows
     * the stop-record label, and both show the options arrow. Any other state shows start-record
     * and hides the arrow.
     */
    private void updateRecordButton() {
        // Recording is controlled only outside live meetings, and only when we are host or
        // getSelfAllowRecording returns "1". recordState and recordType are refreshed only in this branch.
        // Otherwise they keep their earlier values, which start as "0" and "cloud".
        if (!isLiveMeeting && hostMember != null && (hostMember.getIsmyself().equals("1") || MeetingManager.getInstance().getSelfAllowRecording().equals("1"))) {
            recordImage.setEnabled(true);
            recordState = MeetingManager.getInstance().getRecordState();
            recordType = MeetingManager.getInstance().getRecordPosition();
            // For example, a state of "3" from MeetingManager selects this branch: recording
            // drawable, options arrow visible, "recording" text.
            if (recordState.equals("1") || recordState.equals("3")) {
                recordImage.setBackgroundResource(R.drawable.mt_sel_is_recording);
                recordOptImage.setVisibility(View.VISIBLE);
                recordText.setText(R.string.mt_is_recording);
            } else if (recordState.equals("2")) {
                recordImage.setBackgroundResource(R.drawable.mt_sel_is_recording);
                recordOptImage.setVisibility(View.VISIBLE);
                recordText.setText(R.string.mt_stop_record);
            } else {
                recordImage.setBackgroundResource(R.drawable.mt_sel_record);
                recordOptImage.setVisibility(View.GONE);
                recordText.setText(R.string.mt_start_record);
            }
        } else {
            recordImage.setBackgroundResource(R.drawable.mt_sel_record);
            recordImage.setEnabled(false);
            recordOptImage.setVisibility(View.GONE);
        }
    }

    /**
     * 根据视图类型显示翻页按钮
     */
    private void updateTurnPageVisibility() {
        // The layout value is cached in viewType. A value of "screenshot" hides the page-turn bar;
        // anything else shows it.
        viewType = MeetingManager.getInstance().getLayout();
        if (viewType.equals("screenshot")) {
            llTurnPape.setVisibility(View.GONE);
        } else {
            llTurnPape.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新共享按钮状态
     */
    private void updateShareButton() {
        // Read on every SHARE_STATE notification. For example, "6" makes the next tap call
        // shareBackWatch instead of opening the share screen.
        shareState = MeetingManager.getInstance().getScreenShare();
        // The share state comes from getScreenShare and is cached here for the click handler.
        if (shareState.equals("1")) {
            shareText.setText(R.string.mt_exit_watch);
        } else if (shareState.equals("6")) {
            shareText.setText(R.string.mt_back_watch);
        } else {
            shareText.setText(R.string.mt_share);
        }
    }

    /**
     * 判断自己是否可以共享屏幕
     */
    private void updateShareEnabled() {
        // The host can always share. Other members are blocked only when getMeetingInfo returns
        // exactly "0". A null or empty value leaves sharing enabled.
        if (hostMember != null && hostMember.getIsmyself().equals("1")) {
            shareImage.setEnabled(true);
        } else {
            String canShare = MeetingManager.getInstance().getAllowShare();
            if (!TextUtils.isEmpty(canShare) && canShare.equals("0")) {
                shareImage.setEnabled(false);
            } else {
                shareImage.setEnabled(true);
            }
        }
    }

    /**
     * Everyone gets a leave action. Only the host also gets end-meeting. Both actions send the
     * meeting's conference ID.
     */
    private void showLeaveDialog() {
        LeaveMeetingDialog.LeaveMeetingBuilder builder = new LeaveMeetingDialog.LeaveMeetingBuilder(activity);
        if (hostMember != null && hostMember.getIsmyself().equals("1")) {
            builder.setShowEndMeeting(true);
            builder.setEndMeetingListener((dialog, which) -> {
                HxClient.getInstance().endMeeting(meetInfo.getConfid());
            });
        }
        builder.setLeaveListener((dialog, which) -> {
            HxClient.getInstance().leave(meetInfo.getConfid());
        });
        builder.show();
    }

    /**
     * 显示直播会议的音频菜单
     */
    private void showLiveAudioMenu() {
        // Type "0" toggles the live speaker in the same way as tapping the mute button. Type "1"
        // opens settings in live mode. Other types do nothing.
        DropHeaderPopup pop = new DropHeaderPopup(this);
        pop.setTriangleColor(Color.WHITE);
        pop.setTextColor(Color.BLACK);
        pop.setData(MenuOptions.speakOptions(activity, muteImage));
        pop.setOnItemSelectListener((parent, view, position, id, data) -> {
            if (data.getType().equals("0")) {
                boolean isSelected = !muteImage.isSelected();
                sendMuteRequest(isSelected);
            } else if (data.getType().equals("1")) {
                Bundle extras = new Bundle();
                extras.putBoolean("key_live_meet", true);
                Navigator.startActivityWithBundle(activity, MeetSettingActivity.class, extras);
            }
        });
        pop.show(audioOptionsImage);
    }

    /**
     * 发送直播会议扬声器状态指令
     *
     * @param isMute 是否为静音状态
     */
    private void sendMuteRequest(boolean isMute) {
        // A muted speaker is sent as "0" and an active one as "1". For example, when the image is
        // not selected, toggleMute passes true and "0" is sent.
        HxClient.getInstance().setLiveMeetingSpk(isMute ? "0" : "1");
    }

    /**
     * 改变麦克风行为
     */
    private void applyMuteChange() {
        // Changes the icon and text at once, before the server answers, but leaves the selection
        // untouched. Selection is set only by updateMuteState when SELF_MICROPHONE arrives. Audio
        // type "2" picks the phone drawables. For example, an unselected image gives
        // isSelected=true: the mute drawable and the "cancel mute" text are shown, and mute("1")
        // is sent.
        boolean isSelected = !muteImage.isSelected();
        String audioType = selfMember.getAudiotype();
        if (isSelected) {

            if (audioType.equals("2")) {
                muteImage.setBackgroundResource(R.drawable.mt_sel_mute_phone);
            } else {
                muteImage.setBackgroundResource(R.drawable.mt_sel_mute);
            }
            muteText.setText(R.string.mt_mute_cancel);
        } else {
            // 恢复音频
            if (audioType.equals("2")) {
                muteImage.setBackgroundResource(R.drawable.mt_sel_unmute_phone);
            } else {
                muteImage.setBackgroundResource(R.drawable.mt_sel_unmute);
            }
            muteText.setText(R.string.mt_mute);
        }
        HxClient.getInstance().mute(isSelected ? "1" : "0");
    }

    private void showSubtitleMenu() {
        // "Assign" opens the member list so the host can pick someone. "Myself" grants subtitle
        // privilege "1" to the host's own user ID and opens the self-subtitle screen.
        SubtitleDialog.Builder builder = new SubtitleDialog.Builder(activity);
        builder.setAssignListener((dialog, which) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_MEET_INFO, meetInfo);
            Navigator.startActivityWithBundle(MeetControlActivity.this, MeetMemberActivity.class, bundle);
        });
        builder.setMyselfListener((dialog, which) -> {
            HxClient.getInstance().setPrivilegeCc(selfMember.getUserid(), "1");
            Navigator.startActivity(MeetControlActivity.this, MeetSubtitleMyselfActivity.class);
        });
        builder.show();
    }

    /**
     * isaudiomuted "0" means unmuted and "1" means muted. Any other value is treated as a
     * microphone that is not connected: audioConnected becomes false, so the next mute tap sends a
     * connect command instead of toggling. The selection is left as it was in that branch.
     */
    private void updateMuteState() {
        String muteState = selfMember.getIsaudiomuted();
        String audioType = selfMember.getAudiotype();
        if (muteState.equals("0")) {
            audioConnected = true;
            muteImage.setSelected(false);
            // 恢复音频
            if (audioType.equals("2")) {
                muteImage.setBackgroundResource(R.drawable.mt_sel_unmute_phone);
            } else {
                muteImage.setBackgroundResource(R.drawable.mt_sel_unmute);
            }
            muteText.setText(R.string.mt_mute);
        } else if (muteState.equals("1")) {
            audioConnected = true;
            muteImage.setSelected(true);
            // 静音
            if (audioType.equals("2")) {
                muteImage.setBackgroundResource(R.drawable.mt_sel_mute_phone);
            } else {
                muteImage.setBackgroundResource(R.drawable.mt_sel_mute);
            }
            muteText.setText(R.string.mt_mute_cancel);

        } else {
            // 麦克风未连接
            audioConnected = false;
            muteImage.setBackgroundResource(R.drawable.mt_sel_mute_unconnect);
            muteText.setText(R.string.mt_mute_unconnect);
        }
    }

    private void showUnmuteRequestDialog() {
        // A new builder is made only when no host-request dialog is showing. Otherwise the showing
        // dialog is rewritten, so a camera request arriving during an unmute request replaces its
        // text and buttons.
        boolean isCreate = dialog == null || !dialog.isShowing();
        if (isCreate) {
            dialogBuilder = new OptionDialog.OptionBuilder(activity);
        }
        // Left button declines ("0") and right button accepts ("1"). The answer goes back through
        // hostAskUnmute.
        dialogBuilder
                .setTitle(R.string.mt_relieve_mute)
                .setMessage(R.string.mt_host_ask_use_mic)
                .setLeftText(R.string.mt_keep_mute, (dialog, which) -> HxClient.getInstance().hostAskUnmute("0"))
                .setRightText(R.string.mt_relieve_mute, (dialog, which) -> HxClient.getInstance().hostAskUnmute("1"));
        if (isCreate) {
            dialog = dialogBuilder.show();
        } else {
            dialogBuilder.updateViews();
        }
    }

    private void showOpenCameraRequestDialog() {
        boolean isCreate = dialog == null || !dialog.isShowing();
        if (isCreate) {
            dialogBuilder = new OptionDialog.OptionBuilder(activity);
        }
        // Same reuse pattern as the unmute request. The answer goes back through hostAskOpenVideo,
        // "0" to keep the camera off and "1" to open it.
        dialogBuilder
                .setTitle(R.string.mt_open_camera)
                .setMessage(R.string.mt_host_ask_open_camera)
                .setLeftText(R.string.mt_keep_close_camera, (dialog, which) -> HxClient.getInstance().hostAskOpenVideo("0"))
                .setRightText(R.string.mt_open_camera, (dialog, which) -> HxClient.getInstance().hostAskOpenVideo("1"));
        if (isCreate) {
            dialog = dialogBuilder.show();
        } else {
            dialogBuilder.updateViews();
        }
    }

    /**
     * On OK the stored pairing code is cleared, the HxClient connection is dropped, and the
     * pairing code screen is opened.
     */
    private void showBackCodeDialog() {
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.cm_dialog_title)
                .setMessage(R.string.setting_back_code_sure)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.cm_ok, (dialog, which) -> {
                    RoomPreferences.getInstance(context).savePairingCode(null);
                    HxClient.getInstance().disconnect();
                    Navigator.startActivity(activity, CodeActivity.class);
                }).show();
    }

    private void updateSubtitleVisibility() {
        // A subtitle support value of "1" shows the subtitle options button; any other value hides
        // it.
        String supportCc = MeetingManager.getInstance().getCcSupport();
        if (supportCc.equals("1")) {
            ccImage.setVisibility(View.VISIBLE);
        } else {
            ccImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotify(HxNotifyInfo notify, EventType event) {
        // Every case runs inside this try, so an exception from a null field prints a stack trace
        // and drops only that one notification.
        try {
            switch (event) {
                case HOST_CHANGED:
                    // If no member in the list has the new host ID, hostMember keeps its previous
                    // value. The toast appears only when the resolved host is this device.
                    String hostId = notify.getInfo().getUserid();
                    List<HxMeetingMemberModel> members = MeetingManager.getInstance().getMembers();
                    if (hostId != null && members != null) {
                        // If no member matches hostId, hostMember keeps its previous value. Only
                        // the record button is refreshed here, on every host change.
                        for (HxMeetingMemberModel m : members) {
                            if (m.getUserid().equals(hostId)) {
                                hostMember = m;
                                break;
                            }
                        }
                        if (hostMember != null && hostMember.getIsmyself().equals("1")) {
                            Navigator.showToastResource(activity, R.string.mt_become_host);
                        }
                        updateRecordButton();
                    }
                    break;
                case APP_STATUS:
                    // When the stored app status is HOME, every activity above the root is
                    // finished, including this one.
                    if (RoomPreferences.getInstance(context).getAppStatus() == AppStatusType.APP_STATUS_TYPE_HOME) {
                        ActivityStack.finishAllExceptRoot();
                    }
                    break;
                case CO_HOST_CHANGED:
                    String userId = notify.getInfo().getUserid();
                    // Change flag "1" together with this device's user ID means this device was
                    // made co-host. Other changes are ignored.
                    if (notify.getInfo().getChangeflag().equals("1") && userId.equals(selfMember.getUserid())) {
                        Navigator.showToastResource(activity, R.string.mt_become_cohost);
                    }
                    break;
                case JOIN_WAIT_ROOM:
                    // Only the first member in the notification is announced, formatted into the
                    // waiting-room message.
                    List<HxMeetingMemberModel> models = notify.getInfo().getMembermodel();
                    if (models != null && models.size() > 0) {
                        HxMeetingMemberModel model = models.get(0);
                        if (model != null) {
                            Navigator.showToast(activity, String.format(getString(R.string.mt_in_waitroom), model.getUsername()));
                        }

                    }
                    break;
                case SELF_MICROPHONE:
                    // The member is re-read before updateMuteState, so the icon reflects the
                    // latest isaudiomuted and audiotype values.
                    selfMember = MeetingManager.getInstance().getSelfMember();
                    updateMuteState();
                    break;
                case CHAT_MESSAGE:
                    // Messages are counted only while the chat screen is not open, and only when
                    // the sender is not this device. For example, two such messages make the label
                    // read the chat string followed by "(2)".
                    if (!ActivityStack.isActivityExist("MeetChatActivity")) {
                        ChatInfo chatModel = notify.getInfo().getChatmodel();
                        if (chatModel != null && !chatModel.getSendid().equals(selfMember.getUserid())) {
                            redPoint.setVisibility(View.VISIBLE);
                            unreadChatCount++;
                            String chat = getString(R.string.mt_chat);
                            chatText.setText(chat + "(" + unreadChatCount + ")");
                        }
                    }
                    break;
                case SPEAKER_INFO:
                    updateVolumeProgress();
                    break;
                case SELF_CAMERA:
                    // Status "0" means the camera is off, so the video button is selected and
                    // offers "start video".
                    String cameraState = notify.getInfo().getStatus();
                    if (cameraState.equals("0")) {
                        videoImage.setSelected(true);
                        videoText.setText(R.string.mt_start_video);
                    } else {
                        videoImage.setSelected(false);
                        videoText.setText(R.string.mt_stop_video);
                    }
                    break;
                case CAMERA_INFO:
                    updateCameraButton();
                    break;
                case RECORD:
                    updateRecordButton();
                    break;
                case HOST_ASK_UNMUTE:
                    // The two host requests share one dialog; see showUnmuteRequestDialog.
                    showUnmuteRequestDialog();
                    break;
                case HOST_ASK_OPEN_VIDEO:
                    showOpenCameraRequestDialog();
                    break;
                case HOST_ASK_COMPLETE:
                    dismissDialog();
                    break;
                case LIVE_MEETING_SPK_STATUS:
                    String status = notify.getInfo().getChangeflag();
                    // Change flag "0" selects the mute image (speaker off), matching the "0" that
                    // sendMuteRequest sends for mute. An empty flag leaves the image unchanged.
                    if (!TextUtils.isEmpty(status)) {
                        muteImage.setSelected(status.equals("0") ? true : false);
                    }
                    break;
                case VIDEO_VIEW_TYPE:
                    updateTurnPageVisibility();
                    break;
                case SET_SHARE:
                    updateShareEnabled();
                    break;
                case MOVE_TO_WAITINGROOM:
                    // All screens above the root are closed first, and then the wait room opens
                    // with the same meeting info.
                    ActivityStack.finishAllExceptRoot();
                    Navigator.showToastResource(activity, R.string.mt_remove_waitroom);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_meet", meetInfo);
                    Navigator.startActivityWithBundle(activity, WaitRoomActivity.class, bundle);
                    break;
                case SHARE_STATE:
                    updateShareButton();
                    break;
                case SELF_LOCAL_RECORDING:
                    // selfMember is refreshed here, but the record button itself checks hostMember
                    // and the allow-recording value from MeetingManager.
                    selfMember = MeetingManager.getInstance().getSelfMember();
                    updateRecordButton();
                    break;
                case SUPPORT_CC:
                    updateSubtitleVisibility();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects get no handling on this screen.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onResponse(HxResponseInfo hxResponseInfo, CommandType commandType) {
        // Only LIVE_MEETING_SPK_STATUS is handled. Its state comes from info.getStatus() rather
        // than from the change flag that the notification uses, with the same "0" meaning speaker
        // off.
        try {
            HxInfo info = hxResponseInfo.getInfo();
            switch (commandType) {
                case LIVE_MEETING_SPK_STATUS:
                    String status = info.getStatus();
                    if (!TextUtils.isEmpty(status)) {
                        muteImage.setSelected(status.equals("0") ? true : false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_mt_mute, R.id.iv_change_camera, R.id.iv_mt_record, R.id.iv_mt_share, R.id.iv_mt_chat, R.id.iv_mt_video, R.id.iv_leave, R.id.iv_mt_setting,
            R.id.iv_mt_attend, R.id.iv_mt_invite, R.id.iv_control_camera, R.id.iv_change_view, R.id.iv_page_up, R.id.iv_page_down, R.id.iv_record_option, R.id.iv_voice_option,
            R.id.iv_mt_subtitle, R.id.iv_subtitle_option, R.id.iv_mt_info, R.id.btn_change_left, R.id.btn_change_right, R.id.llay_meet_back_code})
    public void onClick(View view) {
        // Dispatches every bound button. Most cases either send an HxClient command or open
        // another screen with meetInfo.
        switch (view.getId()) {
            case R.id.btn_change_left:
                // "0" turns the video page left and "1" turns it right.
                HxClient.getInstance().turnPage("0");
                break;
            case R.id.btn_change_right:
                HxClient.getInstance().turnPage("1");
                break;
            case R.id.iv_mt_info:
                Bundle extras = new Bundle();
                extras.putSerializable(KEY_MEET_INFO, meetInfo);
                Navigator.startActivityWithBundle(activity, MeetInfoActivity.class, extras);
                break;
            case R.id.iv_mt_video:

                // A selected video image means the camera is off. For example, tapping while
                // selected gives isSelected=false and sends "1" to turn the camera on. The button
                // itself changes only when SELF_CAMERA arrives.
                boolean isSelected = !videoImage.isSelected();
                HxClient.getInstance().video(isSelected ? "0" : "1");
                break;
            case R.id.iv_mt_chat:
                memberList = MeetingManager.getInstance().getMembers();
                // Chat opens only when the host, the member list and this device's member are all
                // known. Opening it clears the unread count and the red dot.
                if (hostMember != null && memberList != null && selfMember != null) {
                    unreadChatCount = 0;
                    chatText.setText(R.string.mt_chat);
                    redPoint.setVisibility(View.INVISIBLE);
                    Navigator.startActivity(this, MeetChatActivity.class);
                } else {
                    Navigator.showToastResource(activity, R.string.mt_data_error);
                }
                break;
            case R.id.iv_mt_share:
                Bundle bundle = new Bundle();
                // Uses the shareState cached by updateShareButton: "1" exits watching, "6" returns
                // to watching, and anything else opens the share screen.
                if (shareState.equals("1")) {
                    HxClient.getInstance().shareExitWatch();
                } else if (shareState.equals("6")) {
                    HxClient.getInstance().shareBackWatch();
                } else {
                    bundle.putSerializable(MeetControlActivity.KEY_MEET_INFO, meetInfo);
                    Navigator.startActivityWithBundle(activity, MeetShareActivity.class, bundle);
                }
                break;
            case R.id.iv_mt_mute:
                // With audio connected, a live meeting toggles the speaker and a normal meeting
                // toggles the microphone. Without audio, a connect command is sent: "2" if the
                // current isaudiomuted value is "2", otherwise "3".
                if (audioConnected) {
                    if (isLiveMeeting) {
                        toggleMute();
                    } else {
                        applyMuteChange();
                    }
                } else {
                    String audioConnectState = MeetingManager.getInstance().getSelfMember().getIsaudiomuted();
                    HxClient.getInstance().mute("2".equals(audioConnectState) ? "2" : "3");
                }
                break;
            case R.id.iv_mt_record:
                onRecordClick();
                break;
            case R.id.iv_change_camera:
                showCameraSwitchPopup(view);
                break;
            case R.id.iv_mt_invite:
                Navigator.startActivity(activity, MeetInviteActivity.class);
                break;
            case R.id.iv_control_camera:
                Navigator.startActivity(this, CameraControlActivity.class);
                break;
            case R.id.iv_change_view:
                Navigator.startActivity(this, MeetChangeViewActivity.class);
                break;
            case R.id.iv_page_up:
                // The two page buttons swap between the first and second rows of controls, and
                // each shows the button that leads back.
                secondLlay.setVisibility(View.GONE);
                firstLlay.setVisibility(View.VISIBLE);
                pageDownImage.setVisibility(View.VISIBLE);
                pageUpImage.setVisibility(View.GONE);
                break;
            case R.id.iv_page_down:
                firstLlay.setVisibility(View.GONE);
                secondLlay.setVisibility(View.VISIBLE);
                pageUpImage.setVisibility(View.VISIBLE);
                pageDownImage.setVisibility(View.GONE);
                break;
            case R.id.iv_leave:
                showLeaveDialog();
                break;
            case R.id.iv_mt_attend:
                memberList = MeetingManager.getInstance().getMembers();
                // In a live meeting the attendee list opens with no checks. Otherwise it needs the
                // host, the member list and this device's member.
                if (isLiveMeeting || (hostMember != null && memberList != null && selfMember != null)) {
                    Bundle b = new Bundle();
                    b.putSerializable(KEY_MEET_INFO, meetInfo);
                    Navigator.startActivityWithBundle(activity, MeetMemberActivity.class, b);
                } else {
                    Navigator.showToastResource(activity, R.string.mt_data_error);
                }
                break;
            case R.id.iv_mt_setting:
                openMeetSettings();
                break;
            case R.id.iv_voice_option:
                if (isLiveMeeting) {
                    showLiveAudioMenu();
                } else {
                    DropHeaderPopup pop = new DropHeaderPopup(this);
                    pop.setTriangleColor(Color.WHITE);
                    pop.setTextColor(Color.BLACK);
                    // Item type "0" does nothing. Type "1" sends the same connect command as a
                    // mute tap with audio disconnected. Type "2" opens audio options for this
                    // conference ID.
                    pop.setData(MenuOptions.localAudioOptions(context, audioConnected));
                    pop.setOnItemSelectListener((parent1, view1, position, id, data) -> {
                        if (data.getType().equals("0")) {
                        } else if (data.getType().equals("1")) {
                            String audioConnectStatus = MeetingManager.getInstance().getSelfMember().getIsaudiomuted();
                            HxClient.getInstance().mute("2".equals(audioConnectStatus) ? "2" : "3");
                        } else if (data.getType().equals("2")) {
                            Bundle audioBundle = new Bundle();
                            audioBundle.putString(AudioOptionActivity.KEY_CONFID, meetInfo.getConfid());
                            Navigator.startActivityWithBundle(activity, AudioOptionActivity.class, audioBundle);
                        }
                    });
                    pop.show(view);
                }
                break;
            case R.id.iv_record_option:
                TextPopMenu recordPop = new TextPopMenu(this);
                recordPop.setTriangleColor(Color.WHITE);
                recordPop.setTextColor(Color.BLACK);
                // Menu items are built from the cached recordState. A type of "0" pauses, "1"
                // stops and "2" resumes, each after a confirm dialog using the cached recordType.
                recordPop.setItems(MenuOptions.recordOptions(context, recordState));
                recordPop.setItemClickListener((parent1, view1, position, id, data) -> {
                    if (data.getType().equals("0")) {
                        showPauseRecordDialog(recordType);
                    } else if (data.getType().equals("1")) {
                        showStopRecordDialog(recordType);
                    } else if (data.getType().equals("2")) {
                        showResumeRecordDialog(recordType);
                    }
                });
                recordPop.show(view);
                break;
            case R.id.iv_mt_subtitle:
                // Only a member whose getIshost() is "1" may manage subtitles; anyone else gets a
                // no-privilege toast.
                if (selfMember != null && selfMember.getIshost().equals("1")) {
                    showSubtitleMenu();
                } else {
                    Navigator.showToastResource(activity, R.string.mt_no_cc_prvilege);
                }
                break;
            case R.id.iv_subtitle_option:
                SubtitlePopup subtitlePopup = new SubtitlePopup(this);
                subtitlePopup.setItems(MenuOptions.subtitleOptions(context));
                subtitlePopup.setListener((parent1, view1, position, id, data) -> {
                    String state = data.getType();
                    // "0" hides subtitles by sending ccHidden("1"), "1" shows them by sending "0",
                    // "2" opens the subtitle history, and "3" opens settings with the subtitle
                    // flag set.
                    switch (state) {
                        case "0":
                            HxClient.getInstance().ccHidden("1");
                            break;
                        case "1":
                            HxClient.getInstance().ccHidden("0");
                            break;
                        case "2":
                            Navigator.startActivity(this, MeetSubtitleHistoryActivity.class);
                            break;
                        case "3":
                            Bundle bun = new Bundle();
                            bun.putBoolean("key_is_open_subtitle", true);
                            Navigator.startActivityWithBundle(this, MeetSettingActivity.class, bun);
                            break;
                    }
                });
                subtitlePopup.show(view);
                break;
            case R.id.llay_meet_back_code:
                showBackCodeDialog();
                break;

        }
    }


}
