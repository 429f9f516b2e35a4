/*
 * Settings page for the microphone: choosing the device, input volume, the advanced-audio switch
 * and the noise suppression level. initView captures the shared device state, builds the list
 * adapter and a code-to-label map for noise levels. It wires the list, volume bar, switch and
 * noise popup to HxClient.setMicInfo, each call carrying one changed value with the other value
 * arguments null. The views follow device state only when refresh is called, which copies volume,
 * selected microphone and list, switch state and noise level from the captured state. refresh
 * depends on initView having run.
 */
package com.lc.room.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lc.room.meet.TestMicrophoneActivity;
import com.lc.room.setting.adapter.MicrophoneAdapter;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.MicrophoneInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置 ： 麦克风
 */
public class SettingMicrophoneFragment extends BaseFragment {

    @BindView(R.id.recycler_mike)
    RecyclerView recyclerView;

    @BindView(R.id.seekbar_mike_voice)
    SeekBar voiceSeekBar;

    @BindView(R.id.meeting_out_audio_switch)
    SwitchButton audioSwitchButton;

    @BindView(R.id.meeting_out_nosie_text)
    TextView noiseLabel;

    /**
     * Maps noise codes "0", "1" and "2" to their display labels; filled in initView before the
     * first updateNoise.
     */
    private Map<String, String> noiseLevels = new HashMap<>();

    private MicrophoneAdapter micAdapter;

    /**
     * Current noise code and label, handed to the popup when it is opened.
     */
    private PopItem noiseOption;

    private DeviceConfig micHolder;

    private List<MicrophoneInfoModel> micList = new ArrayList<>();
    private MicrophoneInfoModel currentMic;

    private String noiseType, switchState;

    /**
     * 初始化View
     */
    private void initView() {
        // Exceptions in this block are printed and swallowed, skipping the later setup. The seek
        // bar listener below sits outside it and is attached either way.
        try {
            micHolder = MeetingManager.getInstance().getDeviceState();
            //初始化麦克风列表
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

            micAdapter = new MicrophoneAdapter(micList);
            micAdapter.setOnItemClickListener((view, position, data) -> {
                if (data != null) {
                    HxClient.getInstance().setMicInfo(false, data, null, null);
                }
            });
            recyclerView.setAdapter(micAdapter);

            audioSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                HxClient.getInstance().setMicInfo(false, null, null, isChecked ? "1" : "0");

            });

            noiseLevels.put("0", getString(R.string.mt_noise_close));
            noiseLevels.put("1", getString(R.string.mt_noise_middle));
            noiseLevels.put("2", getString(R.string.mt_noise_strong));
            updateNoise();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Volume is sent only when the user lets go of the thumb, not on every step. It goes out
        // as a fresh MicrophoneInfoModel holding just the progress as text, e.g. progress 40 gives
        // "40".
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MicrophoneInfoModel microphone = new MicrophoneInfoModel();
                microphone.setVolume("" + seekBar.getProgress());
                HxClient.getInstance().setMicInfo(false, microphone, null, null);
            }
        });
    }

    private void updateSwitchState() {
        switchState = micHolder.getAdvancedAudio();
        // Any value other than "0" turns the switch on.
        audioSwitchButton.setCheckedNoEvent(!switchState.equals("0"));
    }

    private void updateVolume() {
        String volume = micHolder.getMicrophone().getVolume();
        // An empty or null volume leaves the seek bar where it is; otherwise the text must parse
        // as an int.
        if (!TextUtils.isEmpty(volume)) {
            voiceSeekBar.setProgress(Integer.parseInt(volume));
        }
    }

    private void updateMicList() {
        micList = micHolder.getMicrophones();
        currentMic = micHolder.getMicrophone();
        micAdapter.updateData(currentMic, micList);

    }

    private void updateNoise() {
        // The code is matched by comparing keys, so an unknown or null code finds no label; the
        // label text and the PopItem extra are then both null.
        noiseType = micHolder.getSuppressNoise();
        String extra = null;
        for (Map.Entry<String, String> entry : noiseLevels.entrySet()) {
            if (entry.getKey().equals(noiseType)) {
                extra = entry.getValue();
                break;
            }
        }
        noiseOption = new PopItem(noiseType, extra);
        noiseLabel.setText(extra);
    }

    @OnClick({R.id.meeting_out_text_mic, R.id.meeting_out_nosie})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.meeting_out_text_mic) {//麦克风测试
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_in_meting", false);
            Navigator.startActivityWithBundle(activity, TestMicrophoneActivity.class, bundle);
        } else if (id == R.id.meeting_out_nosie) {
            TopTitledCheckPopup popview = new TopTitledCheckPopup(activity, noiseOption);
            popview.setTriangleColor(Color.WHITE);
            popview.setSelectedColor(Color.BLACK);
            popview.setItems(MenuOptions.noiseOptions(activity));
            // The chosen item's type goes to HxClient as the new noise code. noiseLabel is not
            // changed here and updates only on the next refresh.
            popview.setItemClickListener((adapterView, view1, position, id1, item) -> HxClient.getInstance().setMicInfo(false, null, item.getType(), null));
            popview.showAt(view);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_mic, container, false);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    /**
     * Runs volume, microphone list, switch and noise in turn. Each step reads micHolder and the
     * views set up in initView, so those must exist.
     */
    public void refresh() {
        updateVolume();
        updateMicList();
        updateSwitchState();
        updateNoise();
    }
}
