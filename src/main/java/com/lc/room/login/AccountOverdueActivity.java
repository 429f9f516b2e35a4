/*
 * Screen for an account that is not authorised for rooms, whose only action is logging out.
 * onCreate registers it with the HxClient singleton and onDestroy removes it. The exit button
 * opens a confirmation dialog, and confirming shows a loading dialog and sends a logout. An
 * APP_STATUS notification opens the login screen when the stored status is not-logged-in, and an
 * ERROR notification shows its message and closes the loading dialog.
 */
package com.lc.room.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseActivity;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.AlertDialog;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

public class AccountOverdueActivity extends BaseActivity implements SocketCallback {

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {
        try {
            switch (eventType) {
                // 应用状态消息
                case APP_STATUS: {
                    // Decides from the status saved in RoomPreferences, not from fields of the
                    // notification.
                    if (RoomPreferences.getInstance(context).getAppStatus() == AppStatusType.APP_STATUS_TYPE_NOT_LOGIN) {
                        Navigator.startActivity(activity, LoginActivity.class);
                    }
                }
                // 错误消息
                case ERROR: {
                    String errormsg = notifyInfo.getInfo().getErrormsg();
                    if (!TextUtils.isEmpty(errormsg)) {
                        Navigator.showToast(activity, errormsg);
                    }
                    dismissLoading();
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType type) {

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Cancel only closes the dialog; exit shows a loading dialog and sends the logout, whose
     * outcome arrives in onNotify.
     */
    private void showExitDialog() {
        new AlertDialog.AlertBuilder(activity)
                .setTitle(getString(R.string.cm_dialog_title))
                .setMessage(getString(R.string.setting_logout_sure))
                .setNegativeButton(getString(R.string.cm_cancel), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(getString(R.string.cm_exit), (dialog, which) -> {
                    showLoading(R.string.cm_sending);
                    HxClient.getInstance().logout();
                }).setCancelable(true)
                .show();
    }

    /**
     * Only the exit button is wired to this handler.
     */
    @OnClick({R.id.overdue_exit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.overdue_exit_btn: {
                showExitDialog();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_acti_account_overdue);
        ButterKnife.bind(this);
        // Registered at creation so notifications that follow the logout reach onNotify.
        HxClient.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }
}
