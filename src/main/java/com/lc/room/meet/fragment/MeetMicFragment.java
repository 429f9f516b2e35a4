/*
 * Audio settings screen that lists microphones and shows the audio-processing switch, microphone
 * volume and noise-suppression level. It sends each change through HxClient.setMicInfo.
 * onCreateView binds views and then calls initAdapters, which reads the activity's in-meeting flag
 * and MeetingManager's DeviceConfig, wires the listeners and calls refreshViews to load the
 * current values into the widgets. Each setMicInfo call passes the in-meeting flag first, then
 * only one of a microphone model, a noise level or an audio-processing value, with the rest null.
 * refreshViews reads the deviceConfig object cached by initAdapters, so initAdapters must have run
 * first.
 */
package com.lc.room.meet.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.MenuOptions;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.base.view.popview.popwindow.TopTitledCheckPopup;
import com.lc.room.base.view.switchbtn.SwitchButton;
import com.lc.room.meeting.HxClient;
import com.lc.room.meet.MeetSettingActivity;
import com.lc.room.meet.TestMicrophoneActivity;
import com.lc.room.meet.adapter.MeetMicrophoneAdapter;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.MicrophoneInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置音频页面
 */

public class MeetMicFragment extends BaseFragment {
    @BindView(R.id.recycler_mic)
    RecyclerView recyclerView;

    @BindView(R.id.switch_mic_audio_deal)
    SwitchButton audioSwitchButton; //音频优化

    @BindView(R.id.seekbar_mic_voice)
    SeekBar voiceSeekBar; // 声音大小

    @BindView(R.id.tv_noise)
    TextView noiseText; // 降噪的名字

    private MicrophoneInfoModel microphoneInfo; // 当前正在使用的麦克风
    private String audioDealValue;//获取音频处理配置
    private DeviceConfig deviceConfig;
    private String noiseLevel; // 降噪等级
    private PopItem noiseOption;
    private MeetMicrophoneAdapter microphoneAdapter;
    /**
     * Maps noise-suppression level codes "0", "1" and "2" to their display labels; filled in
     * initAdapters before refreshViews reads it.
     */
    private Map<String, String> noiseLabels = new HashMap<>();
    private List<MicrophoneInfoModel> microphones = new ArrayList<>();
    /**
     * Stays true until initAdapters reads isNotOut from the activity. It is passed to every
     * setMicInfo call and to the microphone test screen.
     */
    private boolean inMeeting = true;

    // 初始化adapter
    private void initAdapters() {
        // A failure while loading device config, such as a missing value, is only printed. The
        // adapter and the switch listener are attached before it. The seek bar listener below
        // is outside the try, so it is always attached.
        try {
            inMeeting = ((MeetSettingActivity) getActivity()).isNotOut();
            //获取设备配置信息
            deviceConfig = MeetingManager.getInstance().getDeviceState();
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(linearLayoutManager);
            microphoneAdapter = new MeetMicrophoneAdapter(microphones);
            // Tapping a microphone row sends that model as the new microphone; a null model is
            // ignored.
            microphoneAdapter.setListener((view, position, model) -> {
                if (model != null) {
                    HxClient.getInstance().setMicInfo(inMeeting, model, null, null);
                }
            });
            // 降噪数组
            noiseLabels.put("0", getString(R.string.mt_noise_close));
            noiseLabels.put("1", getString(R.string.mt_noise_middle));
            noiseLabels.put("2", getString(R.string.mt_noise_strong));

            recyclerView.setAdapter(microphoneAdapter);

            // 音频开关点击监听
            audioSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // A checked switch sends "1" and an unchecked one sends "0".
                String audioDealState = "0";
                if (isChecked) {
                    audioDealState = "1";
                } else {
                    audioDealState = "0";
                }
                HxClient.getInstance().setMicInfo(inMeeting, null, null, audioDealState);
            });

            // 加载麦克风
            refreshViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 音频大小监听
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 告知服务器 音量
                MicrophoneInfoModel microphoneInfoModel = new MicrophoneInfoModel();
                // The volume is sent only when the drag ends, as the decimal string of the
                // progress, such as 45 giving "45". It goes in a new model with only the volume
                // set.
                microphoneInfoModel.setVolume("" + seekBar.getProgress());
                HxClient.getInstance().setMicInfo(inMeeting, microphoneInfoModel, null, null);
            }
        });


    }

    /**
     * 获取音频处理配置
     */

    private void initAudioSwitch() {
        audioDealValue = deviceConfig.getAdvancedAudio();
        // Any stored value other than "0", such as "1" or "2", turns the switch on.
        audioSwitchButton.setCheckedNoEvent(!audioDealValue.equals("0"));
    }

    /**
     * 获取音量
     */
    private void initVolume() {
        String volume = deviceConfig.getMicrophone().getVolume();
        // The stored volume must be a decimal integer string; "80" sets progress 80, while a
        // non-numeric value makes parseInt throw.
        voiceSeekBar.setProgress(Integer.parseInt(volume));
    }

    /**
     * 加载麦克风
     */
    private void initMicrophoneList() {
        // 获取麦克风列表和麦克风
        microphones = deviceConfig.getMicrophones();
        microphoneInfo = deviceConfig.getMicrophone();
        microphoneAdapter.updateData(microphoneInfo, microphones);
    }

    /**
     * 降噪
     */

    private void initNoiseLevel() {
        // The noise level is read from getSuppressNoise(). An unknown level leaves the label null, so
        // the text shows empty.
        noiseLevel = deviceConfig.getSuppressNoise();
        String noise = null;
        // Finds the label whose code equals the stored level. For example, "1" gives the
        // middle-level label.
        for (Map.Entry<String, String> entry : noiseLabels.entrySet()) {
            if (entry.getKey().equals(noiseLevel)) {
                noise = entry.getValue();
                break;
            }
        }
        // Kept so the noise popup opens with the current level marked.
        noiseOption = new PopItem(noiseLevel, noise);
        noiseText.setText(noise);

    }

    // 测试麦克风 和 降噪的点击监听
    @OnClick({R.id.tv_noise, R.id.tv_test_mic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_noise:
                // The popup lists MenuOptions.noiseOptions with the current level preselected, and
                // the chosen item's type is sent as the new level. The label here does not change
                // until refreshViews runs again.
                final TopTitledCheckPopup topTitledCheckPopup = new TopTitledCheckPopup(activity, noiseOption);
                topTitledCheckPopup.setTriangleColor(Color.WHITE);
                topTitledCheckPopup.setSelectedColor(Color.BLACK);
                topTitledCheckPopup.setItems(MenuOptions.noiseOptions(activity));
                topTitledCheckPopup.setItemClickListener((parent, itemView, position, rowId, popItem) -> {
                    HxClient.getInstance().setMicInfo(inMeeting, null, popItem.getType(), null);
                });
                topTitledCheckPopup.showAt(view);
                break;
            case R.id.tv_test_mic:
                Bundle bundle = new Bundle();
                // Tells TestMicrophoneActivity whether the settings are applied inside a meeting.
                bundle.putBoolean("key_in_meting", inMeeting);
                Navigator.startActivityWithBundle(activity, TestMicrophoneActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mt_setting_mic, container, false);
        ButterKnife.bind(this, rootView);
        initAdapters();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshViews() {
        // All four steps read deviceConfig, and initMicrophoneList also needs the adapter created
        // in initAdapters.
        initNoiseLevel();
        initVolume();
        initMicrophoneList();
        initAudioSwitch();
    }

}
