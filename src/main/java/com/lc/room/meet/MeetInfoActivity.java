/*
 * Shows the details of one meeting in a window. The meeting object arrives through the launching
 * Intent under MEET_KEY, and showMeetInfo fills the bound text views. It picks which id and
 * password to show from the meeting type, and adds live fields when the host is the current user.
 * ButterKnife binding must run after setContentView and before showMeetInfo touches any view
 * field. Two copy buttons put the displayed password on the clipboard, and empty values are shown
 * as a placeholder that copying skips.
 */
package com.lc.room.meet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

/**
 * 会议详细信息页面
 */
public class MeetInfoActivity extends WindowActivity {

    /**
     * Extra key under which callers put a serializable HxMeetInfo; without it meetInfo stays null
     * and every view keeps its layout default.
     */
    public static final String MEET_KEY = "key_meet";
    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.tv_meet_id)
    TextView meetIdText;
    @BindView(R.id.meet_host)
    TextView hostTv;
    @BindView(R.id.tv_meet_host)
    TextView meetHostText;
    @BindView(R.id.tv_meet_pwd)
    TextView meetPwdText;
    @BindView(R.id.tv_meet_copy)
    TextView copyTv;
    @BindView(R.id.meet_attend_id)
    TextView meetAttendTv;
    @BindView(R.id.tv_meet_attend_id)
    TextView meetAttendIdText;
    // 直播相关
    @BindView(R.id.meet_live_id)
    TextView meetLiveId;
    @BindView(R.id.tv_meet_live_id)
    TextView meetLiveIdText;
    @BindView(R.id.meet_live_psw)
    TextView meetLivePsw;
    @BindView(R.id.tv_meet_live_psw)
    TextView meetLivePswText;
    @BindView(R.id.tv_live_copy)
    TextView liveCopyText;

    private HxMeetInfo meetInfo;
    /**
     * Host member read from MeetingManager on each showMeetInfo call; it is null when the manager
     * has no host.
     */
    private HxMeetingMemberModel meetingMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_info);
        // Must follow setContentView, since binding looks up views in the inflated layout; calling
        // showMeetInfo first would dereference null fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            meetInfo = (HxMeetInfo) intent.getSerializableExtra(MEET_KEY);
        }

        setCenteredSize(0.6f, 0.5f);
        showMeetInfo();
    }

    @OnClick({R.id.iv_close_header, R.id.tv_meet_copy, R.id.tv_live_copy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_header:
                finish();
                break;
            case R.id.tv_meet_copy:
                // Copies the text as displayed, so this is whatever showMeetInfo wrote, including
                // the placeholder when the password was empty.
                String psw = meetPwdText.getText().toString();
                copyToClipboard(psw);
                break;

            case R.id.tv_live_copy:
                psw = meetLivePswText.getText().toString();
                copyToClipboard(psw);
                break;
        }
    }

    private void copyToClipboard(String text) {

        // 空内容或占位文字不复制
        if (TextUtils.isEmpty(text) || text.equals("无")) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        Navigator.showToastResource(activity, R.string.mt_copy_success);
    }

    private void showMeetInfo() {

        // Read before the meetInfo null check, so it is fetched even when no meeting was passed
        // in.
        meetingMember = MeetingManager.getInstance().getHostMember();

        if (meetInfo != null) {

            String confId;
            String pwd;

            // Type "2" takes the live sequence id and live password as the main id and password
            // and hides the host and attendee rows; any other type uses confid and the meeting
            // password.
            if (meetInfo.getMeetingtype().equals("2")) {
                setHostMode(true);
                confId = meetInfo.getLiveseqid();
                pwd = meetInfo.getLivepassword();
            } else {
                setHostMode(false);
                confId = meetInfo.getConfid();
                pwd = meetInfo.getMeetingpwd();
                // 主持人
                if (meetingMember != null) {
                    meetHostText.setText(meetingMember.getUsername());

                    // Live rows become visible only when the host member is the current user
                    // (ismyself "1") and conftype is "6"; otherwise they keep their layout
                    // visibility.
                    if (meetingMember.getIsmyself() != null && meetingMember.getIsmyself().equals("1")) {
                        // 我是 主持
                        // 显示直播信息
                        if(meetInfo.getConftype().equals("6")){
                            meetLiveId.setVisibility(View.VISIBLE);
                            meetLiveIdText.setVisibility(View.VISIBLE);
                            meetLivePsw.setVisibility(View.VISIBLE);
                            meetLivePswText.setVisibility(View.VISIBLE);

                            String seqid = meetInfo.getLiveseqid();
                            // An empty or null seqid shows the placeholder; a non-empty one is
                            // passed through TextFormatter.formatWithDashes before display.
                            meetLiveIdText.setText(TextUtils.isEmpty(seqid) ? "无" : TextFormatter.formatWithDashes(seqid));
                            String psw = meetInfo.getLivepassword();
                            meetLivePswText.setText(TextUtils.isEmpty(psw) ? "无" : psw);

                            // INVISIBLE hides the live copy button but keeps its space in the
                            // layout, unlike GONE.
                            if(TextUtils.isEmpty(psw)){
                                liveCopyText.setVisibility(View.INVISIBLE);
                            }else{
                                liveCopyText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // In this branch the attendee id is always the placeholder; in the type "2" branch
                // the row is hidden instead.
                meetAttendIdText.setText("无");
            }
            titleText.setText(meetInfo.getTheme());
            // Shared by both branches: for example confId "" shows the placeholder, and a null pwd
            // shows the placeholder and hides the copy button below.
            meetIdText.setText(TextUtils.isEmpty(confId) ? "无" : TextFormatter.formatWithDashes(confId));
            meetPwdText.setText(TextUtils.isEmpty(pwd) ? "无" : pwd);

            if(TextUtils.isEmpty(pwd)){
                copyTv.setVisibility(View.INVISIBLE);
            }else{
                copyTv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Toggles the host and attendee rows together: true sets them GONE, false sets them VISIBLE;
     * the live rows are not touched here.
     */
    private void setHostMode(boolean isLive) {
        int value = isLive ? View.GONE : View.VISIBLE;
        hostTv.setVisibility(value);
        meetHostText.setVisibility(value);
        meetAttendTv.setVisibility(value);

        meetAttendIdText.setVisibility(isLive ? View.GONE : View.VISIBLE);
    }
}
