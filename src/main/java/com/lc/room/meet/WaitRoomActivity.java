/*
 * Shows a waiting screen with the meeting's theme and a spinning loader while the user waits to be
 * admitted. Socket notifications drive it: leaving or the meeting's end closes the screen, and
 * admission first asks HxClient for the meeting status and then closes. Cancelling leaves the
 * meeting by its conference id and closes. Key presses, including back, are not handled, so the
 * screen is closed through the cancel control or these notifications.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.BaseActivity;
import com.lc.room.common.http.loadview.ProgressImageView;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

public class WaitRoomActivity extends BaseActivity implements SocketCallback {
    /**
     * Intent extra key for the serialized HxMeetInfo; when absent the title keeps the layout's
     * text and cancel skips the leave call.
     */
    public static final String KEY_MEET = "key_meet";
    @BindView(R.id.tv_meet_name)
    TextView meetNameText;
    @BindView(R.id.img_load_wait)
    ProgressImageView progressImageView;
    private HxMeetInfo meetInfo;

    private void initData() {
        HxClient.getInstance().addListener(this);//监听Socket回调
        if (meetInfo != null && !TextUtils.isEmpty(meetInfo.getTheme()))
            meetNameText.setText(meetInfo.getTheme());
        progressImageView.startAnimation();
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {
        try {
            switch (eventType) {
                case SELF_LEAVE://离开会议
                case END_MEETING://会议结束
                    finish();
                    break;
                case ALLOW_JOIN_MEETING://加入会议
                    // The status request is sent before closing; this class's onResponse ignores
                    // the reply.
                    HxClient.getInstance().getMeetingStatus();
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType commandType) {

    }

    @OnClick({R.id.tv_cancel_wait})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_wait://取消等待
                if (meetInfo != null)
                    HxClient.getInstance().leave(meetInfo.getConfid());//离开会议
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_wait_room);
        ButterKnife.bind(this);//控件注入
        Intent intent = getIntent();
        if (intent != null)
            meetInfo = (HxMeetInfo) intent.getSerializableExtra(KEY_MEET);
        initData();//初始化
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);//卸载Socket回调
        // Stops the loader animation only while the view field is still set.
        if (progressImageView != null)
            progressImageView.stopAnimation();
    }

    //等待期间不处理按键（包括返回键）
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super also skips Activity's own key handling.
        return false;
    }

    @Override
    public void onDisconnected() {

    }
}
