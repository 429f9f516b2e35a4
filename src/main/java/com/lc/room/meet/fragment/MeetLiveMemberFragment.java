/*
 * Shows the meeting's live members from MeetingManager in a list. It refreshes the list when the
 * socket reports live-member paging or a co-host change, and also asks MeetMemberActivity to
 * refresh its live tab. The list and the HxClient listener are set up when the view is created,
 * and the listener is removed in onDestroy, so notifications can still arrive between
 * onDestroyView and onDestroy.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.meet.MeetMemberActivity;
import com.lc.room.meet.adapter.LiveMemberAdapter;
import com.lc.room.meet.entity.LiveMember;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MeetLiveMemberFragment extends BaseFragment implements SocketCallback {

    @BindView(R.id.recycler_view_live_member)
    RecyclerView recyclerView;

    private List<LiveMember> members = new ArrayList<>();
    private LiveMemberAdapter adapter;


    private void setupRecycler() {
        // Registration here pairs with removeListener in onDestroy.
        HxClient.getInstance().addListener(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new LiveMemberAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The adapter is handed the list MeetingManager returns at view creation.
        members = MeetingManager.getInstance().getLiveMembers();
        adapter.setMembers(members);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_member_live, container, false);
        ButterKnife.bind(this, view);
        setupRecycler();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType event) {
        // The activity cast and the adapter call run inside this try block, so a failure is
        // printed instead of reaching the caller.
        try {
            switch (event) {
                case LIVE_MEMBER_PAGINGS:
                case CO_HOST_CHANGED:
                    // The list is re-read from MeetingManager rather than changed in place, and
                    // the adapter is given the new list.
                    members = MeetingManager.getInstance().getLiveMembers();
                    adapter.setMembers(members);
                    ((MeetMemberActivity)getActivity()).refreshLiveTab();
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType command) {
    }
}
