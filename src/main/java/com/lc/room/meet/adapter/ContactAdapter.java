/*
 * Renders an organisation contact tree supplied through TreeRecyclerAdapter, using a department
 * layout for view type 0 and a member layout for any other type. Checkbox clicks call the base
 * class's checkNode with the checkbox's new state and pass the node, the list that checkNode
 * returns and that state to the NodeCheckListener. Member rows show an
 * online/offline/not-activated status taken from either OrgMember or Account data and disable the
 * checkbox for org members without a user id and for offline accounts. uncheckAll and
 * updateNodeChecked change check state from outside, working only through the base class's
 * visibleNodes.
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

import com.lc.room.HxApplication;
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

public class ContactAdapter extends TreeRecyclerAdapter {
    /**
     * Optional; when null, check changes still update the tree but nobody is told.
     */
    private NodeCheckListener checkListener;

    public ContactAdapter(RecyclerView recyclerView, Context context, List<Node> datas,
                          int defaultExpandLevel, int expandIcon, int collapseIcon) {
        super(recyclerView, context, datas, defaultExpandLevel, expandIcon, collapseIcon);
    }

    public ContactAdapter(RecyclerView recyclerView, Context context, List<Node> datas, int defaultExpandLevel) {
        super(recyclerView, context, datas, defaultExpandLevel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Type 0 gets the department layout; every other value is treated as a member row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_contact_dept, parent, false);
            return new DeptViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_contact_member, parent, false);
            return new MemberViewHolder(view);
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Passes false as the second argument, unlike onCreateViewHolder, which builds the
        // department and member holders.
        return new ViewHolder(view, false);
    }

    @Override
    public void bindNode(Node node, RecyclerView.ViewHolder holf, int position) {
        if (holf instanceof DeptViewHolder) {
            final DeptViewHolder holder = (DeptViewHolder) holf;
            holder.nameView.setText(node.getName());
            // Icon reflects expansion: a down arrow when expanded, a right arrow when collapsed.
            holder.icon.setImageDrawable(HxApplication.getAppContext().getResources().getDrawable(node.isExpand() ? R.drawable.hm_contact_list_down : R.drawable.hm_contact_list_right));

            // Set on every bind so the lambda captures this row's node; by the time onClick runs
            // the CheckBox has already toggled, so isChecked() is the new state.
            holder.checkBox.setOnClickListener((v) -> {
                final List<Node> childList = checkNode(node, holder.checkBox.isChecked());
                if (checkListener != null) {
                    checkListener.onCheckChanged(node, childList, holder.checkBox.isChecked());
                }
            });

            // found becomes true if any direct child is checked; the loop keeps going after a
            // match but the result is the same.
            boolean found = false;
            List<Node> newChildren = node.getChildren();
            for (Node cNode : newChildren) {
                if (cNode.isChecked()) {
                    found = true;
                }
            }

            holder.checkBox.setEnabled(true);
            // A department shows as checked only when it is checked and at least one child is,
            // e.g. a checked department whose children are all unchecked displays unchecked.
            if (node.isChecked() && found) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // A department with no children cannot be checked, since there is nobody to select.
            if (node.getChildren() == null || node.getChildren().size() == 0) {
                holder.checkBox.setEnabled(false);
            }
        } else {
            final MemberViewHolder holder = (MemberViewHolder) holf;
            holder.nameView.setText(node.getName());
            // Enabled is reset because a recycled holder may have been disabled by a previous row.
            holder.checkBox.setEnabled(true);
            if (node.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // Status is cleared first so data that is neither OrgMember nor Account, or an online
            // value other than "Y"/"N", shows no status.
            holder.stateText.setText("");
            holder.stateIcon.setImageDrawable(null);
            if (node.getData() instanceof OrgMember) {
                OrgMember member = (OrgMember) node.getData();
                final String online = member.getOnline();
                if ("Y".equals(online)) {
                    holder.stateText.setText(com.lc.room.R.string.cm_online);
                    holder.stateText.setTextColor(context.getResources().getColor(com.lc.room.R.color.app_green));
                    holder.stateIcon.setImageResource(com.lc.room.R.color.app_green);
                } else if ("N".equals(online)) {
                    holder.stateText.setText(com.lc.room.R.string.cm_offline);
                    holder.stateText.setTextColor(context.getResources().getColor(com.lc.room.R.color.offline_bg));
                    holder.stateIcon.setImageResource(com.lc.room.R.color.offline_bg);
                }

                // A missing user id overrides any online status: the row shows not-activated in
                // red and cannot be checked.
                if (member.getUserid() == null || TextUtils.isEmpty(member.getUserid())) {
                    holder.stateText.setText(com.lc.room.R.string.cm_nonactivated);
                    holder.stateText.setTextColor(context.getResources().getColor(com.lc.room.R.color.app_red));
                    holder.stateIcon.setImageResource(com.lc.room.R.color.app_red);
                    holder.checkBox.setEnabled(false);
                }
            } else if (node.getData() instanceof Account) {
                Account account = (Account) node.getData();
                final String online = account.getOnline();
                if ("Y".equals(online)) {
                    holder.stateText.setText(com.lc.room.R.string.cm_online);
                    holder.stateText.setTextColor(context.getResources().getColor(com.lc.room.R.color.app_green));
                    holder.stateIcon.setImageResource(com.lc.room.R.color.app_green);
                } else if ("N".equals(online)) {
                    holder.stateText.setText(com.lc.room.R.string.cm_offline);
                    holder.stateText.setTextColor(context.getResources().getColor(com.lc.room.R.color.offline_bg));
                    holder.stateIcon.setImageResource(com.lc.room.R.color.offline_bg);
                    holder.checkBox.setEnabled(false);
                }
            }

            TextFormatter.loadAvatar(context, holder.avatar, node.getName());

            // Same handler as for departments: checkNode applies the new state and its returned
            // list goes to the listener.
            holder.checkBox.setOnClickListener((v) -> {
                final List<Node> childList = checkNode(node, holder.checkBox.isChecked());
                if (checkListener != null) {
                    checkListener.onCheckChanged(node, childList, holder.checkBox.isChecked());
                }
            });
        }
    }

    /**
     * Only acts on the base class's visibleNodes list; when it is null or empty nothing is
     * unchecked.
     */
    public void uncheckAll() {
        if (visibleNodes != null && visibleNodes.size() > 0) {
            uncheckNodes(visibleNodes);
        }
    }

    public void setCheckListener(NodeCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Finds a node by id among visibleNodes: leaves are compared directly, non-leaves by their
     * direct children only, and the first match is checked or unchecked through checkNode. Deeper
     * descendants are not searched, and any exception is printed and swallowed.
     */
    public void updateNodeChecked(Node node, boolean checked) {
        try {
            if (visibleNodes != null && visibleNodes.size() > 0) {
                for (Node cNode : visibleNodes) {
                    if (cNode.isLeaf()) {
                        if (cNode.getId().equals(node.getId())) {
                            checkNode(cNode, checked);
                            return;
                        }
                    } else {
                        List<Node> children = cNode.getChildren();
                        for (Node iNode : children) {

                            if (iNode.getId().equals(node.getId())) {
                                checkNode(iNode, checked);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for department rows inflated from meet_item_contact_dept.
     */
    static class DeptViewHolder extends ViewHolder {
        CheckBox checkBox;
        ImageView icon;
        TextView nameView;

        public DeptViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(com.lc.room.R.id.checkbox_dept);
            icon = view.findViewById(com.lc.room.R.id.iv_pickup_dept);
            nameView = view.findViewById(com.lc.room.R.id.tv_name_dept);
        }
    }

    /**
     * Holder for member rows; the state icon is a CircleImageView filled with a colour resource to
     * act as a status dot.
     */
    static class MemberViewHolder extends ViewHolder {
        CheckBox checkBox;
        CircleImageView avatar;
        TextView nameView;

        CircleImageView stateIcon;
        TextView stateText;

        public MemberViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(com.lc.room.R.id.checkbox_invite);
            avatar = view.findViewById(com.lc.room.R.id.civ_avatar_invite);
            nameView = view.findViewById(com.lc.room.R.id.iv_name_invite);

            stateIcon = view.findViewById(com.lc.room.R.id.iv_state_online);
            stateText = view.findViewById(com.lc.room.R.id.tv_state_online);
        }
    }
}
