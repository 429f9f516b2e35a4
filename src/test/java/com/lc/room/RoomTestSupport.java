package com.lc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.lc.room.app.RoomPreferences;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.common.http.HttpManager;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.home.HomeActivity;
import com.lc.room.home.MeetingStartFragment;
import com.lc.room.meet.MeetControlActivity;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.server.RoomStandIn;

/**
 * Runs each test against a fresh room and HTTP stand-in on loopback, with the app's settings
 * (HTTP base, download base) and the device's Wi-Fi address pointed at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoomTestSupport {

    protected RoomStandIn room;
    protected Application app;

    @Before
    public void startStandIns() throws Exception {
        room = new RoomStandIn(0, 0);
        room.start();
        app = RuntimeEnvironment.getApplication();
        HttpManager.baseUrl = room.httpBaseUrl();
        TextFormatter.roomUrlBase = room.downloadBaseUrl();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    @After
    public void stopStandIns() throws Exception {
        // Runs what the test left on the main thread, e.g. ButterKnife re-enabling clicks after the
        // last tap; its flag is static, and a dropped task would swallow the next test's taps.
        idle();
        HxClient.getInstance().disconnect();
        Field instance = HxClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The meeting and device state is a static singleton too; a fresh one for the next test.
        Field meeting = MeetingManager.class.getDeclaredField("instance");
        meeting.setAccessible(true);
        meeting.set(null, null);
        Field preferences = RoomPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        ActivityStack.getActivities().clear();
        room.stop();
    }

    /** Runs the main looper until the condition holds, while the sockets and HTTP work on their threads. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long wallEnd = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < wallEnd) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, which must be of the given class; then created and shown. */
    protected <T extends Activity> T launched(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app starts an activity of the given class, skipping none. */
    protected <T extends Activity> T awaitLaunch(Class<T> type) {
        waitUntil(type.getSimpleName() + " to start", () -> shadowOf(app).peekNextStartedActivity() != null);
        return launched(type);
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Connects the client with the stand-in's pairing record, as CodeActivity does, and waits for the
     * handshake and the app status that follows it (which the licence gate marks as disabled).
     */
    protected void connectToRoom() {
        prefs().savePairingCode(pairing());
        HxClient.getInstance().connect(pairing());
        waitUntil("the app status after the handshake", () -> prefs().getAppStatus() != null);
    }

    protected RoomPreferences prefs() {
        return RoomPreferences.getInstance(app);
    }

    /** The home screen, started behind the licence gate with the client connected. */
    protected HomeActivity startHome() {
        connectToRoom();
        Intent intent = new Intent(app, HomeActivity.class).putExtra("key_meet_state", 0);
        return start(HomeActivity.class, intent).get();
    }

    /**
     * Enters a meeting as the user does: on the home screen, "instant meeting" then "start now"; the room
     * starts it and pushes the app status, and Home's own chain opens the control panel, which is returned.
     */
    protected MeetControlActivity openMeeting() {
        View start = startPage(startHome());
        tap(start.findViewById(R.id.iv_meet_create));
        ((EditText) start.findViewById(R.id.instant_mt_theme)).setText("Weekly sync");
        start.findViewById(R.id.hm_meet_start_now).performClick();
        return awaitLaunch(MeetControlActivity.class);
    }

    /** The home screen's "start a meeting" page. */
    protected static View startPage(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeetingStartFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The pairing record that the HTTP stand-in serves for its code. */
    protected PairingCode pairing() {
        PairingCode code = new PairingCode();
        code.setIp("127.0.0.1");
        code.setPort(String.valueOf(room.tcpPort()));
        code.setPairingcode(room.pairingCode());
        code.setVerificationcode(room.verificationCode());
        return code;
    }

    // ------------------------------------------------------------------ the screen as the user meets it

    /** Runs what is queued on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view, then lets the main looper run (ButterKnife re-enables clicks in a posted task). */
    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    /** The text a TextView shows. */
    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The text of the TextView with this id under root, in an activity or in a dialog. */
    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected static String text(Dialog d, int id) {
        return text(d.findViewById(id));
    }

    /** The latest toast's text once the main looper has run (the app's toasts carry it in a custom view); null if none. */
    protected static String toastText() {
        idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.tv_toast_custom);
    }

    /** The first view under root, root included, depth first, of the given type that passes the test; or null. */
    protected static <T extends View> T first(View root, Class<T> type, Predicate<? super T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static <T extends View> T first(View root, Class<T> type) {
        return first(root, type, v -> true);
    }

    /** Lays a list out 1000 x 2000 px, so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    protected static String tabText(TabLayout tabs, int position) {
        return tabs.getTabAt(position).getText().toString();
    }

    /** The list of the popup window shown last. */
    protected static ListView popupList() {
        return first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
    }

    /** Taps item index of the list in the popup window shown last (after any header rows). */
    protected static void popupItem(int index) {
        ListView list = popupList();
        list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
        idle();
    }

    /** Confirms the option dialog shown last with its right-hand button; returns that dialog. */
    protected static Dialog confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.tv_right_dialog));
        return d;
    }

    /** Hands the client's responses and notices to these handlers from now on. */
    protected static void listenToClient(BiConsumer<HxResponseInfo, CommandType> responses,
            BiConsumer<HxNotifyInfo, EventType> notices) {
        HxClient.getInstance().addListener(new SocketCallback() {
            @Override
            public void onResponse(HxResponseInfo info, CommandType cmd) {
                responses.accept(info, cmd);
            }

            @Override
            public void onNotify(HxNotifyInfo info, EventType type) {
                notices.accept(info, type);
            }

            @Override
            public void onDisconnected() {
            }
        });
    }
}
