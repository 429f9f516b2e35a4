/*
 * Lists the accounts passed in by the launching intent and logs the device in with the serial
 * number of the account the user taps. onCreate reads the list, and setupView sizes the panel,
 * registers this screen with the HxClient singleton and fills the RecyclerView. A tap shows a
 * loading dialog and sends an encrypted serial login. The reply arrives in onNotify: an
 * unauthorised result stores the disabled status and opens the overdue screen, any other result
 * stores the account and the home status and opens the home screen, and an error shows its
 * message.
 */
package com.lc.room.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseActivity;
import com.lc.room.base.util.Navigator;
import com.lc.room.cache.crypto.AesCipher;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.home.HomeActivity;
import com.lc.room.login.adapter.AccountAdapter;
import com.lc.room.login.entity.Account;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;
import com.lc.room.util.DisplayUtils;

import java.util.List;

public class AccountActivity extends BaseActivity implements AccountAdapter.OnAccountClickListener, SocketCallback {

    /**
     * Intent extra key under which the launching screen puts a serializable List of Account for
     * onCreate to read.
     */
    public static final String ROOM_LIST_KEY = "key_room_list";

    @BindView(R.id.llay_list_acount)
    LinearLayout accountLlay;
    @BindView(R.id.recycler_account)
    RecyclerView recyclerView;

    private AccountAdapter adapter;
    /**
     * Rows handed to the adapter; stays null when the activity has no intent or the extra is
     * absent.
     */
    private List<com.lc.room.login.entity.Account> accounts;

    private void setupView() {
        // The panel takes 48% of the screen width and 64% of its height, truncated by the int
        // cast; a 1920 x 1080 screen gives 921 x 691 pixels.
        int width = (int) (DisplayUtils.getScreenWidth(activity) * 0.48);
        int height = (int) (DisplayUtils.getScreenHeight(activity) * 0.64);
        ViewGroup.LayoutParams layoutParams = accountLlay.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        accountLlay.setLayoutParams(layoutParams);

        // Registered before any tap can send a login, so the reply reaches onNotify; onDestroy
        // removes it again.
        HxClient.getInstance().addListener(this);

        adapter = new AccountAdapter(activity, accounts);
        adapter.setOnAccountClickListener(this);
        recyclerView.setHasFixedSize(true);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the serial login, or, when no usable pairing code is stored, closes the loading dialog
     * opened by onAccountClick and shows a toast without sending anything.
     */
    private void loginWithSerial(String serial) {
        PairingCode pairingCode = RoomPreferences.getInstance(context).getPairingCode();
        if (pairingCode == null || TextUtils.isEmpty(pairingCode.getVerificationcode())) {
            dismissLoading();
            Navigator.showToastResource(activity, R.string.log_activation_invalid);
        } else {
            String verificationcode = pairingCode.getVerificationcode();
            // The verification code repeated twice is passed to AesCipher.encrypt with the serial;
            // a code of n characters gives a string of 2n.
            String merge = verificationcode + verificationcode;
            String encrypt = AesCipher.encrypt(serial, merge);
            // The result comes back later as a SERIAL_LOGIN or ERROR notification in onNotify,
            // which closes the loading dialog directly or through finish and onDestroy.
            HxClient.getInstance().serialLogin(encrypt);
        }
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {
        try {
            // Any exception, such as a null field in the message, is printed and the loading is closed.
            switch (eventType) {
                // 序列号登录消息
                case SERIAL_LOGIN: {
                    String isroomsauthed = notifyInfo.getInfo().getIsroomsauthed();
                    // Only the exact value "0" counts as unauthorised; any other value takes the
                    // home path. No dismissLoading is needed here because finish leads to
                    // onDestroy, which closes the dialog.
                    if (isroomsauthed.equals("0")) {
                        RoomPreferences.getInstance(context).saveAppStatus(AppStatusType.APP_STATUS_TYPE_DISABLE);
                        Navigator.startActivity(activity, AccountOverdueActivity.class);
                        finish();
                    } else {
                        //保存数据
                        com.lc.room.login.entity.Account account = new com.lc.room.login.entity.Account();
                        account.setId(notifyInfo.getInfo().getAccountid());
                        account.setUsername(notifyInfo.getInfo().getAccountname());
                        account.setSelected(true);
                        RoomPreferences.getInstance(context).saveAccount(account);
                        // 保存应用状态
                        RoomPreferences.getInstance(context).saveAppStatus(AppStatusType.APP_STATUS_TYPE_HOME);
                        // 跳转到主页
                        Navigator.startActivity(activity, HomeActivity.class);
                        dismissLoading();
                    }
                }
                break;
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
            dismissLoading();
        }
    }

    @Override
    public void onAccountClick(AccountAdapter adapter, int position, com.lc.room.login.entity.Account account) {
        // Accounts without a serial number are ignored: no loading dialog and no request.
        if (account != null && !TextUtils.isEmpty(account.getSerialnumber())) {
            showLoading(R.string.log_ready_meeting_tip);
            loginWithSerial(account.getSerialnumber());
        }
    }

    /**
     * Command responses and disconnects need no handling on this screen; only notifications drive
     * it.
     */
    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType type) {

    }

    @Override
    public void onDisconnected() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_acti_account);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            // Unchecked cast; getSerializableExtra returns null when the extra is absent, which
            // leaves accounts null.
            accounts = (List<Account>) intent.getSerializableExtra(ROOM_LIST_KEY);
        }
        // Must come after ButterKnife.bind, because setupView uses the bound views, and after
        // accounts is read, because the adapter is created with it.
        setupView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops notifications from reaching a destroyed screen.
        HxClient.getInstance().removeListener(this);
        // 取消对话框
        dismissLoading();
    }
}
