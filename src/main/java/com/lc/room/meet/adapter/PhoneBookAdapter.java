/*
 * Binds a checkable tree of department nodes and member nodes on top of TreeRecyclerAdapter, which
 * supplies the visibleNodes list and the checkNode and uncheckNodes helpers. View type 0 creates a
 * department row and any other type creates a member row. bindNode tells the two apart by holder
 * class. Each checkbox tap calls checkNode with the box's new state, then hands the node, the
 * returned node list and that state to the NodeCheckListener. Member rows show online, offline or
 * not-activated status from an OrgMember or Account payload, and some of those states disable the
 * checkbox.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.base.holder.ViewHolder;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.login.entity.Account;
import com.lc.room.meet.entity.OrgMember;
import com.lc.room.meet.view.treelist.Node;
import com.lc.room.meet.view.treelist.NodeCheckListener;
import com.lc.room.meet.view.treelist.TreeRecyclerAdapter;

import java.util.List;

public class PhoneBookAdapter extends TreeRecyclerAdapter {
    /**
     * Set through setCheckListener. While it is null, taps still change checks through checkNode,
     * but no callback fires.
     */
    private NodeCheckListener checkListener;

    public PhoneBookAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int expandedIcon, int collapsedIcon) {
        super(mTree, context, datas, defaultExpandLevel, expandedIcon, collapsedIcon);
    }

    public PhoneBookAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public void bindNode(Node node, RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof DeptViewHolder) {
            DeptViewHolder viewHolder = (DeptViewHolder) holder;
            viewHolder.nameView.setText(node.getName());
            // Reattached on every bind so that the lambda captures this row's current node, not
            // the node a recycled holder showed before. A CheckBox toggles before its click
            // listener runs, so isChecked() here is the new state.
            viewHolder.checkBox.setOnClickListener((v -> {
                List<Node> nodes = checkNode(node, viewHolder.checkBox.isChecked());
                if (checkListener != null) {
                    checkListener.onCheckChanged(node, nodes, viewHolder.checkBox.isChecked());
                }
            }));
            List<Node> children = node.getChildren();

            boolean anyChildChecked = false;
            // Any checked child sets anyChildChecked; the loop does not stop early.
            for (Node node1 : children) {
                if (node1.isChecked()) {
                    anyChildChecked = true;
                }
            }

            // Enabled first because a recycled holder may have been disabled for a childless
            // department.
            viewHolder.checkBox.setEnabled(true);
            // A department shows as checked only when the node itself and at least one child are
            // checked. A checked department whose children are all unchecked shows as unchecked.
            if (node.isChecked() && anyChildChecked) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            // A department with no children cannot be checked from its row.
            if (node.getChildren() == null || node.getChildren().size() == 0) {
                viewHolder.checkBox.setEnabled(false);
            }
        } else {
            MemberViewHolder viewHolder = (MemberViewHolder) holder;
            viewHolder.nameView.setText(node.getName());
            // Re-enabled first, since the status checks below may disable it and the holder is
            // reused.
            viewHolder.checkBox.setEnabled(true);
            if (node.isChecked()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // Cleared so a recycled holder does not keep the previous member's state.
            viewHolder.stateText.setText("");
            viewHolder.stateIcon.setImageDrawable(null);
            // The payload type decides where the status comes from. Any other payload type leaves
            // the status blank.
            if (node.getData() instanceof OrgMember) {

                OrgMember orgMember = (OrgMember) node.getData();
                if ("Y".equals(orgMember.getOnline())) {
                    viewHolder.stateText.setText(R.string.cm_online);
                    viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.app_green));
                    // The status dot is filled with the same color resource as the status text.
                    viewHolder.stateIcon.setImageResource(R.color.app_green);


                } else if ("N".equals(orgMember.getOnline())) {
                    viewHolder.stateText.setText(R.string.cm_offline);
                    viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.offline_bg));
                    viewHolder.stateIcon.setImageResource(R.color.offline_bg);


                }

                // A missing or empty user id overrides the online or offline status set above,
                // shows the member as not activated and disables the checkbox.
                if (orgMember.getUserid() == null || TextUtils.isEmpty(orgMember.getUserid())) {
                    viewHolder.stateText.setText(R.string.cm_nonactivated);
                    viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.app_red));
                    viewHolder.stateIcon.setImageResource(R.color.app_red);
                    viewHolder.checkBox.setEnabled(false);

                }
            } else if (node.getData() instanceof Account) {
                Account orgMember = (Account) node.getData();

                // For an Account payload, offline also disables the checkbox. For an OrgMember
                // payload, offline leaves it enabled.
                if ("Y".equals(orgMember.getOnline())) {
                    viewHolder.stateText.setText(R.string.cm_online);
                    viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.app_green));
                    viewHolder.stateIcon.setImageResource(R.color.app_green);

                } else if ("N".equals(orgMember.getOnline())) {
                    viewHolder.stateText.setText(R.string.cm_offline);
                    viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.offline_bg));
                    viewHolder.stateIcon.setImageResource(R.color.offline_bg);
                    viewHolder.checkBox.setEnabled(false);

                }
            }


            // The avatar is generated from the node name.
            TextFormatter.loadAvatar(context, viewHolder.avatar, node.getName());
            // Same pattern as the department row: the box's new state goes to checkNode, then to
            // the listener together with the returned nodes.
            viewHolder.checkBox.setOnClickListener((v -> {
                List<Node> nodes = checkNode(node, viewHolder.checkBox.isChecked());
                if (checkListener != null) {
                    checkListener.onCheckChanged(node, nodes, viewHolder.checkBox.isChecked());
                }
            }));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean b) {
        // Only view type 0 produces a department row. Every other type is inflated as a member
        // row.
        if (viewType == 0) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_invite_dept, parent, false);
            return new DeptViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_invite_member, parent, false);
            return new MemberViewHolder(itemView);
        }

    }

    /**
     * Only the nodes currently in visibleNodes are passed. A null or empty list does nothing.
     */
    public void uncheckAll() {
        if (visibleNodes != null && visibleNodes.size() > 0) {
            uncheckNodes(visibleNodes);
        }
    }

    @Override
    public com.lc.room.base.holder.ViewHolder getViewHolder(View view) {
        return new com.lc.room.base.holder.ViewHolder(view, false);
    }

    public void setCheckListener(NodeCheckListener listener) {
        checkListener = listener;
    }

    /**
     * Compares by getId() against every leaf in visibleNodes and every direct child of each
     * non-leaf visible node, checks the first match, then returns. Any exception is printed and
     * swallowed.
     */
    public void setNodeChecked(Node node, boolean checked) {
        try {

            if (visibleNodes != null && visibleNodes.size() > 0) {
                for (Node node1 : visibleNodes) {
                    // A non-leaf visible node is never matched itself, only its children. For
                    // example, with visible [deptA having children m1 and m2, leaf m3] and a
                    // target m2, m2 is found under deptA. A target of deptA matches nothing.
                    if (!node1.isLeaf()) {
                        List<Node> nodes = node1.getChildren();
                        for (Node node2 : nodes) {
                            if (node2.getId().equals(node.getId())) {
                                checkNode(node2, checked);
                                return;
                            }
                        }
                    } else {
                        if (node1.getId().equals(node.getId())) {
                            checkNode(node1, checked);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Department row: its checkbox, its icon and its name.
    */
   static class DeptViewHolder extends com.lc.room.base.holder.ViewHolder {
       CheckBox checkBox;
        ImageView icon;
        TextView nameView;

        public DeptViewHolder(View itemView) {
            super(itemView);
           checkBox = itemView.findViewById(R.id.checkbox_dept);
            icon = itemView.findViewById(R.id.iv_pickup_dept);
            nameView = itemView.findViewById(R.id.tv_name_dept);
        }
    }

    /**
     * Member row: its checkbox, avatar, name, status dot and status text.
     */
    static class MemberViewHolder extends com.lc.room.base.holder.ViewHolder {

        CheckBox checkBox;
        CircleImageView avatar;
        TextView nameView;
        CircleImageView stateIcon;
        TextView stateText;


        public MemberViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox_invite);
            avatar = itemView.findViewById(R.id.civ_avatar_invite);
            nameView = itemView.findViewById(R.id.iv_name_invite);
            stateIcon = itemView.findViewById(R.id.iv_state_online);
            stateText = itemView.findViewById(R.id.tv_state_online);
        }
    }
}
