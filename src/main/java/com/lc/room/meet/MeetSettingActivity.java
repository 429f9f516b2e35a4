/*
 * Hosts the in-meeting settings popup: a row of tab headers on the left selects pages of a
 * ViewPager on the right, and each page is a fragment for one device or meeting option. onCreate
 * reads three intent flags and picks one of two setup paths; both size the window, register this
 * activity as a socket listener and attach the fragment list to the pager. Later, onNotify keeps
 * the header labels and the matching fragment in step with server events, and onDestroy stops the
 * statistics timers and unregisters. Touches that land outside the computed window bounds close
 * the popup.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.adapter.MyPagerAdapter;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.fragment.MeetCameraFragment;
import com.lc.room.meet.fragment.MeetMicFragment;
import com.lc.room.meet.fragment.MeetSafeFragment;
import com.lc.room.meet.fragment.MeetScreenFragment;
import com.lc.room.meet.fragment.MeetSpeakFragment;
import com.lc.room.meet.fragment.MeetStatisticsFragment;
import com.lc.room.meet.fragment.MeetSubtitleFragment;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.CameraInfoModel;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;
import com.lc.room.transfer.socket.entity.MicrophoneInfoModel;
import com.lc.room.transfer.socket.entity.SpeakerInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 会议设置界面
 **/
public class MeetSettingActivity extends WindowActivity implements SocketCallback {

    /**
     * Intent extra names read once in onCreate, each defaulting to false when absent: the first
     * hides the screen, subtitle and statistics tabs, the second switches to the speaker-only
     * layout, the third opens on the subtitle tab.
     */
    public static final String KEY_IS_OUT = "key_is_out";
    public static final String KEY_LIVE_MEET = "key_live_meet";
    public static final String KEY_IS_OPEN_SUBTITLE = "key_is_open_subtitle";

    @BindView(R.id.llay_camera_set)
    LinearLayout cameraLlay;
    @BindView(R.id.tv_camera_name_set)
    TextView cameraName;
    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.llay_screen_name_set)
    LinearLayout screenLlay;
    @BindView(R.id.llay_subtitle_set)
    LinearLayout subtitleLlay;
    @BindView(R.id.llay_mic_set)
    LinearLayout micLlay;
    @BindView(R.id.tv_mic_name_set)
    TextView micName;
    @BindView(R.id.llay_speak_set)
    LinearLayout speakLlay;
    @BindView(R.id.tv_screen_name_set)
    TextView screenName;
    @BindView(R.id.tv_speak_name_set)
    TextView speakName;
    @BindView(R.id.llay_statistics_set)
    LinearLayout statisticsLlay;
    @BindView(R.id.llay_safe_set)
    LinearLayout saveLlay;
    @BindView(R.id.scroll_viewpager_set)
    ViewPager mViewPager;
    @BindView(R.id.rlay_set_window)
    RelativeLayout windowRlay;

    /**
     * Device snapshots taken from deviceConfig during setup and used only to fill the header
     * labels.
     */
    private MicrophoneInfoModel microphoneInfo;
    private SpeakerInfoModel speakerInfo;
    private CameraInfoModel cameraInfo;

    /**
     * Held so that selectTab and onNotify can call fragment methods directly; in speaker-only mode
     * only speakFragment is assigned and the rest stay null.
     */
    private MeetMicFragment micFragment;
    private MeetSpeakFragment speakFragment;
    private MeetCameraFragment cameraFragment;
    private MeetScreenFragment screenFragment;
    private MeetStatisticsFragment statisticsFragment;
    private MeetSafeFragment safeFragment;
    private MeetSubtitleFragment subtitleFragment;

    /**
     * Self member from MeetingManager, assigned only in normal mode; HOST_CHANGED compares its
     * user id with the new host's.
     */
    private HxMeetingMemberModel meetingMember;
    private DeviceConfig deviceConfig;
    /**
     * Position in this list is the page index used by selectTab and onClick, so the add order
     * below must match their index table.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String screenSize;
    private boolean isOut = false;

    private boolean isLiveMeet = false;
    private boolean isSubtitleOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_setting);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            isOut = intent.getBooleanExtra(KEY_IS_OUT, false);
            isLiveMeet = intent.getBooleanExtra(KEY_LIVE_MEET, false);
            isSubtitleOpen = intent.getBooleanExtra(KEY_IS_OPEN_SUBTITLE, false);
        }

        // Both setup paths read the speaker from deviceConfig, and onNotify reads device names
        // from it later, so it is fetched before choosing a path.
        deviceConfig = MeetingManager.getInstance().getDeviceState();
        if (isLiveMeet) {
            setupSpeakOnlyMode();
        } else {
            setupNormalMode();
        }
    }

    private void setupNormalMode() {
        // setWindowSize also fills the four bound fields that dispatchTouchEvent tests, so it runs
        // before the layout can receive touches.
        setCenteredSize(1.0f, 1.0f);
        setWindowSize(0.9f, 0.8f);  // 设置弹窗大小

        // 设置界面文字
        titleText.setText(R.string.hm_setting);

        // 注册Socket回调
        HxClient.getInstance().addListener(this);

        // 初始化Fragment列表（只在第一次初始化）
        if (fragments.size() == 0) {
            micFragment = new MeetMicFragment();
            speakFragment = new MeetSpeakFragment();
            cameraFragment = new MeetCameraFragment();
            screenFragment = new MeetScreenFragment();
            statisticsFragment = new MeetStatisticsFragment();
            safeFragment = new MeetSafeFragment();
            subtitleFragment = new MeetSubtitleFragment();
            
            // Subtitle is added before statistics, making subtitle page 4 and statistics page 5,
            // as selectTab expects.
            fragments.add(micFragment);
            fragments.add(speakFragment);
            fragments.add(cameraFragment);
            fragments.add(screenFragment);
            fragments.add(subtitleFragment);
            fragments.add(statisticsFragment);
            fragments.add(safeFragment);
        }

        // 根据是否为外部模式隐藏特定选项卡
        if (isOut) {
            screenLlay.setVisibility(View.GONE);
            statisticsLlay.setVisibility(View.GONE);
            subtitleLlay.setVisibility(View.GONE);
        }

        // 设置安全选项的可见性（仅主持人可见）
        meetingMember = MeetingManager.getInstance().getSelfMember();
        // The safe tab shows only when the host flag is exactly the string "1"; a missing member
        // or a null flag hides it.
        if (meetingMember != null && meetingMember.getIshost() != null && meetingMember.getIshost().equals("1")) {
            saveLlay.setVisibility(View.VISIBLE);
        } else {
            saveLlay.setVisibility(View.GONE);
        }

        // 初始化ViewPager适配器
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, null));
        
        // 字幕开启时选择字幕选项卡，否则选择麦克风选项卡
        if(isSubtitleOpen){
            selectTab(4);
        }else{
            selectTab(0);
        }

        // 更新设备状态信息
        microphoneInfo = deviceConfig.getMicrophone();
        speakerInfo = deviceConfig.getSpeaker();
        cameraInfo = deviceConfig.getCamera();

        if (microphoneInfo != null) {
            micName.setText(microphoneInfo.getName());
        }

        if (speakerInfo != null) {
            speakName.setText(speakerInfo.getName());
        }

        if (cameraInfo != null) {
            cameraName.setText(cameraInfo.getName());
        }

        // 设置屏幕共享大小信息
        screenSize = MeetingManager.getInstance().getNameAmplification();
        // A value of "0" labels the screen size small; any other value labels it large.
        if (screenSize.equals("0")) {
            screenName.setText(String.format(getString(R.string.mt_screen_size),
                    getString(R.string.mt_text_small)));
        } else {
            screenName.setText(String.format(getString(R.string.mt_screen_size),
                    getString(R.string.mt_text_large)));
        }
    }

    /**
     * 选择指定索引的选项卡
     * @param index 选项卡索引
     */
    private void selectTab(int index) {
        // Exactly one header is marked selected by comparing its fixed index with the argument;
        // the pager jumps to the same index, so headers and pages stay aligned.
        micLlay.setSelected(index == 0);
        speakLlay.setSelected(index == 1);
        cameraLlay.setSelected(index == 2);
        screenLlay.setSelected(index == 3);
        subtitleLlay.setSelected(index == 4);
        statisticsLlay.setSelected(index == 5);
        saveLlay.setSelected(index == 6);
        mViewPager.setCurrentItem(index, false); // false表示关闭页面切换动画

        // 仅统计选项卡选中时保持其定时器运行
        if (statisticsFragment != null) {
            if (index == 5) {
                statisticsFragment.onTabSelected();
            } else {
                statisticsFragment.stopAllTimers();
            }
        }
    }

    /**
     * Edges of the popup as fractions of the display, written by setWindowSize and tested by
     * dispatchTouchEvent.
     */
    private float topBound;
    private float leftBound;
    private float rightBound;
    private float bottomBound;

    /**
     * 设置窗口大小
     * @param h 高度比例
     * @param w 宽度比例
     */
    private void setWindowSize(float h, float w) {
        // h and w are fractions of display height and width; with the 0.9f, 0.8f passed by both
        // setup paths, a 1920x1080 display gives a 1536-wide, 972-high window.
        RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) windowRlay.getLayoutParams();
        Display disp = getWindowManager().getDefaultDisplay();
        lay.width = (int) (disp.getWidth() * w);
        lay.height = (int) (disp.getHeight() * h);
        windowRlay.setLayoutParams(lay);

        // Equal margins on each side centre the window: w = 0.8 gives left 0.1 and right 0.9, h =
        // 0.9 gives top 0.05 and bottom 0.95.
        topBound = ((1.0f - h) / 2);
        bottomBound = topBound + h;
        leftBound = ((1.0f - w) / 2);
        rightBound = leftBound + w;
    }

    /**
     * 判断是否不是外部模式
     * @return true表示不是外部模式
     */
    public boolean isNotOut() {
        // Returns the inverse of the KEY_IS_OUT extra.
        return !isOut;
    }

    /**
     * 设置直播模式
     * 仅显示扬声器选项卡
     */
    private void setupSpeakOnlyMode() {
        setCenteredSize(1.0f, 1.0f);
        setWindowSize(0.9f, 0.8f);  // 设置弹窗大小

        // 设置界面文字
        titleText.setText(R.string.hm_setting);

        // 注册Socket回调
        HxClient.getInstance().addListener(this);

        // 仅初始化扬声器Fragment
        speakFragment = new MeetSpeakFragment();
        // The speaker page is the only page, at index 0; selectTab is not used because it would
        // mark the mic header for index 0.
        fragments.add(speakFragment);

        // 设置扬声器信息
        speakerInfo = deviceConfig.getSpeaker();
        if (speakerInfo != null) {
            speakName.setText(speakerInfo.getName());
        }

        // 选中扬声器选项卡
        speakLlay.setSelected(true);

        // 仅设置扬声器Fragment到ViewPager
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, null));
        
        // 隐藏其他所有选项卡
        saveLlay.setVisibility(View.GONE);
        cameraLlay.setVisibility(View.GONE);
        micLlay.setVisibility(View.GONE);
        screenLlay.setVisibility(View.GONE);
        statisticsLlay.setVisibility(View.GONE);
        subtitleLlay.setVisibility(View.GONE);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are checked against the fractional bounds scaled to the display;
        // on a 1920-wide display with bounds 0.1 and 0.9, x below 192 or above 1728 finishes the
        // activity, and the event is still passed on afterward.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        Display display = getWindowManager().getDefaultDisplay();
        if (x < (int)(display.getWidth() * leftBound) || x > (int)(display.getWidth() * rightBound) ||
                y < (int)(display.getHeight() * topBound) || y > (int)(display.getHeight() * bottomBound)) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Disconnects and command responses need no handling on this screen.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onResponse(HxResponseInfo hxResponseInfo, CommandType commandType) {

    }

    @Override
    public void onNotify(HxNotifyInfo hxNotifyInfo, EventType eventType) {
        // Each case reads the current value from shared state and refreshes one header label or
        // fragment; any exception, such as from a fragment not created in speaker-only mode, is
        // printed and does not leave the callback.
        try {
            HxInfo info = hxNotifyInfo.getInfo();
            switch (eventType) {
                case MIC_INFO:
                    micName.setText(deviceConfig.getMicrophone().getName());
                    micFragment.refreshViews();
                    break;
                case SPEAKER_INFO:
                    speakName.setText(deviceConfig.getSpeaker().getName());
                    speakFragment.refreshSpeakers();
                    break;
                case CAMERA_INFO:
                    cameraName.setText(deviceConfig.getCamera().getName());
                    cameraFragment.refreshCameraState();
                    break;
                case HOST_CHANGED:
                    // The safe tab is shown only if the new host's user id equals this member's
                    // user id, and hidden for everyone else.
                    String userId = info.getUserid();
                    if (meetingMember != null && meetingMember.getUserid().equals(userId)) {
                        saveLlay.setVisibility(View.VISIBLE);
                    } else {
                        saveLlay.setVisibility(View.GONE);
                    }
                    break;
                case SET_SHARE:
                    safeFragment.initShareSwitch();
                    break;
                case SET_CHAT:
                    safeFragment.initChatSwitch();
                    break;
                case ALLOW_RENAME:
                    safeFragment.initUpdateMyNameSwitch();
                    break;
                case AMPLIFICATION_NAME:
                    // Same "0" small, otherwise large rule as setup, also passing the value to the
                    // screen page.
                    screenSize = MeetingManager.getInstance().getNameAmplification();
                    if (screenSize != null) {
                        if (screenSize.equals("0")) {
                            screenName.setText(String.format(getString(R.string.mt_screen_size),
                                    getString(R.string.mt_text_small)));
                        } else {
                            screenName.setText(String.format(getString(R.string.mt_screen_size),
                                    getString(R.string.mt_text_large)));
                        }
                        screenFragment.setScreenMode(screenSize);
                    }
                    break;
                case MEETING_LOCK:
                    safeFragment.initLockSwitch();
                    break;
                case WAITING_ROOM:
                    safeFragment.initWaitroomSwitch();
                    break;
                case UNMUTE_BY_SELF:
                    safeFragment.initMuteSwitch();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.llay_mic_set,
            R.id.llay_speak_set,
            R.id.llay_camera_set,
            R.id.llay_screen_name_set,
            R.id.llay_statistics_set,
            R.id.llay_safe_set,
            R.id.llay_subtitle_set,
            R.id.iv_close_header
    })
    public void onClick(View view) {
        // Header ids map to the page indices used by selectTab; the close icon finishes the popup.
        switch (view.getId()) {
            case R.id.llay_mic_set:
                selectTab(0);
                break;
            case R.id.llay_speak_set:
                selectTab(1);
                break;
            case R.id.llay_camera_set:
                selectTab(2);
                break;
            case R.id.llay_screen_name_set:
                selectTab(3);
                break;
            case R.id.llay_subtitle_set:
                selectTab(4);
                break;
            case R.id.llay_statistics_set:
                selectTab(5);
                break;
            case R.id.llay_safe_set:
                selectTab(6);
                break;
            case R.id.iv_close_header:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are stopped and the listener added in setup is removed, so socket events stop
        // reaching this activity once it is destroyed.
        if (statisticsFragment != null) {
            statisticsFragment.stopAllTimers();
        }
        // 确保取消注册socket监听
        HxClient.getInstance().removeListener(this);
    }
}
