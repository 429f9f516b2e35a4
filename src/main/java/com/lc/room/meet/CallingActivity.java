/*
 * Runs the incoming invitation screen. onCreate binds the views, registers for socket callbacks
 * and asks HxClient for the last inviter's name, which comes back through onResponse and fills the
 * name label. Accepting only sends acceptInvite and leaves the screen open. The screen closes when
 * an APP_STATUS notification finds the stored app status at home or starting a meeting, while
 * declining rejects and closes at once.
 */
package com.lc.room.meet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseActivity;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

/**
 * 呼入
 */
public class CallingActivity extends BaseActivity implements SocketCallback {

    @BindView(R.id.img_name_call)
    TextView nameText;


    @OnClick({R.id.img_incoming_accept, R.id.img_incoming_decline})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_incoming_accept:
                HxClient.getInstance().acceptInvite();
                break;
            case R.id.img_incoming_decline:
                HxClient.getInstance().rejectInvite();
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_call);
        ButterKnife.bind(this);
        // The listener is added before the name request, so it is already registered when the
        // LAST_INVITE_NAME response is delivered.
        HxClient.getInstance().addListener(this);
        HxClient.getInstance().getLastInviteName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {
        try {
            switch (eventType) {
                case APP_STATUS:
                    // The status comes from RoomPreferences, not from notifyInfo, so the result
                    // depends on the stored value already being updated when this notification is
                    // handled.
                    RoomPreferences preferences = RoomPreferences.getInstance(context);
                    AppStatusType statusType = preferences.getAppStatus();
                    if (statusType == AppStatusType.APP_STATUS_TYPE_HOME ||
                            statusType == AppStatusType.APP_STATUS_TYPE_STARTING_MEETING) {
                        finish();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo response, CommandType commandType) {
        try {
            // getInfo runs for every command type, not only LAST_INVITE_NAME; any exception here,
            // such as one from a null info object, is printed and swallowed.
            HxInfo hxInfo = response.getInfo();
            switch (commandType) {
                case LAST_INVITE_NAME:
                    String name = hxInfo.getLastinvitename();
                    // An empty or null name leaves the label's existing text in place.
                    if (!TextUtils.isEmpty(name)) {
                        nameText.setText(name);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {

    }
}
