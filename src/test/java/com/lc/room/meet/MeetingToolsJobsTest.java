/*
 * Robolectric tests that open a meeting on the simulated room from the shared test support, press
 * the control panel's tool buttons and follow each job through the activities it launches. Each
 * test waits with waitUntil for the room's asynchronous replies, then checks shown text, toasts,
 * the clipboard or the state kept by MeetingManager. The helpers at the end find views by the
 * exact text they show, climb from a text view to its clickable row or list item, and simulate
 * finger taps.
 */
package com.lc.room.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs run from the meeting's control panel: chat, captions, share, recording, invite, settings, camera, layout, info, audio. */
@Config(qualifiers = "w1280dp-h800dp-land")
public class MeetingToolsJobsTest extends RoomTestSupport {

    /**
     * The send button starts disabled and is enabled by typed text. After sending, the input is
     * cleared and the button is disabled again. The room then posts a reply from a second
     * participant, so the list must hold exactly two items: the sent message and the received one.
     */
    @Test
    public void chatSendsAndReceivesAndRefusesAnEmptyText() {
        MeetControlActivity control = openMeeting();
        room.addParticipant("u1001", "Alice Wang");
        click(control, R.id.iv_mt_chat);
        MeetChatActivity chat = awaitLaunch(MeetChatActivity.class);
        View send = chat.findViewById(R.id.tv_sent_chat);
        assertFalse("send offered for an empty text", send.isEnabled());
        type(chat, R.id.edit_input_chat, "Hello from Room 301");
        click(send);
        assertEquals("", text(chat, R.id.edit_input_chat));
        assertFalse("send offered for an empty text", send.isEnabled());
        room.postChat("u1001", "Hi, Room 301");
        waitUntil("both messages", () -> texts(chat).containsAll(List.of("Hello from Room 301", "Hi, Room 301")));
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.recycler_view_chat)).getAdapter().getItemCount());
    }

    /**
     * The caption button is on the panel's second page, hence the page-down press. A typed caption
     * is shown, then saved to history through the header's right button. The option popup's items
     * are used by index: 1 opens the history, where searching "weekly" must mark exactly one span;
     * 0 hides captions, after which the popup offers the show label; 2 opens settings, where the
     * size slider starts at 0.
     */
    @Test
    public void captionsAreWrittenSavedListedAndSized() {
        MeetControlActivity control = openMeeting();
        click(control, R.id.iv_page_down);
        click(control, R.id.iv_mt_subtitle);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_myself));
        MeetSubtitleMyselfActivity mine = awaitLaunch(MeetSubtitleMyselfActivity.class);
        assertFalse("play offered for an empty caption", mine.findViewById(R.id.tv_sent_chat).isEnabled());
        type(mine, R.id.edit_input_chat, "Welcome to the weekly sync");
        click(mine, R.id.tv_sent_chat);
        waitUntil("the caption", () -> texts(mine).contains("Welcome to the weekly sync"));
        click(mine, R.id.tv_right_header);
        assertEquals(app.getString(R.string.mt_save_subtitle_history_success), toastText());

        click(control, R.id.iv_subtitle_option);
        popupItem(1);
        MeetSubtitleHistoryActivity history = awaitLaunch(MeetSubtitleHistoryActivity.class);
        TextView line = shownWithText(history.getWindow().getDecorView(), "Welcome to the weekly sync");
        type(history, R.id.edit_input, "weekly");
        waitUntil("the keyword marked", () -> line.getText() instanceof Spanned
                && ((Spanned) line.getText()).getSpans(0, line.length(), ForegroundColorSpan.class).length == 1);
        history.finish();

        click(control, R.id.iv_subtitle_option);
        popupItem(0);
        waitUntil("the room hides the captions", () -> "1".equals(MeetingManager.getInstance().getCcHidden()));
        click(control, R.id.iv_subtitle_option);
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains(app.getString(R.string.mt_show_subtitle)));
        popupItem(2);
        MeetSettingActivity settings = awaitLaunch(MeetSettingActivity.class);
        SeekBar size = settings.findViewById(R.id.seekbar_subtitle);
        assertEquals(0, size.getProgress());
        tap(size, 0.5f);
        assertTrue(size.getProgress() > 0);
        // The room's caption font size must equal 28 plus the slider's progress, so a progress of
        // 10 would give 38; the wait polls because the value comes back from the room.
        waitUntil("the room sets the caption size", () -> MeetingManager.getInstance().getCcFontSize() == 28 + size.getProgress());
    }

    /**
     * The share screen's tabs are used by index: 1 casts from a phone, 0 shares the desktop and 2
     * lists the cameras. Each button's start/stop label follows the share state the room reports,
     * so every step waits. While the desktop is shared, picking a camera only shows the
     * already-sharing toast. Once the desktop share stops, the same pick starts a camera share and
     * reveals its stop button.
     */
    @Test
    public void shareFollowsTheRoomsShareStateAndACameraWaitsForOtherShares() {
        MeetControlActivity control = openMeeting();
        // the room reports no default camera, so none is left out of the list
        MeetingManager.getInstance().getDeviceState().setCamera(null);
        click(control, R.id.iv_mt_share);
        MeetShareActivity share = awaitLaunch(MeetShareActivity.class);
        ViewGroup tabs = share.findViewById(R.id.tab_layout_share);
        String start = app.getString(R.string.mt_start_share), stop = app.getString(R.string.mt_stop_share);
        click(tabs.getChildAt(1));
        assertTrue(text(share, R.id.tv_share_iphone).contains("Room 301 Cast"));
        click(share, R.id.tv_start_share);
        waitUntil("phone casting", () -> text(share, R.id.tv_start_share).equals(stop));
        click(share, R.id.tv_start_share);
        waitUntil("casting stopped", () -> text(share, R.id.tv_start_share).equals(start));

        click(tabs.getChildAt(0));
        click(share, R.id.tv_desk_share);
        waitUntil("the desktop shared", () -> text(share, R.id.tv_desk_share).equals(stop));
        click(tabs.getChildAt(2));
        assertNotNull(shownWithText(share.getWindow().getDecorView(), "PTZ Camera"));
        clickRow(share, "Document Camera");
        assertEquals(app.getString(R.string.mt_is_shareing), toastText());
        click(tabs.getChildAt(0));
        click(share, R.id.tv_desk_share);
        waitUntil("the desktop share stopped", () -> text(share, R.id.tv_desk_share).equals(start));

        click(tabs.getChildAt(2));
        clickRow(share, "Document Camera");
        waitUntil("the camera shared", () -> share.findViewById(R.id.tv_stop_camera_share).isShown());
        click(share, R.id.tv_stop_camera_share);
        waitUntil("the camera share stopped", () -> !share.findViewById(R.id.tv_stop_camera_share).isShown());
    }

    /**
     * Confirming the cloud path closes the path screen at once. The panel's recording label
     * changes only after the room reports that it is recording.
     */
    @Test
    public void recordingStartsAtTheChosenPlace() {
        MeetControlActivity control = openMeeting();
        click(control, R.id.iv_mt_record);
        RecordPathActivity path = awaitLaunch(RecordPathActivity.class);
        click(path, R.id.iv_record_cloud);
        click(path, R.id.tv_record_path_sure);
        assertTrue(path.isFinishing());
        waitUntil("the room recording", () -> text(control, R.id.tv_mt_record).equals(app.getString(R.string.mt_is_recording)));
    }

    @Test
    public void cameraLensAndCameraChoiceReachTheRoom() {
        MeetControlActivity control = openMeeting();
        click(control, R.id.iv_page_down);
        click(control, R.id.iv_control_camera);
        CameraControlActivity camera = awaitLaunch(CameraControlActivity.class);
        for (int id : new int[]{R.id.iv_camera_zoom_in, R.id.iv_camera_zoom_in, R.id.iv_camera_control_up, R.id.iv_camera_control_left,
                R.id.iv_camera_control_left, R.id.iv_camera_control_right, R.id.iv_camera_control_down, R.id.iv_camera_control_down, R.id.iv_camera_zoom_out}) {
            click(camera, id);
        }
        // The expected values match the net counts of the presses above: left twice and right once
        // give -1, up once and down twice give -1, and zoom in twice and out once give 1.
        waitUntil("the lens moved", () -> Arrays.equals(new int[]{-1, -1, 1}, room.cameraLens()));
        assertEquals("PTZ Camera", text(camera, R.id.tv_camera_name));
        click(camera, R.id.tv_change_camera);
        // The popup's second entry picks the other camera, and the shown name changes once the
        // room confirms.
        popupItem(1);
        waitUntil("the room's camera", () -> text(camera, R.id.tv_camera_name).equals("Document Camera"));
    }

    /**
     * The layout screen opens with gallery selected, and ten presses of add after choosing custom
     * must show 16. With rotation on, an empty interval, 0 and 601 are each refused and the screen
     * stays open, while 30 is accepted. Reopening must show the stored layout, count and interval.
     */
    @Test
    public void layoutIsChangedAndABadRotationIntervalRefused() {
        MeetControlActivity control = openMeeting();
        click(control, R.id.iv_page_down);
        click(control, R.id.iv_change_view);
        MeetChangeViewActivity layout = awaitLaunch(MeetChangeViewActivity.class);
        assertTrue(layout.findViewById(R.id.iv_gallery).isSelected());
        click(layout, R.id.iv_custom);
        for (int i = 0; i < 10; i++) {
            click(layout, R.id.iv_add);
        }
        assertEquals("16", text(layout, R.id.tv_custom_num));
        click(layout, R.id.cb_inspection);
        int shown = toasts().size();
        for (String bad : new String[]{"", "0", "601"}) {
            type(layout, R.id.edit_inspection, bad);
            click(layout, R.id.tv_change_view_sure);
            // The pre-increment expects exactly one new toast for each refused value, and the bad
            // value is the assertion message, so a failure names it.
            assertEquals(bad, ++shown, toasts().size());
            assertEquals(app.getString(R.string.mt_input_inspectiontime), toastText());
            assertFalse(layout.isFinishing());
        }
        type(layout, R.id.edit_inspection, "30");
        click(layout, R.id.tv_change_view_sure);
        assertTrue(layout.isFinishing());
        waitUntil("the room's layout", () -> "custom".equals(MeetingManager.getInstance().getLayout()));
        click(control, R.id.iv_change_view);
        MeetChangeViewActivity again = awaitLaunch(MeetChangeViewActivity.class);
        assertTrue(again.findViewById(R.id.iv_custom).isSelected());
        assertEquals("16", text(again, R.id.tv_custom_num));
        assertEquals("30", text(again, R.id.edit_inspection));
    }

    /**
     * The meeting is created from the home start page with password 135790, entered in the input
     * dialog, so the info screen has a password to copy. The meeting id is expected in
     * TextFormatter's dashed form.
     */
    @Test
    public void meetingInfoCopiesThePassword() {
        View start = startPage(startHome());
        click(start.findViewById(R.id.iv_meet_create));
        click(start.findViewById(R.id.instant_add_meet_password));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_message)).setText("135790");
        click(input.findViewById(R.id.tv_positive));
        click(start.findViewById(R.id.hm_meet_start_now));
        MeetControlActivity control = awaitLaunch(MeetControlActivity.class);

        click(control, R.id.iv_mt_info);
        MeetInfoActivity info = awaitLaunch(MeetInfoActivity.class);
        assertEquals(TextFormatter.formatWithDashes(room.meetingId()), text(info, R.id.tv_meet_id));
        click(info, R.id.tv_meet_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("135790", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.mt_copy_success), toastText());
    }

    /**
     * Without a password, the password field shows a placeholder text and the copy button is not
     * shown.
     */
    @Test
    public void meetingInfoWithoutAPasswordOffersNoCopy() {
        MeetControlActivity control = openMeeting();
        click(control, R.id.iv_mt_info);
        MeetInfoActivity info = awaitLaunch(MeetInfoActivity.class);
        assertEquals("无", text(info, R.id.tv_meet_pwd));
        assertFalse(info.findViewById(R.id.tv_meet_copy).isShown());
    }

    /**
     * The voice popup's second entry opens the audio options, which show the meeting id. Tab 2
     * shows only the call-me panel and tab 1 only the local audio panel. Local audio starts
     * connected, so the button offers to stop it; after the click, the label must change to the
     * join text once the room reports the disconnect.
     */
    @Test
    public void audioOptionsShowTheTappedTabAndDisconnectLocalAudio() {
        MeetControlActivity control = openMeeting();
        click(control, R.id.iv_voice_option);
        popupItem(1);
        AudioOptionActivity audio = awaitLaunch(AudioOptionActivity.class);
        assertEquals(room.meetingId(), text(audio, R.id.tv_meet_id));
        ViewGroup tabs = audio.findViewById(R.id.tab_layout_audio_option);
        click(tabs.getChildAt(2));
        assertTrue(audio.findViewById(R.id.llay_call_me).isShown());
        assertFalse(audio.findViewById(R.id.llay_phone_audio).isShown());
        click(tabs.getChildAt(1));
        assertTrue(audio.findViewById(R.id.Rlay_local_audio).isShown());
        assertFalse(audio.findViewById(R.id.llay_call_me).isShown());
        assertEquals(app.getString(R.string.mt_local_audio_stop), text(audio, R.id.btn_local_audio_join));
        click(audio, R.id.btn_local_audio_join);
        waitUntil("local audio disconnected", () -> text(audio, R.id.btn_local_audio_join).equals(app.getString(R.string.mt_user_local_audio_join)));
    }

    /**
     * Microphone and speaker are changed by tapping the row with the device name; the speaker list
     * is reached only after its section is opened. The shown name changes when the room confirms.
     * Screen name size, statistics and the lock switch are then checked against the room's
     * replies.
     */
    @Test
    public void meetingSettingsChangeDevicesNamesAndLockAndShowStatistics() {
        MeetControlActivity control = openMeeting();
        click(control, R.id.iv_page_down);
        click(control, R.id.iv_mt_setting);
        MeetSettingActivity settings = awaitLaunch(MeetSettingActivity.class);
        assertEquals("Ceiling Array Mic", text(settings, R.id.tv_mic_name_set));
        clickRow(settings, "USB Desk Mic");
        waitUntil("the room's microphone", () -> text(settings, R.id.tv_mic_name_set).equals("USB Desk Mic"));
        click(settings, R.id.llay_speak_set);
        clickRow(settings, "HDMI Audio Out");
        waitUntil("the room's speaker", () -> text(settings, R.id.tv_speak_name_set).equals("HDMI Audio Out"));

        click(settings, R.id.llay_screen_name_set);
        click(settings, R.id.iv_screen_large);
        String large = String.format(app.getString(R.string.mt_screen_size), app.getString(R.string.mt_text_large));
        waitUntil("large names on the room screen", () -> text(settings, R.id.tv_screen_name_set).equals(large));

        click(settings, R.id.llay_statistics_set);
        // CPU text containing " x" is taken as the sign that statistics from the room arrived.
        waitUntil("the room's statistics", () -> text(settings, R.id.tv_cpu).contains(" x"));
        // a swipe to the audio page: that page now polls the room and shows its values
        ViewPager pager = settings.findViewById(R.id.scroll_viewpager_statistics);
        pager.setCurrentItem(1);
        View audio = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        waitUntil("the audio page's values", () -> text(audio.findViewById(R.id.fifth_row), R.id.second_text).equals("-"));

        click(settings, R.id.llay_safe_set);
        click(settings, R.id.switch_lock);
        // the lock state the security page draws its switch from
        waitUntil("the meeting locked", () -> "1".equals(MeetingManager.getInstance().getLockState()));
    }

    /**
     * Settings opened from the home page's instant-meeting more button hide the screen name,
     * caption, statistics and security sections, yet a device choice still reaches the room.
     */
    @Test
    public void moreSettingsFromHomeOfferOnlyTheDevices() {
        HomeActivity home = startHome();
        View start = startPage(home);
        click(start.findViewById(R.id.iv_meet_create));
        click(start.findViewById(R.id.instant_more_set_btn));
        MeetSettingActivity settings = awaitLaunch(MeetSettingActivity.class);
        for (int hidden : new int[]{R.id.llay_screen_name_set, R.id.llay_subtitle_set, R.id.llay_statistics_set, R.id.llay_safe_set}) {
            assertFalse(settings.findViewById(hidden).isShown());
        }
        clickRow(settings, "USB Desk Mic");
        waitUntil("the room's microphone", () -> text(settings, R.id.tv_mic_name_set).equals("USB Desk Mic"));
    }

    /**
     * Invite starts disabled. Checking a row's box counts one member, and deleting it on the
     * chosen-list screen brings the invite screen's count back to 0, so both screens work on one
     * selection. Search lists the same entries, filters on "302", and its pick also updates the
     * invite screen's count.
     */
    @Test
    public void inviteFromTheAddressBookThroughTheChosenListAndSearch() {
        MeetControlActivity control = openMeeting();
        click(control, R.id.iv_page_down);
        click(control, R.id.iv_mt_invite);
        MeetInviteActivity invite = awaitLaunch(MeetInviteActivity.class);
        waitUntil("the address book", () -> texts(invite).contains("Room 302"));
        assertFalse(invite.findViewById(R.id.tv_invite).isEnabled());
        click(first(row(invite, "Room 302"), CheckBox.class));
        assertEquals(String.format(app.getString(R.string.mt_invited_members), 1), text(invite, R.id.tv_invited_members));

        click(invite, R.id.tv_show_info);
        MeetInviteChoosedActivity chosen = awaitLaunch(MeetInviteChoosedActivity.class);
        click(row(chosen, "Room 302").findViewById(R.id.iv_del_choose));
        assertEquals(String.format(app.getString(R.string.mt_invited_members), 0), text(invite, R.id.tv_invited_members));
        assertFalse(invite.findViewById(R.id.tv_invite).isEnabled());

        click(invite, R.id.iv_right_header);
        MeetInviteSearchActivity search = awaitLaunch(MeetInviteSearchActivity.class);
        assertTrue(texts(search).containsAll(List.of("Room 302", "Board Room")));
        type(search, R.id.edit_search_content, "302");
        waitUntil("the search result", () -> !texts(search).contains("Board Room"));
        clickRow(search, "Room 302");
        assertEquals(String.format(app.getString(R.string.mt_invited_members), 1), text(invite, R.id.tv_invited_members));
        click(search, R.id.tv_invite);
        // Robolectric does not deliver an activity result by itself, so the search screen's result
        // code and intent are handed to the invite screen here. Idling then lets it show the sent
        // toast and finish.
        shadowOf(invite).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        assertEquals(app.getString(R.string.mt_invite_is_send), toastText());
        assertTrue(invite.isFinishing());
        waitUntil("Room 302 in the meeting", () -> MeetingManager.getInstance().getMembers().stream().anyMatch(m -> "Room 302".equals(m.getUsername())));
    }

    // ------------------------------------------------------------------ helpers

    private void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private void click(View v) {
        // Asserting before the tap makes a hidden or disabled control fail the test, because a
        // disabled view would otherwise ignore the tap without any sign.
        assertTrue("not shown or not enabled: " + v, v.isShown() && v.isEnabled());
        tap(v);
    }

    /** Taps the clickable row that shows the text. */
    private void clickRow(Activity a, String text) {
        // Starts at the first shown text view with exactly this text and climbs parents until one
        // is clickable, so the tap reaches the row's own handler rather than a plain label. If no
        // such text is shown, v is null and the loop throws.
        View v = shownWithText(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The list row that shows the text. */
    private static View row(Activity a, String text) {
        // Climbs until the parent is the RecyclerView, so the result is the bound item view, where
        // row controls such as the delete button or check box can be looked up.
        View v = shownWithText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first shown text view under root that shows exactly this text, or null. */
    private static TextView shownWithText(View root, String text) {
        // The text must match whole, not as a substring, and views that are not shown are skipped,
        // so hidden copies on other tabs or pages are not found.
        return first(root, TextView.class, t -> t.isShown() && t.getText().toString().equals(text));
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Idling runs the work the text change posted, such as enabling a button or filtering a
        // list, before the test reads the result.
        idle();
    }

    /** A finger down and up at the given fraction of the view's width, as on a slider. */
    private void tap(View v, float x) {
        // Both events share one down time and are 50 ms apart. The y value is the vertical middle
        // and x is the given fraction of the width, so a fraction of 0.5 on a 400-pixel slider
        // lands at 200.
        long t = SystemClock.uptimeMillis();
        float px = v.getWidth() * x, py = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    /** The texts of the toasts shown so far (the app's toasts carry their text in a custom view). */
    private List<String> toasts() {
        List<String> out = new ArrayList<>();
        // Each toast's text is read from the tv_toast_custom view inside it, so toasts().size()
        // counts every toast shown so far.
        for (Toast t : shadowOf(app).getShownToasts()) {
            out.add(text(t.getView(), R.id.tv_toast_custom));
        }
        return out;
    }

    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of the shown text views under root, in layout order. */
    private static List<String> texts(View root) {
        // Walks depth first, adding a shown text view before its children. Edit fields count too,
        // since EditText is a TextView.
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            out.add(text(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
