/*
 * Runs a microphone test window. It picks a microphone, asks HxClient to test it, and shows the
 * live volume reported back through TEST_MIC_VOLUME notifications. The starting microphone is the
 * one stored in MeetingManager's device state, or else the first listed. The user can cycle to the
 * next microphone, choose one from a popup, cancel, or confirm. Every HxClient call passes the
 * inMeeting flag read from the launching intent. Each exit path except the system back handling in
 * onDestroy stops the test first, and confirming also saves the chosen microphone.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.base.view.popview.popwindow.TitledCheckPopup;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.view.VolumeView;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;
import com.lc.room.transfer.socket.entity.MicrophoneInfoModel;

import java.util.ArrayList;
import java.util.List;

public class TestMicrophoneActivity extends WindowActivity implements SocketCallback {

    /**
     * Intent extra carrying whether the test runs during a meeting. It defaults to false when
     * absent.
     */
    public static final String KEY_IN_MEETING = "key_in_meting";

    @BindView(R.id.tv_current_mic)
    TextView micText;
    @BindView(R.id.volume_view)
    VolumeView volumeView;
    @BindView(R.id.rlay_test_mic_window)
    RelativeLayout windowRlay;

    /**
     * The code builds PopItem as (device id, name), reads getType as the device id, and reads
     * getTitle as the display name.
     */
    private PopItem currentMic;
    private DeviceConfig microphoneRepo;
    /**
     * Local copy of the device state's microphone list. It is used for cycling and for the popup
     * items.
     */
    private List<MicrophoneInfoModel> microphones = new ArrayList<>();
    private boolean inMeeting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_test_mic);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            inMeeting = intent.getBooleanExtra(KEY_IN_MEETING, false);
        }
        initData();
    }

    private void initData() {
        setCenteredSize(1.0f, 1.0f);
        // Full-size window first, then windowRlay is shrunk to 60% of the display height and 50%
        // of its width.
        applyWindowSize(0.6f, 0.5f);
        HxClient.getInstance().addListener(this);
        microphoneRepo = MeetingManager.getInstance().getDeviceState();
        if (microphoneRepo != null) {
            MicrophoneInfoModel repoMic  = microphoneRepo.getMicrophone();
            if (repoMic != null) {
                currentMic = new PopItem(repoMic.getDeviceid(), repoMic.getName());
            }
            microphones.addAll(microphoneRepo.getMicrophones());
        }
        // Falls back to the first listed microphone when the device state names none. If both are
        // empty, currentMic stays null and no test starts.
        if (currentMic == null && !microphones.isEmpty()) {
            currentMic = new PopItem(microphones.get(0).getDeviceid(), microphones.get(0).getName());
        }
        showCurrentMic();
    }

    private void showCurrentMic() {
        if (currentMic == null) {
            return;
        }
        // Each call restarts the test with the new microphone, so switching needs no separate
        // stop.
        micText.setText(currentMic.getTitle());
        // 显示当前麦克风并开始测试
        HxClient.getInstance().testMic(inMeeting, currentMic.getTitle(), currentMic.getType());
    }

    private void switchToNextMic() {
        if (microphones.isEmpty()) {
            return;
        }
        // Finds currentMic in the list by device id and moves to the next one, wrapping around.
        // With three mics, index 2 goes to index 0, and an id not in the list also restarts at
        // index 0.
        int pos = -1;
        for (int i = 0; i < microphones.size(); i++) {
            if (microphones.get(i).getDeviceid().equals(currentMic.getType())) {
                pos = i;
                break;
            }
        }
        MicrophoneInfoModel nextMic;
        if (pos != -1 && pos < microphones.size() - 1) {
            nextMic = microphones.get(pos + 1);
        } else {
            nextMic = microphones.get(0);
        }
        currentMic = new PopItem(nextMic.getDeviceid(), nextMic.getName());
        showCurrentMic();
    }

    private void saveMic() {
        // Rebuilds a MicrophoneInfoModel from only the name and device id. The two trailing null
        // arguments are passed through as given.
        MicrophoneInfoModel mic = new MicrophoneInfoModel();
        mic.setName(currentMic.getTitle());
        mic.setDeviceid(currentMic.getType());
        HxClient.getInstance().setMicInfo(inMeeting, mic, null, null);
    }

    private List<PopItem> buildMicList() {
        List<PopItem> micList = new ArrayList<>();
        PopItem item;
        for (MicrophoneInfoModel mic : microphones) {
            item = new PopItem(mic.getDeviceid(), mic.getName());
            micList.add(item);
        }
        return micList;
    }

    /**
     * Sizes windowRlay only. Unlike the subtitle window, it records no borders, so outside touches
     * do not close this window.
     */
    private void applyWindowSize(float heightPer, float widthPer) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) windowRlay.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        layoutParams.width = (int) (display.getWidth() * widthPer);
        layoutParams.height = (int) (display.getHeight() * heightPer);
        windowRlay.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // Stops the test before the default back handling finishes the activity.
        HxClient.getInstance().stopTestMic(inMeeting);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public void onResponse(HxResponseInfo hxServerResponse, CommandType commandType) {

    }

    @Override
    public void onNotify(HxNotifyInfo hxServerNotify, EventType eventType) {
        try {
            switch (eventType) {
                case TEST_MIC_VOLUME:
                    // The volume arrives as a string. A non-numeric value throws and is caught
                    // below, leaving the meter unchanged.
                    int volume = Integer.parseInt(hxServerNotify.getInfo().getVolume());
                    volumeView.setVolume(volume);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {

    }

    @OnClick({R.id.iv_close_header, R.id.btn_yes, R.id.btn_no, R.id.tv_change_mic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                // "No" means the current microphone failed, so the test moves on to the next one
                // instead of stopping.
                switchToNextMic();
                break;
            case R.id.iv_close_header:
                HxClient.getInstance().stopTestMic(inMeeting);
                finish();
                break;
            case R.id.btn_yes:
                // The test is stopped before the choice is saved and the window closes.
                HxClient.getInstance().stopTestMic(inMeeting);
                saveMic();
                finish();
                break;
            case R.id.tv_change_mic:
                TitledCheckPopup microphonePopup = new TitledCheckPopup(activity, currentMic);
                microphonePopup.setSelectedColor(Color.BLACK);
                microphonePopup.setItems(buildMicList());
                microphonePopup.setTitle(getString(R.string.mt_change_mic));
                microphonePopup.setItemClickListener(
                    (parent, itemView, position, id, newItem) -> {
                        currentMic = newItem;
                        showCurrentMic();
                    });
                microphonePopup.showAt(view);
                break;
        }
    }

}
