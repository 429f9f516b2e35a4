/*
 * Lists the available speakers and a volume bar for the meeting settings screen, using the device
 * state held in MeetingManager. initViews sets up the list and its listeners, then refreshSpeakers
 * copies the current volume and speaker list into the views. refreshSpeakers is public, so the
 * views can be reloaded later from the same DeviceConfig object that initViews read. Choosing a
 * speaker, or releasing the volume bar, sends the change to HxClient together with whether the
 * host activity reports the user as still in the meeting.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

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
import com.lc.room.meet.MeetSettingActivity;
import com.lc.room.meet.TestSpeakerActivity;
import com.lc.room.meet.adapter.MeetSpeakerAdapter;
import com.lc.room.meeting.HxClient;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.SpeakerInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 扬声器
 */
public class MeetSpeakFragment extends BaseFragment {
    private MeetSpeakerAdapter speakerAdapter;
    private SpeakerInfoModel currentSpeaker;
    private List<SpeakerInfoModel> speakerList = new ArrayList<>();
    private DeviceConfig speakerData;
    /**
     * Read from MeetSettingActivity.isNotOut in initViews and passed to every HxClient call and to
     * the test-speaker screen; it stays true if that read fails.
     */
    private boolean inMeeting = true;

    @BindView(R.id.recycler_speak)
    RecyclerView recyclerView;

    @BindView(R.id.seekbar_speak_voice)
    SeekBar voiceSeekBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mt_setting_speak, container, false);
        ButterKnife.bind(this, contentView);

        initViews();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshSpeakers() {
        loadVolume();
        loadSpeakers();
    }

    private void initViews() {
        try {
            // The cast assumes the host is MeetSettingActivity. Any exception in this block is
            // caught and printed, leaving the list partly set up, while the seek-bar listener
            // below is still attached.
            inMeeting = ((MeetSettingActivity)getActivity()).isNotOut();
            speakerData = MeetingManager.getInstance().getDeviceState();

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            speakerAdapter = new MeetSpeakerAdapter(speakerList);
            // Null items are ignored; a tapped speaker is sent as its whole model.
            speakerAdapter.setListener((adapter, position, item) -> {
                if (item != null) {
                    HxClient.getInstance().setSpeakerInfo(inMeeting, item);
                }
            });
            recyclerView.setAdapter(speakerAdapter);

            refreshSpeakers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Volume is sent only when the drag ends, not on every progress step. The model
            // carries only the volume, so progress 40 sends "40".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SpeakerInfoModel model = new SpeakerInfoModel();
                model.setVolume(seekBar.getProgress() + "");
                HxClient.getInstance().setSpeakerInfo(inMeeting, model);
            }
        });
    }

    private void loadVolume() {
        String volume =  speakerData.getSpeaker().getVolume();

        // parseInt throws on a non-numeric volume; when called from initViews, that try block
        // catches it.
        voiceSeekBar.setProgress(Integer.parseInt(volume));
    }

    private void loadSpeakers() {
        // Replaces the list given to the adapter's constructor; updateData passes the adapter the
        // new list and the current speaker.
        speakerList = speakerData.getSpeakers();

        currentSpeaker =   speakerData.getSpeaker();
        speakerAdapter.updateData(currentSpeaker, speakerList);
    }

    @OnClick(R.id.tv_test_speak)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_test_speak) {
            Bundle bundle = new Bundle();
            // The receiving activity must read this exact key to learn whether the user is in a
            // meeting.
            bundle.putBoolean("key_in_meting", inMeeting);
            Navigator.startActivityWithBundle(activity, TestSpeakerActivity.class, bundle);
        }
    }
}
