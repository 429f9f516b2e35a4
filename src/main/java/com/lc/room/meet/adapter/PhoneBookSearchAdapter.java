/*
 * Shows search results as a selectable list of Node rows, each with a checkbox, avatar, name and
 * online state, and tracks the selected nodes by node id. A tap reads the row position from the
 * item view tag set in onBindViewHolder. It then toggles that node in selectedNodes unless the
 * node is unselectable, redraws every row and reports the new state to the OnItemSelectListener.
 * Callers can also change the selection through setNodeSelected, replaceSelection and
 * clearSelection, and each of these redraws the whole list. The selection map is kept apart from
 * the node list, so a call to setNodes does not clear it.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lc.room.R;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.holder.ViewHolder;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.common.util.HighlightUtils;
import com.lc.room.login.entity.Account;
import com.lc.room.meet.entity.OrgMember;
import com.lc.room.meet.view.treelist.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneBookSearchAdapter extends BaseRecyclerAdapter<ViewHolder> implements View.OnClickListener {

    /**
     * Current result rows, swapped by reference in setNodes; a row's index in this list is the
     * value stored as its item view tag.
     */
    private List<Node> nodes = new ArrayList<>();

    public interface OnItemSelectListener {
        void onItemSelected(View v, Node node, boolean state);
    }

    private Context context;

    private OnItemSelectListener selectListener;

    /**
     * Keyword highlighted inside names; when null or empty, names are shown as plain text.
     * Changing it redraws nothing by itself, so it takes effect on the next bind.
     */
    private String filterKeyword;

    /**
     * Selected nodes keyed by Node.getId(), one entry per id, so adding a second node with the
     * same id replaces the first.
     */
    private Map<String, Node> selectedNodes = new HashMap<>();

    public PhoneBookSearchAdapter(Context con) {
        this.context = con;
    }

    /**
     * A node is unselectable when it wraps an OrgMember with no user id, or an Account whose
     * online flag is "N"; an offline OrgMember and any other data stay selectable.
     * onBindViewHolder disables the checkbox for exactly these two cases.
     */
    private boolean isUnselectable(Node node) {
        if (node.getData() instanceof OrgMember) {
            OrgMember member = (OrgMember) node.getData();

            if (member.getUserid() == null || TextUtils.isEmpty(member.getUserid())) {
                return true;
            }
        }

        if (node.getData() instanceof Account) {
            Account member = (Account) node.getData();
            if ("N".equals(member.getOnline())) {
                return true;
            }
        }
        return false;
    }

    private void addSelected(Node node) {
        String id = node.getId();
        selectedNodes.put(id, node);
    }

    /**
     * Returns true only when the node was just added; it returns false when the node was removed,
     * and also when the node is unselectable, in which case neither the map nor the list is
     * touched.
     */
    private boolean toggleSelection(Node node) {
        if (isUnselectable(node)) {
            return false;
        }

        boolean newSelection = false;
        String id = node.getId();
        if (selectedNodes.containsKey(id)) {
            selectedNodes.remove(id);
        } else {
            selectedNodes.put(id, node);
            newSelection = true;
        }
        notifyDataSetChanged();

        return newSelection;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean listLoading) {
        Node node = nodes.get(position);

        PhoneBookViewHolder holder1 = (PhoneBookViewHolder) holder;
        // Selected and enabled state are reset on every bind because holders are recycled, and a
        // row disabled for an earlier node would otherwise stay disabled.
        holder1.checkBox.setSelected(selectedNodes.containsKey(node.getId()));
        holder1.checkBox.setEnabled(true);

        if (TextUtils.isEmpty(filterKeyword)) {
            holder1.nameView.setText(node.getName());
        } else {
            HighlightUtils.highlight(holder1.nameView, filterKeyword, node.getName());
        }
        // Cleared first so that a row with other data, or with an online value other than "Y" or
        // "N", shows no state left over from a recycled holder.
        holder1.stateText.setText("");
        holder1.stateIcon.setImageDrawable(null);
        if (node.getData() instanceof OrgMember) {
            OrgMember member = (OrgMember) node.getData();
            if ("Y".equals(member.getOnline())) {
                holder1.stateText.setText(R.string.cm_online);
                holder1.stateText.setTextColor(context.getResources().getColor(R.color.app_green));
                holder1.stateIcon.setImageResource(R.color.app_green);// 在线
            } else if ("N".equals(member.getOnline())) {
                holder1.stateText.setText(R.string.cm_offline);
                holder1.stateText.setTextColor(context.getResources().getColor(R.color.offline_bg));
                holder1.stateIcon.setImageResource(R.color.offline_bg);// 离线
            }
            // Runs after the online check so it overrides it: a member with online "Y" but an
            // empty user id ends up showing the non-activated text in red, with the checkbox
            // disabled.
            if (member.getUserid() == null || TextUtils.isEmpty(member.getUserid())) {
                holder1.stateText.setText(R.string.cm_nonactivated);
                holder1.stateText.setTextColor(context.getResources().getColor(R.color.app_red));
                holder1.stateIcon.setImageResource(R.color.app_red);
                holder1.checkBox.setEnabled(false);
            }
        } else if (node.getData() instanceof Account) {
            Account account = (Account) node.getData();

            if ("Y".equals(account.getOnline())) {
                holder1.stateText.setText(R.string.cm_online);
                holder1.stateText.setTextColor(context.getResources().getColor(R.color.app_green));
                holder1.stateIcon.setImageResource(R.color.app_green);// 在线
            } else if ("N".equals(account.getOnline())) {
                holder1.stateText.setText(R.string.cm_offline);
                holder1.stateText.setTextColor(context.getResources().getColor(R.color.offline_bg));
                holder1.stateIcon.setImageResource(R.color.offline_bg);// 离线
                holder1.checkBox.setEnabled(false);
            }
        }

        TextFormatter.loadAvatar(context, holder1.avatarView, node.getName());

        // onClick reads this tag back to find the node for the tapped row.
        holder1.itemView.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean listLoading) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_invite_search_member, parent, false);
        PhoneBookViewHolder holder = new PhoneBookViewHolder(view);
        // Every holder shares the adapter as its click listener; the row is identified by its tag,
        // not by the holder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Sets the state directly: unlike a tap, it skips the isUnselectable check and does not call
     * the OnItemSelectListener.
     */
    public void setNodeSelected(Node node, boolean selected) {
        String id = node.getId();

        if (selected) {
            selectedNodes.put(id, node);
        } else {
            selectedNodes.remove(id);
        }
        notifyDataSetChanged();
    }

    public void setNodes(List<Node> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public ViewHolder getViewHolder(View parent) {
        return new ViewHolder(parent);
    }

    @Override
    public int getAdapterItemCount() {
        return nodes == null ? 0 : nodes.size();
    }

    public void setFilterKeyword(String keyword) {
        this.filterKeyword = keyword;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // Skips a tag left from a row bound before setNodes swapped in a shorter list.
        if (position < nodes.size()) {
            Node node = nodes.get(position);
            boolean isSelected = toggleSelection(node);

            if (selectListener != null) {
                selectListener.onItemSelected(view, node, isSelected);
            }
        }
    }

    /**
     * Replaces the whole selection with the given nodes. A null list just clears it, duplicate ids
     * collapse into one entry, and no unselectable check is applied.
     */
    public void replaceSelection(List<Node> nodes) {
        selectedNodes.clear();

        if (nodes != null) {
            for (Node node : nodes) {
                addSelected(node);
            }
        }

        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedNodes.clear();
        notifyDataSetChanged();
    }

    static class PhoneBookViewHolder extends ViewHolder {
        ImageView checkBox;
        CircleImageView avatarView;
        TextView nameView;
        CircleImageView stateIcon;
        TextView stateText;

        public PhoneBookViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox_invite);
            avatarView = itemView.findViewById(R.id.civ_avatar_invite);
            nameView = itemView.findViewById(R.id.iv_name_invite);
            stateIcon = itemView.findViewById(R.id.iv_state_online);
            stateText = itemView.findViewById(R.id.tv_state_online);
        }
    }
}
