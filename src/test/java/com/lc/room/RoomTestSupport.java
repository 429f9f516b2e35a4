package com.lc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lc.room.app.RoomPreferences;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.common.http.HttpManager;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.home.HomeActivity;
import com.lc.room.home.MeetingStartFragment;
import com.lc.room.meet.MeetControlActivity;
import com.lc.room.meeting.HxClient;
import com.lc.room.transfer.entity.PairingCode;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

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
        shadowOf(Looper.getMainLooper()).idle();
        HxClient.getInstance().disconnect();
        Field instance = HxClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The meeting and device state is a static singleton too; a fresh one for the next test.
        Field meeting = MeetingManager.class.getDeclaredField("instance");
        meeting.setAccessible(true);
        meeting.set(null, null);
        ActivityStack.getActivities().clear();
        room.stop();
    }

    /** Runs the main looper until the condition holds, while the sockets and HTTP work on their threads. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long wallEnd = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idle();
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
        RoomPreferences.getInstance(app).savePairingCode(pairing());
        HxClient.getInstance().connect(pairing());
        waitUntil("the app status after the handshake", () -> RoomPreferences.getInstance(app).getAppStatus() != null);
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
        HomeActivity home = startHome();
        View start = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            start = f instanceof MeetingStartFragment ? f.getView() : start;
        }
        start.findViewById(R.id.iv_meet_create).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife re-enables clicks in a posted task
        ((EditText) start.findViewById(R.id.instant_mt_theme)).setText("Weekly sync");
        start.findViewById(R.id.hm_meet_start_now).performClick();
        return awaitLaunch(MeetControlActivity.class);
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
}
