/*
 * Takes a 16-character activation code and logs the device in with it. Typing goes into one hidden
 * EditText, and a text watcher copies its characters into 16 masked TextViews, enabling the
 * activation button only at full length. Submitting reads the code back from those views, encrypts
 * it with the stored pairing verification code and sends a serial login through HxClient. The
 * reply in onNotify either opens the overdue screen or saves the account and home status and opens
 * the home screen. Other taps open the code help dialog, the privacy and terms web pages or the
 * login screen.
 */
package com.lc.room.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseActivity;
import com.lc.room.base.ui.WebActivity;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.CodeExplainDialog;
import com.lc.room.cache.crypto.AesCipher;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.home.HomeActivity;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;
import com.lc.room.util.DigitMaskTransformation;
import com.lc.room.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivationCodeActivity extends BaseActivity implements SocketCallback {

    @BindView(R.id.tv_code1)
    TextView tvCode1;
    @BindView(R.id.tv_code2)
    TextView tvCode2;
    @BindView(R.id.tv_code3)
    TextView tvCode3;
    @BindView(R.id.tv_code4)
    TextView tvCode4;
    @BindView(R.id.tv_code5)
    TextView tvCode5;
    @BindView(R.id.tv_code6)
    TextView tvCode6;
    @BindView(R.id.tv_code7)
    TextView tvCode7;
    @BindView(R.id.tv_code8)
    TextView tvCode8;
    @BindView(R.id.tv_code9)
    TextView tvCode9;
    @BindView(R.id.tv_code10)
    TextView tvCode10;
    @BindView(R.id.tv_code11)
    TextView tvCode11;
    @BindView(R.id.tv_code12)
    TextView tvCode12;
    @BindView(R.id.tv_code13)
    TextView tvCode13;
    @BindView(R.id.tv_code14)
    TextView tvCode14;
    @BindView(R.id.tv_code15)
    TextView tvCode15;
    @BindView(R.id.tv_code16)
    TextView tvCode16;
    @BindView(R.id.edit_code_hide)
    EditText hideEdit;
    @BindView(R.id.btn_activation_meeting)
    TextView btnActivationMeeting;
    @BindView(R.id.text_code_error)
    TextView errorText;

    /**
     * The 16 code boxes in display order; index i shows character i of the hidden field. Filled by
     * collectCodeViews, which must run before the watcher, maskCodeText or getCode use the list.
     */
    private List<TextView> codeViews = new ArrayList<>();

    private int codeLength = 0;

    /**
     * Called from onCreate after ButterKnife.bind, since it uses the bound views; collectCodeViews
     * must come before maskCodeText, which iterates the list.
     */
    private void setupListeners() {
        HxClient.getInstance().addListener(this);
        collectCodeViews();
        maskCodeText();
        hideEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every change redraws all boxes from the full text instead of applying only the
                // edit, so a delete or paste at any position stays consistent; for "AB", box 1
                // shows A, box 2 shows B and boxes 3 to 16 are blank.
                codeLength = charSequence.length();
                //清空所有TextView
                for (int i = 0; i < codeViews.size(); i++) {
                    codeViews.get(i).setText("");
                }
                //重新逐个添加字符
                for (int i = 0; i < charSequence.length(); i++) {
                    codeViews.get(i).setText(String.valueOf(charSequence.charAt(i)));
                }
                // Exactly 16 characters enable the button. At 15 the button is disabled and any
                // error text from an earlier submit is cleared, while at 16 the error text stays.
                if (codeLength == 16) {
                    btnActivationMeeting.setEnabled(true);
                    hideEdit.requestFocus();
                } else {
                    btnActivationMeeting.setEnabled(false);
                    errorText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Same encryption and request as the account list's serial login, but a missing or empty
     * pairing code is reported in the error text and the loading dialog is closed without sending
     * anything.
     */
    private void submitActivation() {
        PairingCode pairingCode = RoomPreferences.getInstance(context).getPairingCode();
        if (pairingCode == null || TextUtils.isEmpty(pairingCode.getVerificationcode())) {
            errorText.setText(R.string.log_code_error);
            dismissLoading();
        } else {
            String verificationcode = pairingCode.getVerificationcode();
            // Doubling the verification code gives the string passed to AesCipher.encrypt with the
            // code; a code of n characters gives 2n.
            String merge = verificationcode + verificationcode;
            String encrypt = AesCipher.encrypt(getCode(), merge);

            HxClient.getInstance().serialLogin(encrypt);
        }
    }

    private void maskCodeText() {
        for (int i = 0; i < codeViews.size(); i++) {
            // Masking changes only what is drawn; getText still returns the typed characters,
            // which getCode depends on.
            codeViews.get(i).setTransformationMethod(new DigitMaskTransformation());
        }
    }

    private void collectCodeViews() {

        codeViews.add(tvCode1);
        codeViews.add(tvCode2);
        codeViews.add(tvCode3);
        codeViews.add(tvCode4);
        codeViews.add(tvCode5);
        codeViews.add(tvCode6);
        codeViews.add(tvCode7);
        codeViews.add(tvCode8);
        codeViews.add(tvCode9);
        codeViews.add(tvCode10);
        codeViews.add(tvCode11);
        codeViews.add(tvCode12);
        codeViews.add(tvCode13);
        codeViews.add(tvCode14);
        codeViews.add(tvCode15);
        codeViews.add(tvCode16);
    }

    /**
     * Joins the 16 boxes in order. The button that leads here is enabled only at exactly 16
     * characters, so every box then holds one character.
     */
    private String getCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            code.append(codeViews.get(i).getText());
        }
        return code.toString();
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {
        try {
            switch (eventType) {
                // 序列号登录消息
                case SERIAL_LOGIN: {
                    String isroomsauthed = notifyInfo.getInfo().getIsroomsauthed();
                    // Only the exact value "0" means unauthorised; any other value takes the home
                    // path. finish leads to onDestroy, which closes the loading dialog.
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
                    // An empty message shows no toast, but the loading dialog still closes.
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

    @OnClick({
            R.id.tv_code1, R.id.tv_code2, R.id.tv_code3, R.id.tv_code4,
            R.id.tv_code5, R.id.tv_code6, R.id.tv_code7, R.id.tv_code8,
            R.id.tv_code9, R.id.tv_code10, R.id.tv_code11, R.id.tv_code12,
            R.id.tv_code13, R.id.tv_code14, R.id.tv_code15, R.id.tv_code16,
            R.id.btn_activation_meeting, R.id.img_explain,
            R.id.text_private_polity, R.id.text_sevice_term, R.id.text_login
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code1:
            case R.id.tv_code2:
            case R.id.tv_code3:
            case R.id.tv_code4:
            case R.id.tv_code5:
            case R.id.tv_code6:
            case R.id.tv_code7:
            case R.id.tv_code8:
            case R.id.tv_code9:
            case R.id.tv_code10:
            case R.id.tv_code11:
            case R.id.tv_code12:
            case R.id.tv_code13:
            case R.id.tv_code14:
            case R.id.tv_code15:
            case R.id.tv_code16: {
                // Tapping any box moves input focus to the hidden field, which holds the actual
                // code.
                hideEdit.requestFocus();//获取焦点
                hideEdit.setFocusable(true);
                hideEdit.setFocusableInTouchMode(true);
                //限制软件盘的弹出
                KeyboardUtils.hideKeyboard(this);
            }
            break;
            case R.id.btn_activation_meeting: {
                // The loading dialog is closed by submitActivation when no pairing code exists,
                // and otherwise by a SERIAL_LOGIN or ERROR notification.
                showLoading(R.string.log_activation_meeting_tip);
                submitActivation();
            }
            break;

            case R.id.img_explain: {
                CodeExplainDialog dialog = new CodeExplainDialog(this);
                dialog.setText(getString(R.string.log_activation_code_explain));
                dialog.show();
            }
            break;

            case R.id.text_login: {
                Navigator.startActivity(this, LoginActivity.class);
                finish();
            }
            break;

            case R.id.text_private_polity: {
                // The page address is passed under the "key_url" key; the terms link below uses
                // the same key.
                Bundle bundle = new Bundle();
                //隐私政策url
                bundle.putString("key_url", "https://www.vendor.example/copyrights/privacymobile");
                Navigator.startActivityWithBundle(activity, WebActivity.class, bundle);
            }
            break;

            case R.id.text_sevice_term: {
                Bundle bundle = new Bundle();
                //服务条款url
                bundle.putString("key_url", "https://www.vendor.example/copyrights/terms");
                Navigator.startActivityWithBundle(activity, WebActivity.class, bundle);
            }
            break;
        }
    }

    /**
     * Command responses and disconnects need no handling on this screen.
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
        setContentView(R.layout.login_acti_activation_code);
        ButterKnife.bind(this);
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消对话框
        dismissLoading();
        // Unregistering stops notifications from reaching a destroyed screen.
        HxClient.getInstance().removeListener(this);
    }
}
