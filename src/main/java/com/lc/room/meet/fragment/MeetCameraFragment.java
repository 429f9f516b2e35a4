/*
 * Settings page for the camera. It lists the cameras from MeetingManager's device state and sends
 * the picked camera through HxClient.setCameraInfo. The mirror on/off setting is sent the same
 * way, with the camera left null. The meeting flag passed with each request comes from the hosting
 * MeetSettingActivity. refreshCameraState redraws both controls from the DeviceConfig captured at
 * setup.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.switchbtn.SwitchButton;
import com.lc.room.meeting.HxClient;
import com.lc.room.meet.MeetSettingActivity;
import com.lc.room.meet.adapter.MeetCameraAdapter;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.CameraInfoModel;

import java.util.ArrayList;
import java.util.List;

public class MeetCameraFragment extends BaseFragment {

    @BindView(R.id.switch_mirror)
    SwitchButton mirrorBtn;

    @BindView(R.id.recycler_camera)
    RecyclerView recyclerView;

    private String mirrorValue;
    private MeetCameraAdapter cameraAdapter;
    private List<CameraInfoModel> cameraList = new ArrayList<>();
    private DeviceConfig cameraState;
    private CameraInfoModel currentCamera;
    /**
     * Overwritten in setupCamera from the host activity; the true default remains only if that
     * cast or call fails.
     */
    private boolean inMeeting = true;

    private void setupCamera() {
        // A failure here, such as a host that is not a MeetSettingActivity, is printed and skips
        // the rest of the block, leaving the list without an adapter.
        try {
            inMeeting = ((MeetSettingActivity) getActivity()).isNotOut();
            cameraState = MeetingManager.getInstance().getDeviceState();
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            cameraAdapter = new MeetCameraAdapter(cameraList);
            cameraAdapter.setListener((adapter, view, data) -> {
                // A camera pick sends null in the mirror slot; the mirror switch below does the
                // opposite.
                if (data != null) {
                    HxClient.getInstance().setCameraInfo(inMeeting, data, null);
                }
            });
            recyclerView.setAdapter(cameraAdapter);
            refreshCameraState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the switch gets its listener even when list setup failed.
        // Checked sends "1" and unchecked sends "0".
        mirrorBtn.setOnCheckedChangeListener((buttonView, isChecked) -> HxClient.getInstance().setCameraInfo(inMeeting, null, isChecked ? "1" : "0"));
    }

    private void loadCameras() {
        // Replaces the empty starting list with the device state's list and passes it, with the
        // current camera, to the adapter.
        cameraList = cameraState.getCameras();
        currentCamera = cameraState.getCamera();
        cameraAdapter.updateData(currentCamera, cameraList);
    }

    private void loadMirror() {
        mirrorValue = cameraState.getMirror();
        // Any stored value other than "0" shows as on; for example, "1" turns the switch on.
        mirrorBtn.setCheckedNoEvent(!mirrorValue.equals("0"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_setting_camera, container, false);
        ButterKnife.bind(this, view);
        setupCamera();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshCameraState() {
        // Reads the cameraState object fetched in setupCamera, not a new one from MeetingManager.
        loadMirror();
        loadCameras();
    }

}
