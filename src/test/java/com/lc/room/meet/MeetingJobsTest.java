/*
 * Robolectric tests of the meeting side of the app, driven through the test room: incoming calls,
 * the waiting room, the control panel's mute, video, leave and end actions, and the member
 * window's actions, grouping, group templates, search and waiting-room admission. Most steps tap a
 * view, then poll with `waitUntil` until the room's answer shows in the UI or in the
 * MeetingManager singleton. Private helpers find rows and popup items by the text they show, click
 * popup items by title, and simulate a drag with raw touch events. `member` reads the singleton's
 * member list, which is how the tests see membership and mute changes pushed by the room.
 */
package com.lc.room.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.login.CodeActivity;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Tests depend on the meetings the room gives each call number: 20240001 joins directly as a
 * guest, 20240002 goes through the waiting room, and 20240003 is a live meeting.
 */
public class MeetingJobsTest extends RoomTestSupport {

    /**
     * The check that the latest dialog is still showing makes a tap on a closed or stale dialog
     * fail at once, not pass silently.
     */
    private void tapInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("dialog showing", d.isShowing());
        tap(d.findViewById(id));
    }

    /**
     * Reads the app status the room's messages leave in the preferences.
     */
    private AppStatusType status() {
        return prefs().getAppStatus();
    }

    @Test
    public void incomingCallIsDeclinedThenAcceptedAndTheGuestLeaves() {
        startHome();
        // The room pushes a call for meeting 20240001; the calling screen then fills in the
        // caller's name.
        room.pushIncomingCall("20240001");
        CallingActivity call = awaitLaunch(CallingActivity.class);
        waitUntil("the caller's name", () -> text(call.findViewById(R.id.img_name_call)).equals("Alice Wang"));
        // Declining finishes the call screen at once; the room then returns the status to home.
        tap(call.findViewById(R.id.img_incoming_decline));
        assertTrue(call.isFinishing());
        waitUntil("the room to drop the call", () -> status() == AppStatusType.APP_STATUS_TYPE_HOME);

        room.pushIncomingCall("20240001");
        CallingActivity again = awaitLaunch(CallingActivity.class);
        // Accepting finishes the call screen when the meeting starts and opens the control panel.
        tap(again.findViewById(R.id.img_incoming_accept));
        waitUntil("the call screen to close as the meeting starts", again::isFinishing);
        MeetControlActivity control = awaitLaunch(MeetControlActivity.class);
        // The meeting number is shown in two groups of four: 20240001 reads "2024 0001".
        assertEquals("2024 0001", text(control.findViewById(R.id.tv_meet_num)));

        // a guest may not caption and may only leave
        tap(control.findViewById(R.id.iv_mt_subtitle));
        // A guest tapping captions gets the no-privilege toast.
        assertEquals(control.getString(R.string.mt_no_cc_prvilege), toastText());
        tap(control.findViewById(R.id.iv_leave));
        // The leave dialog hides its end-meeting row for a guest, so leaving is the only choice
        // left.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.llay_ending_meet).getVisibility());
        tapInDialog(R.id.tv_leave_meet);
        waitUntil("the panel to close", control::isFinishing);
        assertFalse(room.inMeeting());
    }

    @Test
    public void waitingRoomIgnoresBackAdmitsIntoTheMeetingAndCancelsWhenMovedBack() {
        startHome();
        room.pushIncomingCall("20240002");
        tap(awaitLaunch(CallingActivity.class).findViewById(R.id.img_incoming_accept));
        WaitRoomActivity wait = awaitLaunch(WaitRoomActivity.class);
        assertEquals("Board Meeting", text(wait.findViewById(R.id.tv_meet_name)));
        // Both halves of a Back press are sent, and the waiting room stays open.
        wait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        wait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(wait.isFinishing());

        // When the room is admitted, the control panel opens and the waiting screen finishes.
        room.admitRoom();
        MeetControlActivity control = awaitLaunch(MeetControlActivity.class);
        assertTrue(wait.isFinishing());

        // the host moves the room back to the waiting room; the room gives up waiting
        room.moveRoomToWaitingRoom();
        WaitRoomActivity again = awaitLaunch(WaitRoomActivity.class);
        assertTrue(control.isFinishing());
        assertEquals(control.getString(R.string.mt_remove_waitroom), toastText());
        // Cancelling the wait finishes the waiting screen, and the room then leaves the meeting.
        tap(again.findViewById(R.id.tv_cancel_wait));
        assertTrue(again.isFinishing());
        waitUntil("the room to leave", () -> !room.inMeeting());
    }

    @Test
    public void controlPanelMutesShowsVideoAnswersTheHostAndEndsTheMeeting() {
        // The meeting opened here starts with audio and video off, so the labels offer unmute and
        // start video.
        MeetControlActivity control = openMeeting();
        TextView mute = control.findViewById(R.id.tv_mt_mute), video = control.findViewById(R.id.tv_mt_video);
        // the instant meeting starts with audio and video off
        assertEquals(control.getString(R.string.mt_mute_cancel), text(mute));
        assertEquals(control.getString(R.string.mt_start_video), text(video));

        // The mute icon's selected state follows the room's mute state: unselected once unmuted,
        // with the label switching to mute.
        tap(control.findViewById(R.id.iv_mt_mute));
        waitUntil("unmuted", () -> control.findViewById(R.id.iv_mt_mute).isSelected() == false);
        assertEquals(control.getString(R.string.mt_mute), text(mute));
        tap(control.findViewById(R.id.iv_mt_video));
        waitUntil("video on", () -> text(video).equals(control.getString(R.string.mt_stop_video)));

        // the host asks the room to unmute: the dialog answers
        tap(control.findViewById(R.id.iv_mt_mute));
        // The room is muted again first so that the host's request has something to ask for.
        waitUntil("muted", () -> control.findViewById(R.id.iv_mt_mute).isSelected());
        // The host's request arrives as a dialog; its right button accepts it and the room is
        // unmuted.
        room.hostAsks(false);
        waitUntil("the host's request", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapInDialog(R.id.tv_right_dialog);
        waitUntil("unmuted on request", () -> !control.findViewById(R.id.iv_mt_mute).isSelected());

        // the host may end the meeting; the room reports it over and the panel closes
        tap(control.findViewById(R.id.iv_leave));
        // Here the room is host, so the leave dialog offers ending the meeting; ending it closes
        // the panel and the room is no longer in a meeting.
        tapInDialog(R.id.tv_ending_meet);
        waitUntil("the panel to close", control::isFinishing);
        assertFalse(room.inMeeting());
    }

    @Test
    public void backKeyOnTheControlPanelAsksBeforeLeaving() {
        MeetControlActivity control = openMeeting();
        // Back on the panel does not leave; it opens the leave dialog, and the room leaves only
        // when that is confirmed.
        control.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        control.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(control.isFinishing());
        tapInDialog(R.id.tv_leave_meet);
        waitUntil("the room to leave", () -> !room.inMeeting());
    }

    @Test
    public void backToPairingFromTheMeetingForgetsTheRoom() {
        MeetControlActivity control = openMeeting();
        // Going back to pairing asks first; once confirmed, the saved code is cleared, the room
        // sees its connection close, and the pairing screen stays open.
        tap(control.findViewById(R.id.llay_meet_back_code));
        tapInDialog(R.id.tv_right_dialog);
        CodeActivity code = awaitLaunch(CodeActivity.class);
        assertNull(prefs().getPairingCode());
        waitUntil("the room to see the pad go", () -> room.connectionCount() == 0);
        assertFalse(code.isFinishing());
    }

    /** The first view under root whose text contains the given text, or null. */
    private static TextView find(View root, String want) {
        // Matching is by containment, so a search for "Room A" also matches any longer text that
        // includes it.
        return first(root, TextView.class, t -> t.getText().toString().contains(want));
    }

    /** The row of a list that shows the given text. */
    private View row(RecyclerView list, String want) {
        // Pending work is run first so the rows reflect the latest updates; only attached child
        // rows are searched, so a row not laid out is not found.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), want) != null) {
                return list.getChildAt(i);
            }
        }
        // No matching row fails the test here, which is why some calls use `row` alone as an
        // assertion.
        throw new AssertionError("no row shows " + want);
    }

    /** The items of the popup list showing now. */
    private ListView popup() {
        idle();
        // The most recent popup must exist and be showing; its list is then found below its
        // content view.
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        assertTrue("popup showing", w != null && w.isShowing());
        View v = w.getContentView();
        // Follows the last child of each nested group down until a ListView is reached.
        while (!(v instanceof ListView)) {
            ViewGroup g = (ViewGroup) v;
            v = g.getChildAt(g.getChildCount() - 1);
        }
        return (ListView) v;
    }

    /** The position of the item showing the given text in a popup list, or -1. */
    private int indexOf(ListView list, String title) {
        // Each item is built fresh through the adapter with no recycled view, so items are matched
        // whether or not the list has laid them out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), title) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the item showing the given text in the popup showing now. */
    private void choose(String title) {
        ListView list = popup();
        int i = indexOf(list, title);
        assertTrue("no popup item " + title, i >= 0);
        // The click uses the position as both position and id, and pending work is run so the
        // action the item starts takes effect.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    private void choose(int title) {
        choose(app.getString(title));
    }

    /** Drags a row by its handle (long press, then the finger moves) onto the row "to" of the list. */
    private void drag(RecyclerView list, View from, int handle, View to) {
        // All events share one down time `t`; each move is 20 ms later, and the release comes at t
        // + 300 ms.
        long t = SystemClock.uptimeMillis();
        // The finger starts 5 px inside the row's left edge at its vertical centre, and ends 90%
        // down the target if it lies below the start, or 10% down if above; for a row at y 0 of
        // height 100 and a target at y 100 of height 100, y0 is 50 and y1 is 190.
        float x = from.getX() + 5, y0 = from.getY() + from.getHeight() / 2f, y1 = to.getY() + to.getHeight() * (to.getY() > y0 ? 0.9f : 0.1f);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // The down event goes first and the long press on the handle then starts the drag, so the
        // moves that follow carry the row.
        from.findViewById(handle).performLongClick();
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps from y0 to y1, 14 px each in the example, with the looper run after
            // each so the list can respond as the finger moves.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y1, 0));
        // One simulated second after the release lets the dropped row settle and the move reach
        // the room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the member with this exact user id from the singleton's current list, or null if it
     * is not there.
     */
    private static HxMeetingMemberModel member(String userid) {
        for (HxMeetingMemberModel m : MeetingManager.getInstance().getMembers()) {
            if (m.getUserid().equals(userid)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void hostActsOnMembersLocksTheMeetingHandsOverAndRaisesAHand() {
        MeetControlActivity control = openMeeting();
        room.addParticipant("u1001", "Alice Wang");
        room.addParticipant("u1002", "Bob Li");
        // Waiting for the second guest only is enough when the room adds participants in the order
        // called.
        waitUntil("two guests", () -> member("u1002") != null);
        tap(control.findViewById(R.id.iv_mt_attend));
        MeetMemberActivity members = awaitLaunch(MeetMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_view_member);
        // Bob's handle is dragged onto Alice's row, which moves Bob above Alice.
        drag(list, row(list, "Bob Li"), R.id.img_member_drag, row(list, "Alice Wang"));
        // the room's drag notice marks the order as set by hand (the flag is read by isOrderArrangedByHand)
        waitUntil("the room's order", () -> MeetingManager.getInstance().isOrderArrangedByHand());
        // After the room confirms the order, the list's second row shows Bob.
        assertTrue(find(list.getChildAt(1), "Bob Li") != null);

        tap(row(list, "Alice Wang"));
        choose(R.string.mt_mute);
        // Muting comes back from the room as the member's audio-muted field set to "1".
        waitUntil("Alice muted", () -> "1".equals(member("u1001").getIsaudiomuted()));

        tap(members.findViewById(R.id.llay_member_more));
        choose(R.string.mt_set_lock);
        // Each poll reopens the more menu, dismisses it, and looks for the cancel-lock item, which
        // replaces the lock item once the meeting is locked.
        waitUntil("the lock", () -> {
            tap(members.findViewById(R.id.llay_member_more));
            ListView more = popup();
            shadowOf(app).getLatestPopupWindow().dismiss();
            return indexOf(more, app.getString(R.string.mt_set_lock_cancel)) >= 0;
        });

        // renaming: an empty name is refused and the dialog stays
        tap(row(list, "Room 301"));
        choose(R.string.mt_update_name);
        Dialog rename = ShadowDialog.getLatestDialog();
        // OK with an empty name keeps the dialog open; once a name is typed, OK closes it and the
        // new name appears in the list.
        tap(rename.findViewById(R.id.tv_positive));
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.edit_message)).setText("Room A");
        tap(rename.findViewById(R.id.tv_positive));
        assertFalse(rename.isShowing());
        waitUntil("the new name", () -> find(list, "Room A") != null);

        tap(row(list, "Alice Wang"));
        // Making Alice host needs a confirmation; afterwards the room's own member record shows a
        // host flag of "0".
        choose(R.string.mt_set_admin);
        tapInDialog(R.id.tv_right_dialog);
        waitUntil("Alice to host", () -> "0".equals(MeetingManager.getInstance().getSelfMember().getIshost()));
        // With host rights gone, the room raises its own hand, and its row shows the hand icon.
        tap(row(list, "Room A"));
        choose(R.string.mt_raise_hand);
        waitUntil("the raised hand", () -> row(list, "Room A").findViewById(R.id.img_member_hand).getVisibility() == View.VISIBLE);
    }

    /** The control panel's member window, with the given guests in the meeting. */
    private MeetMemberActivity openMembers(String... guests) {
        // Guests join without names; the wait is on the last id, so at least one guest id must be
        // given.
        MeetControlActivity control = openMeeting();
        for (String id : guests) {
            room.addParticipant(id, null);
        }
        waitUntil("the guests", () -> member(guests[guests.length - 1]) != null);
        tap(control.findViewById(R.id.iv_mt_attend));
        return awaitLaunch(MeetMemberActivity.class);
    }

    @Test
    public void hostGroupsMembersWithinTheCountRulesAndAddsALateComerToAGroup() {
        MeetMemberActivity members = openMembers("u1001", "u1002");
        tap(members.findViewById(R.id.iv_title_header));
        choose(R.string.mt_group_by);
        assertEquals(View.VISIBLE, members.findViewById(R.id.llay_create_group).getVisibility());
        EditText count = members.findViewById(R.id.edit_group_count);
        // Zero, 100 and a non-number are each refused with the template-failure toast, and no
        // groups are created.
        for (String bad : new String[]{"0", "100", "x"}) {
            count.setText(bad);
            tap(members.findViewById(R.id.tv_ceate));
            assertEquals(members.getString(R.string.mt_create_template_fail), toastText());
        }
        // A count of 2 creates two plain groups, and the group area then shows.
        count.setText("2");
        tap(members.findViewById(R.id.tv_ceate));
        waitUntil("the groups", () -> members.findViewById(R.id.llay_group).getVisibility() == View.VISIBLE);
        RecyclerView tree = members.findViewById(R.id.recycler_view_group_member);
        idle();
        // dragging group 1 below group 2 reorders the groups in the room
        drag(tree, row(tree, "分组1"), R.id.img_group_drag, row(tree, "分组2"));
        waitUntil("the new order", () -> find(tree.getChildAt(0), "分组2") != null);

        // two late comers; one is picked, unpicked on the chosen list, the other added to group 1
        room.addParticipant("u1004", null);
        room.addParticipant("u1005", null);
        waitUntil("the late comers", () -> member("u1005") != null);
        tap(row(tree, "分组1").findViewById(R.id.img_group_add_mem));
        MeetAddGroupMemberActivity add = awaitLaunch(MeetAddGroupMemberActivity.class);
        RecyclerView pick = add.findViewById(R.id.recycler_view_member);
        // The header icon opens search; searching "Erin" narrows the list to one row, where Erin
        // is picked.
        tap(add.findViewById(R.id.iv_right_header));
        ((EditText) add.findViewById(R.id.edit_search_content)).setText("Erin");
        waitUntil("the search", () -> pick.getAdapter().getItemCount() == 1);
        tap(row(pick, "Erin Zhao").findViewById(R.id.checkbox_member));
        // Closing search brings back the full list, where Dave is picked, so the footer counts
        // two.
        tap(add.findViewById(R.id.iv_close_search));
        tap(row(pick, "Dave Chen").findViewById(R.id.checkbox_member));
        assertEquals(add.getString(R.string.mt_selected_members, 2), text(add.findViewById(R.id.tv_selected_members)));
        tap(add.findViewById(R.id.tv_show_info));
        MeetAddMemberChoosedActivity chosen = awaitLaunch(MeetAddMemberChoosedActivity.class);
        // Removing Erin on the chosen-members screen also lowers the count on the add screen to
        // one.
        tap(row(chosen.findViewById(R.id.recycler_view_invite_choosed), "Erin Zhao").findViewById(R.id.iv_del_choose));
        assertEquals(add.getString(R.string.mt_selected_members, 1), text(add.findViewById(R.id.tv_selected_members)));
        // Adding finishes the add screen; Dave joins group 1 while Erin stays out, so the
        // unassigned tab reads one.
        tap(add.findViewById(R.id.tv_add));
        assertTrue(add.isFinishing());
        TabLayout tabs = members.findViewById(R.id.tab_layout_group);
        waitUntil("Dave grouped", () -> tabText(tabs, 1).equals(members.getString(R.string.mt_unassigned_member, 1)));
    }

    /** The host picks the room's template in the members window; its groups are applied. */
    @Test
    public void hostAppliesTheRoomsGroupTemplate() {
        MeetMemberActivity members = openMembers("u1001", "u1002");
        tap(members.findViewById(R.id.iv_title_header));
        choose(R.string.mt_group_by);
        tap(members.findViewById(R.id.iv_choose_group));
        ListView templates = popup();
        // The room offers two templates, and the first item shows its image.
        assertEquals(2, templates.getAdapter().getCount());
        assertEquals(View.VISIBLE, templates.getAdapter().getView(0, null, templates).findViewById(R.id.iv_image_pop).getVisibility());
        // Picking a template sets the group name, fixes the count at its two groups and disables
        // the count field.
        choose("Two Teams");
        assertEquals("Two Teams", text(members, R.id.tv_group_name));
        EditText count = members.findViewById(R.id.edit_group_count);
        assertEquals("2", text(count));
        assertFalse(count.isEnabled());

        tap(members.findViewById(R.id.tv_ceate));
        waitUntil("the template's groups", () -> members.findViewById(R.id.llay_group).getVisibility() == View.VISIBLE);
        // After create, the first stored template still carries the chosen name, and both of its
        // groups show in the tree.
        assertEquals("Two Teams", MeetingManager.getInstance().getGroupTemplates().get(0).getTname());
        RecyclerView tree = members.findViewById(R.id.recycler_view_group_member);
        row(tree, "Team A");
        row(tree, "Team B");
        // With the template applied, no member is left unassigned.
        assertEquals(members.getString(R.string.mt_unassigned_member, 0), tabText(members.findViewById(R.id.tab_layout_group), 1));
        // Team A open shows its two members between the groups; dragged below Team B, it goes there in the room
        tap(row(tree, "Team A").findViewById(R.id.iv_expand));
        drag(tree, row(tree, "Team A"), R.id.img_group_drag, row(tree, "Team B"));
        waitUntil("Team B first", () -> find(tree.getChildAt(0), "Team B") != null);

        // regroup: the template is picked again, the host goes back to the groups and resets; create makes plain groups
        tap(members.findViewById(R.id.llay_reset_group));
        tap(members.findViewById(R.id.iv_choose_group));
        choose("Two Teams");
        tap(members.findViewById(R.id.iv_title_header));
        choose(R.string.mt_group_by);
        // The second reset drops the template: the count returns to "10" and create makes ten
        // plain groups, which the first stored template then holds.
        tap(members.findViewById(R.id.llay_reset_group));
        assertEquals("10", text(count));
        tap(members.findViewById(R.id.tv_ceate));
        waitUntil("plain groups", () -> members.findViewById(R.id.llay_group).getVisibility() == View.VISIBLE
                && find(tree, "分组1") != null && find(tree, "Team A") == null);
        assertEquals(10, MeetingManager.getInstance().getGroupTemplates().get(0).getGroupinfo().size());
    }

    @Test
    public void hostSearchesMembersAndTheWaitingRoomAdmitsOneAndRemovesTheOther() {
        MeetMemberActivity members = openMembers("u1001", "u1002");
        TabLayout tabs = members.findViewById(R.id.tab_layout_member);
        // The first waiting guest adds a second tab to the member window, and the second raises
        // that tab's count to two.
        room.addWaitingParticipant("u1004", null);
        waitUntil("the waiting tab", () -> tabs.getTabCount() == 2);
        room.addWaitingParticipant("u1005", null);
        waitUntil("the second waiting", () -> tabText(tabs, 1).equals(members.getString(R.string.mt_wait_member, 2)));

        tap(members.findViewById(R.id.iv_right_header));
        MeetMemberSearchActivity search = awaitLaunch(MeetMemberSearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_search_content)).setText("Bob");
        RecyclerView found = search.findViewById(R.id.recycler_view_member);
        RecyclerView waiting = search.findViewById(R.id.recycler_view_wait_member);
        // Searching "Bob" finds one member and hides the waiting list, since no waiting guest
        // matches.
        waitUntil("the search", () -> found.getAdapter().getItemCount() == 1 && waiting.getVisibility() == View.GONE);
        tap(row(found, "Bob Li"));
        // Choosing an action from a search result closes the search screen, and the room then
        // mutes Bob.
        choose(R.string.mt_mute);
        assertTrue(search.isFinishing());
        waitUntil("Bob muted", () -> "1".equals(member("u1002").getIsaudiomuted()));

        tap(members.findViewById(R.id.iv_right_header));
        MeetMemberSearchActivity again = awaitLaunch(MeetMemberSearchActivity.class);
        ((EditText) again.findViewById(R.id.edit_search_content)).setText("Dave");
        RecyclerView waitingAgain = again.findViewById(R.id.recycler_view_wait_member);
        // Searching "Dave" finds him in the waiting list; accepting him closes search, makes him a
        // member and lowers the waiting count to one.
        waitUntil("the waiting search", () -> waitingAgain.getAdapter().getItemCount() == 1);
        tap(row(waitingAgain, "Dave Chen").findViewById(R.id.tv_accept_join));
        assertTrue(again.isFinishing());
        waitUntil("Dave admitted", () -> member("u1004") != null
                && tabText(tabs, 1).equals(members.getString(R.string.mt_wait_member, 1)));

        // Erin is removed from the waiting tab after confirmation; with no one waiting, the tab
        // count drops back to one.
        tabs.getTabAt(1).select();
        tap(row(members.findViewById(R.id.recycler_view_wait_member), "Erin Zhao").findViewById(R.id.tv_accept_remove));
        tapInDialog(R.id.tv_right_dialog);
        waitUntil("the waiting room empty", () -> tabs.getTabCount() == 1);
        assertNull(member("u1005"));
    }

    @Test
    public void liveMeetingShowsOnlyItsViewers() {
        // Meeting 20240003 is a live meeting; its chat button is disabled on the control panel.
        startHome();
        room.pushIncomingCall("20240003");
        tap(awaitLaunch(CallingActivity.class).findViewById(R.id.img_incoming_accept));
        MeetControlActivity control = awaitLaunch(MeetControlActivity.class);
        assertFalse(control.findViewById(R.id.iv_mt_chat).isEnabled());
        tap(control.findViewById(R.id.iv_mt_attend));
        MeetMemberActivity members = awaitLaunch(MeetMemberActivity.class);
        TabLayout tabs = members.findViewById(R.id.tab_layout_member);
        // The member window's only tab lists the four live viewers, Erin among them.
        waitUntil("the viewers", () -> tabText(tabs, 0).equals(members.getString(R.string.mt_live_member, 4)));
        assertEquals(1, tabs.getTabCount());
        row(members.findViewById(R.id.recycler_view_live_member), "Erin Zhao");

        // a live viewer may not caption
        tap(control.findViewById(R.id.iv_mt_subtitle));
        assertEquals(control.getString(R.string.mt_no_cc_prvilege), toastText());
    }
}
