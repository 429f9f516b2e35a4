/*
 * Renders a two-level list of meeting groups and their members in a swipe-and-drag tree. The
 * constructor calls loadData, which pulls the member list, the local member and a host flag from
 * MeetingManager. convert then binds view type 1 as a group row, showing its name and member
 * count, and view type 2 as a member row with video, audio and role indicators. setupLayouts pairs
 * each child view id with a click mode and registers the group drag handle. The host flag decides
 * whether host-only controls appear in both row types, and it only changes when loadData runs
 * again.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.view.tree.item.Item;
import com.lc.room.meet.view.dragtreelist.adapter.BaseSwipeDragTreeAdapter;
import com.lc.room.meet.view.dragtreelist.adapter.BaseTypeAdapter;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * View type 1 must carry HxGroupInfo data and view type 2 must carry HxMeetingMemberModel data,
 * because convert casts item.getData() to those classes.
 */
public class GroupMemberDragTreeAdapter extends BaseSwipeDragTreeAdapter {

    private Context context;
    /**
     * Replaced by the list from MeetingManager in loadData; convert scans it on every group bind
     * to count that group's members.
     */
    private List<HxMeetingMemberModel> members = new ArrayList<>();
    private HxMeetingMemberModel selfMember;
    /**
     * True only when the local member's ishost field is exactly "1".
     */
    private boolean isHost = false;

    /**
     * loadData runs here so the fields are set before any row is bound; it needs MeetingManager to
     * return a non-null self member, since getIshost is called on it.
     */
    public GroupMemberDragTreeAdapter(Context context) {
        super();
        this.context = context;
        loadData();
    }

    @Override
    protected void convert(BaseTypeAdapter.BaseViewHolder helper, Item item, final int position) {
        // The cast holds because createViewHolder returns the base class's SwipeDragTreeViewHolder
        // unchanged.
        final BaseSwipeDragTreeAdapter.SwipeDragTreeViewHolder viewHolder = ((BaseSwipeDragTreeAdapter.SwipeDragTreeViewHolder) helper);
        switch (helper.getItemViewType()) {
            case 1:
                HxGroupInfo group = (HxGroupInfo) item.getData();
                TextView tvName = (TextView) viewHolder.getChildView(R.id.iv_name_member);
                // Linear scan on each bind: with five members, three of them with gid "g1", group
                // g1 named "Sales" shows "Sales(3)".
                int count = 0;
                for (int i = 0; i < members.size(); i++) {
                    HxMeetingMemberModel member = members.get(i);
                    //搜索对应的树节点，比较是否有所属关系
                    if (member.getGid().equals(group.getGid())) {
                        count++;
                    }
                }
                tvName.setText(group.getGname() + "(" + count + ")");
                ImageView img = (ImageView) viewHolder.getChildView(R.id.iv_expand);
                //如果是树的根节点，则显示为向右或者向下的图标
                img.setBackgroundResource(getTypedItem(position).isExpanded() ? R.drawable.mt_invite_list_down : R.drawable.mt_invite_list_right);
                LinearLayout lLayout = (LinearLayout) viewHolder.getChildView(R.id.llay_option_btn);
                // The option buttons container is shown only to the host; everyone else sees group
                // rows without edit, delete or add controls.
                if (isHost) {
                    lLayout.setVisibility(View.VISIBLE);
                } else {
                    lLayout.setVisibility(View.GONE);
                }
                break;

            case 2:
                HxMeetingMemberModel member = (HxMeetingMemberModel) item.getData();
                TextView nameMember = (TextView) viewHolder.getChildView(R.id.iv_name_member);
                nameMember.setText(member.getUsername());
                CircleImageView img_avatar = (CircleImageView) viewHolder.getChildView(R.id.civ_avatar_member);
                TextFormatter.loadAvatar(context, img_avatar, member.getUsername());
                ImageView video_status = (ImageView) viewHolder.getChildView(R.id.img_group_video);
                ImageView auido_status = (ImageView) viewHolder.getChildView(R.id.img_group_audio);
                TextView iv_member_role = (TextView) viewHolder.getChildView(R.id.iv_member_role);
                ImageView img_group_move = (ImageView) viewHolder.getChildView(R.id.img_group_move);
                // Only the host sees the move handle on member rows.
                if (isHost) {
                    img_group_move.setVisibility(View.VISIBLE);
                } else {
                    img_group_move.setVisibility(View.GONE);
                }
                // The open-video icon needs isvideoon to be exactly "1"; null, empty or any other
                // value shows the closed icon.
                if (!TextUtils.isEmpty(member.getIsvideoon()) && member.getIsvideoon().equals("1")) {
                    video_status.setImageResource(R.drawable.mt_ic_open_video);
                } else {
                    video_status.setImageResource(R.drawable.mt_ic_close_video);
                }
                // isaudiomuted "0" means unmuted. audiotype "2" is checked first inside each
                // branch and picks the phone icons, so isaudiomuted "2" with audiotype "2" shows
                // phone-voice-off, not the unconnected icon.
                if (member.getIsaudiomuted().equals("0")) {
                    if (member.getAudiotype().equals("2")) {
                        auido_status.setImageResource(R.drawable.call_ic_phone_voice_on);
                    } else {
                        auido_status.setImageResource(R.drawable.mt_ic_open_audio);
                    }
                } else {
                    if (member.getAudiotype().equals("2")) {
                        auido_status.setImageResource(R.drawable.call_ic_phone_voice_off);
                    } else if (member.getIsaudiomuted().equals("2")) {
                        auido_status.setImageResource(R.drawable.mt_ic_unconnect_audio);
                    } else {
                        auido_status.setImageResource(R.drawable.mt_ic_close_audio);
                    }
                }
                // Host takes precedence over co-host, so a member flagged as both is labelled host
                // only.
                String role = "";
                if (member.getIshost().equals("1")) {
                    role = context.getString(R.string.cm_host);
                } else if (member.getIscohost().equals("1")) {
                    role = context.getString(R.string.cm_host_co);
                }
                if (member.getIsmyself().equals("1")) {
                    if (TextUtils.isEmpty(role)) {
                        // role is empty on this branch, so the result is just the "me" string.
                        role = context.getString(R.string.mt_me) + role;
                    } else {
                        role = context.getString(R.string.mt_me) + "，" + role;
                    }
                }
                // A non-empty role is wrapped in full-width parentheses; for the local co-host the
                // label becomes "（me，co-host）" using the localized strings.
                if (TextUtils.isEmpty(role)) {
                    iv_member_role.setText(role);
                } else {
                    iv_member_role.setText("（" + role + "）");
                }
                break;

        }
    }

    @Override
    protected BaseSwipeDragTreeAdapter.SwipeDragTreeViewHolder createViewHolder(View view, int viewType) {
        // Delegates unchanged to the base class.
        return super.createViewHolder(view, viewType);
    }

    @Override
    public void setupLayouts() {
        // data and flags are parallel arrays of seven entries: the drag handle gets a long click,
        // the expand icon and the three option buttons get a click, and the name and option
        // container get none.
        int[] data = {R.id.img_group_drag, R.id.iv_name_member, R.id.iv_expand, R.id.img_group_edit
                , R.id.img_group_delete, R.id.img_group_add_mem, R.id.llay_option_btn};
        int[] flags = {ClickMode.CHILD_LONG_CLICK, ClickMode.NONE, ClickMode.CHILD_CLICK, ClickMode.CHILD_CLICK
                , ClickMode.CHILD_CLICK, ClickMode.CHILD_CLICK, ClickMode.NONE};
        int[] drag = {R.id.img_group_drag};
        int[] dragFlags = {ClickMode.CHILD_LONG_CLICK, ClickMode.NONE};
        addItemLayout(1, R.layout.meet_item_group, data, flags);
        // Member layout arrays are also parallel; only the move handle gets CHILD_CLICK.
        int[] data2 = {R.id.img_group_move, R.id.iv_name_member, R.id.civ_avatar_member, R.id.iv_member_role
                , R.id.img_group_video, R.id.img_group_audio};
        int[] flags2 = {ClickMode.CHILD_CLICK, ClickMode.NONE, ClickMode.NONE, ClickMode.NONE
                , ClickMode.NONE, ClickMode.NONE};
        addItemLayout(2, R.layout.meet_item_group_member, data2, flags2);
        // Type 1 is the only view type given drag views here, with img_group_drag as the handle.
        addDragViews(1, drag, dragFlags);
    }

    /**
     * 成员属性恢复
     */
    public void loadData() {
        // Called from the constructor and again whenever the member list or host status may have
        // changed; rows reflect new values only after the adapter redraws.
        members = MeetingManager.getInstance().getMembers();
        selfMember = MeetingManager.getInstance().getSelfMember();
        isHost = selfMember.getIshost().equals("1");
    }

}
