/*
 * Drives the room app's home screen through Robolectric in scripted scenarios: tab routing and
 * exit, instant meetings, reservations and their time rules, joining by number, and group
 * templates. Each test starts the home activity and acts on views through small helpers that tap,
 * type and confirm the latest dialog or popup. It then waits on the preferences, the room and the
 * latest dialog or toast. Robolectric only records the activities the app starts, so awaitStart
 * consumes the next recorded intent, and tests build the group or template window from it by hand
 * and hand its result back to home with receiveResult. Every test runs with the default zone set
 * so that local time is about noon.
 */
package com.lc.room.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.ConnectionConfig;
import com.lc.room.base.view.VirtualKeyboardView;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.common.http.loadview.LoadingDialog;
import com.lc.room.meet.CallingActivity;
import com.lc.room.meet.MeetControlActivity;
import com.lc.room.meet.WaitRoomActivity;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meeting.notify.event.AppStatusType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.Predicate;

public class HomeJobsTest extends RoomTestSupport {

    /**
     * Zone in force before the test, put back by restoreZone.
     */
    private TimeZone savedZone;

    /**
     * The reservation rules depend on the hour of day: each test runs where it is about noon. Set
     * before each test, as Robolectric's resetters put the default zone back after each one.
     */
    @Before
    public void noonZone() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(zoneAt(12, 0));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** A time zone where it is now about hour:minute. */
    private static TimeZone zoneAt(int hour, int minute) {
        // Offset is the target time of day minus the current UTC time of day, so local time lands
        // on hour:minute. Example: a 12:00 target while UTC is 03:00 gives +9 h, and a 23:40
        // target at UTC 05:00 gives +18 h 40 min, which the next line turns into -5 h 20 min.
        long offset = (hour * 60 + minute) * 60_000L - System.currentTimeMillis() % 86_400_000L;
        // Shifting by a whole day keeps the offset between -12 h and +14 h, the span of real
        // zones. The local time of day stays the same and only the local date moves, and the value
        // fits the int cast.
        offset += offset > 14 * 3600_000L ? -86_400_000L : offset < -12 * 3600_000L ? 86_400_000L : 0;
        return new SimpleTimeZone((int) offset, "test");
    }

    private static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The text of the loading dialog shown last, or null when none was shown. */
    private static String loadingText() {
        // Only a LoadingDialog counts: if another dialog opened after it, this returns null even
        // though a loading dialog appeared earlier.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof LoadingDialog ? text(d, R.id.tv_message) : null;
    }

    /** Types into the input dialog shown last and confirms it. */
    private static Dialog input(String value) {
        // Expects the latest dialog to have the input layout. The dialog is returned so a caller
        // can check whether it stayed open, as a wrong join password keeps it showing.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_message)).setText(value);
        tap(d.findViewById(R.id.tv_positive));
        return d;
    }

    /** Taps a row of the popup window shown last. */
    private static void pickFromPopup(int position) {
        ListView list = popupList();
        // Builds the row view from the adapter and passes it as the clicked view, with the
        // position also used as the id; idle then lets the work the click posts run.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void pickDate(int daysFromToday) {
        // Computed in the current default zone, so under zoneAt(23, 40) today is the day on which
        // it is 23:40 there. A negative value picks a past day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The date listener fires on the positive button, as on a user tap; updateDate alone does
        // not fire it.
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the time row and confirms the time in the picker it opens. */
    private static void pickTime(Activity a, int row, int hour, int minute) {
        // Unlike pickDate, this opens the picker itself from the given row, so callers pass the
        // row id.
        a.findViewById(row).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the reservation's "more" icon, then an entry (0 start, 1 edit, 2 delete). */
    private static void planAction(Activity a, String theme, int action) {
        RecyclerView list = laidOut(a.findViewById(R.id.recycler_view_meet_list));
        int i = 0;
        // Searches the list's laid-out children for the row whose plan name equals theme.
        while (!theme.equals(text(list.getChildAt(i), R.id.tv_mt_name_plan))) {
            i++;
        }
        // The more icon opens a popup whose rows are the actions, so action is a row index of that
        // popup.
        tap(list.getChildAt(i).findViewById(R.id.iv_more_plan));
        pickFromPopup(action);
    }

    /** Holds a row's drag handle and pulls it down by this many rows and a half, then lets go. */
    private static void dragDown(RecyclerView list, int row, int rows) {
        View item = list.getChildAt(row);
        // The touch starts one pixel inside the row and ends rows + 0.5 row heights lower, past
        // the middle of the target row. With 100 px rows and rows = 1, the finger moves 150 px.
        float x = item.getLeft() + 1, y = item.getTop() + 1, to = y + item.getHeight() * (rows + 0.5f);
        long t = SystemClock.uptimeMillis();
        // The down event is sent first, so the long press on the handle falls inside a gesture the
        // list is already tracking. The moves and the up then go to that same gesture, all stamped
        // with one time.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        item.findViewById(R.id.img_template_drag).performLongClick();
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, to, 0));
        }
        idle();
    }

    /** Types digits on the join page's on-screen keypad ("0" is the key at position 10). */
    private static void keypad(Activity a, String digits) {
        GridView grid = ((VirtualKeyboardView) a.findViewById(R.id.virtualKeyboardView_join_meet)).getGridView();
        for (char c : digits.toCharArray()) {
            // Keys 1 to 9 sit at positions 0 to 8 in order, so '5' maps to 4 and '0' maps to 10,
            // and position 9 is never pressed.
            int position = c == '0' ? 10 : c - '1';
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        idle();
    }

    /** Waits for the app to start an activity of this class; returns its intent. */
    private Intent awaitStart(Class<?> type) {
        // peek leaves the intent recorded while waiting, and getNext then removes it. Each start
        // is therefore seen once, and a later call waits for the next start.
        waitUntil(type.getSimpleName() + " to start", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails when another activity was started first, as starts are read in order.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private HxMeetInfo awaitMeetControl() {
        // The meeting handed to the control screen under key_meet is what the tests check theme
        // and password against.
        return (HxMeetInfo) awaitStart(MeetControlActivity.class).getSerializableExtra("key_meet");
    }

    /** Waits until the meeting's current groups come from the template with this name. */
    private void awaitGroups(String tname, Predicate<HxTemplateInfo> check) {
        waitUntil("the meeting's groups from " + tname, () -> {
            List<HxTemplateInfo> current = MeetingManager.getInstance().getGroupTemplates();
            // Only the meeting's first group template is checked, by its name and by the caller's
            // test.
            return current != null && !current.isEmpty() && tname.equals(current.get(0).getTname()) && check.test(current.get(0));
        });
    }

    /** Opens the template window from the meeting form and waits for the room's templates. */
    private GroupTemplateActivity openTemplates(HomeActivity home) {
        // The template button sits on the reservation form, so the form is opened first.
        click(home, R.id.iv_meet_plan);
        click(home, R.id.btn_group_template);
        // The window is built and set up from the recorded intent, since Robolectric does not
        // launch it.
        GroupTemplateActivity window = Robolectric.buildActivity(GroupTemplateActivity.class,
                awaitStart(GroupTemplateActivity.class)).setup().get();
        // The latest dialog is taken to be the loading one shown while the templates load, and its
        // closing marks the list as loaded.
        waitUntil("the templates", () -> !ShadowDialog.getLatestDialog().isShowing());
        return window;
    }

    /** Saves through the confirm dialog and waits for the room's list that follows. */
    private void save(GroupTemplateActivity window) {
        click(window, R.id.llay_save_template);
        // Saving asks first, and confirm answers that dialog.
        confirm();
        // Waits for a loading dialog to appear and then close, so the refreshed tabs are shown
        // before the caller reads them.
        waitUntil("the saved templates", () -> ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeShowsFourTabsAsksRoomInfoRoutesStatusAndQuitsOnSecondBack() {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.scroll_viewpager_content);
        // Four pages, at the indexes the tab clicks below expect.
        assertEquals(4, pager.getAdapter().getCount());

        // Startup fetches room info, the account and the account list; here the list holds two
        // accounts.
        waitUntil("room and account info", () -> prefs().getCommonInfo() != null && prefs().getAccount() != null
                && !prefs().getAccountList().isEmpty());
        assertEquals("Acme Corp", prefs().getAccount().getUsername());
        assertEquals(2, prefs().getAccountList().size());

        // Each tab row moves the pager: join to 1, settings to 3, contacts to 2 and start to 0.
        click(home, R.id.ll_meeting_join);
        assertEquals(1, pager.getCurrentItem());
        click(home, R.id.ll_meeting_setting);
        assertEquals(3, pager.getCurrentItem());
        click(home, R.id.ll_contact);
        assertEquals(2, pager.getCurrentItem());
        // The contact page shows a loading dialog, and the test waits for it to close before
        // switching back.
        waitUntil("the contact list", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(home, R.id.ll_meeting_start);
        assertEquals(0, pager.getCurrentItem());

        // An incoming call pushed by the room makes the app start the calling screen.
        room.pushIncomingCall("20240001");
        awaitStart(CallingActivity.class);

        // The first back only warns with a toast and keeps home running.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.hm_quit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press within 2 s ends the process: the exit is stopped here and seen.
        SecurityManager saved = System.getSecurityManager();
        // checkPermission is emptied so that installing this manager, restoring the old one in
        // finally and every other check pass. Only exit is blocked, turned into an exception whose
        // message carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if no exit was attempted. fail throws an AssertionError, which the
            // catch below does not take.
            fail("the second back did not end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(saved);
        }
        // Home was already finishing when exit was called, as the exception stopped the process
        // from ending.
        assertTrue(home.isFinishing());
    }

    @Test
    public void instantMeetingStartsInTheRoomWithThemeAndPassword() {
        HomeActivity home = startHome();
        waitUntil("room info", () -> prefs().getCommonInfo() != null);
        // Opens the instant-meeting form.
        click(home, R.id.iv_meet_create);

        // The spaces before and after the theme are expected to be trimmed from the theme sent.
        type(home, R.id.instant_mt_theme, "  Design sync ");
        click(home, R.id.instant_add_meet_password);
        // The password comes from an input dialog and is then shown on the form.
        input("135790");
        assertEquals("135790", text(home, R.id.instant_password));

        click(home, R.id.instant_meet_type_choose);
        // Row 1 of the type popup shows the group password row, and row 0 below hides it and
        // clears the group password.
        pickFromPopup(1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_type_group_pwd).getVisibility());
        click(home, R.id.instant_add_group_pwd);
        input("2468");
        assertEquals("2468", text(home, R.id.instant_group_pwd));
        click(home, R.id.instant_meet_type_choose);
        pickFromPopup(0);
        assertEquals(View.GONE, home.findViewById(R.id.ll_type_group_pwd).getVisibility());
        assertEquals("", text(home, R.id.instant_group_pwd));

        click(home, R.id.llay_instant_choose_meetid);
        // Row 0 of the meeting-number popup picks the room's own number, which the meeting then
        // uses and the preferences remember.
        pickFromPopup(0);
        assertEquals(home.getString(R.string.mt_rooms_meetid), text(home, R.id.tv_instant_choose_meetid));

        click(home, R.id.hm_meet_start_now);
        // Starting shows the loading dialog with the joining text before the control screen opens.
        waitUntil("the starting state", () -> home.getString(R.string.mt_joinging_meeting).equals(loadingText()));
        HxMeetInfo meet = awaitMeetControl();
        assertEquals(prefs().getCommonInfo().getMeetingid(), room.meetingId());
        assertEquals("Design sync", meet.getTheme());
        assertEquals("135790", meet.getMeetingpwd());
        assertTrue(prefs().isRoomsMeetId());

        // An empty theme is not refused: the room's default theme is sent.
        room.endCurrentMeeting();
        // Waits for the app to be back in home status so the form can start a new meeting.
        waitUntil("the room to leave", () -> !room.inMeeting() && prefs().getAppStatus() == AppStatusType.APP_STATUS_TYPE_HOME);
        click(home, R.id.iv_meet_create);
        // The reopened form keeps no password from the first meeting.
        assertEquals("", text(home, R.id.instant_password));
        click(home, R.id.hm_meet_start_now);
        meet = awaitMeetControl();
        assertEquals(home.getString(R.string.cm_meet, prefs().getCommonInfo().getUsername()), meet.getTheme());
        assertEquals("", meet.getMeetingpwd());
    }

    @Test
    public void reservationsAreScheduledEditedDeletedAndStarted() {
        HomeActivity home = startHome();
        // The room starts with one reservation, Quarterly Planning.
        waitUntil("the reservation list", () -> "1".equals(text(home, R.id.tv_meet_list_num)));
        click(home, R.id.iv_meet_plan);
        type(home, R.id.eidt_mt_theme, "Budget review");
        click(home, R.id.tv_modify_password);
        input("8642");
        click(home, R.id.iv_meet_type_choose);
        // Row 1 picks the group type, which brings in a group password.
        pickFromPopup(1);
        click(home, R.id.tv_add_group_pwd);
        input("1357");
        click(home, R.id.rlay_meet_date);
        // Tomorrow from 14:00 to 15:00, so none of today's time limits apply.
        pickDate(1);
        pickTime(home, R.id.rlay_meet_start_time, 14, 0);
        pickTime(home, R.id.rlay_meet_end_time, 15, 0);
        click(home, R.id.tv_plan);
        // The loading text marks a new reservation rather than an edit.
        assertEquals(home.getString(R.string.mt_is_planing), loadingText());
        waitUntil("the new reservation", () -> "2".equals(text(home, R.id.tv_meet_list_num)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llay_meet_start_main).getVisibility());

        click(home, R.id.iv_meet_list);
        // The new reservation is the second row of the list and the second entry in the
        // preferences.
        assertEquals("14:00 - 15:00", text(laidOut(home.findViewById(R.id.recycler_view_meet_list)).getChildAt(1), R.id.tv_mt_time_plan));
        HxMeetInfo saved = prefs().getReservationList().get(1);
        assertEquals("Budget review", saved.getTheme());
        assertEquals("8642", saved.getPassword());
        assertTrue(saved.getStarttime().endsWith(" 14:00:00"));

        // the edit form takes the group type and its password from the reservation, not from a form opened before
        click(home, R.id.iv_meet_plan);
        click(home, R.id.iv_meet_plan_close);
        click(home, R.id.iv_meet_list);
        planAction(home, "Budget review", 1);
        assertEquals(home.getString(R.string.mt_type_group), text(home, R.id.tv_meet_type));
        assertEquals("1357", text(home, R.id.tv_group_pwd));
        assertEquals(home.getString(R.string.cm_edit), text(home, R.id.tv_plan_title));
        assertEquals("15:00", text(home, R.id.tv_meet_end_time));
        // In edit mode the meeting-number choice is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.iv_choose_meetid).getVisibility());
        type(home, R.id.eidt_mt_theme, "Budget review II");
        click(home, R.id.tv_plan);
        assertEquals(home.getString(R.string.mt_is_editing), loadingText());
        waitUntil("the edited reservation", () -> "Budget review II".equals(prefs().getReservationList().get(1).getTheme()));
        // The group type and its password survive the edit, stored as conftype and livepassword.
        assertEquals("4", prefs().getReservationList().get(1).getConftype());
        assertEquals("1357", prefs().getReservationList().get(1).getLivepassword());

        click(home, R.id.iv_meet_list);
        // Row 2 deletes after a confirm, and the toast names the theme.
        planAction(home, "Budget review II", 2);
        confirm();
        assertEquals("Budget review II" + home.getString(R.string.mt_is_moved), toastText());
        waitUntil("the deletion", () -> "1".equals(text(home, R.id.tv_meet_list_num)));

        // Row 0 starts the remaining reservation in the room under its confid.
        planAction(home, "Quarterly Planning", 0);
        HxMeetInfo meet = awaitMeetControl();
        assertEquals("Quarterly Planning", meet.getTheme());
        assertEquals(prefs().getReservationList().get(0).getConfid(), room.meetingId());
    }

    /** Reservations: one edited before the new-reservation form was ever opened can be moved to today. */
    @Test
    public void editingFirstThenPickingTodayKeepsTheForm() {
        HomeActivity home = startHome();
        waitUntil("the reservation list", () -> "1".equals(text(home, R.id.tv_meet_list_num)));
        click(home, R.id.iv_meet_list);
        planAction(home, "Quarterly Planning", 1);
        click(home, R.id.rlay_meet_date);
        // At noon today is accepted for an edit: the date shows in the app's date format and the
        // form stays in edit mode.
        pickDate(0);
        assertEquals(ConnectionConfig.getTodayString(ConnectionConfig.DATE_FORMAT), text(home, R.id.tv_meet_date));
        assertEquals(home.getString(R.string.cm_edit), text(home, R.id.tv_plan_title));
    }

    @Test
    public void planFormKeepsItsDateAndTimeRules() {
        HomeActivity home = startHome();
        click(home, R.id.iv_meet_plan);
        // The form opens on today's date, and a refused date must leave it there.
        String today = text(home, R.id.tv_meet_date);
        click(home, R.id.rlay_meet_date);
        pickDate(-1);
        assertEquals(home.getString(R.string.mt_date_not_over_today), toastText());
        assertEquals(today, text(home, R.id.tv_meet_date));

        String start = text(home, R.id.tv_meet_start_time);
        Calendar now = Calendar.getInstance();
        // An hour before now, about 11:00, is refused as already past.
        pickTime(home, R.id.rlay_meet_start_time, now.get(Calendar.HOUR_OF_DAY) - 1, 0);
        assertEquals(home.getString(R.string.mt_time_not_over_now), toastText());
        // 23:40 is refused as too late in the day.
        pickTime(home, R.id.rlay_meet_start_time, 23, 40);
        assertEquals(home.getString(R.string.mt_time_too_late), toastText());
        now.add(Calendar.MINUTE, 10);
        // Ten minutes from now is refused as too soon. None of the three refused picks changes the
        // start.
        pickTime(home, R.id.rlay_meet_start_time, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertEquals(home.getString(R.string.mt_time_too_soon), toastText());
        assertEquals(start, text(home, R.id.tv_meet_start_time));
        // A start later than the end pushes the end to start + 30 minutes.
        pickTime(home, R.id.rlay_meet_start_time, 16, 0);
        assertEquals("16:00", text(home, R.id.tv_meet_start_time));
        assertEquals("16:30", text(home, R.id.tv_meet_end_time));
        // An end before the start is refused, and the end stays at 16:30.
        pickTime(home, R.id.rlay_meet_end_time, 15, 0);
        assertEquals(home.getString(R.string.mt_time_not_over_end), toastText());
        assertEquals("16:30", text(home, R.id.tv_meet_end_time));

        // After 23:20 nothing is left today: the slot is locked and the form refuses; a later day frees it.
        TimeZone.setDefault(zoneAt(23, 40));
        try {
            // Closing and reopening the form makes it compute its times again in the new zone.
            click(home, R.id.iv_meet_plan_close);
            click(home, R.id.iv_meet_plan);
            assertEquals("23:29", text(home, R.id.tv_meet_start_time));
            Dialog last = ShadowDialog.getLatestDialog();
            click(home, R.id.rlay_meet_start_time);
            // The locked start row opens no picker, so the latest dialog is unchanged.
            assertEquals(last, ShadowDialog.getLatestDialog());
            click(home, R.id.tv_plan);
            assertEquals(home.getString(R.string.mt_time_cannot_plan), toastText());

            click(home, R.id.rlay_meet_date);
            pickDate(1);
            // Tomorrow at 09:00 is accepted and booked.
            pickTime(home, R.id.rlay_meet_start_time, 9, 0);
            click(home, R.id.tv_plan);
            waitUntil("the reservation for tomorrow", () -> "2".equals(text(home, R.id.tv_meet_list_num)));
            // The 09:00 booking is first in the stored list, ahead of the reservation the room
            // started with.
            assertTrue(prefs().getReservationList().get(0).getStarttime().endsWith(" 09:00:00"));

            // A later day and then today again: today is still too late.
            click(home, R.id.iv_meet_plan);
            click(home, R.id.rlay_meet_date);
            pickDate(1);
            click(home, R.id.rlay_meet_date);
            pickDate(0);
            // Cleared so the assertion reads a toast from this attempt and not the identical
            // earlier one.
            ShadowToast.reset();
            click(home, R.id.tv_plan);
            assertEquals(home.getString(R.string.mt_time_cannot_plan), toastText());
        } finally {
            TimeZone.setDefault(zoneAt(12, 0));
        }
    }

    @Test
    public void refusedTimesAreNotTheOnesBooked() {
        HomeActivity home = startHome();
        waitUntil("the reservation list", () -> "1".equals(text(home, R.id.tv_meet_list_num)));
        click(home, R.id.iv_meet_plan);
        // The times the form opens with, compared later against the booking.
        String shown = text(home, R.id.tv_meet_start_time) + " - " + text(home, R.id.tv_meet_end_time);
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        // Both this too-soon start and the 00:00 end below are expected to be refused.
        pickTime(home, R.id.rlay_meet_start_time, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        pickTime(home, R.id.rlay_meet_end_time, 0, 0);
        click(home, R.id.tv_plan);
        waitUntil("the new reservation", () -> "2".equals(text(home, R.id.tv_meet_list_num)));
        click(home, R.id.iv_meet_list);
        // The new booking is the first row and shows the opening times, so neither refused pick
        // reached it.
        assertEquals(shown, text(laidOut(home.findViewById(R.id.recycler_view_meet_list)).getChildAt(0), R.id.tv_mt_time_plan));
    }

    @Test
    public void joinByNumberFromTheKeypadWithGroupChoiceAndHistory() {
        HomeActivity home = startHome();
        click(home, R.id.ll_meeting_join);
        TextView join = home.findViewById(R.id.tv_join_meet);
        // Seven digits leave the join button disabled.
        keypad(home, "2024000");
        assertFalse(join.isEnabled());
        keypad(home, "45");
        // Nine digits are accepted and shown with a space after the first four.
        assertEquals("2024 00045", text(home, R.id.et_meet_num));
        // Removes the last digit, leaving eight, which enables joining.
        click(home, R.id.iv_delete_all);
        assertEquals("2024 0004", text(home, R.id.et_meet_num));
        assertTrue(join.isEnabled());

        click(home, R.id.tv_join_meet);
        // Joining this number first asks for a group in a separate window.
        Intent pick = awaitStart(ChooseGroupActivity.class);
        ChooseGroupActivity choose = Robolectric.buildActivity(ChooseGroupActivity.class, pick).setup().get();
        RecyclerView groups = laidOut(choose.findViewById(R.id.recycler_group));
        assertEquals("Design", text(groups.getChildAt(0), R.id.tv_group_name));
        // The second group is chosen, and its result is handed back to home by hand.
        groups.getChildAt(1).performClick();
        click(choose, R.id.tv_join_now);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        HxMeetInfo meet = awaitMeetControl();
        assertEquals("Team Workshop", meet.getTheme());
        assertEquals("20240004", room.meetingId());
        // The meeting's groups come from the Workshop template, and the uid of its second group
        // contains r301.
        awaitGroups("Workshop", t -> t.getGroupinfo().get(1).getUid().contains("r301"));
        // The number field is cleared after joining.
        assertEquals("", text(home, R.id.et_meet_num));

        // The number joined is offered from the history; the footer clears it.
        room.endCurrentMeeting();
        waitUntil("the room to leave", () -> !room.inMeeting());
        click(home, R.id.iv_show_history);
        // Row 0 of the history popup refills the joined number.
        pickFromPopup(0);
        assertEquals("2024 0004", text(home, R.id.et_meet_num));
        type(home, R.id.et_meet_num, "");
        click(home, R.id.iv_show_history);
        // The footer is the last child of the popup list's parent. Tapping it clears the history
        // and hides the history icon.
        ViewGroup container = (ViewGroup) popupList().getParent();
        tap(container.getChildAt(container.getChildCount() - 1));
        assertTrue(prefs().getMeetHistory().isEmpty());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_show_history).getVisibility());
    }

    @Test
    public void joinRefusesEmptyAndUnknownNumbersAndWrongPasswords() {
        HomeActivity home = startHome();
        click(home, R.id.ll_meeting_join);
        // An empty number gives a toast and no loading dialog.
        click(home, R.id.tv_join_meet);
        assertEquals(home.getString(R.string.mt_hint_confid_join), toastText());
        assertEquals(null, loadingText());

        keypad(home, "99999999");
        click(home, R.id.tv_join_meet);
        // A number the room does not know is refused with a toast.
        waitUntil("the unknown number refused", () -> home.getString(R.string.mt_no_meeting).equals(toastText()));

        type(home, R.id.et_meet_num, "20240002");
        click(home, R.id.tv_join_meet);
        waitUntil("the password dialog", () -> ShadowDialog.getLatestDialog() instanceof InputDialog);
        // A wrong password keeps the dialog open and the room out of the meeting. The next input
        // acts on the same dialog because it is still the latest.
        Dialog dialog = input("135790");
        assertTrue(dialog.isShowing());
        assertFalse(room.inMeeting());
        input("246810");
        assertFalse(dialog.isShowing());
        // The right password leads to the waiting room for 20240002.
        awaitStart(WaitRoomActivity.class);
        assertEquals("20240002", room.meetingId());
    }

    @Test
    public void groupTemplatesAreCreatedRenamedDeletedAndUsed() {
        HomeActivity home = startHome();
        GroupTemplateActivity window = openTemplates(home);
        TabLayout tabs = window.findViewById(R.id.tab_layout_template);
        // A tab reads the template name, then its group count in full-width brackets.
        assertEquals("Two Teams（2）", tabText(tabs, 0));

        click(window, R.id.llay_create_template);
        // A new template starts with no groups and stays unsaved until save.
        input("Three Teams");
        // Renamed before it is saved, the new template's tab follows.
        click(window, R.id.img_template_edit);
        input("3 Teams");
        assertEquals("3 Teams（0）", tabText(tabs, 1));
        click(window, R.id.img_template_edit);
        input("Three Teams");
        // Two added groups bring the tab count to 2.
        click(window, R.id.img_template_add);
        input("Red");
        click(window, R.id.img_template_add);
        input("Blue");
        assertEquals("Three Teams（2）", tabText(tabs, 1));
        save(window);
        // After saving, the selected tab is still the new template.
        assertEquals("Three Teams（2）", tabText(tabs, tabs.getSelectedTabPosition()));

        click(window, R.id.img_template_edit);
        input("Trio");
        save(window);
        assertEquals("Trio（2）", tabText(tabs, 1));

        // Deleting a saved template asks first, and the window then falls back to the remaining
        // template.
        click(window, R.id.img_template_delete);
        confirm();
        waitUntil("the deletion", () -> tabs.getTabCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Two Teams（2）", tabText(tabs, 0));
        assertEquals("Two Teams", text(window, R.id.tv_template_name));

        // An unsaved template deleted leaves nothing pending: saving then creates no duplicate.
        click(window, R.id.llay_create_template);
        input("Draft");
        click(window, R.id.img_template_delete);
        confirm();
        // Cleared so any toast from the save can be seen; none is expected.
        ShadowToast.reset();
        save(window);
        assertEquals(null, toastText());
        assertEquals(1, tabs.getTabCount());

        // Using a template returns it under key_template_choosed. Home is given that result and
        // shows the template's name.
        click(window, R.id.tv_use_template);
        Intent result = shadowOf(window).getResultIntent();
        assertEquals("Two Teams", ((HxTemplateInfo) result.getSerializableExtra("key_template_choosed")).getTname());
        shadowOf(home).receiveResult(window.getIntent(), Activity.RESULT_OK, result);
        assertEquals("Two Teams", text(home, R.id.tv_group_template));
        click(home, R.id.iv_meet_plan_close);
        // An instant meeting then carries the chosen template's two groups.
        click(home, R.id.iv_meet_create);
        click(home, R.id.hm_meet_start_now);
        awaitMeetControl();
        awaitGroups("Two Teams", t -> t.getGroupinfo().size() == 2);
    }

    /** Group templates: a group dragged to another place is renamed there, and the other keeps its name. */
    @Test
    public void aDraggedGroupIsRenamedInItsNewPlace() {
        GroupTemplateActivity window = openTemplates(startHome());
        RecyclerView list = laidOut(window.findViewById(R.id.recycler_view_template));
        assertEquals("Team A", text(list.getChildAt(0), R.id.tv_member_name));
        // Drags Team A from row 0 to row 1.
        dragDown(list, 0, 1);
        // Laid out again so the children read here reflect the moved rows.
        laidOut(list);
        assertEquals("Team A", text(list.getChildAt(1), R.id.tv_member_name));
        tap(list.getChildAt(1).findViewById(R.id.img_template_edit));
        // Renaming at row 1 must change the moved group and not the one now at row 0.
        input("Team C");
        laidOut(list);
        assertEquals("Team B", text(list.getChildAt(0), R.id.tv_member_name));
        assertEquals("Team C", text(list.getChildAt(1), R.id.tv_member_name));
    }

    @Test
    public void templateRulesRefuseDuplicatesAndBadCountsAndGuardUnsavedChanges() {
        HomeActivity home = startHome();
        GroupTemplateActivity window = openTemplates(home);
        TabLayout tabs = window.findViewById(R.id.tab_layout_template);
        click(window, R.id.llay_create_template);
        // A name equal to an existing template is refused, and no tab is added.
        input("Two Teams");
        assertEquals(window.getString(R.string.mt_template_name_cannot_duplicate), toastText());
        assertEquals(1, tabs.getTabCount());

        click(window, R.id.img_template_delete);
        // Deleting the only template shows the form that builds one in a batch.
        confirm();
        waitUntil("the build form", () -> window.findViewById(R.id.llay_build_template).getVisibility() == View.VISIBLE);
        EditText count = window.findViewById(R.id.edit_group_count);
        // An empty count and zero are both refused. The toast is reset each time so the second
        // refusal is seen on its own.
        for (String refused : new String[]{"", "0"}) {
            count.setText(refused);
            ShadowToast.reset();
            click(window, R.id.tv_create);
            assertEquals(window.getString(R.string.mt_create_template_fail), toastText());
        }
        count.setText("3");
        click(window, R.id.tv_create);
        // Three groups make one template under the default name, and it is the only tab.
        waitUntil("the batch template", () -> "默认模板（3）".equals(tabText(tabs, 0)));
        assertEquals(1, tabs.getTabCount());

        // Adding a group leaves an unsaved change.
        click(window, R.id.img_template_add);
        input("Extra");
        // Closing with that change asks before leaving. Confirming finishes the window with no
        // template chosen.
        click(window, R.id.iv_close_header);
        assertFalse(window.isFinishing());
        assertEquals(window.getString(R.string.mt_leave_to_sure), text(ShadowDialog.getLatestDialog(), R.id.text_content_dialog));
        confirm();
        assertTrue(window.isFinishing());
        assertEquals(null, shadowOf(window).getResultIntent().getSerializableExtra("key_template_choosed"));
    }
}
