/*
 * Lets the user steer a meeting-room camera from a small centred window. The direction and zoom
 * buttons send one-character command codes through HxClient.controlCamera. The camera popup and
 * the mirror switch both go through HxClient.setCameraInfo. The name label, the change-camera link
 * and the switch state are drawn in updateViews from the DeviceConfig that initViews reads once
 * from MeetingManager. updateViews runs at start and again on every CAMERA_INFO notification.
 * onCreate must bind views before initViews registers this activity as an HxClient listener, and
 * onDestroy removes that listener.
 */
package com.lc.room.meet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.popview.popwindow.CameraPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.base.view.switchbtn.SwitchButton;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.CameraInfoModel;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraControlActivity extends WindowActivity implements SocketCallback {

    @BindView(R.id.iv_close_header)
    ImageView closeImage;
    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.tv_right_header)
    TextView finishText;
    @BindView(R.id.switch_mirror)
    SwitchButton mirrorBtn;
    @BindView(R.id.tv_camera_name)
    TextView cameraNameText;
    @BindView(R.id.tv_change_camera)
    TextView changeCameraText;
    private DeviceConfig cameraSettings;
    private List<CameraInfoModel> cameraList;

    private CameraInfoModel cameraInfo;

    private String mirrorFlag;

    @OnClick({R.id.tv_right_header, R.id.iv_camera_zoom_in, R.id.iv_camera_zoom_out,
            R.id.iv_camera_control_left, R.id.iv_camera_control_up,
            R.id.iv_camera_control_down, R.id.iv_camera_control_right, R.id.tv_change_camera})
    public void onClick(View view) {
        // Stays null for the finish and change-camera cases, so the emptiness check below sends
        // nothing for them.
        String command = null;
        switch (view.getId()) {
            case R.id.tv_right_header:
                finish();
                break;
            case R.id.iv_camera_zoom_in:
                //镜头向Camera拉伸
                command = "5";
                break;
            case R.id.iv_camera_zoom_out:
                //镜头向Camera收缩
                command = "6";
                break;
            case R.id.iv_camera_control_left:
                //镜头向左
                command = "3";
                break;
            case R.id.iv_camera_control_up:
                //镜头向上
                command = "1";
                break;
            case R.id.iv_camera_control_down:
                //镜头向下
                command = "2";
                break;
            case R.id.iv_camera_control_right:
                //镜头向右
                command = "4";
                break;
            case R.id.tv_change_camera:
                showCameraMenu(view);
                break;
            default:
                break;
        }
        // Only the six direction and zoom buttons reach this call; each click sends exactly one
        // command.
        if (!TextUtils.isEmpty(command)) {
            HxClient.getInstance().controlCamera(command);
        }
    }

    /**
     * Opens a popup under the tapped view listing every known camera; with no cameras the list is
     * empty and nothing is shown.
     */
    private void showCameraMenu(View view) {
        List<PopItem> menuItems = buildCameraMenuItems();
        int count = menuItems.size();
        if (count > 0) {
            CameraPopup popup = new CameraPopup(activity);
            popup.setTriangleColor(Color.WHITE);
            popup.setTextColor(Color.BLACK);
            popup.setOrientation(LinearLayout.VERTICAL);
            popup.setItems(menuItems);
            // The picked item carries the device id and name that buildCameraMenuItems put into
            // it; they are copied back into a fresh CameraInfoModel.
            popup.setListener((parent, view1, position, id, t) -> {
                CameraInfoModel cameraInfo = new CameraInfoModel();
                cameraInfo.setName(t.title);
                cameraInfo.setDeviceid(t.type);
                // The mirror argument is null here, so only the camera choice is sent, whereas the
                // mirror listener passes a null camera instead.
                HxClient.getInstance().setCameraInfo(true, cameraInfo, null);
            });
            // 显示菜单
            popup.show(view);
        }
    }

    /**
     * Re-reads the list, the current camera and the mirror flag from the same DeviceConfig object
     * fetched in initViews; if that object is null, the fields keep their earlier values.
     */
    private void updateViews(){
        if (cameraSettings != null) {
            cameraList = cameraSettings.getCameras();
            cameraInfo = cameraSettings.getCamera();
            mirrorFlag = cameraSettings.getMirror();
        }
        if (cameraInfo != null) {
            cameraNameText.setText(cameraInfo.getName());
        }
        // The change link appears only when there is something to switch to, e.g. two cameras make
        // it VISIBLE, while one or none make it GONE.
        if (cameraList != null && cameraList.size() > 1) {
            changeCameraText.setVisibility(View.VISIBLE);
        } else {
            changeCameraText.setVisibility(View.GONE);
        }
        // Only the exact string "1" checks the switch; a null or empty flag leaves the switch as
        // it was.
        if (!TextUtils.isEmpty(mirrorFlag)) {
            mirrorBtn.setCheckedNoEvent(mirrorFlag.equals("1"));
        }
    }

    /**
     * Builds one PopItem per camera in list order, with device id first and name second; a null or
     * empty list gives an empty result.
     */
    private List<PopItem> buildCameraMenuItems() {
        List<PopItem> menuItems = new ArrayList<>();
        if (cameraList != null && cameraList.size() > 0) {
            for (CameraInfoModel cameraInfo : cameraList){
                PopItem menuItem = new PopItem(cameraInfo.getDeviceid(), cameraInfo.getName());
                menuItems.add(menuItem);
            }
        }
        return menuItems;
    }

    private void initViews() {
        setCenteredSize(0.8f, 0.6f);
        closeImage.setVisibility(View.INVISIBLE);
        finishText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.mt_control_camera_titie_and_param);
        // Paired with removeListener in onDestroy. onNotify touches views, so this must run
        // after binding.
        HxClient.getInstance().addListener(this);
        // Read once here; later CAMERA_INFO notifications re-read this same object rather than
        // fetching it again.
        cameraSettings = MeetingManager.getInstance().getDeviceState();
        // A user toggle is sent as "1" for on and "0" for off, with no camera change.
        mirrorBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HxClient.getInstance().setCameraInfo(true, null, isChecked ? "1" : "0");
        });
        updateViews();
    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType commandType) {

    }

    /**
     * Only CAMERA_INFO is acted on. Any exception thrown while refreshing the views is printed and
     * swallowed, so a bad notification cannot crash the window.
     */
    @Override
    public void onNotify(HxNotifyInfo info, EventType eventType) {
        try {
            switch (eventType) {
                case CAMERA_INFO:
                    updateViews();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_camera_control);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initViews.
        HxClient.getInstance().removeListener(this);
    }
}
