/*
 * Lists meeting members who belong to no group and lets the host move one into a group.
 * refreshUnassignedMembers takes the members from MeetingManager and stamps each one found in a
 * group of the first template with that group's id. It then keeps only members whose group id is
 * "0". onMoveClick offers the first template's groups in a drop-down and sends the chosen group
 * and member to HxClient.addGroupUser. The list is rebuilt on JOIN, LEAVE, UPDATE and
 * GET_CURRENT_TEMPLATE notifications. Views are bound in onCreateView, but the adapter, listener
 * and data are set up in onResume.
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
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.popview.popwindow.DropListPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.meet.adapter.MeetUnassignedMemberAdapter;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MeetUnassignedMemberFragment extends BaseFragment implements MeetUnassignedMemberAdapter.MemberActionListener, SocketCallback {
    @BindView(R.id.recycler_view_member)
    RecyclerView recyclerView;

    private MeetUnassignedMemberAdapter adapter;
    /**
     * Reused across refreshes: it is cleared and refilled each time, and this same list object is
     * handed to the adapter.
     */
    private List<HxMeetingMemberModel> unassignedMembers = new ArrayList<>();
    /**
     * Taken from MeetingManager in initView and not re-read on refresh; setGid below writes onto
     * these member models.
     */
    private List<HxMeetingMemberModel> allMembers;
    private List<HxTemplateInfo> templates;
    private List<HxGroupInfo> groups;

    private void initView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MeetUnassignedMemberAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        HxClient.getInstance().addListener(this);
        // Fetched on each resume, so the list reflects MeetingManager as it stands at that moment.
        allMembers = MeetingManager.getInstance().getMembers();
        refreshUnassignedMembers();
    }

    private void refreshUnassignedMembers() {
        unassignedMembers.clear();
        templates = MeetingManager.getInstance().getGroupTemplates();
        if (templates != null) {
            // Only the first template is used; groups in any other template play no part.
            groups = templates.get(0).getGroupinfo();
            if (groups != null) {
                // Copy each group's id onto the members it contains
                for (int i = 0; i < allMembers.size(); i++) {
                    for (int j = 0; j < groups.size(); j++) {
                        // A group whose uid list is null holds no members and is skipped.
                        if (groups.get(j).getUid() != null) {
                            for (int k = 0; k < groups.get(j).getUid().size(); k++) {
                                // Matching is by exact user id string. A member listed in several
                                // groups ends up with the last match; for example, if both g1 and
                                // g3 list it, its gid becomes g3.
                                if (allMembers.get(i).getUserid().equals(groups.get(j).getUid().get(k))) {
                                    allMembers.get(i).setGid(groups.get(j).getGid());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Group id "0" marks a member without a group
        for (int i = 0; i < allMembers.size(); i++) {
            // A member matched by no group keeps its previous gid, and with no templates no
            // stamping happens at all; only gids equal to "0" are listed.
            if (allMembers.get(i).getGid().equals("0")) {
                unassignedMembers.add(allMembers.get(i));
            }
        }

        // The whole list is redrawn, since no per-item change is tracked.
        adapter.setMembers(unassignedMembers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMemberItemClick(MeetUnassignedMemberAdapter.MemberHolder holder, HxMeetingMemberModel memberModel, int position) {

    }

    @Override
    public void onMoveClick(View v, HxMeetingMemberModel memberModel, int position) {
        DropListPopup dropListPopup = new DropListPopup(activity);
        List<PopItem> list = new ArrayList<>();
        // Read again on each click, so the menu matches the current template.
        templates = MeetingManager.getInstance().getGroupTemplates();
        if (templates != null) {
            groups = templates.get(0).getGroupinfo();
            // With an empty or missing group list, a toast says there are no groups and no menu
            // opens. If templates itself is null, the menu opens empty.
            if (groups == null || groups.size() == 0) {
                Navigator.showToastResource(activity, R.string.mt_no_group);
                return;
            }
            for (int i = 0; i < groups.size(); i++) {
                // The chosen item's type is sent as the group id below, matching the gid given
                // here.
                list.add(new PopItem(groups.get(i).getGid(), groups.get(i).getGname()));
            }
        }
        dropListPopup.setData(list);
        dropListPopup.setOnItemClickListener((v1, pop, item) -> {
            // Builds a request for one group holding a single user id. The click does not change
            // this fragment's list; that waits for a later notification.
            List<HxGroupInfo> groupInfoList = new ArrayList<>();
            HxGroupInfo info = new HxGroupInfo();
            info.setGid(item.type);
            List<String> stringList = new ArrayList<>();
            stringList.add(memberModel.getUserid());
            info.setUid(stringList);
            groupInfoList.add(info);
            HxClient.getInstance().addGroupUser(groupInfoList);
        });
        dropListPopup.show(v);
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType type) {
        try {
            // JOIN, LEAVE and UPDATE all rebuild the same way, and other event types are ignored.
            // An exception during the rebuild is caught and printed.
            switch (type) {
                case JOIN:
                    refreshUnassignedMembers();
                    break;
                case LEAVE:
                    refreshUnassignedMembers();
                    break;
                case UPDATE:
                    refreshUnassignedMembers();
                    break;
                case GET_CURRENT_TEMPLATE:
                    templates = notifyInfo.getInfo().getCurrenttemplate();
                    refreshUnassignedMembers();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType type) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_unassigned_member, container, false);
        // Only binds views here; the adapter, listener and data are set up in onResume.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from HxClient so notifications stop reaching a fragment whose views are
        // gone.
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, building a fresh adapter and re-reading the members every time.
        initView();
    }
}
