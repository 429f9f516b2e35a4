/*
 * Shows a six-cell pairing code entry and connects to HxClient once a code checks out. Typing goes
 * into a hidden EditText whose watcher copies each character into a masked cell. At six characters
 * the code is upper-cased and sent to queryPairingCode, and a returned PairingCode is saved and
 * passed to HxClient.connect. The activity registers as a SocketCallback in initCodeInput and
 * unregisters in onDestroy. In between, a rejected handshake clears the input and the saved code,
 * and an app-status response routes to the home, login or overdue screen.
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
import com.lc.room.util.DigitMaskTransformation;
import com.lc.room.util.KeyboardUtils;
import com.lc.room.base.BaseActivity;
import com.lc.room.base.ui.WebActivity;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.CodeExplainDialog;
import com.lc.room.common.http.callback.ContextHttpCallback;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.home.HomeActivity;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;

public class CodeActivity extends BaseActivity implements SocketCallback {

    @BindView(R.id.tv_code1)
    TextView codeTv1;
    @BindView(R.id.tv_code2)
    TextView codeTv2;
    @BindView(R.id.tv_code3)
    TextView codeTv3;
    @BindView(R.id.tv_code4)
    TextView codeTv4;
    @BindView(R.id.tv_code5)
    TextView codeTv5;
    @BindView(R.id.tv_code6)
    TextView codeTv6;
    @BindView(R.id.text_code_error)
    TextView errorText;
    @BindView(R.id.edit_code_hide)
    EditText hideEdit;

    /**
     * Last known pairing code. It is loaded from preferences at start, replaced by a successful
     * query, and cleared along with the stored copy when a handshake is rejected.
     */
    private PairingCode pairingCode = null;

    /**
     * The six cells in entry order: position i shows character i of the hidden edit, so the list
     * order must match the on-screen order.
     */
    private ArrayList<TextView> codeViews = new ArrayList<>();
    /**
     * Length of the hidden edit's text after the latest change; reaching 6 is what triggers
     * submission.
     */
    private int codeLength = 0;

    /**
     * Maps the status read from preferences to the next screen. The four HomeActivity cases differ
     * only in the key_meet_state value: APP_STATUS_TYPE_HOME passes 0 and
     * APP_STATUS_TYPE_IN_MEETING passes 2. Only the not-login and disable cases call finish, so
     * this screen stays open underneath in the other cases.
     */
    private void handleAppStatus(AppStatusType type) {
        switch (type) {
            case APP_STATUS_TYPE_HOME:
                Bundle homeBundle = new Bundle();
                homeBundle.putInt("key_meet_state", 0);
                Navigator.startActivityWithBundle(activity, HomeActivity.class, homeBundle);
                break;
            case APP_STATUS_TYPE_NOT_LOGIN:
                RoomPreferences.getInstance(activity).saveAccount(null);
                Navigator.startActivity(activity, LoginActivity.class);
                finish();
                break;
            case APP_STATUS_TYPE_IN_MEETING:
                Bundle inMeetingBundle = new Bundle();
                inMeetingBundle.putInt("key_meet_state", 2);
                Navigator.startActivityWithBundle(activity, HomeActivity.class, inMeetingBundle);
                break;
            case APP_STATUS_TYPE_INVITING:
                Bundle invitingBundle = new Bundle();
                invitingBundle.putInt("key_meet_state", 3);
                Navigator.startActivityWithBundle(activity, HomeActivity.class, invitingBundle);
                break;
            case APP_STATUS_TYPE_STARTING_MEETING:
                Bundle startingBundle = new Bundle();
                startingBundle.putInt("key_meet_state", 1);
                Navigator.startActivityWithBundle(activity, HomeActivity.class, startingBundle);
                break;
            case APP_STATUS_TYPE_DISABLE:
                Navigator.startActivity(activity, AccountOverdueActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The listener is registered before any connect so that responses to that connect reach
     * onResponse, and the cells are listed before the watcher is added.
     */
    private void initCodeInput() {
        HxClient.getInstance().addListener(this);

        pairingCode = RoomPreferences.getInstance(context).getPairingCode();
        // A stored code triggers an immediate connect only when its IP is non-empty; otherwise the
        // user has to type a code.
        if (pairingCode != null && !TextUtils.isEmpty(pairingCode.getIp())) {
            showLoading(R.string.cm_connecting);
            HxClient.getInstance().connect(pairingCode);
        }

        codeViews.add(codeTv1);
        codeViews.add(codeTv2);
        codeViews.add(codeTv3);
        codeViews.add(codeTv4);
        codeViews.add(codeTv5);
        codeViews.add(codeTv6);

        // Each cell gets its own DigitMaskTransformation, which changes what is displayed while
        // setText still stores the raw character.
        codeTv1.setTransformationMethod(new DigitMaskTransformation());
        codeTv2.setTransformationMethod(new DigitMaskTransformation());
        codeTv3.setTransformationMethod(new DigitMaskTransformation());
        codeTv4.setTransformationMethod(new DigitMaskTransformation());
        codeTv5.setTransformationMethod(new DigitMaskTransformation());
        codeTv6.setTransformationMethod(new DigitMaskTransformation());

        // The hidden edit holds the typed code; each character is mirrored into its own cell
        hideEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change blanks all six cells and refills them from the start, which also
                // handles deletes. After a backspace from "AB3" to "AB", cells 1 and 2 show A and
                // B and cell 3 is left empty.
                codeLength = s.length();
                for (int i = 0; i < codeViews.size(); i++) {
                    codeViews.get(i).setText("");
                }

                for (int i = 0; i < s.length(); i++) {
                    codeViews.get(i).setText(String.valueOf(s.charAt(i)));
                }

                // At exactly six characters the code is submitted upper-cased, so "ab12cd" becomes
                // "AB12CD". Any shorter text clears the previous error message.
                if (codeLength == 6) {
                    showLoading(R.string.cm_connecting);
                    KeyboardUtils.hideKeyboard(activity);
                    submitPairingCode(String.valueOf(s).toUpperCase());
                } else {
                    errorText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Looks up the typed code over HTTP. On a non-null result the loading indicator stays up,
     * because the handshake reply to the following connect, handled in onResponse, decides the
     * outcome. A null result or a failure shows an error, refocuses the hidden edit and dismisses
     * loading.
     */
    private void submitPairingCode(String code) {
        HxClient.getInstance().getClientHelper().queryPairingCode(code, new ContextHttpCallback<PairingCode>(activity) {
            @Override
            public void onSuccess(PairingCode pairingCode) {
                if (pairingCode != null) {
                    CodeActivity.this.pairingCode = pairingCode;
                    RoomPreferences.getInstance(activity).savePairingCode(CodeActivity.this.pairingCode);
                    HxClient.getInstance().connect(CodeActivity.this.pairingCode);
                } else {
                    errorText.setText(R.string.log_code_error);
                    hideEdit.requestFocus();
                    dismissLoading();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The base callback's failure handling runs first, and then the returned message
                // replaces the error text.
                super.onFail(code, message);
                errorText.setText(message);
                hideEdit.requestFocus();
                dismissLoading();
            }
        });
    }

    /**
     * Any exception here, such as from a null info or result, is caught and printed so that a
     * malformed response does not escape the callback.
     */
    @Override
    public void onResponse(HxResponseInfo info, CommandType type) {
        try {
            HxInfo responseInfo = info.getInfo();
            switch (type) {
                case HAND_SHAKE:
                    String result = responseInfo.getResult();
                    // Any handshake result other than "0" counts as rejection: the input, all six
                    // cells, and both the in-memory and stored pairing codes are cleared so the
                    // next attempt starts fresh. On "0" nothing happens here, and loading stays up
                    // until a later step or onStop dismisses it.
                    if (!result.equals("0")) {
                        hideEdit.setText("");
                        errorText.setText(R.string.log_code_error);
                        codeTv1.setText("");
                        codeTv2.setText("");
                        codeTv3.setText("");
                        codeTv4.setText("");
                        codeTv5.setText("");
                        codeTv6.setText("");
                        hideEdit.requestFocus();
                        pairingCode = null;
                        RoomPreferences.getInstance(context).savePairingCode(null);
                        dismissLoading();
                    }
                    break;
                case APP_STATUS:
                    // The status is read back from preferences rather than taken from the response
                    // info.
                    AppStatusType status = RoomPreferences.getInstance(context).getAppStatus();
                    handleAppStatus(status);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping any code cell focuses the hidden edit and opens the keyboard, so typing always lands
     * in it. The policy and terms links open WebActivity with the page address under key_url.
     */
    @OnClick({R.id.text_private_polity, R.id.text_sevice_term, R.id.img_explain, R.id.tv_code1,
            R.id.tv_code2, R.id.tv_code3, R.id.tv_code4, R.id.tv_code5, R.id.tv_code6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_explain:
                CodeExplainDialog dialog = new CodeExplainDialog(CodeActivity.this);
                dialog.setText(getString(R.string.log_pair_code_explain));
                dialog.show();
                break;
            case R.id.tv_code1:
            case R.id.tv_code2:
            case R.id.tv_code3:
            case R.id.tv_code4:
            case R.id.tv_code5:
            case R.id.tv_code6:
                hideEdit.requestFocus();
                hideEdit.setFocusable(true);
                hideEdit.setFocusableInTouchMode(true);
                KeyboardUtils.showKeyboard(CodeActivity.this);
                break;
            case R.id.text_private_polity:
                Bundle bundle = new Bundle();
                String privateUrl = "https://www.vendor.example/copyrights/privacymobile";
                bundle.putString("key_url", privateUrl);
                Navigator.startActivityWithBundle(activity, WebActivity.class, bundle);
                break;
            case R.id.text_sevice_term:
                String serviceUrl = "https://www.vendor.example/copyrights/terms";
                Bundle serBundle = new Bundle();
                serBundle.putString("key_url", serviceUrl);
                Navigator.startActivityWithBundle(activity, WebActivity.class, serBundle);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.finishAllExceptTop();
        setContentView(R.layout.login_acti_code);
        // Binding must come after setContentView so the bound ids exist, and before initCodeInput,
        // which uses the bound views.
        ButterKnife.bind(this);
        initCodeInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from HxClient so that responses arriving after destruction no longer reach
        // this activity.
        HxClient.getInstance().removeListener(this);
    }

    /**
     * Notifications are ignored on this screen; only responses drive it.
     */
    @Override
    public void onNotify(HxNotifyInfo info, EventType type) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Loading is dismissed whenever the screen stops, which covers a connect that never gets a
        // reply.
        dismissLoading();
    }

    @Override
    public void onDisconnected() {
    }
}
