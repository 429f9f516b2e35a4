/*
 * Shows the meeting's waiting members in a list and lets the user narrow it by username, then
 * remove or admit one member. onCreateView binds the views and fills the adapter from
 * MeetingManager's waiting list, which is kept in members as the unfiltered source. filterMembers
 * is called with each keyword; it filters that source on a background thread and swaps the adapter
 * contents on the main thread. The adapter calls back onRemove and onAccept, and each sends a
 * one-member list to HxClient.waitRoomAction and then closes the hosting MeetMemberSearchActivity.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.meeting.HxClient;
import com.lc.room.meet.MeetMemberSearchActivity;
import com.lc.room.meet.adapter.WaitRoomMemberAdapter;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MeetWaitMemberSearchFragment extends BaseFragment implements WaitRoomMemberAdapter.OnMemberActionListener {

    @BindView(R.id.tv_no_result_search)
    TextView emptyText;
    @BindView(R.id.recycler_view_wait_member)
    RecyclerView recyclerView;
    private WaitRoomMemberAdapter adapter;
    /**
     * Unfiltered waiting list from MeetingManager. When it is null the adapter gets no members and
     * every non-empty search finds no match.
     */
    private List<HxMeetingMemberModel> members;
    /**
     * Handle of the search in flight, disposed when the next keyword arrives.
     */
    private Disposable searchDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_member_wait_search, container, false);
        // Binding must come before loadMembers, which uses recyclerView.
        ButterKnife.bind(this, view);
        loadMembers();
        return view;
    }

    private void loadMembers() {
        MeetingManager centralManager = MeetingManager.getInstance();
        members = centralManager.getWaitingMembers();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WaitRoomMemberAdapter(activity);
        adapter.setOnMemberActionListener(this);
        recyclerView.setAdapter(adapter);

        if (members != null) {
            adapter.setMembers(members);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Precondition: the view must already be created, because adapter, emptyText and recyclerView
     * are only set in onCreateView.
     */
    public void filterMembers(String keyword) {
        // Cancelling the previous search stops a slower, older result from replacing the list
        // shown for a newer keyword.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // An empty or null keyword restores the full list at once, with no background pass, and
        // passes that empty keyword on to the adapter.
        if (TextUtils.isEmpty(keyword)) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setMembers(members);
            adapter.setFilterKeyword(keyword);
            adapter.notifyDataSetChanged();
            return;
        }
        // The map step runs on the io scheduler, so scanning the list does not block the UI; the
        // result comes back on the main thread, where the adapter and views may be changed.
        searchDisposable = Observable.just(keyword).observeOn(Schedulers.io())
            .map(kw -> {
                List<HxMeetingMemberModel> filteredMembers = new ArrayList<>();
                if (members != null) {
                    for (HxMeetingMemberModel e : members) {
                        // Case-sensitive substring match on the username, and members with a null
                        // or empty username never match; for example "an" keeps "Dan" but neither
                        // "ANDY" nor "Anna".
                        if (!TextUtils.isEmpty(e.getUsername()) && e.getUsername().contains(kw)) {
                            filteredMembers.add(e);
                        }
                    }
                }
                return filteredMembers;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(filteredMembers -> {
                adapter.setFilterKeyword(keyword);
                adapter.setMembers(filteredMembers);
                adapter.notifyDataSetChanged();
                // No match hides the list and shows the empty-result text; any match does the
                // reverse.
                if (filteredMembers.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
    }

    @Override
    public void onRemove(int position, HxMeetingMemberModel member) {
        // Removal asks for confirmation first; the cancel button does nothing, and only the
        // right-hand button sends the request.
        new OptionDialog.OptionBuilder(activity)
            .setTitle(R.string.mt_remove_member)
            .setMessage(String.format(getString(R.string.mt_remove_member_hint), member.getUsername()))
            .setLeftText(R.string.cm_cancel, null)
            .setRightText(R.string.mt_remove, true, (dialog, which) -> {
                List<HxMeetingMemberModel> removeMembers = new ArrayList<>();
                removeMembers.add(member);
                HxClient client = HxClient.getInstance();
                // Removal sends the action string "0" with a one-element list.
                client.waitRoomAction("0", removeMembers);
                // After the toast, the host activity is cast to MeetMemberSearchActivity and
                // closed, so this fragment must only be hosted by that activity.
                Navigator.showToast(activity, member.getUsername() + "已移除");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
            }).show();
    }

    @Override
    public void onAccept(int position, HxMeetingMemberModel member) {
        // Admission has no confirmation step. It sends "1" with a one-element list, then shows a
        // toast and closes the host activity the same way removal does.
        List<HxMeetingMemberModel> acceptMembers = new ArrayList<>();
        acceptMembers.add(member);
        HxClient client = HxClient.getInstance();
        client.waitRoomAction("1", acceptMembers);
        Navigator.showToast(activity, member.getUsername() + "已准入");
        ((MeetMemberSearchActivity) getActivity()).closeActivity();
    }
}
