/*
 * Builds the in-meeting security settings page: it lists the current account's enterprise
 * entitlements and keeps six permission switches in step with the meeting state held by
 * MeetingManager. onCreateView inflates the layout, binds the fields, fills the entitlement rows
 * from RoomPreferences and then sets up the switches. The switches read their starting values from
 * MeetingManager, and each change the user makes is sent to HxClient as "1" or "0". The
 * tv_show_info label toggles whether the meeting-info block is shown. The init*Switch methods are
 * public, so a single switch can be re-synced from MeetingManager at any time.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.switchbtn.SwitchButton;
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.EnterpriseAccount;
import com.lc.room.meet.view.AccountRowView;
import com.lc.room.meeting.HxClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全
 */
public class MeetSafeFragment extends BaseFragment {

    /**
     * Each switch below maps to one HxClient call in initSwitches; checked is sent as "1" and
     * unchecked as "0".
     */
    @BindView(R.id.switch_lock)
    SwitchButton lockSwitchBtn;  //锁屏

    @BindView(R.id.switch_waitroom)
    SwitchButton waitroomSwitchBtn; //等待区

    @BindView(R.id.switch_share_screen)
    SwitchButton shareSwitchBtn; //允许共享

    @BindView(R.id.switch_chat)
    SwitchButton chatSwitchBtn;

    @BindView(R.id.switch_update_myname)
    SwitchButton updateSwitchBtn; //允许更改昵称

    @BindView(R.id.switch_mute_myself)
    SwitchButton muteSwitchBtn; //取消自己mute
    /**
     * refreshEnterpriseRows hides this row and no later step shows it again; the entitlement loop
     * writes only into the second through sixth rows.
     */
    @BindView(R.id.first_row)

    AccountRowView firstRowView;
    @BindView(R.id.second_row)
    AccountRowView secondRowView;//会议室信息权益
    @BindView(R.id.third_row)
    AccountRowView thirdRowView;//会议室信息权益
    @BindView(R.id.fourth_row)
    AccountRowView fourthRowView;//会议室信息权益
    @BindView(R.id.fifth_row)
    AccountRowView fifthRowView;//会议室信息权益
    @BindView(R.id.sixth_row)
    AccountRowView sixthRowView;//会议室信息权益

    /**
     * Collapsible block toggled by onClick; its visibility decides which text showText carries.
     */
    @BindView(R.id.layout_meet_info)
    RelativeLayout meetInfoLlay;

    /**
     * Shown only when MeetingManager reports waiting-room support as exactly "1".
     */
    @BindView(R.id.rlay_waiting_room)
    RelativeLayout waitRoomRlay;

    @BindView(R.id.tv_shareing_meetrooms)
    TextView tvMeetRoom;

    @BindView(R.id.tv_show_info)
    TextView showText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mt_setting_safe, container, false);
        ButterKnife.bind(this, contentView);

        refreshEnterpriseRows();
        initSwitches();
        return contentView;
    }

    /**
     * Finds the enterprise account whose aid equals the stored account's id, shows its name in
     * tvMeetRoom, and writes each entitlement detail's product, type, ability and remainder into
     * one row. All six rows are hidden first, so rows with no detail to show stay hidden. If no
     * account matches, only the hiding happens. If several match, the last one wins because the
     * loop does not stop early. The stored account and the account list must be non-null, or this
     * call throws.
     */
    private void refreshEnterpriseRows() {
        Account account = RoomPreferences.getInstance(context).getAccount();//存储中获取用户信息
        List<EnterpriseAccount> enterpriseAccount = RoomPreferences.getInstance(context).getAccountList();
        firstRowView.setVisibility(View.GONE);
        secondRowView.setVisibility(View.GONE);
        thirdRowView.setVisibility(View.GONE);
        fourthRowView.setVisibility(View.GONE);
        fifthRowView.setVisibility(View.GONE);
        sixthRowView.setVisibility(View.GONE);
        // Starts empty so the row loop below does nothing when no account matches.
        List<EnterpriseAccount.Detail> details = new ArrayList<>();
        for (int i =0;i<enterpriseAccount.size();i++){
            if (account.getId().equals(enterpriseAccount.get(i).getAid())){
                details = enterpriseAccount.get(i).getDetails();
                tvMeetRoom.setText(enterpriseAccount.get(i).getAcctname());
            }
        }

        // The index picks the row: detail 0 goes to the second row, detail 1 to the third, and so
        // on. For example, three details show rows two to four and leave rows five and six hidden.
        // Any detail past index 5 is not shown.
        for (int i =0; i <details.size();i++){
            if (i ==0){
                secondRowView.setVisibility(View.VISIBLE);
                secondRowView.firstTextView.setText(details.get(i).getProduct());
                secondRowView.secondTextView.setText(details.get(i).getType());
                secondRowView.threeTextView.setText(details.get(i).getAbility());
                secondRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i ==1){
                thirdRowView.setVisibility(View.VISIBLE);
                thirdRowView.firstTextView.setText(details.get(i).getProduct());
                thirdRowView.secondTextView.setText(details.get(i).getType());
                thirdRowView.threeTextView.setText(details.get(i).getAbility());
                thirdRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i ==2){
                fourthRowView.setVisibility(View.VISIBLE);
                fourthRowView.firstTextView.setText(details.get(i).getProduct());
                fourthRowView.secondTextView.setText(details.get(i).getType());
                fourthRowView.threeTextView.setText(details.get(i).getAbility());
                fourthRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i ==3){
                fifthRowView.setVisibility(View.VISIBLE);
                fifthRowView.firstTextView.setText(details.get(i).getProduct());
                fifthRowView.secondTextView.setText(details.get(i).getType());
                fifthRowView.threeTextView.setText(details.get(i).getAbility());
                fifthRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i ==4){
                sixthRowView.setVisibility(View.VISIBLE);
                sixthRowView.firstTextView.setText(details.get(i).getProduct());
                sixthRowView.secondTextView.setText(details.get(i).getType());
                sixthRowView.threeTextView.setText(details.get(i).getAbility());
                sixthRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i ==5){
                sixthRowView.setVisibility(View.VISIBLE);
                sixthRowView.firstTextView.setText(details.get(i).getProduct());
                sixthRowView.secondTextView.setText(details.get(i).getType());
                sixthRowView.threeTextView.setText(details.get(i).getAbility());
                sixthRowView.fourTextView.setText(details.get(i).getRemainder());
            }
        }
    }

    /**
     * The waiting-room row shows only when the room supports a waiting room ("1"). Each switch is set with
     * setCheckedNoEvent before its listener is attached, so restoring the state sends nothing
     * through HxClient.
     */
    private void initSwitches() {
        // equals is called on the returned value, so it must be non-null; any value other than "1"
        // hides the waiting-room row.
        if (MeetingManager.getInstance().getSupportWaitingRoom().equals("1")){
            waitRoomRlay.setVisibility(View.VISIBLE);
        }else {
            waitRoomRlay.setVisibility(View.GONE);
        }
        initLockSwitch();
        initWaitroomSwitch();
        initShareSwitch();
        initChatSwitch();
        initUpdateMyNameSwitch();
        initMuteSwitch();
        lockSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HxClient.getInstance().setMeetingLock(isChecked ? "1" : "0");
        });
        waitroomSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HxClient.getInstance().waitingRoom(isChecked ? "1" : "0");
        });
        shareSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HxClient.getInstance().setShare(isChecked ? "1" : "0");
        });
        chatSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HxClient.getInstance().setChat(isChecked ? "1" : "0");
        });
        updateSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HxClient.getInstance().allowRename(isChecked ? "1" : "0");
        });
        muteSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HxClient.getInstance().unmuteBySelf(isChecked ? "1" : "0");
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Any value other than "0", such as "1" or "2", shows chat as enabled.
     */
    public void initChatSwitch() {
        String chatEnabled = MeetingManager.getInstance().getChatEnabled();
        chatSwitchBtn.setCheckedNoEvent(!chatEnabled.equals("0"));
    }

    /**
     * Same rule as chat: the switch is off only for "0".
     */
    public void initUpdateMyNameSwitch() {
        String allowrename = MeetingManager.getInstance().getRename();
        updateSwitchBtn.setCheckedNoEvent(!allowrename.equals("0"));
    }

    /**
     * Unlike the chat, rename and share switches, this one is on only for exactly "1"; "0" or any
     * other value leaves it off.
     */
    public void initMuteSwitch() {
        String allowselfunmute = MeetingManager.getInstance().getAllowSpeak();
        muteSwitchBtn.setCheckedNoEvent(allowselfunmute.equals("1"));
    }

    /**
     * On only for exactly "1"; every other value shows the meeting as unlocked.
     */
    public void initLockSwitch() {
        String lockState = MeetingManager.getInstance().getLockState();
        lockSwitchBtn.setCheckedNoEvent(lockState.equals("1"));
    }

    /**
     * Off only for "0", matching the chat and rename switches.
     */
    public void initShareSwitch() {
        String allowShare = MeetingManager.getInstance().getAllowShare();
        shareSwitchBtn.setCheckedNoEvent(!allowShare.equals("0"));
    }

    /**
     * On only for exactly "1", matching the lock switch.
     */
    public void initWaitroomSwitch() {
        String waitingroom = MeetingManager.getInstance().getWaitingRoom();
        waitroomSwitchBtn.setCheckedNoEvent(waitingroom.equals("1"));
    }

    /**
     * Flips the meeting-info block: when it is visible it is hidden and the label switches to the
     * cm_check text; otherwise it is shown and the label switches to cm_retract.
     */
    @OnClick({R.id.tv_show_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_show_info:
                if (meetInfoLlay.getVisibility() == View.VISIBLE) {
                    showText.setText(R.string.cm_check);
                    meetInfoLlay.setVisibility(View.GONE);
                } else {
                    showText.setText(R.string.cm_retract);
                    meetInfoLlay.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
