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

/**
 * Organisation tree with checkboxes. Departments (view type 0) and members use separate layouts
 * and holders.
 */
public class ContactAdapter extends TreeRecyclerAdapter {
    private NodeCheckListener checkListener;

    public ContactAdapter(RecyclerView recyclerView, Context context, List<Node> datas,
                          int defaultExpandLevel, int expandIcon, int collapseIcon) {
        super(recyclerView, context, datas, defaultExpandLevel, expandIcon, collapseIcon);
    }

    public ContactAdapter(RecyclerView recyclerView, Context context, List<Node> datas, int defaultExpandLevel) {
        super(recyclerView, context, datas, defaultExpandLevel);
    }

    @Override
    public RecyclerView.ViewHolder o(ViewGroup parent, int viewType, boolean isItem) {
        // View type 0 is a department; any other value is a member.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_contact_dept, parent, false);
            return new DeptViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_contact_member, parent, false);
            return new MemberViewHolder(view);
        }
    }

    @Override
    public ViewHolder g(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public void bindNode(Node node, RecyclerView.ViewHolder holf, int position) {
        if (holf instanceof DeptViewHolder) {
            final DeptViewHolder holder = (DeptViewHolder) holf;
            holder.c.setText(node.getName());
            // The arrow icon follows the node's expanded state.
            holder.b.setImageDrawable(HxApplication.getAppContext().getResources().getDrawable(node.isExpand() ? R.drawable.hm_contact_list_down : R.drawable.hm_contact_list_right));

            // isChecked is read after the checkbox has toggled, so the new state is what goes to
            // checkNode and the listener.
            holder.a.setOnClickListener((v) -> {
                final List<Node> childList = checkNode(node, holder.a.isChecked());
                if (checkListener != null) {
                    checkListener.onCheckChanged(node, childList, holder.a.isChecked());
                }
            });

            // The department shows as checked only if the node is checked and at least one child
            // is checked. A checked department with no checked child shows unchecked.
            boolean found = false;
            List<Node> newChildren = node.getChildren();
            for (Node cNode : newChildren) {
                if (cNode.isChecked()) {
                    found = true;
                }
            }

            // Enabled is reset on each bind because a recycled holder may still carry another
            // row's disabled state.
            holder.a.setEnabled(true);
            if (node.isChecked() && found) {
                holder.a.setChecked(true);
            } else {
                holder.a.setChecked(false);
            }

            // A department with no children cannot be checked.
            if (node.getChildren() == null || node.getChildren().size() == 0) {
                holder.a.setEnabled(false);
            }
        } else {
            final MemberViewHolder holder = (MemberViewHolder) holf;
            holder.c.setText(node.getName());
            // Reset for the same reason as for departments: recycled holders keep their enabled
            // state.
            holder.a.setEnabled(true);
            if (node.isChecked()) {
                holder.a.setChecked(true);
            } else {
                holder.a.setChecked(false);
            }
            holder.e.setText("");
            holder.d.setImageDrawable(null);
            if (node.getData() instanceof OrgMember) {
                OrgMember member = (OrgMember) node.getData();
                final String online = member.getOnline();
                if ("Y".equals(online)) {
                    holder.e.setText(com.lc.room.R.string.cm_online);
                    holder.e.setTextColor(context.getResources().getColor(com.lc.room.R.color.app_green));
                    holder.d.setImageResource(com.lc.room.R.color.app_green);
                } else if ("N".equals(online)) {
                    holder.e.setText(com.lc.room.R.string.cm_offline);
                    holder.e.setTextColor(context.getResources().getColor(com.lc.room.R.color.offline_bg));
                    holder.d.setImageResource(com.lc.room.R.color.offline_bg);
                }

                // A member without a user id is shown as not activated, overriding the online
                // label, and cannot be checked.
                if (member.getUserid() == null || TextUtils.isEmpty(member.getUserid())) {
                    holder.e.setText(com.lc.room.R.string.cm_nonactivated);
                    holder.e.setTextColor(context.getResources().getColor(com.lc.room.R.color.app_red));
                    holder.d.setImageResource(com.lc.room.R.color.app_red);
                    holder.a.setEnabled(false);
                }
            } else if (node.getData() instanceof Account) {
                Account account = (Account) node.getData();
                final String online = account.getOnline();
                if ("Y".equals(online)) {
                    holder.e.setText(com.lc.room.R.string.cm_online);
                    holder.e.setTextColor(context.getResources().getColor(com.lc.room.R.color.app_green));
                    holder.d.setImageResource(com.lc.room.R.color.app_green);
                } else if ("N".equals(online)) {
                    holder.e.setText(com.lc.room.R.string.cm_offline);
                    holder.e.setTextColor(context.getResources().getColor(com.lc.room.R.color.offline_bg));
                    holder.d.setImageResource(com.lc.room.R.color.offline_bg);
                    // For an account, being offline disables the checkbox. For an organisation
                    // member, offline only changes the label and colour.
                    holder.a.setEnabled(false);
                }
            }

            TextFormatter.loadAvatar(context, holder.b, node.getName());

            holder.a.setOnClickListener((v) -> {
                final List<Node> childList = checkNode(node, holder.a.isChecked());
                if (checkListener != null) {
                    checkListener.onCheckChanged(node, childList, holder.a.isChecked());
                }
            });
        }
    }

    /**
     * Only the visible nodes are unchecked.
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
     * Searches visible nodes and the direct children of visible non-leaf nodes; deeper descendants
     * are not reached. The first id match is checked or unchecked, and then the method returns.
     * Any exception is printed rather than thrown to the caller.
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

    static class DeptViewHolder extends ViewHolder {
        CheckBox a;
        ImageView b;
        TextView c;

        public DeptViewHolder(View view) {
            super(view);
            a = (CheckBox) view.findViewById(com.lc.room.R.id.checkbox_dept);
            b = (ImageView) view.findViewById(com.lc.room.R.id.iv_pickup_dept);
            c = (TextView) view.findViewById(com.lc.room.R.id.tv_name_dept);
        }
    }

    static class MemberViewHolder extends ViewHolder {
        CheckBox a;
        CircleImageView b;
        TextView c;

        CircleImageView d;
        TextView e;

        public MemberViewHolder(View view) {
            super(view);
            a = (CheckBox) view.findViewById(com.lc.room.R.id.checkbox_invite);
            b = (CircleImageView) view.findViewById(com.lc.room.R.id.civ_avatar_invite);
            c = (TextView) view.findViewById(com.lc.room.R.id.iv_name_invite);

            d = (CircleImageView) view.findViewById(com.lc.room.R.id.iv_state_online);
            e = (TextView) view.findViewById(com.lc.room.R.id.tv_state_online);
        }
    }
}
