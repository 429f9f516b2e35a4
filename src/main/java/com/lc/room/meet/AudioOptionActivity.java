/*
 * Shows an audio settings window with three tab-selected panels and a button that sends a mute
 * command for the local microphone. onCreate binds the views and reads the conference id and start
 * tab from the intent. initUi then registers for socket notifications, loads the device list and
 * own microphone status from MeetingManager, and paints the mic hint, the local audio button and
 * the visible panel. SELF_MICROPHONE and MIC_INFO notifications refresh that state until onDestroy
 * unregisters the listeners.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.tab.SegmentTabLayout;
import com.lc.room.base.view.tab.listener.TabChangeListener;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

/**
 * 音频选项设置
 */
public class AudioOptionActivity extends WindowActivity implements SocketCallback {

    /**
     * Intent extra keys read in onCreate: KEY_CONFID gives the id shown in the header, and
     * KEY_INDEX gives the tab to open, defaulting to 0.
     */
    public static final String KEY_CONFID = "key_confid";
    public static final String KEY_INDEX = "key_index";

    @BindView(R.id.tab_layout_audio_option)
    SegmentTabLayout tabLayout;
    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.llay_phone_audio)
    LinearLayout photeLlay;
    @BindView(R.id.tv_meet_id)
    TextView meetidText;
    @BindView(R.id.tv_member_id)
    TextView memberIdText;
    @BindView(R.id.Rlay_local_audio)
    RelativeLayout localAudioRlay;
    @BindView(R.id.llay_call_me)
    LinearLayout callmeLlay;
    @BindView(R.id.et_call_me_number)
    EditText callMeEdit;
    @BindView(R.id.llay_no_mic_hint)
    LinearLayout noMicHintLlay;
    @BindView(R.id.btn_call_me_two)
    TextView callMe;
    @BindView(R.id.btn_local_audio_join)
    TextView localAudioBtn;

    private DeviceConfig memberList;
    /**
     * Own audio status as text. Only "2" is singled out, both by the button label and by the value
     * sent on click. It is replaced on each SELF_MICROPHONE notification.
     */
    private String microphoneStatus;
    private String confId;
    private int tabIndex = 0;

    @OnClick({R.id.iv_close_header, R.id.btn_call_me, R.id.btn_local_audio_join, R.id.btn_call_me_two})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_call_me:
            case R.id.iv_close_header:
            case R.id.btn_call_me_two:
                finish();
                break;
            // Sends "2" when the status is "2" and "3" for anything else, null included; for
            // example, status "1" sends "3". The label changes only when the next SELF_MICROPHONE
            // notification arrives.
            case R.id.btn_local_audio_join:
                String status;
                if ("2".equals(microphoneStatus)){
                    status = "2";
                }else {
                    status = "3";
                }
                HxClient.getInstance().mute(status);
                break;
            default:break;
        }
    }

    private TextWatcher callMeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Enables the call-me button exactly when the field holds at least one character:
            // typing "1" enables it, and deleting back to empty disables it again.
            if (charSequence.toString().length() > 0){
                callMe.setEnabled(true);
            }else {
                callMe.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void updateMicHint(){
        // INVISIBLE rather than GONE keeps the hint's space in the layout, so the panel does not
        // shift as microphones appear or disappear.
        if (memberList.getMicrophones().size() > 0){
            noMicHintLlay.setVisibility(View.INVISIBLE);
        }else {
            noMicHintLlay.setVisibility(View.VISIBLE);
        }
    }

    private void updateLocalAudioButton(){
        if (microphoneStatus != null && microphoneStatus.equals("2")){
            localAudioBtn.setText(R.string.mt_user_local_audio_join);
            localAudioBtn.setBackgroundResource(R.drawable.cm_btn_call_me_blue);
        }else {
            localAudioBtn.setText(R.string.mt_local_audio_stop);
            localAudioBtn.setBackgroundResource(R.drawable.cm_btn_call_me_red);
        }
    }

    private void updateTabContent(int position){
        // Exactly one panel is shown for positions 0, 1 and 2 (phone, local audio, call me); any
        // other position hides all three.
        photeLlay.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        localAudioRlay.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        callmeLlay.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    private void initUi() {
        HxClient.getInstance().addListener(this);
        setCenteredSize(0.7f, 0.6f);
        titleText.setText(R.string.mt_audio_setting);
        meetidText.setText(confId);

        String[] textArr = getResources().getStringArray(R.array.segment_audio_set);
        tabLayout.setTabData(textArr);
        tabLayout.setOnTabSelectListener(new TabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                updateTabContent(position);
            }

            @Override
            public void onTabDeselected(int position) {
            }
        });

        // Both values must be loaded before the two update calls below, which read them;
        // updateMicHint reads the microphone list of memberList.
        memberList = MeetingManager.getInstance().getDeviceState();
        microphoneStatus = MeetingManager.getInstance().getSelfMember().getIsaudiomuted();

        updateMicHint();
        updateLocalAudioButton();
        callMeEdit.addTextChangedListener(callMeWatcher);

        // Panels are set directly as well, since setCurrentTab does not call the tab listener.
        tabLayout.setCurrentTab(tabIndex);
        updateTabContent(tabIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_audio_option);
        ButterKnife.bind(this);
        // Extras are read before initUi, which uses both values; without an intent or extras,
        // confId stays null and the first tab opens.
        Intent intent = getIntent();
        if (intent != null){
            confId = intent.getStringExtra(KEY_CONFID);
            tabIndex = intent.getIntExtra(KEY_INDEX, 0);
        }
        initUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the watcher and the HxClient listener stops callbacks from reaching this
        // finished activity and its views.
        callMeEdit.removeTextChangedListener(callMeWatcher);
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {
        try {
            switch (eventType){
                // Takes the new status from the notification and repaints the button. MIC_INFO
                // only re-reads the existing memberList, and other event types are ignored.
                case SELF_MICROPHONE:
                    microphoneStatus = notifyInfo.getInfo().getStatus();
                    updateLocalAudioButton();
                    break;
                case MIC_INFO:
                    updateMicHint();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo response, CommandType commandType) {

    }

    @Override
    public void onDisconnected() {

    }
}
