/*
 * Robolectric tests that drive the login side of the app the way a user would: the splash and its
 * storage-permission question, pairing by code, reconnecting with a saved code, the error screen
 * after a lost link, account and activation-code login, choosing among several rooms, and logging
 * out from the overdue screen. Each test starts activities through helpers inherited from
 * RoomTestSupport and talks to the `room` object from the same base, whose state the tests read
 * back through `connectionCount()` and the saved preferences. A successful login or pairing in
 * these tests ends at AccountOverdueActivity, with the stored app status read as disabled.
 */
package com.lc.room.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.base.view.popview.popwindow.DropPopLayout;
import com.lc.room.common.http.loadview.LoadingDialog;
import com.lc.room.meeting.notify.event.AppStatusType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * The tests share no fields of their own; `app`, `room`, `prefs()` and the start, tap, text and
 * wait helpers all come from RoomTestSupport.
 */
public class LoginJobsTest extends RoomTestSupport {

    @Test
    public void launcherPairsWithTheRoomAndStopsAtTheLicenceGate() {
        // Granting storage before the splash is built means no permission request or refusal
        // dialog stands between the splash and the pairing screen, unlike the next test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One simulated second on the main looper is enough here for the splash to hand over to
        // the pairing screen without any user action.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        CodeActivity code = launched(CodeActivity.class);
        assertEquals(true, welcome.isFinishing());

        ((EditText) code.findViewById(R.id.edit_code_hide)).setText(room.pairingCode().toLowerCase());
        awaitLaunch(AccountOverdueActivity.class);
        assertEquals(room.pairingCode(), prefs().getPairingCode().getPairingcode());
    }

    /** Storage refused → the dialog; Cancel goes on to pairing, OK opens the app's settings page. */
    @Test
    public void splashWithStorageRefusedAsksThenGoesOnOrToSettings() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Without the grant, the splash's first act is to request storage, and that is the only
        // permission it asks for first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action;
        // reading it here also consumes it, so the check two lines down sees only later launches.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // Two simulated seconds pass with the request unanswered, and nothing else may be started
        // in that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull("the splash waits for the answer", shadowOf(app).getNextStartedActivity());

        Dialog dialog = refuse(welcome);
        assertEquals(app.getString(R.string.cm_perssion_fail), text(dialog, R.id.tv_title));
        assertEquals(app.getString(R.string.log_remind_smpt), text(dialog, R.id.tv_message));
        // Cancel on the refusal dialog does not end the flow: after a second of idling the pairing
        // screen opens and the splash finishes.
        tap(dialog.findViewById(R.id.tv_cancel));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        launched(CodeActivity.class);
        assertTrue(welcome.isFinishing());

        // A fresh splash repeats the request; its request intent is drained on the next line so
        // that the intent read after tapping OK is the settings page.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(app).getNextStartedActivity();
        tap(refuse(second).findViewById(R.id.tv_positive));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent is aimed at this app alone through a `package:` URI built from the
        // app's own package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(second.isFinishing());
    }

    /** A page destroyed by rotation may be the only one on the stack, and its removal ends the app. */
    @Test
    public void fullScreenPagesAreHeldInLandscape() throws Exception {
        // Every activity declared for the package is checked; `page.name` is used as the assertion
        // message so a failure names the page that is not held in landscape.
        for (ActivityInfo page : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Pages using `R.style.WindowTheme` are exempt from the landscape rule.
            if (page.getThemeResource() != R.style.WindowTheme) {
                assertEquals(page.name, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.screenOrientation);
            }
        }
    }

    /** Explanation dialog; a short code sends nothing; an unknown code shows its error and no room is connected. */
    @Test
    public void pairingRefusesShortAndUnknownCodes() {
        CodeActivity code = start(CodeActivity.class, new Intent(app, CodeActivity.class)).get();
        // The explain icon opens a dialog with the explanation text; it is dismissed so the next
        // dialog lookups do not find it.
        tap(code.findViewById(R.id.img_explain));
        assertEquals(app.getString(R.string.log_pair_code_explain), text(ShadowDialog.getLatestDialog(), R.id.text_code_explain));
        ShadowDialog.getLatestDialog().dismiss();

        EditText input = code.findViewById(R.id.edit_code_hide);
        // Six characters make a full code that the room does not know, so a lookup runs and comes
        // back with the code error.
        input.setText("ZZZZZZ");
        waitUntil("the code error", () -> app.getString(R.string.log_code_error).equals(text(code, R.id.text_code_error)));
        // After the unknown code no pairing code is saved and the room holds no connection.
        assertNull(prefs().getPairingCode());
        assertEquals(0, room.connectionCount());

        // The dialog count is noted before typing so the test can prove that five characters open
        // no loading dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        input.setText(room.pairingCode().substring(0, 5));
        assertEquals("", text(code, R.id.text_code_error));
        // Each character fills its own box: for a code ABCDEF the prefix ABCDE puts E (index 4) in
        // the fifth box and leaves the sixth empty.
        assertEquals(String.valueOf(room.pairingCode().charAt(4)), text(code, R.id.tv_code5));
        assertEquals("", text(code, R.id.tv_code6));
        assertEquals("no lookup (and no loading) for five characters", dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** A saved code reconnects at the next start without typing. */
    @Test
    public void savedCodeReconnectsAtNextStart() {
        // The code is saved before the pairing screen starts, so that screen finds it and connects
        // without any typing.
        prefs().savePairingCode(pairing());
        start(CodeActivity.class, new Intent(app, CodeActivity.class));
        awaitLaunch(AccountOverdueActivity.class);
        // Exactly one connection is opened for the saved code, and the status after it is the
        // disabled one.
        assertEquals(1, room.connectionCount());
        assertEquals(AppStatusType.APP_STATUS_TYPE_DISABLE, prefs().getAppStatus());
    }

    /** The link drops and the re-query fails → error screen; Back stays; reconnect passes the gate; back to pairing. */
    @Test
    public void lostLinkShowsTheErrorScreenWhichReconnectsOrReturnsToPairing() {
        connectToRoom();
        // The room is told to answer the next request with a session end and then drops every
        // link, so the reconnect attempt fails and the error screen is launched.
        room.sendSessionEndOnNextReply();
        room.dropConnections();
        LoginErrorActivity error = awaitLaunch(LoginErrorActivity.class);
        // The room runs on the same host as the test, so both the room's address and the local
        // address read as loopback.
        assertEquals(String.format(app.getString(R.string.log_roooms_ip), "127.0.0.1"), text(error, R.id.tv_roooms_ip));
        assertEquals(String.format(app.getString(R.string.log_local_ip), "127.0.0.1"), text(error, R.id.tv_local_ip));
        error.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is swallowed on the error screen; it stays open.
        assertFalse(error.isFinishing());

        // Reconnect succeeds against the room and leads past the error screen to the overdue
        // screen.
        tap(error.findViewById(R.id.tv_reconnect_error));
        awaitLaunch(AccountOverdueActivity.class);
        assertTrue(error.isFinishing());

        // A new error screen is started directly; its back-to-pairing button opens the pairing
        // screen and clears the saved code.
        LoginErrorActivity again = start(LoginErrorActivity.class, new Intent(app, LoginErrorActivity.class)).get();
        tap(again.findViewById(R.id.llay_back_code));
        launched(CodeActivity.class);
        assertNull(prefs().getPairingCode());
    }

    /** The button needs both fields; a wrong password shows the room's error; the right one meets the gate. */
    @Test
    public void accountLoginShowsTheRoomsErrorThenMeetsTheLicenceGate() {
        connectToRoom();
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        EditText user = login.findViewById(R.id.edit_username_login);
        EditText password = login.findViewById(R.id.edit_psw_login);
        user.setText("admin@acme.test");
        // With only a user name the login button stays disabled; it is enabled once the password
        // field also holds text.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        password.setText("wrong");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        tap(login.findViewById(R.id.btn_login));
        // The wrong password's message comes from the room and is shown as is in the login error
        // field.
        waitUntil("the login error", () -> "Wrong user name or password".equals(text(login, R.id.text_code_error_login)));

        password.setText("Acme#2024");
        tap(login.findViewById(R.id.btn_login));
        awaitLaunch(AccountOverdueActivity.class);
        assertTrue(login.isFinishing());
    }

    /** With no network, login shows the no-network error and takes its loading away. */
    @Test
    public void accountLoginWithoutNetworkShowsItsErrorAndNoLoading() {
        // No active network, which the app's check reads as not connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The no-network check runs without any lookup, so the error text is already set when the
        // tap returns and no waiting is needed.
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        ((EditText) login.findViewById(R.id.edit_username_login)).setText("admin@acme.test");
        ((EditText) login.findViewById(R.id.edit_psw_login)).setText("Acme#2024");
        tap(login.findViewById(R.id.btn_login));
        assertEquals(app.getString(R.string.log_no_net), text(login, R.id.text_code_error_login));
        // The latest dialog is the loading dialog opened by the login attempt, and it must already
        // be dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse("the loading is dismissed", loading.isShowing());
        // the error's menu keeps the white background the screen gives it
        tap(login.findViewById(R.id.img_error));
        // The error icon opens a popup whose content is a DropPopLayout; its container's
        // background must come from the white menu drawable.
        DropPopLayout menu = (DropPopLayout) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(R.drawable.bg_drop_pop_menu_white_shap, shadowOf(menu.getContainerLayout().getBackground()).getCreatedFromResId());
    }

    /** 16 characters enable the button; no stored code → the code error; an unknown code → the room's toast; a valid one meets the gate. */
    @Test
    public void activationCodeLoginMeetsTheLicenceGate() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        // The activation-code link on the login screen opens the activation screen.
        tap(login.findViewById(R.id.text_activation_code_login));
        ActivationCodeActivity activation = launched(ActivationCodeActivity.class);
        EditText input = activation.findViewById(R.id.edit_code_hide);
        input.setText("483920175648392");
        assertFalse(activation.findViewById(R.id.btn_activation_meeting).isEnabled());
        input.setText("1111222233334444");
        assertTrue(activation.findViewById(R.id.btn_activation_meeting).isEnabled());
        // Before any room connection, the activation tap shows the code error.
        tap(activation.findViewById(R.id.btn_activation_meeting));
        assertEquals(app.getString(R.string.log_code_error), text(activation, R.id.text_code_error));

        // Once connected, the same code reaches the room, which refuses it with a toast that the
        // test waits for.
        connectToRoom();
        tap(activation.findViewById(R.id.btn_activation_meeting));
        waitUntil("the room's refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("The activation code is not valid", toastText());

        // A code the room accepts leads to the overdue screen, finishes the activation screen and
        // leaves the status disabled.
        input.setText("4839201756483920");
        tap(activation.findViewById(R.id.btn_activation_meeting));
        awaitLaunch(AccountOverdueActivity.class);
        assertTrue(activation.isFinishing());
        assertEquals(AppStatusType.APP_STATUS_TYPE_DISABLE, prefs().getAppStatus());
    }

    /** An account with several rooms opens the choice; picking one logs in with its serial and meets the gate. */
    @Test
    public void accountWithSeveralRoomsIsChosenThenMeetsTheLicenceGate() {
        connectToRoom();
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        ((EditText) login.findViewById(R.id.edit_username_login)).setText("multi@acme.test");
        ((EditText) login.findViewById(R.id.edit_psw_login)).setText("Multi#2024");
        // This account has several rooms, so the login opens the room list rather than the overdue
        // screen.
        tap(login.findViewById(R.id.btn_login));
        AccountActivity choose = awaitLaunch(AccountActivity.class);
        RecyclerView list = choose.findViewById(R.id.recycler_account);
        // The list is measured and laid out by hand so the RecyclerView creates its child rows;
        // 1000 by 1000 pixels is room enough for both.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertEquals("Gamma Branch", text(list.getChildAt(1), R.id.tv_account_name));
        // Tapping the second row picks that room and logs in with it.
        tap(list.getChildAt(1));
        awaitLaunch(AccountOverdueActivity.class);
        assertTrue(choose.isFinishing());
    }

    /** The overdue screen's one action is log out, confirmed in a dialog; the room then reports not logged in → login. */
    @Test
    public void overdueScreenOnlyLogsOut() {
        connectToRoom();
        // Connecting leaves the status disabled, the state in which the overdue screen is shown.
        assertEquals(AppStatusType.APP_STATUS_TYPE_DISABLE, prefs().getAppStatus());
        AccountOverdueActivity overdue = start(AccountOverdueActivity.class, new Intent(app, AccountOverdueActivity.class)).get();
        // The overdue screen's exit button asks for confirmation in a dialog before logging out.
        tap(overdue.findViewById(R.id.overdue_exit_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.setting_logout_sure), text(confirm, R.id.tv_message));
        tap(confirm.findViewById(R.id.tv_positive));
        // After the confirmed logout the login screen opens and the stored status becomes
        // not-logged-in.
        awaitLaunch(LoginActivity.class);
        assertEquals(AppStatusType.APP_STATUS_TYPE_NOT_LOGIN, prefs().getAppStatus());
    }

    /**
     * Feeds the splash a denial for storage directly through its result callback, using request
     * code 100, and returns the dialog it opens in answer.
     */
    private Dialog refuse(WelcomeActivity welcome) {
        welcome.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        return ShadowDialog.getLatestDialog();
    }
}
