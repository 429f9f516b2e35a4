/*
 * Shows a username/password login screen. A tap on login encrypts both entries with a key built
 * from the stored pairing code and sends them through the shared HxClient; the reply comes back
 * later through onNotify. A focus listener and two text watchers keep the field highlight, the
 * clear and show-password icons, the error banner and the login button's enabled state in step
 * with the inputs. The activity registers with HxClient while building its views and unregisters
 * in onDestroy, so notifications reach it only between those two calls. Depending on the reply, it
 * opens an account list, an overdue screen or the home screen.
 */
package com.lc.room.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseActivity;
import com.lc.room.base.util.MenuOptions;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.ui.WebActivity;
import com.lc.room.base.view.popview.popwindow.DropPopMenu;
import com.lc.room.cache.crypto.AesCipher;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.common.manager.NetworkManager;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.home.HomeActivity;
import com.lc.room.login.entity.Account;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Of the SocketCallback methods, only onNotify does anything here; onResponse and onDisconnected
 * are empty, so command responses and disconnects leave the screen unchanged.
 */
public class LoginActivity extends BaseActivity implements SocketCallback {

	/***************************** views ******************************/

	@BindView(R.id.llay_username_login) RelativeLayout usernameLlay;
	@BindView(R.id.llay_code_error_bg) LinearLayout llayCodeErrorBg;
	@BindView(R.id.llay_psw_login) RelativeLayout pswLlay;

	@BindView(R.id.edit_username_login) EditText usernameEdit;
	@BindView(R.id.edit_psw_login) EditText pswEdit;
	@BindView(R.id.iv_username_del_icon) ImageView usernameDelImage;
	@BindView(R.id.iv_psw_del_icon) ImageView pswDelImage;
	@BindView(R.id.iv_psw_show) ImageView pswShowImage;

	@BindView(R.id.llay_code_error) LinearLayout llayCodeError;
	@BindView(R.id.text_code_error_login) TextView errorText;
	@BindView(R.id.img_error) ImageView imgError;

	@BindView(R.id.btn_login) TextView btnLogin;
	@BindView(R.id.text_activation_code_login) TextView activationCodeLogin;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.finishAllExceptTop();
		setContentView(R.layout.login_acti_login);
		// bind must come after setContentView, because the generated binding looks up every
		// required id in the window's decor view.
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		// Registering here rather than in onResume means replies still arrive while the screen is
		// paused, until onDestroy removes the listener.
		HxClient.getInstance().addListener(this);
		// The input type only marks the field as a password. Masking comes from the transformation
		// method set below, and that method is the only thing the show-password toggle changes.
		pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		usernameEdit.addTextChangedListener(usernameWatcher);
		pswEdit.addTextChangedListener(pswWatcher);

		usernameEdit.setOnFocusChangeListener(focusListener);
		pswEdit.setOnFocusChangeListener(focusListener);
		// onClick reads this selected state as the "password visible" flag. false goes with the
		// hide icon and the masking set just after.
		pswShowImage.setSelected(false);

		pswShowImage.setImageDrawable(getResources().getDrawable(R.drawable.cm_ic_pass_hide));
		pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	/**
	 * Both fields share this listener, and hasFocus is never read, so a field losing focus runs
	 * the same branch as one gaining it. The final look therefore depends on the gaining field's
	 * call coming last.
	 */
	private View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
		switch (v.getId()) {
			case R.id.edit_psw_login:
				usernameLlay.setSelected(false);
				pswLlay.setSelected(true);
				usernameDelImage.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(pswEdit.getText().toString())) {
					pswShowImage.setVisibility(View.VISIBLE);
					pswDelImage.setVisibility(View.VISIBLE);
					usernameDelImage.setVisibility(View.INVISIBLE);
				} else {
					pswShowImage.setVisibility(View.INVISIBLE);
					pswDelImage.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.edit_username_login:
				usernameLlay.setSelected(true);
				pswLlay.setSelected(false);
				pswShowImage.setVisibility(View.INVISIBLE);
				pswDelImage.setVisibility(View.INVISIBLE);

				if (!TextUtils.isEmpty(usernameEdit.getText().toString())) {
					usernameDelImage.setVisibility(View.VISIBLE);
				} else {
					usernameDelImage.setVisibility(View.INVISIBLE);
				}
				// Only focusing the username hides the error background; focusing the password
				// leaves it as it was.
				llayCodeErrorBg.setVisibility(View.GONE);
				break;
		}
	};

	private TextWatcher usernameWatcher = new TextWatcher() {
		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Both watchers check the current text of both fields instead of s. Login is enabled only
		// when neither field is empty, whichever field changed: username "a" with an empty
		// password leaves the button disabled.
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!TextUtils.isEmpty(usernameEdit.getText().toString()) && !TextUtils.isEmpty(pswEdit.getText().toString())) {
				btnLogin.setEnabled(true);
			} else {
				btnLogin.setEnabled(false);
			}
		}

		@Override public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s.toString())) {
				usernameDelImage.setVisibility(View.VISIBLE);
			} else {
				usernameDelImage.setVisibility(View.INVISIBLE);
			}
			// Any edit hides the error banner and its background, so an old failure message
			// disappears as soon as the user types again.
			llayCodeErrorBg.setVisibility(View.GONE);
			llayCodeError.setVisibility(View.INVISIBLE);
		}
	};

	private TextWatcher pswWatcher = new TextWatcher() {

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!TextUtils.isEmpty(usernameEdit.getText().toString()) && !TextUtils.isEmpty(pswEdit.getText().toString())) {
				btnLogin.setEnabled(true);
			} else {
				btnLogin.setEnabled(false);
			}

		}

		@Override public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s.toString())) {
				// The show and clear icons follow the text alone, so they appear for a non-empty
				// password even if focus is elsewhere.
				pswShowImage.setVisibility(View.VISIBLE);
				pswDelImage.setVisibility(View.VISIBLE);
			} else {
				pswShowImage.setVisibility(View.INVISIBLE);
				pswDelImage.setVisibility(View.INVISIBLE);
			}
			llayCodeErrorBg.setVisibility(View.GONE);
			llayCodeError.setVisibility(View.INVISIBLE);
		}
	};

	private void login() {
		// The network check runs first. It shows the no-network text and closes the loading dialog
		// opened by onClick before any pairing code is read.
		if (NetworkManager.getInstance(context).getNetworkType() == NetworkManager.NetworkType.UNCONNECT) {
			llayCodeError.setVisibility(View.VISIBLE);
			errorText.setText(R.string.log_no_net);
			dismissLoading();
			return;
		}

		PairingCode pairingCode = RoomPreferences.getInstance(context).getPairingCode();
		// With no stored pairing code, or an empty verification code, there is no key. The login
		// then fails locally with the generic failure text and nothing is sent.
		if (pairingCode != null && !TextUtils.isEmpty(pairingCode.getVerificationcode())) {
			// the doubled verification code is the key for the credentials
			String pwd = pairingCode.getVerificationcode() + pairingCode.getVerificationcode();
			// Both fields use the same key; for example, verification code "1234" gives the key
			// "12341234".
			String usernameStr = AesCipher.encrypt(usernameEdit.getText().toString(), pwd);
			String pswStr = AesCipher.encrypt(pswEdit.getText().toString(), pwd);

			// Nothing returns here. Loading stays shown until onNotify handles the ERROR or
			// ACCOUNT_LOGIN reply.
			HxClient.getInstance().accountLogin(usernameStr, pswStr);
		} else {
			llayCodeError.setVisibility(View.VISIBLE);
			errorText.setText(R.string.log_fail);
			dismissLoading();
		}
	}

	/**
	 * HxClient calls this for each notification while the activity is registered. Only ERROR and
	 * ACCOUNT_LOGIN change anything; other types pass through the switch.
	 */
	@Override public void onNotify(HxNotifyInfo notifyInfo, EventType type) {
		// Any exception while handling a notification is printed and shown as a login failure.
		try {
			switch (type) {
				case ERROR:
					String errorMsg = notifyInfo.getInfo().getErrormsg();
					// An ERROR with an empty message still closes loading but leaves the banner as
					// it was.
					if (!TextUtils.isEmpty(errorMsg)) {
						llayCodeError.setVisibility(View.VISIBLE);
						errorText.setText(errorMsg);
					}
					dismissLoading();
					return;
				case ACCOUNT_LOGIN: {
					List<Account> roomlist = notifyInfo.getInfo().getRoomslist();
					// A non-null room list is handed to AccountActivity under "key_room_list". The
					// cast needs the list's runtime class to be Serializable; if it is not, the
					// ClassCastException lands in the catch below and shows a login failure.
					if (roomlist != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("key_room_list", (Serializable) roomlist);
						Navigator.startActivityWithBundle(activity, AccountActivity.class, bundle);
						dismissLoading();
					} else if (notifyInfo.getInfo().getIsroomsauthed().equals("0")) {
						//账号过期
						Navigator.startActivity(activity, AccountOverdueActivity.class);
						// This branch finishes the activity instead of calling dismissLoading;
						// onDestroy then closes the dialog.
						finish();
					} else {
						// With no room list and authorization not "0", the reply's id and name are
						// saved as the selected account. The app status is set to home before
						// HomeActivity opens.
						Account account = new Account();
						account.setId(notifyInfo.getInfo().getAccountid());
						account.setUsername(notifyInfo.getInfo().getAccountname());
						account.setSelected(true);
						RoomPreferences.getInstance(context).saveAccount(account);
						RoomPreferences.getInstance(context).saveAppStatus(AppStatusType.APP_STATUS_TYPE_HOME);
						Navigator.startActivity(activity, HomeActivity.class);
						dismissLoading();
					}
					int size = roomlist == null ? 0 : roomlist.size();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			llayCodeError.setVisibility(View.VISIBLE);
			errorText.setText(R.string.log_fail);
			dismissLoading();
		}
	}

	@Override public void onResponse(HxResponseInfo notifyinfo, CommandType type) {

	}

	@Override public void onDisconnected() {

	}

	/**
	 * The view binding sends each listed id here through a debouncing listener. A disabled
	 * btnLogin gets no clicks, so the login case runs only after the watchers enable it.
	 */
	@OnClick({ R.id.btn_login, R.id.text_activation_code_login, R.id.img_error, R.id.iv_username_del_icon, R.id.iv_psw_del_icon, R.id.iv_psw_show, R.id.text_private_polity, R.id.text_sevice_term })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_username_del_icon:
				// setText("") fires usernameWatcher. The watcher also hides this icon, disables
				// login and clears the error banner.
				usernameEdit.setText("");
				usernameDelImage.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_psw_del_icon:
				pswEdit.setText("");
				pswShowImage.setVisibility(View.INVISIBLE);
				pswDelImage.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_psw_show:
				// selected true means the password is currently shown. That branch restores
				// masking; the other swaps in HideReturnsTransformationMethod so the characters
				// are visible.
				if (pswShowImage.isSelected()) {
					pswShowImage.setImageDrawable(getResources().getDrawable(R.drawable.cm_ic_pass_hide));
					pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					pswShowImage.setSelected(false);
				} else {
					pswShowImage.setImageDrawable(getResources().getDrawable(R.drawable.cm_ic_pass_show));
					pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					pswShowImage.setSelected(true);
				}
				break;
			case R.id.text_activation_code_login:
				// 激活码页面
				Navigator.startActivity(this, ActivationCodeActivity.class);
				break;
			case R.id.btn_login:
				// Loading is shown before login() because each failure path there closes it, while
				// a sent request leaves it open for onNotify.
				showLoading(R.string.log_signing_in);
				login();
				break;
			case R.id.img_error:
				DropPopMenu dropPopMenu = new DropPopMenu(this);
				dropPopMenu.setTriangleColor(Color.WHITE);
				dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
				dropPopMenu.setTextColor(Color.BLACK);
				dropPopMenu.setOrientation(LinearLayout.VERTICAL);

				// The menu items come from MenuOptions.webErrorOptions, and the popup is anchored
				// to the tapped error icon.
				dropPopMenu.setItems(MenuOptions.webErrorOptions(activity));
				dropPopMenu.show(view);
				break;
			case R.id.text_private_polity:
				// Both policy texts open WebActivity with the page address under "key_url".
				Bundle polityBundle = new Bundle();
				polityBundle.putString("key_url", "https://www.roomapp.example/copyrights/privacymobile");
				Navigator.startActivityWithBundle(activity, WebActivity.class, polityBundle);
				break;
			case R.id.text_sevice_term:
				Bundle serviceBundle = new Bundle();
				serviceBundle.putString("key_url", "https://www.roomapp.example/copyrights/terms");
				Navigator.startActivityWithBundle(activity, WebActivity.class, serviceBundle);
				break;
			default:
				break;
		}
	}

	/**
	 * Removing the HxClient listener stops onNotify from reaching a destroyed activity.
	 * dismissLoading closes a dialog left by the overdue branch or by a login that never got a
	 * reply.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		HxClient.getInstance().removeListener(this);
		usernameEdit.removeTextChangedListener(usernameWatcher);
		pswEdit.removeTextChangedListener(pswWatcher);
		dismissLoading();
	}

}
