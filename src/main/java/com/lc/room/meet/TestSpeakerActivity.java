/*
 * Lets the user pick and audition a speaker device in a window that fills the display, with its
 * inner panel sized to half the width and 60% of the height. The speaker list and the starting
 * choice come from MeetingManager's device state. Each change of choice, by cycling or through a
 * popup list, updates the label and asks HxClient to test that device, passing the in-meeting flag
 * from the intent. Volume notifications from the socket drive the meter while a test runs.
 * Confirming stops the test and sends the choice to HxClient, while closing or going back only
 * stops it.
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
import com.lc.room.transfer.socket.entity.SpeakerInfoModel;

import java.util.ArrayList;
import java.util.List;

public class TestSpeakerActivity extends WindowActivity implements SocketCallback {
    /**
     * Intent extra key for a boolean telling whether the test runs inside a meeting; a missing
     * extra leaves the flag false.
     */
    public static final String KEY_IN_MEETING = "key_in_meting";

    /**
     * Speaker now under test, built from a device id and a name; it stays null only when no
     * speaker is known, and initData starts a test only when it is set.
     */
    private PopItem currentSpeaker;
    @BindView(R.id.tv_current_speak)
    TextView speakText;
    /**
     * Filled once in initData from the device state; both the next-speaker cycle and the popup
     * list read from it.
     */
    private List<SpeakerInfoModel> speakers = new ArrayList<>();
    private DeviceConfig session;
    @BindView(R.id.volume_view)
    VolumeView volumeView;//音量控件
    @BindView(R.id.rlay_test_speak_window)
    RelativeLayout windowRlay;
    /**
     * Passed to every HxClient speaker call so each call knows whether a meeting is running.
     */
    private boolean inMeeting = false;

    private void initData() {
        // Making the window the whole display also sets WindowActivity's touch edges to the full
        // screen, so touches on the display do not close it; the visible panel is sized on the
        // next line instead.
        setCenteredSize(1.0f, 1.0f);
        // Arguments are height then width: on a 1920 by 1080 display the panel becomes 960 wide
        // and 648 high.
        setWindowSize(0.6f, 0.5f);
        HxClient.getInstance().addListener(this);//监听Socket回调
        session = MeetingManager.getInstance().getDeviceState();
        //音频配置信息
        if (session != null) {
            SpeakerInfoModel current = session.getSpeaker();//音频信息
            if (current != null)
                currentSpeaker = new PopItem(current.getDeviceid(), current.getName());
            speakers.addAll(session.getSpeakers());
        }
        // With no saved speaker the first listed one is used; with an empty list nothing is
        // selected and no test starts.
        if (currentSpeaker == null && !speakers.isEmpty())
            currentSpeaker = new PopItem(speakers.get(0).getDeviceid(), speakers.get(0).getName());
        // Starts a test on the initial speaker at once, if there is one.
        if (currentSpeaker != null)
            refreshSpeaker();
    }

    /**
     * 切换扬声器
     */
    private void switchToNextSpeaker() {
        if (speakers.isEmpty())
            return;
        // Stays -1 when the current device id is not in the list, and the check below then picks
        // index 0.
        int currentIndex = -1;
        for (int i = 0; i < speakers.size(); i++) {//遍历扬声器
            if (speakers.get(i).getDeviceid().equals(currentSpeaker.getType())) {//相同扬声器
                currentIndex = i;
                break;
            }
        }
        SpeakerInfoModel next;
        // Wraps around: with three speakers and the current one at index 2, the test 2 < 2 fails
        // and the first speaker is chosen.
        if (currentIndex < speakers.size() - 1)
            next = speakers.get(currentIndex + 1);//指向下一个扬声器
        else next = speakers.get(0);//指向第一个扬声器
        currentSpeaker = new PopItem(next.getDeviceid(), next.getName());//更新扬声器
        refreshSpeaker();
    }

    /**
     * Shows the current speaker's name and starts a test on it; currentSpeaker must be set first,
     * since both steps read it.
     */
    private void refreshSpeaker() {
        speakText.setText(currentSpeaker.getTitle());//更新扬声器当前显示
        HxClient.getInstance().testSpeaker(inMeeting, currentSpeaker.getTitle(), currentSpeaker.getType());
    }

    /**
     * Sends the choice as a fresh SpeakerInfoModel holding only the name (item title) and device
     * id (item type).
     */
    private void saveSpeaker() {
        SpeakerInfoModel current = new SpeakerInfoModel();//音频信息
        current.setName(currentSpeaker.getTitle());
        current.setDeviceid(currentSpeaker.getType());
        //设置扬声器
        HxClient.getInstance().setSpeakerInfo(inMeeting, current);
    }

    /**
     * Converts the speaker list to popup items in the same order.
     */
    private List<PopItem> buildSpeakerItems() {
        List<PopItem> items = new ArrayList<>();//选择列表数据
        for (SpeakerInfoModel info : speakers)//构造列表数据
            items.add(new PopItem(info.getDeviceid(), info.getName()));
        return items;
    }

    /**
     * 设置窗口大小
     */
    private void setWindowSize(float hRatio, float wRatio) {
        // Sizes the inner panel, not the window; the cast requires the panel's parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) windowRlay.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        lp.width = (int) (display.getWidth() * wRatio);
        lp.height = (int) (display.getHeight() * hRatio);
        windowRlay.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        // Stops the test before leaving, without saving the choice.
        HxClient.getInstance().stopTestSpeaker(inMeeting);
        super.onBackPressed();
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {
        try {
            // Only the speaker-test volume event is handled; other events are ignored.
            switch (eventType) {
                case TEST_SPEAKER_VOLUME:  //扬声器测试音量
                    // The volume arrives as a string; a non-numeric value throws, is caught below
                    // and leaves the meter unchanged.
                    int volume = Integer.parseInt(notifyInfo.getInfo().getVolume());//音量
                    volumeView.setVolume(volume);//设置音量
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType commandType) {

    }

    @OnClick({R.id.iv_close_header, R.id.btn_no, R.id.btn_yes, R.id.tv_change_mic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_header:
                HxClient.getInstance().stopTestSpeaker(inMeeting);
                finish();
                break;
            case R.id.btn_no://切换扬声器
                switchToNextSpeaker();
                break;
            case R.id.btn_yes:
                // Stops the running test, then saves the current choice, then closes.
                HxClient.getInstance().stopTestSpeaker(inMeeting);
                saveSpeaker();
                finish();
                break;
            case R.id.tv_change_mic:
                // Picking an entry in this popup replaces currentSpeaker and restarts the test on
                // it, leaving the window open.
                TitledCheckPopup pop = new TitledCheckPopup(activity, currentSpeaker);//选择扬声器
                pop.setSelectedColor(Color.BLACK);//设置选中颜色
                pop.setItems(buildSpeakerItems());//设置列表数据
                pop.setTitle(getString(R.string.mt_change_speak));
                pop.setItemClickListener((parent, view1, position, id, item) -> {
                    currentSpeaker = item;
                    refreshSpeaker();
                });
                pop.showAt(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_test_speaker);
        // Views must be bound and inMeeting read before initData, which sizes windowRlay and may
        // start a test using the flag.
        ButterKnife.bind(this);//控件注入
        Intent intent = getIntent();
        if (intent != null)
            inMeeting = intent.getBooleanExtra(KEY_IN_MEETING, false);
        initData();//初始化
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the socket listener so no more callbacks reach this finished activity.
        HxClient.getInstance().removeListener(this);//卸载Socket回调
    }

    @Override
    public void onDisconnected() {

    }
}
