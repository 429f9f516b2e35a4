/*
 * Hosts the main screen: a ViewPager of four fragments switched by four tab buttons, plus the flow
 * that takes the user into a meeting from server replies. onCreate builds the pages, registers
 * this activity as an HxClient listener and, depending on the meet state in the Intent, either
 * asks for meeting info or starts CallingActivity. Each response in onResponse then sends the next
 * request, going from meeting info to a wait check, then meeting status, then the member list, and
 * ends in WaitRoomActivity or MeetControlActivity. Notifications fill the contact page, show error
 * toasts or act on the stored app status, and the listener is removed in onDestroy.
 */
package com.lc.room.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.adapter.MyPagerAdapter;
import com.lc.room.base.util.Navigator;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.login.LoginActivity;
import com.lc.room.meet.CallingActivity;
import com.lc.room.meet.MeetControlActivity;
import com.lc.room.meet.WaitRoomActivity;
import com.lc.room.meet.entity.HistoryInfo;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends HomeParentActivity implements View.OnClickListener, SocketCallback {

    public static final String KEY_MEET_STATE = "key_meet_state";

    @BindView(R.id.im_meet_start)
    ImageView imMeetStart;
    @BindView(R.id.im_contact)
    ImageView contactImage;
    @BindView(R.id.im_meet_join)
    ImageView imMeetJoin;
    @BindView(R.id.im_meet_setting)
    ImageView imMeetSetting;
    @BindView(R.id.scroll_viewpager_content)
    ViewPager mViewPager;

    private JoinFragment joinFragment;
    private ContactFragment contactFragment;
    private HxMeetInfo meetInfo;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the quit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Starts at -1 so that the first selectTab(0) in onCreate is never skipped by the same-index
     * check.
     */
    private int selectedTab = -1;
    private int meetState = 0;

    /**
     * Sent together with getMeetingInfo whenever a meeting is resumed, either from the Intent's
     * meet state or from an IN_MEETING app status.
     */
    private void enableDefaultAudioVideo() {
        HxClient.getInstance().getMicInfo(true);
        HxClient.getInstance().getSpeakerInfo(true);
        HxClient.getInstance().getCameraInfo(true);
    }

    /**
     * Last step of the join chain, reached from MEETING_INFO with meeting type "2" or from
     * ALL_MEMBER with a non-empty member list. It hides the loading dialog and requests chat, cc
     * and template data before switching screens, and it passes on the meetInfo set by the
     * MEETING_INFO response.
     */
    private void openMeetControl() {
        dismissLoading();
        HxClient.getInstance().getChatRecord();
        HxClient.getInstance().getCcRecord();
        HxClient.getInstance().getCurrentTemplate();
        HxClient.getInstance().getAllTemplate();
        // only open the meeting control screen if it is not already running
        if (!ActivityStack.isActivityExist("MeetControlActivity")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_meet", this.meetInfo);
            Navigator.startActivityWithBundle(activity, MeetControlActivity.class, bundle);
            // The join page's entered number is reset only when a new control screen is actually
            // started.
            this.joinFragment.clearNumber();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate stops the FragmentManager from
        // restoring old fragments. The pages created fresh in initPagesAndRoute are then the ones
        // shown, and joinFragment and contactFragment refer to them.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        ActivityStack.finishAllExceptTop();
        setContentView(R.layout.cm_acti_home);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            this.meetState = intent.getIntExtra(KEY_MEET_STATE, 0);
        }
        initPagesAndRoute();
        // Paired with removeListener in onDestroy. The handlers dereference joinFragment and
        // contactFragment, which exist by this point.
        HxClient.getInstance().addListener(this);
        selectTab(0);
    }

    private void initPagesAndRoute() {
        fragments.add(new MeetingStartFragment());
        fragments.add(joinFragment = new JoinFragment());
        fragments.add(contactFragment = new ContactFragment());
        fragments.add(new SettingFragment());
        // A limit of 4 with four pages keeps every page alive, so joinFragment and contactFragment
        // stay attached while other tabs are shown.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, null));
        HxClient.getInstance().getAppInfo();
        HxClient.getInstance().getAccountList();

        // Example: meetState 1 or 2 shows the loading dialog and requests meeting info, whose
        // reply continues in onResponse; 3 opens CallingActivity instead; the default 0 or any
        // other value does neither.
        if (meetState > 0 && meetState < 3) {
            showLoading(R.string.mt_joinging_meeting);
            resumeOngoingMeeting();
        } else if (meetState == 3) {
            Navigator.startActivity(activity, CallingActivity.class);
        }
    }

    private void resumeOngoingMeeting() {
        enableDefaultAudioVideo();
        HxClient.getInstance().getMeetingInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last toast shows the toast again and restarts
            // the window. Example: toast at t=0, then a press at t=1500 finishes and exits, while
            // a press at t=2500 only shows the toast. Returning true consumes the back key in both
            // cases.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.hm_quit_app, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit(0) ends the whole process after finishing this activity, not just
                // the activity.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the stored history newest first and free of duplicates of confId: every matching entry
     * is removed, then a fresh entry with the current time goes to index 0. Example: [A, B, A]
     * with confId A becomes [B], then [A, B].
     */
    private void saveMeetHistory(String confId) {
        List<HistoryInfo> history = RoomPreferences.getInstance(activity).getMeetHistory();
        if (history == null) {
            history = new ArrayList<>();
        } else {
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).getContent().equals(confId)) {
                    history.remove(i);
                    // Steps back after a removal because the next element has shifted into index i
                    // and would otherwise be skipped.
                    i--;
                }
            }
        }
        history.add(0, new HistoryInfo(confId, System.currentTimeMillis()));
        RoomPreferences.getInstance(activity).saveMeetHistory(history);
    }

    /**
     * Acts on the status stored in RoomPreferences, not on the message that triggered the call;
     * any other status does nothing.
     */
    private void handleAppStatus() {
        AppStatusType status = RoomPreferences.getInstance(context).getAppStatus();
        if (status == AppStatusType.APP_STATUS_TYPE_NOT_LOGIN) {
            Navigator.startActivity(activity, LoginActivity.class);
        } else if (status == AppStatusType.APP_STATUS_TYPE_INVITING) {
            Navigator.startActivity(activity, CallingActivity.class);
        } else if (status == AppStatusType.APP_STATUS_TYPE_STARTING_MEETING) {
            showLoading(R.string.mt_joinging_meeting);
        } else if (status == AppStatusType.APP_STATUS_TYPE_IN_MEETING) {
            // Issues the same requests as the meetState 1–2 path in initPagesAndRoute, so the join
            // chain in onResponse starts again.
            resumeOngoingMeeting();
        }
    }

    private void selectTab(int index) {
        // Re-selecting the current tab does nothing.
        if (this.selectedTab == index)
            return;

        imMeetStart.setSelected(index == 0);
        imMeetJoin.setSelected(index == 1);
        contactImage.setSelected(index == 2);
        imMeetSetting.setSelected(index == 3);

        // false switches page without the scroll animation.
        mViewPager.setCurrentItem(index, false);
        this.selectedTab = index;
    }

    @Override
    public void onDisconnected() {

    }


    @Override
    public void onNotify(HxNotifyInfo message, EventType type) {
        // Any exception, such as a missing info object, is caught and printed, so a bad
        // notification does not end the activity.
        try {
            switch (type) {
                case APP_STATUS:
                    handleAppStatus();
                    break;

                case GET_CONTACT_LIST:
                    // Answers the getContactList request sent when the contact tab is clicked;
                    // dismissLoading closes the dialog shown there.
                    this.contactFragment.bindData(message.getInfo());
                    dismissLoading();
                    break;

                case ERROR:
                    dismissLoading();
                    String msg = message.getInfo().getErrormsg();
                    if (!TextUtils.isEmpty(msg)) {
                        Navigator.showToast(context, msg);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo message, CommandType type) {
        // Each reply in the join chain sends the next request; an exception at any step is printed
        // and the chain stops there.
        try {
            HxInfo info = message.getInfo();
            switch (type) {
                case APP_STATUS:
                    handleAppStatus();
                    break;

                case MEETING_INFO:
                    // A new HxMeetInfo replaces the previous one on every reply, and later steps
                    // (IS_WAIT, openMeetControl) pass this object on in a Bundle.
                    this.meetInfo = new HxMeetInfo();
                    meetInfo.setConfid(info.getMeetingid());
                    meetInfo.setMeetingtype(info.getMeetingtype());
                    meetInfo.setTheme(info.getMeetingname());
                    meetInfo.setConftype(info.getConftype());
                    meetInfo.setLiveseqid(info.getLiveseqid());
                    meetInfo.setLivepassword(info.getLivepassword());
                    meetInfo.setMeetingpwd(info.getMeetingpwd());
                    meetInfo.setAirhostname(info.getAirhostname());

                    saveMeetHistory(meetInfo.getConfid());
                    // Type "2" goes straight to the control screen; any other type first asks
                    // whether the user must wait.
                    if (meetInfo.getMeetingtype().equals("2")) {
                        openMeetControl();
                    } else {
                        HxClient.getInstance().isWait();
                    }
                    break;

                case IS_WAIT:
                    // Status "1" sends the user to the waiting room with meetInfo; any other
                    // status continues to the meeting status and then the member list.
                    if (info.getStatus().equals("1")) {
                        dismissLoading();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_meet", meetInfo);
                        Navigator.startActivityWithBundle(activity, WaitRoomActivity.class, bundle);
                    } else {
                        HxClient.getInstance().getMeetingStatus();
                    }
                    break;

                case MEETING_STATUS:
                    HxClient.getInstance().getAllMember();
                    break;

                case ALL_MEMBER:
                    if (info.getMembermodel() != null && info.getMembermodel().size() > 0){
                        openMeetControl();
                    } else {
                        // An empty or missing member list blocks the calling thread for 1000 ms
                        // and then asks again, repeating until members arrive.
                        Thread.sleep(1000);
                        HxClient.getInstance().getAllMember();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to all fragments attached to the
        // support FragmentManager, so a fragment that started an activity gets its result.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    @OnClick({R.id.ll_meeting_start, R.id.ll_contact, R.id.ll_meeting_join, R.id.ll_meeting_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_meeting_start:
                selectTab(0);
                this.joinFragment.showSoftKeyboard();
                break;

            case R.id.ll_contact:
                // The contact tab shows a loading dialog, clears the previous selection and
                // requests the list; the GET_CONTACT_LIST case in onNotify fills the page and
                // closes the dialog.
                showLoading(R.string.cm_sending);
                selectTab(2);
                this.joinFragment.showSoftKeyboard();
                this.contactFragment.clearSelection();
                HxClient.getInstance().getContactList();
                break;

            case R.id.ll_meeting_join:
                selectTab(1);
                break;

            case R.id.ll_meeting_setting:
                selectTab(3);
                break;
        }
    }
}
