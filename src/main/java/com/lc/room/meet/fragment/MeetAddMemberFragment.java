/*
 * Lists the meeting members who are not in any group of the first group template. The user can
 * search them by name and check them, and each check is forwarded to the hosting
 * MeetAddGroupMemberActivity. onCreateView binds the views, builds the adapter and registers this
 * fragment as an HxClient listener until onDestroyView removes it. refreshUngroupedMembers writes
 * each member's group id from the template into the member objects and then rebuilds
 * ungroupedMembers. That list is both what the adapter shows and the source that searches filter.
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
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meet.MeetAddGroupMemberActivity;
import com.lc.room.meet.adapter.MeetAddMemberAdapter;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MeetAddMemberFragment extends BaseFragment implements SocketCallback {

    @BindView(R.id.recycler_view_member)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_result_search)
    TextView emptyText;

    private MeetAddMemberAdapter memberAdapter;

    /**
     * Replaced by MeetingManager's member list during setup; the group ids below are written onto
     * those member objects.
     */
    private List<HxMeetingMemberModel> memberList = new ArrayList<>();

    private List<HxTemplateInfo>templateList;
    private List<HxGroupInfo>groupList;
    /**
     * The same list instance is cleared and refilled on each refresh and handed to the adapter.
     */
    private List<HxMeetingMemberModel> ungroupedMembers = new ArrayList<>();
    private Disposable searchDisposable;

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        memberAdapter = new MeetAddMemberAdapter(activity);
        recyclerView.setAdapter(memberAdapter);
        // Registered here and removed in onDestroyView, so the registration spans the view's
        // lifetime.
        HxClient.getInstance().addListener(this);
        memberList = MeetingManager.getInstance().getMembers();
        refreshUngroupedMembers();
        // The cast requires the host activity to be a MeetAddGroupMemberActivity, otherwise the
        // first check throws ClassCastException.
        memberAdapter.setListener((hxMeetingMemberModel, isChecked) -> ((MeetAddGroupMemberActivity) getActivity()).selectMember(hxMeetingMemberModel, isChecked));
    }
    private void refreshUngroupedMembers() {
        ungroupedMembers.clear();
        templateList = MeetingManager.getInstance().getGroupTemplates();
        if (templateList != null) {
            // Only the first template's groups are consulted.
            groupList = templateList.get(0).getGroupinfo();
            if (groupList != null) {
                // For every member, every group and every uid in that group, a matching user id
                // sets the member's gid to that group's gid. When a user appears in several
                // groups, the last group wins. Example: a group with gid "3" and uids [u1] plus a
                // group with gid "5" and uids [u1, u2] leave both u1 and u2 at "5", while u3 keeps
                // the gid it already had. The cost grows as members × groups × uids.
                for (int i = 0; i < memberList.size(); i++) {
                    for (int j = 0; j < groupList.size(); j++) {
                        for (int k = 0; k < groupList.get(j).getUid().size(); k++) {
                            if (memberList.get(i).getUserid().equals(groupList.get(j).getUid().get(k))) {
                                memberList.get(i).setGid(groupList.get(j).getGid());
                            }
                        }
                    }
                }
            }
        }
        // Runs even without templates, using the gids the members already carry. Every member
        // needs a non-null gid here.
        for (int i = 0; i < memberList.size(); i++) {
            if (memberList.get(i).getGid().equals("0")) { //加载GID为0的人员
                ungroupedMembers.add(memberList.get(i));
            }
        }
        memberAdapter.setMembers(ungroupedMembers);
    }
    @Override
    public void onResponse(HxResponseInfo hxResponseInfo, CommandType type) {

    }

    @Override
    public void onNotify(HxNotifyInfo info, EventType type) {
        try{
            switch (type){
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void resetAdapter() {
        // Needs onCreateView to have built the adapter, as does updateMember below.
        memberAdapter.clearChecked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_add_member, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HxClient.getInstance().removeListener(this);
    }


    public void updateMember(HxMeetingMemberModel hxMeetingMemberModel, boolean isChecked) {
        memberAdapter.setMemberChecked(hxMeetingMemberModel, isChecked);
    }

    @Override
    public void onDisconnected() {

    }
    public void filterByKeyword(String keyword) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // An empty or null keyword shows all ungrouped members directly, after any pending search
        // has been cancelled.
        if (TextUtils.isEmpty(keyword)) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            memberAdapter.setKeyword(keyword);
            memberAdapter.setMembers(ungroupedMembers);
        } else {
            searchDisposable = Observable.just(keyword)
                    .observeOn(Schedulers.io())
                    .map(s -> {
                        List<HxMeetingMemberModel> list = new ArrayList<>();
                        if (ungroupedMembers != null) {
                            for (HxMeetingMemberModel member : ungroupedMembers) {
                                // Case-sensitive substring match on the username; members with an
                                // empty or null name are skipped.
                                if (!TextUtils.isEmpty(member.getUsername()) && member.getUsername().contains(s)) {
                                    list.add(member);
                                }
                            }
                        }
                        return list;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {

                        memberAdapter.setKeyword(keyword);
                        memberAdapter.setMembers(list);

                        // An empty result swaps the list for the no-result text.
                        if (list.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    });
        }

    }
}
