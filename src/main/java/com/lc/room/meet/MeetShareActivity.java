/*
 * A centred window for starting and stopping a meeting share of one of three kinds: the desktop, a
 * phone cast, or a camera. In initViews the activity registers as an HxClient callback, and it
 * unregisters in onDestroy. Each SHARE_STATE notification re-runs refreshShareState, which reads
 * the state code from MeetingManager, sets the text, colour and enabled flag of both share
 * buttons, and then rebuilds the camera list. Clicks only send HxClient commands chosen by the
 * current shareState, so the buttons change only when the next notification arrives. The segment
 * tabs decide which of the three panels is visible.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.tab.SegmentTabLayout;
import com.lc.room.base.view.tab.listener.TabChangeListener;
import com.lc.room.util.DisplayUtils;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.adapter.MeetShareCameraAdapter;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.CameraInfoModel;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享屏幕界面
 */
public class MeetShareActivity extends WindowActivity implements MeetShareCameraAdapter.ShareCameraSelectListener, SocketCallback {

    /**
     * Intent extra key for the HxMeetInfo. initViews reads meetInfo without a null check, so
     * callers must always supply a Serializable HxMeetInfo under this key.
     */
    public static final String KEY_MEET = "key_meet";

    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.tab_layout_share)
    SegmentTabLayout tabLayout;
    @BindView(R.id.llay_desk_share)
    LinearLayout deskRlay;    // 共享电脑
    @BindView(R.id.llay_iphone_share)
    LinearLayout iphoneLlay;    // 共享手机

    @BindView(R.id.rlay_camera_share)
    RelativeLayout cameraRlay;    // 摄像头共享
    @BindView(R.id.llay_list_carema)
    LinearLayout caremaLlay;    // 摄像头列表
    @BindView(R.id.recycler_carema_share)
    RecyclerView recyclerView;    // 摄像头列表

    @BindView(R.id.tv_desk_share)
    TextView shareDeskBtn;        // 共享电脑屏幕

    @BindView(R.id.tv_start_share)
    TextView shareBtn;    // 开始共享
    @BindView(R.id.tv_stop_camera_share)
    TextView stopCameraBtn;    // 摄像头共享中，显示停止共享

    @BindView(R.id.tv_share_iphone)
    TextView shareIphoneText;    // 显示投屏会议设备名称

    /**
     * Device state taken once from MeetingManager in initViews; refreshCameraList reads cameras
     * from this same object rather than fetching it again.
     */
    private DeviceConfig cameraData;

    /**
     * Refilled on every refreshCameraList and handed to the adapter, with the default camera left
     * out.
     */
    private List<CameraInfoModel> cameraList = new ArrayList<>();    // 摄像列表
    /**
     * Set only while the state is "3"; every refreshShareState resets it to null first.
     */
    private CameraInfoModel shareCamera;    // 正在共享的摄像头
    /**
     * Taken from cameraData.getCamera(); refreshCameraList removes the camera with this device id
     * from the list.
     */
    private CameraInfoModel selectedCamera;    // 已选择的摄像头
    private MeetShareCameraAdapter cameraAdapter;  // 摄像头列表适配器

    /**
     * refreshShareState also handles "1" and "4", which disable both share buttons; any unlisted
     * code falls into the stopped branch.
     */
    private String shareState = "0";    // 共享状态，0：停止状态，2：手机投屏中，3：摄像头共享中，5：电脑共享中

    private HxMeetInfo meetInfo;    // 当前会议对象（投屏显示）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_share);
        // Must run before initViews, which uses the bound view fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            meetInfo = (HxMeetInfo) intent.getSerializableExtra(MeetShareActivity.KEY_MEET);
        }
        initViews();
    }

    private void initViews() {
        HxClient.getInstance().addListener(this);// 添加回调监听
        setCenteredSize(0.7f, 0.6f);
        titleText.setText(R.string.mt_share);

        cameraData = MeetingManager.getInstance().getDeviceState();

        // 刷新手机投屏会议信息
        String meetName = TextUtils.isEmpty(meetInfo.getAirhostname()) ? "示例设备" : meetInfo.getAirhostname();
        // Falls back to a fixed device name when the meeting has no air host name, then fills that
        // name into the format string.
        shareIphoneText.setText(String.format(getString(R.string.mt_share_iphone3), meetName));

        // 附加列表
        cameraList.addAll(cameraData.getCameras());

        // 若只有一个摄像头时，不显示摄像头共享界面
        if (cameraList != null && cameraList.size() == 1) {
            // When there is exactly one camera and it is the default one, refreshCameraList would
            // remove it and leave nothing to pick, so the tab set without a camera tab is used.
            tabLayout.setTabData(getResources().getStringArray(R.array.segment_share_without_camera));
        } else {
            tabLayout.setTabData(getResources().getStringArray(R.array.segment_share));
        }
        tabLayout.setOnTabSelectListener(new TabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                switchShareTab(position);
            }

            @Override
            public void onTabDeselected(int position) {

            }
        });

        // 设置摄像头列表显示大小
        int width = (int) (DisplayUtils.getScreenWidth(activity) * 0.74 * 0.6);
        ViewGroup.LayoutParams params = caremaLlay.getLayoutParams();
        params.width = width;
        caremaLlay.setLayoutParams(params);

        // 列表视图
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter has to exist before the following refreshShareState, because it ends in
        // refreshCameraList, which calls cameraAdapter.updateData.
        cameraAdapter = new MeetShareCameraAdapter();
        cameraAdapter.setListener(this);
        recyclerView.setAdapter(cameraAdapter);

        // 初始化共享状态
        refreshShareState();
    }

    /**
     * 刷新共享状态
     */
    private void refreshShareState() {
        // The state string comes from MeetingManager rather than from the notification payload, so
        // every notification re-derives the whole UI.
        shareState = MeetingManager.getInstance().getScreenShare();

        // The stop-camera button and shareCamera are reset on every pass, so they survive only in
        // the camera branch below.
        stopCameraBtn.setVisibility(View.INVISIBLE);
        shareCamera = null;
        // States "1" and "4" disable both buttons but keep whatever text and background the
        // previous pass set.
        if (shareState.equals("1") || shareState.equals("4")) {
            shareBtn.setEnabled(false);
            shareDeskBtn.setEnabled(false);
        } else if (shareState.equals("2")) {// 手机共享中
            shareBtn.setEnabled(true);
            shareBtn.setText(R.string.mt_stop_share);
            shareBtn.setBackgroundResource(R.drawable.cm_btn_dialog_red);
            shareDeskBtn.setEnabled(false);
        } else if (shareState.equals("3")) {// 摄像头共享中
            shareCamera = MeetingManager.getInstance().getCurrentCamera();
            stopCameraBtn.setVisibility(View.VISIBLE);
            shareBtn.setText(R.string.mt_start_share);
            shareBtn.setBackgroundResource(R.drawable.cm_btn_dialog_blue);
            shareBtn.setEnabled(false);

            shareDeskBtn.setText(R.string.mt_start_share);
            shareDeskBtn.setBackgroundResource(R.drawable.cm_btn_dialog_blue);
            shareDeskBtn.setEnabled(false);
        } else if (shareState.equals("5")) {// 电脑共享中
            shareDeskBtn.setEnabled(true);
            shareDeskBtn.setText(R.string.mt_stop_share);
            shareDeskBtn.setBackgroundResource(R.drawable.cm_btn_dialog_red);
            shareBtn.setEnabled(false);
        } else {
            shareBtn.setEnabled(true);
            shareBtn.setText(R.string.mt_start_share);
            shareBtn.setBackgroundResource(R.drawable.cm_btn_dialog_blue);

            shareDeskBtn.setEnabled(true);
            shareDeskBtn.setText(R.string.mt_start_share);
            shareDeskBtn.setBackgroundResource(R.drawable.cm_btn_dialog_blue);
        }
        // Runs after shareCamera is set, so the adapter receives the camera that is shared now, or
        // null.
        refreshCameraList();
    }

    /**
     * 共享投屏
     */
    private void startShare() {
        // Only starts a cast from "0" and only stops one from "2"; in any other state the click
        // does nothing.
        if (shareState.equals("0")) {
            HxClient.getInstance().shareAir();
        } else if (shareState.equals("2"))
            // 停止投屏
            HxClient.getInstance().stopShare();
    }

    /**
     * 共享大屏
     */
    private void startDeskShare() {
        // Same pattern as startShare: starts a desktop share from "0" and stops it from "5".
        if (shareState.equals("0")) {
            HxClient.getInstance().shareDesktop();
        } else if (shareState.equals("5"))
            // 停止投屏
            HxClient.getInstance().stopShare();
    }

    /**
     * 刷新摄像列表
     */
    private void refreshCameraList() {
        // 显示摄像头列表
        selectedCamera = cameraData.getCamera();

        // Rebuilt from cameraData each time, so repeated notifications never pile up duplicate
        // entries.
        cameraList.clear();
        cameraList.addAll(cameraData.getCameras());
        // 移除默认摄像头
        if (selectedCamera != null) {
            // Removes only the first camera whose device id matches the default one.
            for (CameraInfoModel device : cameraList) {
                if (device.getDeviceid().equals(selectedCamera.getDeviceid())) {
                    cameraList.remove(device);
                    // The break is required, because carrying on in the for-each loop after a
                    // remove would throw ConcurrentModificationException.
                    break;
                }
            }
        }
        cameraAdapter.updateData(cameraList, shareCamera);
    }

    /**
     * 切换共享分页
     * 0：共享屏幕
     * 1：共享手机
     * 2：摄像头共享
     *
     * @param position
     */
    private void switchShareTab(int position) {
        // Exactly one panel shows for positions 0–2; any other position hides all three.
        deskRlay.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        iphoneLlay.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        cameraRlay.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_close_header, R.id.tv_start_share, R.id.tv_stop_camera_share, R.id.tv_desk_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_header:
                finish();
                break;
            case R.id.tv_desk_share:
                startDeskShare();
                break;
            case R.id.tv_start_share:
                startShare();
                break;
            // Sends stopShare whatever the current state is; the button is only visible while the
            // state is "3".
            case R.id.tv_stop_camera_share:
                HxClient.getInstance().stopShare();
                break;
        }
    }

    @Override
    public void onCameraClicked(int position, CameraInfoModel model, CameraInfoModel shareCamera) {
        // A camera pick is allowed only when nothing is shared or a camera is already shared;
        // other states show a toast.
        if (shareState.equals("0") || shareState.equals("3")) {
            if (model != null) {
                // The adapter's shareCamera argument decides the command: null starts a camera
                // share, otherwise the share is switched to the new camera.
                if (shareCamera == null)
                    HxClient.getInstance().shareCamera(model);
                else
                    HxClient.getInstance().switchShareCamera(model);
                // Marks the camera as selected right away, before any SHARE_STATE notification
                // confirms the share.
                cameraAdapter.setSelectedCamera(model);
            }
        } else {
            Navigator.showToastResource(activity, R.string.mt_is_shareing);
        }
    }

    @Override
    public void onNotify(HxNotifyInfo o, EventType eventType) {
        // An exception during a refresh is printed and swallowed, so it does not reach the
        // HxClient notify caller.
        try {
            switch (eventType) {
                case SHARE_STATE:// 共享状态通知
                    refreshShareState();
                    break;
                // A camera notification rebuilds only the list; the button states stay as they
                // were.
                case CAMERA_INFO:// 摄像头信息通知
                    refreshCameraList();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo o, CommandType commandType) {

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Unregisters so that HxClient keeps no reference to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);// 移除回调监听
    }
}
