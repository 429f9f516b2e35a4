package com.lc.room.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.ui.WebActivity;
import com.lc.room.home.HomeActivity;
import com.lc.room.login.CodeActivity;
import com.lc.room.login.LoginActivity;
import com.lc.room.meet.TestMicrophoneActivity;
import com.lc.room.meet.TestSpeakerActivity;
import com.lc.room.meet.view.VolumeView;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

/** The settings tab of the home screen, the device tests and the web pages. */
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingJobsTest extends RoomTestSupport {

    private HomeActivity home;

    /** The home screen on its settings tab, on the given side page (a view id of the side tabs). */
    private HomeActivity settings(int page) {
        home = startHome();
        tap(home.findViewById(R.id.ll_meeting_setting));
        tap(home.findViewById(page));
        return home;
    }

    private String text(int id) {
        return text(home, id);
    }

    /** The row of a list that shows the given text, after laying the list out. */
    private static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), R.id.tv_media_item_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean ticked(RecyclerView list, String text) {
        return row(list, text).findViewById(R.id.iv_media_item_selected).getVisibility() == View.VISIBLE;
    }

    /** Ends a drag of the slider at the given value, as the user's finger does. */
    private static void slide(SeekBar bar, int value) {
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** The bars the level meter lights. */
    private static int level(VolumeView meter) {
        return ReflectionHelpers.<Integer>getField(meter, "level");
    }

    /** Counts the responses and notices of the given type the client hands out from now on. */
    private static AtomicInteger heard(Enum<?> type) {
        AtomicInteger n = new AtomicInteger();
        listenToClient((message, t) -> n.addAndGet(t == type ? 1 : 0), (message, t) -> n.addAndGet(t == type ? 1 : 0));
        return n;
    }

    @Test
    public void roomSettingsRenameRestartExitLogoutAndBackToPairing() {
        settings(R.id.rlay_setting_common);
        waitUntil("the room info", () -> "Room 301".equals(text(R.id.room_name)));
        assertEquals("3.2.0", text(R.id.tv_version));

        // Rename: a blank name cannot be confirmed; a real one reaches the room, which reports it back.
        tap(home.findViewById(R.id.iv_update_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edit_message);
        assertEquals("Room 301", name.getText().toString());
        name.setText("   ");
        assertFalse(rename.findViewById(R.id.tv_positive).isEnabled());
        name.setText("Huddle 3");
        tap(rename.findViewById(R.id.tv_positive));
        assertFalse(rename.isShowing());
        waitUntil("the new name", () -> "Huddle 3".equals(text(R.id.room_name)));
        assertEquals("Huddle 3", prefs().getCommonInfo().getUsername());

        // Restart and exit: the room's software closes its side and the pad connects again.
        // Each new connection completes a handshake.
        AtomicInteger handshakes = heard(CommandType.HAND_SHAKE);
        tap(home.findViewById(R.id.rlay_restart));
        assertFalse(confirm().isShowing());
        waitUntil("a new connection after restart", () -> handshakes.get() == 1);
        tap(home.findViewById(R.id.rlay_logout_rooms));
        assertFalse(confirm().isShowing());
        waitUntil("a new connection after exit", () -> handshakes.get() == 2);

        // Log out: the room reports it is not logged in, and the login screen opens.
        tap(home.findViewById(R.id.rlay_logout));
        assertFalse(confirm().isShowing());
        awaitLaunch(LoginActivity.class);

        // Back to pairing: the code is forgotten and the pairing screen opens.
        tap(home.findViewById(R.id.rlay_back_code));
        assertFalse(confirm().isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), next.getComponent().getClassName());
        assertNull(prefs().getPairingCode());
    }

    /** Settings, About tab: with no saved account it still opens while enterprise accounts are listed. */
    @Test
    public void aboutOpensWithNoSavedAccount() {
        AtomicInteger listed = heard(EventType.GET_ACCOUNT_LIST);
        settings(R.id.rlay_setting_common);
        waitUntil("the enterprise accounts", () -> listed.get() > 0);
        tap(home.findViewById(R.id.rlay_logout));
        confirm();
        awaitLaunch(LoginActivity.class);
        // Setup: a room already logged in when first paired opens home before any account is saved;
        // the stand-in's licence gate keeps a run off that path, so the account is cleared here.
        // The logged-out room reports none that would save it again.
        prefs().saveAccount(null);
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("key_meet_state", 0)).get();
        tap(home.findViewById(R.id.ll_meeting_setting));
        tap(home.findViewById(R.id.ll_about));
        assertTrue(home.findViewById(R.id.ll_about).isSelected());
        assertFalse(prefs().getAccountList().isEmpty());
    }

    @Test
    public void privacyAndTermsPagesShowTheirAddresses() {
        settings(R.id.rlay_setting_common);
        tap(home.findViewById(R.id.rlay_private_polity));
        Intent privacy = shadowOf(app).getNextStartedActivity();
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, privacy).setup();
        WebView web = page.get().findViewById(R.id.webview);
        assertEquals("https://www.vendor.example/copyrights/privacymobile", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        tap(page.get().findViewById(R.id.iv_close_header));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        CodeActivity code = Robolectric.buildActivity(CodeActivity.class).setup().get();
        tap(code.findViewById(R.id.text_sevice_term));
        WebActivity terms = launched(WebActivity.class);
        assertEquals("https://www.vendor.example/copyrights/terms", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void microphoneSpeakerAndCameraSettingsReachTheRoom() {
        settings(R.id.ll_mike);
        waitUntil("the microphones", () -> "Ceiling Array Mic".equals(text(R.id.tv_mike_name)));
        RecyclerView mics = home.findViewById(R.id.recycler_mike);
        assertTrue(ticked(mics, "Ceiling Array Mic"));
        SeekBar micVolume = home.findViewById(R.id.seekbar_mike_voice);
        assertEquals(70, micVolume.getProgress());
        assertEquals(app.getString(R.string.mt_noise_middle), text(R.id.meeting_out_nosie_text));
        CompoundButton audio = home.findViewById(R.id.meeting_out_audio_switch);
        assertTrue(audio.isChecked());

        slide(micVolume, 40);
        row(mics, "USB Desk Mic").performClick();
        waitUntil("the new microphone", () -> "USB Desk Mic".equals(text(R.id.tv_mike_name)));
        assertEquals(40, micVolume.getProgress());
        assertTrue(ticked(mics, "USB Desk Mic"));
        audio.performClick();
        tap(home.findViewById(R.id.meeting_out_nosie));
        popupItem(1);
        waitUntil("strong noise suppression", () -> app.getString(R.string.mt_noise_strong).equals(text(R.id.meeting_out_nosie_text)));
        waitUntil("audio optimisation off", () -> "0".equals(MeetingManager.getInstance().getDeviceState().getAdvancedAudio()));
        assertFalse(audio.isChecked());

        tap(home.findViewById(R.id.ll_speaker));
        RecyclerView speakers = home.findViewById(R.id.recycler_speaker);
        assertEquals("Room Soundbar", text(R.id.tv_speaker_name));
        slide(home.findViewById(R.id.seekbar_speaker_voice), 85);
        row(speakers, "HDMI Audio Out").performClick();
        waitUntil("the new speaker", () -> "HDMI Audio Out".equals(text(R.id.tv_speaker_name)));
        assertEquals(85, ((SeekBar) home.findViewById(R.id.seekbar_speaker_voice)).getProgress());

        tap(home.findViewById(R.id.ll_camera));
        RecyclerView cameras = home.findViewById(R.id.recycler_camera);
        assertEquals("PTZ Camera", text(R.id.tv_camera_name));
        CompoundButton mirror = home.findViewById(R.id.switch_mirror);
        assertFalse(mirror.isChecked());
        row(cameras, "Document Camera").performClick();
        waitUntil("the new camera", () -> "Document Camera".equals(text(R.id.tv_camera_name)));
        mirror.performClick();
        // A second notice with the mirror on: the switch was set from the room's report.
        waitUntil("the mirror on", () -> "1".equals(MeetingManager.getInstance().getDeviceState().getMirror()));
        assertTrue(mirror.isChecked());
    }

    @Test
    public void microphoneAndSpeakerTests() {
        settings(R.id.ll_mike);
        waitUntil("the microphones", () -> "Ceiling Array Mic".equals(text(R.id.tv_mike_name)));
        tap(home.findViewById(R.id.meeting_out_text_mic));
        TestMicrophoneActivity micTest = launched(TestMicrophoneActivity.class);
        assertEquals("Ceiling Array Mic", text(micTest, R.id.tv_current_mic));
        VolumeView meter = micTest.findViewById(R.id.volume_view);
        waitUntil("the level meter", () -> level(meter) > 0);
        // "No": the next microphone is tested; "Yes": it is kept.
        TextView mic = micTest.findViewById(R.id.tv_current_mic);
        tap(micTest.findViewById(R.id.btn_no));
        assertEquals("USB Desk Mic", text(mic));
        tap(micTest.findViewById(R.id.btn_no));
        assertEquals("Ceiling Array Mic", text(mic));
        tap(micTest.findViewById(R.id.btn_no));
        tap(micTest.findViewById(R.id.btn_yes));
        assertTrue(micTest.isFinishing());
        waitUntil("the tested microphone kept", () -> "USB Desk Mic".equals(text(R.id.tv_mike_name)));

        tap(home.findViewById(R.id.ll_speaker));
        tap(home.findViewById(R.id.meeting_out_text_speaker));
        TestSpeakerActivity speakerTest = launched(TestSpeakerActivity.class);
        TextView current = speakerTest.findViewById(R.id.tv_current_speak);
        assertEquals("Room Soundbar", text(current));
        VolumeView speakerMeter = speakerTest.findViewById(R.id.volume_view);
        waitUntil("the speaker level meter", () -> level(speakerMeter) > 0);
        // Another speaker picked from the list is tested; closing keeps the old one.
        tap(speakerTest.findViewById(R.id.tv_change_mic));
        popupItem(1);
        assertEquals("HDMI Audio Out", text(current));
        tap(speakerTest.findViewById(R.id.iv_close_header));
        assertTrue(speakerTest.isFinishing());
        HxClient.getInstance().getSpeakerInfo(false);
        waitUntil("the speaker info", () -> "spk-1".equals(MeetingManager.getInstance().getDeviceState().getSpeaker().getDeviceid()));
        assertEquals("Room Soundbar", text(R.id.tv_speaker_name));
    }

    @Test
    public void aboutShowsEntitlementsAndSwitchesAccount() {
        AtomicInteger listed = heard(EventType.GET_ACCOUNT_LIST);
        settings(R.id.rlay_setting_common);
        waitUntil("the enterprise accounts", () -> listed.get() > 0);
        tap(home.findViewById(R.id.ll_about));
        assertEquals("Acme Corp", text(R.id.hm_set_room_name));
        View table = home.findViewById(R.id.accountView);
        assertTrue(((ViewGroup) table).findViewById(R.id.second_row).isShown());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.expire_view).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.hm_set_user_account).getVisibility());

        // Another account: 20 days left shows the expiry banner, which can be closed; then switch.
        tap(home.findViewById(R.id.right_select_icon));
        popupItem(1);
        assertEquals("Acme Labs", text(R.id.hm_set_room_name));
        for (String product : new String[]{"Rooms", "Phone"}) {
            assertTrue(product, first(table, TextView.class, t -> t.isShown() && product.equals(t.getText().toString())) != null);
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.expire_view).getVisibility());
        tap(home.findViewById(R.id.expire_close));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.expire_view).getVisibility());
        tap(home.findViewById(R.id.hm_set_user_account));
        waitUntil("the account switched", () -> "Acme Labs".equals(text(R.id.tv_select_account_setting)));
        assertEquals("ac-1002", prefs().getAccount().getId());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.hm_set_user_account).getVisibility());
    }
}
