/*
 * Drives the address book on a wide landscape home screen end to end: opening the contacts page,
 * ticking rooms and departments in its two tabs, searching, editing the chosen list in its own
 * activity and starting a meeting. After each step it checks the chosen-count label, the start
 * button and the ticks, reaching views through the fragment's fields and the shared helpers. Lists
 * are laid out by laidOut before reading so their rows exist, and results that arrive later are
 * awaited with waitUntil.
 */
package com.lc.room.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.meet.MeetInviteChoosedActivity;
import com.lc.room.meeting.notify.event.EventType;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Start a meeting with contacts chosen from the address book on the home screen. */
@Config(qualifiers = "w1280dp-h800dp-land")
public class ContactJobsTest extends RoomTestSupport {

    private ContactFragment openContacts(HomeActivity home) {
        // The tabs fill in after the tap; waiting for exactly two keeps the tests from reading
        // titles before the contact data has arrived.
        tap(home.findViewById(R.id.ll_contact));
        // findFirst().get() throws if no ContactFragment was added, which fails the test at once.
        ContactFragment c = (ContactFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactFragment).findFirst().get();
        waitUntil("the contact tabs", () -> c.tabLayout.getTabCount() == 2);
        return c;
    }

    /** The list of the given page (a ContactTabFragment or ContactSearchTabFragment). */
    private static RecyclerView list(Fragment page) {
        // Each call lays the list out again, so rows match the adapter's current data; callers
        // fetch it anew after each change instead of keeping old row views.
        return laidOut(page.getView().findViewById(R.id.recycler_view_member));
    }

    private static Fragment tab(ContactFragment c, int i) {
        return ((FragmentStatePagerAdapter) c.viewPager.getAdapter()).getItem(i);
    }

    private static Fragment searchTab(ContactFragment c, int i) {
        // The search pager uses a different adapter class from the main pager, so it needs its own
        // cast.
        return ((FragmentPagerAdapter) c.searchViewPager.getAdapter()).getItem(i);
    }

    private static View row(RecyclerView rv, String name) {
        // Only attached row views are searched, so a row outside the 1000 x 2000 px layout counts
        // as absent and gives null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (withText(rv.getChildAt(i), name) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The first text view under v that shows exactly this text, or null. */
    private static TextView withText(View v, String text) {
        // The match is exact and whole: "Bob" does not find a view showing "Bob Li".
        return first(v, TextView.class, t -> text.equals(t.getText().toString()));
    }

    private static String tabTitle(ContactFragment c, int i) {
        // Titles are read from tv_title in each tab's custom view.
        return text(c.tabLayout.getTabAt(i).getCustomView(), R.id.tv_title);
    }

    @Test
    public void contactsTreeSearchChosenListAndStart() {
        HomeActivity home = startHome();
        ContactFragment c = openContacts(home);
        // Each title carries its tab's count in brackets, 2 and 6 here, as served for this room.
        assertEquals("会议室(2)", tabTitle(c, 0));
        assertEquals("Acme Corp(6)", tabTitle(c, 1));
        // Nothing is chosen yet, so starting is disabled.
        assertFalse(c.startMeetText.isEnabled());

        // Rooms tab: an offline room cannot be ticked, an online one can.
        RecyclerView rooms = list(tab(c, 0));
        assertFalse(row(rooms, "Board Room").findViewById(R.id.checkbox_invite).isEnabled());
        tap(row(rooms, "Room 302").findViewById(R.id.checkbox_invite));
        // The label carries the chosen count: one room ticked gives 1, and starting becomes
        // possible.
        assertEquals("已选成员(1)", text(c.invitedMembers));
        assertTrue(c.startMeetText.isEnabled());

        // Organisation tab: opening a department shows its people; ticking it ticks them all.
        RecyclerView org = list(tab(c, 1));
        assertNotNull(row(org, "R&D"));
        assertNotNull(row(org, "Carol Zhang"));
        // Tapping the department row opens it; the list is fetched again so its new rows are laid
        // out.
        tap(row(org, "Sales"));
        org = list(tab(c, 1));
        assertNotNull(row(org, "Bob Li"));
        tap(row(org, "Sales").findViewById(R.id.checkbox_dept));
        // Ticking Sales takes the count from 1 to 3, so the department adds two entries on top of
        // the room ticked before.
        assertEquals("已选成员(3)", text(c.invitedMembers));

        // Search lists the rooms and people by keyword, highlighted, with the choice shown; an
        // offline room stays unchosen there too.
        tap(c.getView().findViewById(R.id.iv_contact_search));
        // Both search pages are taken once and reused; one keyword fills both.
        Fragment roomResults = searchTab(c, 0), orgResults = searchTab(c, 1);
        c.searchEdit.setText("Room");
        // The keyword Room matches two rooms by name, Room 302 and Board Room.
        waitUntil("the rooms found", () -> list(roomResults).getChildCount() == 2);
        assertTrue(row(list(roomResults), "Room 302").findViewById(R.id.checkbox_invite).isSelected());
        // Tapping the offline room's result leaves it unselected and the count still at 3.
        tap(row(list(roomResults), "Board Room"));
        assertFalse(row(list(roomResults), "Board Room").findViewById(R.id.checkbox_invite).isSelected());
        assertEquals("已选成员(3)", text(c.invitedMembers));
        c.searchEdit.setText("Bob");
        // Waits on the page's own result count because the results appear only after later looper
        // runs, not when the text is set.
        waitUntil("the search result", () -> list(orgResults).getChildCount() == 1 && row(list(orgResults), "Bob Li") != null);
        TextView bob = withText(row(list(orgResults), "Bob Li"), "Bob Li");
        Spanned marked = (Spanned) bob.getText();
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, marked.getSpanStart(spans[0]));
        // One highlight span over characters 0 to 3, exactly the keyword "Bob" at the start of
        // "Bob Li".
        assertEquals(3, marked.getSpanEnd(spans[0]));
        // With keyword Bob no room matches, so the rooms page shows its no-result view.
        waitUntil("no room found", () -> searchTab(c, 0).getView().findViewById(R.id.tv_no_result_search).getVisibility() == View.VISIBLE);
        // Tapping a found person drops them from the choice, in the tree too.
        tap(row(list(orgResults), "Bob Li"));
        // 3 minus Bob gives 2 on the contacts page's own label, so search and tree share one
        // choice.
        waitUntil("Bob unticked", () -> "已选成员(2)".equals(text(c.invitedMembers)));
        tap(c.getView().findViewById(R.id.iv_contact_back));

        // Chosen list: removing Alice there removes her here.
        tap(c.showInfoText);
        // The chosen list opens as its own activity; launched checks it is the next one started.
        MeetInviteChoosedActivity chosen = launched(MeetInviteChoosedActivity.class);
        assertEquals("已选成员(2)", text(chosen, R.id.tv_title_header));
        RecyclerView chosenList = laidOut(chosen.findViewById(R.id.recycler_view_invite_choosed));
        tap(row(chosenList, "Alice Wang").findViewById(R.id.iv_del_choose));
        // The contacts page's label drops to 1 while the chosen activity is still open, so both
        // screens edit the same choice.
        waitUntil("Alice removed", () -> "已选成员(1)".equals(text(c.invitedMembers)));
        tap(chosen.findViewById(R.id.iv_close_header));

        // Start: the room starts the meeting and calls the chosen room in.
        List<String> joined = new CopyOnWriteArrayList<>();
        // Only JOIN notices are recorded, by their first member's username; responses are ignored.
        // A copy-on-write list lets the listener add while waitUntil reads it.
        listenToClient((message, type) -> { }, (message, type) -> {
            if (type == EventType.JOIN) {
                joined.add(message.getInfo().getMembermodel().get(0).getUsername());
            }
        });
        tap(c.startMeetText);
        // Start opens the inline instant-meeting form instead of starting at once.
        assertEquals(View.VISIBLE, c.instantView.getVisibility());
        ((EditText) c.instantView.findViewById(R.id.instant_mt_theme)).setText("Contacts sync");
        tap(c.instantView.findViewById(R.id.hm_meet_start_now));
        // The form hides as soon as start is tapped; the room's join notice comes later.
        assertEquals(View.GONE, c.instantView.getVisibility());
        waitUntil("Room 302 joins the meeting", () -> joined.contains("Room 302"));
        // Checks that the room side holds a meeting, not only that the screen changed.
        assertTrue(room.inMeeting());
    }

    /**
     * Ticks one room, then cancels the whole choice from the chosen list and checks that
     * everything showing the choice resets: count 0, start disabled, the chosen-list link hidden
     * and the room's tick cleared.
     */
    @Test
    public void cancellingTheWholeChoiceClearsIt() {
        ContactFragment c = openContacts(startHome());
        View tick = row(list(tab(c, 0)), "Room 302").findViewById(R.id.checkbox_invite);
        tap(tick);
        tap(c.showInfoText);
        MeetInviteChoosedActivity chosen = launched(MeetInviteChoosedActivity.class);
        // The right-hand header button cancels the whole choice and closes the activity.
        tap(chosen.findViewById(R.id.tv_right_header));
        assertTrue(chosen.isFinishing());
        assertEquals("已选成员(0)", text(c.invitedMembers));
        assertFalse(c.startMeetText.isEnabled());
        assertEquals(View.GONE, c.showInfoText.getVisibility());
        // The list is laid out again so the row shows the cleared tick rather than a stale view.
        assertFalse(((android.widget.CheckBox) row(list(tab(c, 0)), "Room 302").findViewById(R.id.checkbox_invite)).isChecked());
    }
}
