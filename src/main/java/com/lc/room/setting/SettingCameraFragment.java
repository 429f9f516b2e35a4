/*
 * Settings page for choosing the camera and mirroring. initView captures the shared device state
 * and sets up the camera list with an initially empty adapter. It wires list clicks and the mirror
 * switch to HxClient.setCameraInfo, passing either the picked camera or a "1"/"0" mirror flag. The
 * screen reflects device state only when refresh is called, which copies the mirror flag, camera
 * list and selected camera from the captured state into the views. refresh depends on initView
 * having run.
 */
package com.lc.room.setting;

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
import com.lc.room.setting.adapter.CameraAdapter;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.CameraInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置->摄像头
 */
public class SettingCameraFragment extends BaseFragment {


    @BindView(R.id.recycler_camera)
    RecyclerView recyclerView;

    @BindView(R.id.switch_mirror)
    SwitchButton mirrorBtn;

    private DeviceConfig deviceSettings;

    private List<CameraInfoModel> cameraList = new ArrayList<>();
    private CameraAdapter cameraAdapter;
    private CameraInfoModel currentCamera;

    private String mirrorState;

    /**
     * 初始化View
     */
    private void initView() {

        // Any exception here is printed and swallowed, leaving the remaining setup steps and their
        // fields unset.
        try {
            //摄像头和镜像变更
            deviceSettings = MeetingManager.getInstance().getDeviceState();
            //初始化摄像头列表
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            currentCamera = MeetingManager.getInstance().getDeviceState().getCamera();
            cameraAdapter = new CameraAdapter(cameraList);
            // Sends the clicked camera with a null mirror value; null rows are ignored.
            cameraAdapter.setOnItemClickListener((view1, position, data) -> {
                if (data != null) {
                    HxClient.getInstance().setCameraInfo(false, data, null);
                }
            });
            recyclerView.setAdapter(cameraAdapter);

            mirrorBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                HxClient.getInstance().setCameraInfo(false, null, isChecked ? "1" : "0");
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCameraList() {
        // The adapter is given the list held by the device state, not the list it was built with.
        cameraList = deviceSettings.getCameras();
        currentCamera = deviceSettings.getCamera();
        cameraAdapter.updateData(currentCamera, cameraList);
    }

    private void updateMirror() {
        mirrorState = deviceSettings.getMirror();
        // Any value other than "0" shows the switch on, e.g. "1" or "2"; the mirror value must be
        // non-null here.
        mirrorBtn.setCheckedNoEvent(!(mirrorState.equals("0")));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_camera, container, false);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    public void refresh() {
        updateMirror();
        updateCameraList();
    }

}
