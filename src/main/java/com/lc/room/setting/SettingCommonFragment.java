/*
 * General settings page: shows the room name and app version from saved preferences and turns each
 * row click into an action. Most actions go through a confirmation dialog whose confirm button
 * calls HxClient to exit the rooms, log out, restart or rename the room. The privacy row opens a
 * web page instead. Returning to the pairing code clears the saved code, disconnects and opens the
 * code screen. commonInfo is loaded in onCreateView and reused as the rename dialog's starting
 * text.
 */
package com.lc.room.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.ui.WebActivity;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.login.CodeActivity;
import com.lc.room.login.entity.CommonInfo;
import com.lc.room.meeting.HxClient;

/**
 * 设置 ： 通用
 */
public class SettingCommonFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_version)
    TextView versionText;

    private CommonInfo commonInfo;

    private void showLogoutRoomsDialog() {
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.setting_logout_rooms)
                .setMessage(R.string.setting_logout_rooms_sure)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.cm_exit, true, (dialog, which) -> HxClient.getInstance().exit()).show();
    }

    /**
     * Cancel passes a null listener. Only the confirm button runs the three steps in this order:
     * drop the saved pairing code, disconnect, then start CodeActivity.
     */
    private void showBackCodeDialog() {
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.cm_dialog_title)
                .setMessage(R.string.setting_back_code_sure)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.cm_ok, (dialog, which) -> {
                    RoomPreferences.getInstance(context).savePairingCode(null);
                    HxClient.getInstance().disconnect();
                    Navigator.startActivity(activity, CodeActivity.class);
                }).show();
    }

    private void showLogoutDialog() {
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.setting_logout)
                .setMessage(R.string.setting_logout_sure)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.setting_logout, true, (dialog, which) -> HxClient.getInstance().logout()).show();
    }

    private void showRestartDialog() {
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.setting_restart)
                .setMessage(R.string.setting_restart_sure)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.cm_restart, (dialog, which) -> HxClient.getInstance().restart()).show();
    }

    /**
     * The dialog is prefilled with the current name only when room info was loaded. Confirming
     * sends the typed text unchanged to HxClient.changeRoomsName and closes the dialog itself. The
     * displayed name is updated only by a later loadRoomInfo call.
     */
    private void showRenameDialog() {
        InputDialog.InputBuilder inputBuilder = new InputDialog.InputBuilder(activity);
        inputBuilder.setTitle(getString(R.string.mt_rename));
        if (commonInfo != null) {
            inputBuilder.setInitialText(commonInfo.getUsername());
        }
        inputBuilder.setDescription(R.string.mt_input_please);
        inputBuilder.setPositiveButton(getString(R.string.cm_ok), (dialog, which, content) -> {
            HxClient.getInstance().changeRoomsName(content);
            inputBuilder.dismiss();
        });
        inputBuilder.setNegativeButton(R.string.cm_cancel, null);
        inputBuilder.show();
    }

    @Override
    @OnClick({R.id.rlay_private_polity, R.id.rlay_restart, R.id.rlay_logout_rooms, R.id.rlay_logout, R.id.rlay_back_code, R.id.iv_update_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlay_private_polity://隐私政策
                // The page address is passed in a Bundle under the "key_url" key.
                Bundle intent = new Bundle();
                intent.putString("key_url", "https://www.vendor.example/copyrights/privacymobile");
                Navigator.startActivityWithBundle(activity, WebActivity.class, intent);
                break;
            case R.id.rlay_restart://重启
                showRestartDialog();
                break;
            case R.id.rlay_logout_rooms://退出会议室
                showLogoutRoomsDialog();
                break;
            case R.id.rlay_logout://退出账户
                showLogoutDialog();
                break;
            case R.id.rlay_back_code://返回配对码
                showBackCodeDialog();
                break;
            case R.id.iv_update_name://改名
                showRenameDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_room, container, false);
        // Room info is loaded after binding because it writes to the bound labels.
        ButterKnife.bind(this, root);

        loadRoomInfo();
        return root;
    }

    /**
     * Rereads CommonInfo from RoomPreferences on every call and replaces commonInfo, even with
     * null. When nothing is stored, the labels keep their previous text and the rename dialog
     * opens empty.
     */
    public void loadRoomInfo() {
        commonInfo = RoomPreferences.getInstance(activity).getCommonInfo();
        if (commonInfo != null) {
            tvRoomName.setText(commonInfo.getUsername());
            versionText.setText(commonInfo.getVersion());
        }
    }
}
