/*
 * Shows a status screen when the link to the room terminal fails. Its labels hold the saved
 * account name and version, the device's Wi-Fi address and the paired terminal's address. It
 * registers with the HxClient singleton on create and unregisters on destroy, so onResponse can
 * react only while the screen is alive. Tapping reconnect asks HxClient to connect with the saved
 * pairing code, and a later handshake response clears the other activities and routes by the saved
 * app status. Tapping back clears the pairing code and returns to the pairing screen.
 */
package com.lc.room.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.util.DeviceUtils;
import com.lc.room.base.BaseActivity;
import com.lc.room.base.util.Navigator;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.common.manager.NetworkManager;
import com.lc.room.home.HomeActivity;
import com.lc.room.login.entity.CommonInfo;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

public class LoginErrorActivity extends BaseActivity implements SocketCallback {

    @BindView(R.id.tv_local_ip)
    TextView localIpText;

    @BindView(R.id.tv_roooms_ip)
    TextView roomsIpText;

    @BindView(R.id.tv_room_name)
    TextView roomsName;

    @BindView(R.id.tv_version_error)
    TextView versionText;

    @BindView(R.id.tv_reconnect_error)
    TextView reconectText;


    /**
     * Fills the labels from stored preferences and the current network state. A missing CommonInfo
     * leaves the name and version labels as the layout set them, and a missing pairing code puts
     * the no-network text in the terminal address slot.
     */
    private void updateInfoViews() {
        dismissLoading();
        CommonInfo commonInfo = RoomPreferences.getInstance(activity).getCommonInfo();
        if (null != commonInfo) {
            roomsName.setText(String.format(getString(R.string.log_rooms_name), commonInfo.getUsername()));
            versionText.setText(String.format(getString(R.string.log_version), commonInfo.getVersion()));
        }
        // With no connection the local address shows the no-network text instead of the Wi-Fi
        // address.
        if (NetworkManager.getInstance(context).getNetworkType() == NetworkManager.NetworkType.UNCONNECT) {
            localIpText.setText(String.format(getString(R.string.log_local_ip), getString(R.string.log_no_net)));
        } else {
            localIpText.setText(String.format(getString(R.string.log_local_ip), DeviceUtils.getWifiIpAddress(activity)));
        }
        PairingCode pairingCode = RoomPreferences.getInstance(context).getPairingCode();
        if (null == pairingCode) {
            roomsIpText.setText(String.format(getString(R.string.log_roooms_ip), getString(R.string.log_no_net)));
        } else {
            roomsIpText.setText(String.format(getString(R.string.log_roooms_ip), pairingCode.getIp()));

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back key event, both down and up, so the user can leave only through the
        // two buttons.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.llay_back_code, R.id.tv_reconnect_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reconnect_error:
                // 重新连接room终端
                PairingCode pairingCode = RoomPreferences.getInstance(context).getPairingCode();
                // Connecting is tried only with a saved pairing code that has a non-empty IP;
                // otherwise the tap does nothing. The outcome arrives later through onResponse.
                if (null != pairingCode && !TextUtils.isEmpty(pairingCode.getIp())) {
                    HxClient.getInstance().connect(pairingCode);
                }
                break;
            case R.id.llay_back_code:
                // 返回配对界面
                RoomPreferences.getInstance(context).savePairingCode(null);
                Navigator.startActivity(activity, CodeActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_acti_login_error);
        // Binding must follow setContentView and come before updateInfoViews, which writes to the
        // bound labels.
        ButterKnife.bind(this);
        HxClient.getInstance().addListener(this);
        updateInfoViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops HxClient from calling back into a destroyed activity.
        HxClient.getInstance().removeListener(this);
        ActivityStack.finishAllExceptTop();
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {

    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType commandType) {
        // Only the handshake reply is acted on; responses to other commands are ignored.
        if (commandType == CommandType.HAND_SHAKE) {
            ActivityStack.finishAllExceptTop();
            // Routing: not logged in opens LoginActivity, and disabled opens
            // AccountOverdueActivity. Any other status, including null, opens HomeActivity.
            AppStatusType statusType = RoomPreferences.getInstance(context).getAppStatus();
            if (statusType == AppStatusType.APP_STATUS_TYPE_NOT_LOGIN) {
                Navigator.startActivity(activity, LoginActivity.class);
            } else if (statusType == AppStatusType.APP_STATUS_TYPE_DISABLE) {
                Navigator.startActivity(activity, AccountOverdueActivity.class);
            } else {
                Navigator.startActivity(activity, HomeActivity.class);
            }
            finish();
        }
    }

    @Override
    public void onDisconnected() {

    }
}
