/*
 * Shows the meeting's members sorted under the groups of the first group template, as a tree of
 * group rows (type 1) with member rows (type 2) beneath them, in a RecyclerView whose group rows
 * can be dragged, expanded, renamed, deleted or filled. On each start, members and templates are
 * read from MeetingManager. Each member then gets a gid by matching its userid against the groups'
 * uid lists, and the tree is built and handed to a new adapter. User edits go out through
 * HxClient. onNotify re-reads data, reassigns gids and rebuilds the tree, keeping each group's
 * expanded flag by gid. The fragment listens to HxClient from onCreateView until onDestroyView.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.base.view.popview.popwindow.DropListPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.meet.MeetAddGroupMemberActivity;
import com.lc.room.meet.adapter.GroupMemberDragTreeAdapter;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meet.view.tree.item.ChildItem;
import com.lc.room.meet.view.dragtreelist.adapter.BaseTypeAdapter;
import com.lc.room.meet.view.dragtreelist.callback.SwipeDragCallback;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MeetGroupMemberFragment extends BaseFragment implements SocketCallback {

    @BindView(R.id.rlay_group_member_list)
    RelativeLayout rlayGroupMemberList;
    @BindView(R.id.recycler_view_group_member)
    RecyclerView recyclerView;

    private GroupMemberDragTreeAdapter groupAdapter;
    /**
     * Top-level tree items, one per entry in groups and in the same order, each holding ChildItems
     * for the members whose gid matches that group. buildTree creates the list once and then only
     * clears and refills it, so the adapter is always given the same list object.
     */
    private ArrayList<ChildItem> treeNodes = null;
    /**
     * Groups of the first template. onItemMove reorders this list in place so it follows the row
     * order, and indices from groupIndex point into it.
     */
    private List<HxGroupInfo> groups = new ArrayList<>();
    private List<HxTemplateInfo> templates;
    /**
     * Member list read from MeetingManager. assignGroupIds overwrites the gid on each of its
     * entries.
     */
    private List<HxMeetingMemberModel> members;

    // Track expanded ids to restore after refresh
    private HashMap<String,Boolean> expandedState = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_group_member, container, false);
        ButterKnife.bind(this, view);
        HxClient.getInstance().addListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Members must be read before loadData, because assignGroupIds and buildTree iterate over
        // them.
        members = MeetingManager.getInstance().getMembers();
        loadData();
    }

    /**
     * Does the full build in order: groups from the first template, a gid for every member, the
     * tree, then a new adapter. With no templates, groups keeps its earlier value, which is an
     * empty list on the first start, so the tree has no rows.
     */
    private void loadData() {
        templates = MeetingManager.getInstance().getGroupTemplates();
        if (templates != null) {
            groups = templates.get(0).getGroupinfo();
        }
        // assign initial group id based on initial group data
        assignGroupIds();
        buildTree();
        setupRecycler();
    }

    /**
     * Resets every member to gid "0" and then, for each group that has a uid list, gives its gid
     * to each member whose userid is in that list. If a userid is listed in two groups, the later
     * group wins. Example: A(gid "3", uid [u1]) then B(gid "5", uid [u2, u1]) leaves both u1 and
     * u2 with gid "5".
     */
    private void assignGroupIds() {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setGid("0");
        }
        // assign group id based on the current templates
        if (groups != null) {
            for (int i = 0; i < members.size(); i++) {
                for (int j = 0; j < groups.size(); j++) {
                    if (groups.get(j).getUid() != null) {
                        for (int k = 0; k < groups.get(j).getUid().size(); k++) {
                            // assign group id, matching by userid
                            if (members.get(i).getUserid().equals(groups.get(j).getUid().get(k))) {
                                members.get(i).setGid(groups.get(j).getGid());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one type-1 item per group, in groups order, holding type-2 items for members with an
     * equal gid. Members still at "0" appear under no group unless some group has gid "0".
     */
    private void buildTree() {
        if (treeNodes == null) treeNodes = new ArrayList<>();
        treeNodes.clear();
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<ChildItem> members_in_group = new ArrayList<>();
            for (int j = 0; j < members.size(); j++) {
                if (members.get(j).getGid().equals(groups.get(i).getGid())) {
                    members_in_group.add(new ChildItem(members.get(j), 2));
                }
            }
            treeNodes.add(new ChildItem(groups.get(i), 1, members_in_group));
        }
    }

    /**
     * onStart calls this on every start, so each start replaces the adapter and both of its
     * listeners.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        groupAdapter = new GroupMemberDragTreeAdapter(activity);
        recyclerView.setAdapter(groupAdapter);
        groupAdapter.refreshItems(treeNodes);

        groupAdapter.setSwipeListener(new SwipeDragCallback.SwipeListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // Mirrors the row move in groups with adjacent swaps, keeping groups in row order.
                // E.g. moving from 0 to 2 swaps (0,1) then (1,2), so the first group ends at index
                // 2 and the other two shift up. Rows count members of expanded groups too, so the
                // positions are turned into group indices first.
                int from = groupIndex(fromPosition), to = groupIndex(toPosition);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(groups, i, i+1);
                    }
                }else{
                    for (int i = from; i > to; i--) {
                        Collections.swap(groups, i, i-1);
                    }
                }
                // update ui
                groupAdapter.moveItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onDragEnd(int endPosition) {
                // -1 means the drag ended with no position, and nothing is sent. Otherwise the
                // group's new index goes out as a string together with the gid of the group now at
                // that index.
                if (endPosition == -1) return;
                int index = groupIndex(endPosition);
                HxClient.getInstance().dragGroup(String.valueOf(index), groups.get(index).getGid());
            }
        });


        groupAdapter.setChildClickListener(new BaseTypeAdapter.ChildClickListener() {
            @Override
            public void onChildClick(View childView, int position, ChildItem data) {
                // Group rows hold HxGroupInfo and member rows hold HxMeetingMemberModel, so each
                // cast relies on the clicked view belonging to that kind of row.
                switch (childView.getId()) {
                    case R.id.img_group_move:
                        // load menu
                        showMoveMenu(((HxMeetingMemberModel) data.getData()), childView);
                        break;
                    case R.id.img_group_add_mem:
                        // start activity for selection
                        Bundle bundle = new Bundle();
                        bundle.putString("key_group_id", ((HxGroupInfo) data.getData()).getGid());
                        // The tree is not changed here. When this fragment starts again after the
                        // activity, onStart reloads everything from MeetingManager.
                        Navigator.startActivityWithBundle(getActivity(), MeetAddGroupMemberActivity.class, bundle);
                        break;
                    case R.id.img_group_delete:
                        // delete group
                        showDeleteDialog(((HxGroupInfo) data.getData()));
                        break;
                    case R.id.img_group_edit:
                        // rename
                        showRenameDialog(((HxGroupInfo) data.getData()));
                        break;
                    case R.id.iv_expand:
                        groupAdapter.toggleExpand(position);
                        // The arrow is picked from isExpanded() read after toggleExpand, so it
                        // shows the state the adapter left.
                        childView.setBackgroundResource(data.isExpanded() ? R.drawable.mt_invite_list_down : R.drawable.mt_invite_list_right);
                        break;
                }
            }
        });
    }

    /**
     * The index in groups of the group row at a flat row position: the group rows (type 1) above
     * it, as the members of an expanded group are rows too.
     */
    private int groupIndex(int position) {
        // Example: rows [G0, m, m, G1, G2] with G0 expanded. Position 3 has one type-1 row above
        // it, so it maps to index 1 (G1).
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (groupAdapter.getItemViewType(i) == 1) index++;
        }
        return index;
    }

    /**
     * Rebuilds treeNodes, hands them to the adapter, then expands each group flagged open while
     * walking flat row positions. An open group at row p has its children at the next rows, so the
     * following group sits at p + children + 1. Example: an open group with 2 members and then
     * another group gives expandItem(0), and the next group is at row 3.
     */
    private void refreshTree() {
        int position = 0;
        rebuildTree();
        groupAdapter.refreshItems(treeNodes);
        for (int i = 0; i < treeNodes.size(); i++) {
            ChildItem item = treeNodes.get(i);
            if (item.isExpanded()) {
                groupAdapter.expandItem(position);
                position += item.getChildren().size();
            }
            position++;
        }
    }

    /**
     * Saves each current item's expanded flag under its gid and rebuilds the items from groups and
     * members. Groups seen before keep their flag, and new gids start closed. The map is then
     * emptied so that flags of removed groups do not carry over.
     */
    private void rebuildTree() {
        // remember all the expanded group id
        for (int i = 0; i < treeNodes.size(); i++) {
            // Every top-level item is built from an HxGroupInfo, which is what makes this cast
            // hold.
            HxGroupInfo groupInfo = (HxGroupInfo) treeNodes.get(i).getData();
            expandedState.put(groupInfo.getGid(), treeNodes.get(i).isExpanded());
        }

        // if groups were added, members need to be reassigned
        boolean needReassign = treeNodes.size() < groups.size();
        treeNodes.clear();
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<ChildItem> members_in_group = new ArrayList<>();
            for (int j = 0; j < members.size(); j++) {
                if (members.get(j).getGid().equals(groups.get(i).getGid())) {
                    members_in_group.add(new ChildItem(members.get(j), 2));
                }
            }
            ChildItem groupItem = new ChildItem(groups.get(i), 1, members_in_group);
            // The containsKey check avoids unboxing a null Boolean for a gid that was not saved.
            groupItem.setExpanded(expandedState.containsKey(groups.get(i).getGid()) ? expandedState.get(groups.get(i).getGid()) : false);
            treeNodes.add(groupItem);
        }
        // clear map
        expandedState.clear();

        if (needReassign) {
            assignGroupIds();
        }
    }

    /**
     * Asks for confirmation. On delete it sends a one-entry list carrying only the group's gid and
     * gindex. The local groups list and the tree are not touched here.
     */
    private void showDeleteDialog(HxGroupInfo group) {
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.mt_delete_group)
                .setMessage(activity.getString(R.string.mt_delete_group) + " " + group.getGname() + "?")
                .setRightText(R.string.cm_delete, true, (dialog, which) -> {
                    // This local list shadows the field groups.
                    List<HxGroupInfo> groups = new ArrayList<>();
                    HxGroupInfo hxGroupInfo = new HxGroupInfo();
                    hxGroupInfo.setGid(group.getGid());
                    hxGroupInfo.setGindex(group.getGindex());
                    groups.add(hxGroupInfo);
                    HxClient.getInstance().deleteGroup(groups);
                })
                .setLeftText(R.string.cm_cancel)
                .show();
    }

    /**
     * Input is capped at 10 characters. On OK the new name is set on the clicked group's object,
     * and the whole groups list is sent with updateGroup.
     */
    private void showRenameDialog(HxGroupInfo group) {
        InputDialog.InputBuilder dialog = new InputDialog.InputBuilder(activity);
        dialog.setTitle(getString(R.string.mt_update_name));
        dialog.setDescription(R.string.mt_new_group_name);
        dialog.setHint(R.string.mt_no_more_than_ten_words);
        dialog.setMaxLength(10);
        dialog.setPositiveButton(getString(R.string.cm_ok), (d, which, input) -> {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getGid().equals(group.getGid())) {
                    group.setGname(input);
                    // update to all
                    HxClient.getInstance().updateGroup(groups);
                }
            }
            dialog.dismiss();
        });
        dialog.setNegativeButton(R.string.cm_cancel, null);
        dialog.show();
    }

    /**
     * Offers every group of the first template except the member's current one. Picking an item of
     * type "0" removes the member from its group with deleteGroupUser and sets its local gid to
     * "0". Any other type is taken as the target gid, and the member's userid is sent to it with
     * addGroupUser.
     */
    private void showMoveMenu(HxMeetingMemberModel member, View view) {
        DropListPopup popup = new DropListPopup(activity);
        List<PopItem> items = new ArrayList<>();
        templates = MeetingManager.getInstance().getGroupTemplates();
        if (templates != null) {
            // This also replaces the field groups that drag handling, groupIndex and rename use.
            groups = templates.get(0).getGroupinfo();
            // skip the member's current group
            for (int i = 0; i < groups.size(); i++) {
                if (!groups.get(i).getGid().equals(String.valueOf(member.getGid()))) {
                    items.add(new PopItem(groups.get(i).getGid(), groups.get(i).getGname()));
                }
            }
        }
        popup.enableDefaultItem();
        popup.setData(items);

        popup.setOnItemClickListener((AdapterView<?> parent, View view1, PopItem item) -> {
                // This local list shadows the field and carries one HxGroupInfo whose only uid is
                // the member's userid.
                List<HxGroupInfo> groups = new ArrayList<>();
                HxGroupInfo hxGroupInfo = new HxGroupInfo();
                List<String> uids = new ArrayList<>();
                uids.add(member.getUserid());
                hxGroupInfo.setUid(uids);
                if (item.getType().equals("0")) {
                    hxGroupInfo.setGid(member.getGid());
                    groups.add(hxGroupInfo);
                    HxClient.getInstance().deleteGroupUser(groups);
                    member.setGid("0");
                } else {
                    hxGroupInfo.setGid(item.type);
                    groups.add(hxGroupInfo);
                    HxClient.getInstance().addGroupUser(groups);
                }
        });
        popup.show(view);
    }

    @Override
    public void onNotify(HxNotifyInfo notifyInfo, EventType event) {
        // Exceptions thrown while rebuilding are printed here instead of reaching the caller.
        try {
            switch (event) {
                case JOIN:
                case LEAVE:
                    // The member list is replaced and gids are reassigned before the tree is
                    // rebuilt.
                    this.members = MeetingManager.getInstance().getMembers();
                    assignGroupIds();
                    refreshTree();
                    break;

                // Keeps the current member list, recomputes gids, lets the adapter reload, then
                // rebuilds the tree.
                case UPDATE:
                case HOST_CHANGED:
                    assignGroupIds();
                    groupAdapter.loadData();
                    refreshTree();
                    break;

                case GET_CURRENT_TEMPLATE:
                    // The server's current template replaces templates, and groups changes only
                    // when the template list has at least one entry.
                    templates = notifyInfo.getInfo().getCurrenttemplate();
                    if (templates != null && templates.size() > 0) {
                        groups = templates.get(0).getGroupinfo();
                    }
                    assignGroupIds();
                    refreshTree();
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
