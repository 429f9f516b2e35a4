/*
 * Shows the speaker settings page: a list of output devices, a volume bar and a button that opens
 * the speaker test screen. onCreateView inflates and binds the layout, then setupViews wires the
 * adapter and seek bar. User choices go out through HxClient.setSpeakerInfo: a tapped device, or a
 * model carrying only the new volume. The displayed state comes in only when refreshData is
 * called. That call reads the device state cached in setupViews, so it must come after
 * onCreateView.
 */
package com.lc.room.setting;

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
import com.lc.room.base.util.Navigator;
import com.lc.room.meeting.HxClient;
import com.lc.room.meet.TestSpeakerActivity;
import com.lc.room.setting.adapter.SpeakerAdapter;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.SpeakerInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 - 扬声器
 */

public class SettingSpeakerFragment extends BaseFragment {

    //扬声器音量
    @BindView(R.id.tv_speaker_voice)
    TextView voiceText;

    //扬声器设备列表
    @BindView(R.id.recycler_speaker)
    RecyclerView recyclerView;

    //控制扬声器音量
    @BindView(R.id.seekbar_speaker_voice)
    SeekBar voiceSeekBar;

    /**
     * Assigned only in setupViews. loadVolume and refreshSpeakerList dereference it, so calling
     * refreshData before onCreateView fails.
     */
    private DeviceConfig settings;
    private SpeakerInfoModel selectedSpeaker;
    /**
     * Starts as an empty list so the adapter never gets null. refreshSpeakerList later swaps in
     * the list from the device state rather than filling this one.
     */
    private List<SpeakerInfoModel> speakerList = new ArrayList<>();
    private SpeakerAdapter speakerAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_speaker, container, false);
        ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    //初始化UI
    private void setupViews() {
        // If the device state lookup or the adapter setup throws, the error is only printed. The
        // seek bar listener below is still installed, but speakerAdapter may be left null.
        try {
            settings = MeetingManager.getInstance().getDeviceState();
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

            speakerAdapter = new SpeakerAdapter(speakerList);
            // The adapter calls this only when the tapped row's name differs from its current
            // selection, so re-tapping the checked speaker sends nothing.
            speakerAdapter.setOnItemClickListener((adapter, position, itemData) -> {
                if (itemData != null) {
                    //切换扬声器
                    HxClient.getInstance().setSpeakerInfo(false, itemData);
                }
            });
            recyclerView.setAdapter(speakerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //声音大小滑动条
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar p, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar p) {
            }

            // The volume is sent once, when the drag ends, not on every progress step. The new
            // model has only its volume set, as a decimal string: progress 35 becomes "35".
            @Override
            public void onStopTrackingTouch(SeekBar p) {
                SpeakerInfoModel infoModel = new SpeakerInfoModel();
                infoModel.setVolume(p.getProgress() + "");
                //改变扬声器音量
                HxClient.getInstance().setSpeakerInfo(false, infoModel);
            }
        });
    }

    //加载扬声器音量
    private void loadVolume() {
        // The volume is held as a string. An empty value leaves the bar where it is, and
        // non-numeric text makes parseInt throw NumberFormatException.
        String volume = settings.getSpeaker().getVolume();
        if (!TextUtils.isEmpty(volume)) {
            voiceSeekBar.setProgress(Integer.parseInt(volume));
        }
    }

    //显示扬声器列表
    private void refreshSpeakerList() {
        // The adapter receives both the list and the selected speaker. A null selection there
        // keeps whichever speaker the adapter already shows as checked.
        speakerList = settings.getSpeakers();
        selectedSpeaker = settings.getSpeaker();
        speakerAdapter.updateData(selectedSpeaker, speakerList);
    }

    //刷新
    public void refreshData() {
        loadVolume();
        refreshSpeakerList();
    }

    /**
     * Opens the test screen with "key_in_meting" set to false, the same flag value used for every
     * speaker change on this page.
     */
    @OnClick({R.id.meeting_out_text_speaker})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.meeting_out_text_speaker) {
            //扬声器开始测试
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_in_meting", false);
            Navigator.startActivityWithBundle(activity, TestSpeakerActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
