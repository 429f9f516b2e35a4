package com.lc.room.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.meet.MeetInviteChoosedActivity;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J13: start a meeting with contacts chosen from the address book on the home screen. */
@Config(qualifiers = "w1280dp-h800dp-land")
public class ContactJobsTest extends RoomTestSupport {

    private ContactFragment openContacts(HomeActivity home) {
        tap(home.findViewById(R.id.ll_contact));
        ContactFragment c = (ContactFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactFragment).findFirst().get();
        waitUntil("the contact tabs", () -> c.tabLayout.getTabCount() == 2);
        return c;
    }

    /** The list of the given page (a ContactTabFragment or ContactSearchTabFragment). */
    private static RecyclerView list(Fragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.recycler_view_member);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    private static Fragment tab(ContactFragment c, int i) {
        return ((FragmentStatePagerAdapter) c.viewPager.getAdapter()).getItem(i);
    }

    private static Fragment searchTab(ContactFragment c, int i) {
        return ((FragmentPagerAdapter) c.searchViewPager.getAdapter()).getItem(i);
    }

    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), name) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String tabTitle(ContactFragment c, int i) {
        return ((TextView) c.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until then). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void contactsTreeSearchChosenListAndStart() {
        HomeActivity home = startHome();
        ContactFragment c = openContacts(home);
        assertEquals("会议室(2)", tabTitle(c, 0));
        assertEquals("Acme Corp(5)", tabTitle(c, 1));
        assertFalse(c.startMeetText.isEnabled());

        // Rooms tab: an offline room cannot be ticked, an online one can.
        RecyclerView rooms = list(tab(c, 0));
        assertFalse(row(rooms, "Board Room").findViewById(R.id.checkbox_invite).isEnabled());
        tap(row(rooms, "Room 302").findViewById(R.id.checkbox_invite));
        assertEquals("已选成员(1)", c.invitedMembers.getText().toString());
        assertTrue(c.startMeetText.isEnabled());

        // Organisation tab: opening a department shows its people; ticking it ticks them all.
        RecyclerView org = list(tab(c, 1));
        assertNotNull(row(org, "R&D"));
        tap(row(org, "Sales"));
        org = list(tab(c, 1));
        assertNotNull(row(org, "Bob Li"));
        tap(row(org, "Sales").findViewById(R.id.checkbox_dept));
        assertEquals("已选成员(3)", c.invitedMembers.getText().toString());

        // Search lists the rooms and people by keyword, highlighted, with the choice shown; an
        // offline room stays unchosen there too.
        tap(c.getView().findViewById(R.id.iv_contact_search));
        Fragment roomResults = searchTab(c, 0), orgResults = searchTab(c, 1);
        c.searchEdit.setText("Room");
        waitUntil("the rooms found", () -> list(roomResults).getChildCount() == 2);
        assertTrue(row(list(roomResults), "Room 302").findViewById(R.id.checkbox_invite).isSelected());
        tap(row(list(roomResults), "Board Room"));
        assertFalse(row(list(roomResults), "Board Room").findViewById(R.id.checkbox_invite).isSelected());
        assertEquals("已选成员(3)", c.invitedMembers.getText().toString());
        c.searchEdit.setText("Bob");
        waitUntil("the search result", () -> list(orgResults).getChildCount() == 1 && row(list(orgResults), "Bob Li") != null);
        TextView bob = text(row(list(orgResults), "Bob Li"), "Bob Li");
        Spanned marked = (Spanned) bob.getText();
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, marked.getSpanStart(spans[0]));
        assertEquals(3, marked.getSpanEnd(spans[0]));
        waitUntil("no room found", () -> searchTab(c, 0).getView().findViewById(R.id.tv_no_result_search).getVisibility() == View.VISIBLE);
        // Tapping a found person drops them from the choice, in the tree too.
        tap(row(list(orgResults), "Bob Li"));
        waitUntil("Bob unticked", () -> "已选成员(2)".equals(c.invitedMembers.getText().toString()));
        tap(c.getView().findViewById(R.id.iv_contact_back));

        // Chosen list: removing Alice there removes her here.
        tap(c.showInfoText);
        MeetInviteChoosedActivity chosen = launched(MeetInviteChoosedActivity.class);
        assertEquals("已选成员(2)", ((TextView) chosen.findViewById(R.id.tv_title_header)).getText().toString());
        RecyclerView chosenList = chosen.findViewById(R.id.recycler_view_invite_choosed);
        chosenList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        chosenList.layout(0, 0, 1000, 2000);
        tap(row(chosenList, "Alice Wang").findViewById(R.id.iv_del_choose));
        waitUntil("Alice removed", () -> "已选成员(1)".equals(c.invitedMembers.getText().toString()));
        tap(chosen.findViewById(R.id.iv_close_header));

        // Start: the room starts the meeting and calls the chosen room in.
        List<String> joined = new CopyOnWriteArrayList<>();
        HxClient.getInstance().addListener(new SocketCallback() {
            @Override
            public void onResponse(HxResponseInfo message, CommandType type) {
            }

            @Override
            public void onNotify(HxNotifyInfo message, EventType type) {
                if (type == EventType.JOIN) {
                    joined.add(message.getInfo().getMembermodel().get(0).getUsername());
                }
            }

            @Override
            public void onDisconnected() {
            }
        });
        tap(c.startMeetText);
        assertEquals(View.VISIBLE, c.instantView.getVisibility());
        ((EditText) c.instantView.findViewById(R.id.instant_mt_theme)).setText("Contacts sync");
        tap(c.instantView.findViewById(R.id.hm_meet_start_now));
        assertEquals(View.GONE, c.instantView.getVisibility());
        waitUntil("Room 302 joins the meeting", () -> joined.contains("Room 302"));
        assertTrue(room.inMeeting());
    }

    @Test
    public void cancellingTheWholeChoiceClearsIt() {
        ContactFragment c = openContacts(startHome());
        View tick = row(list(tab(c, 0)), "Room 302").findViewById(R.id.checkbox_invite);
        tap(tick);
        tap(c.showInfoText);
        MeetInviteChoosedActivity chosen = launched(MeetInviteChoosedActivity.class);
        tap(chosen.findViewById(R.id.tv_right_header));
        assertTrue(chosen.isFinishing());
        assertEquals("已选成员(0)", c.invitedMembers.getText().toString());
        assertFalse(c.startMeetText.isEnabled());
        assertEquals(View.GONE, c.showInfoText.getVisibility());
        assertFalse(((android.widget.CheckBox) row(list(tab(c, 0)), "Room 302").findViewById(R.id.checkbox_invite)).isChecked());
    }
}
