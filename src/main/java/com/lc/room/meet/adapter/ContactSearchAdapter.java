/*
 * Shows contact search results with a name highlighted by the current keyword, an avatar and an
 * online status. Selection lives in a map keyed by node id that is separate from the result list,
 * so it survives setNodes and can be synced from outside through setSelectedNodes, setNodeSelected
 * and clearSelection. A row click reads the row's position from the item view's tag, flips that
 * node's selection through toggleSelection and reports the resulting state to
 * OnSearchItemClickListener. Org members without a user id and offline accounts cannot be toggled
 * by a click, and their checkboxes are drawn disabled.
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
import com.lc.room.base.holder.ViewHolder;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.common.util.HighlightUtils;
import com.lc.room.login.entity.Account;
import com.lc.room.meet.entity.OrgMember;
import com.lc.room.meet.view.treelist.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSearchAdapter extends BaseRecyclerAdapter<ViewHolder> implements View.OnClickListener {

    /**
     * Starts empty, but setNodes may store null, which getAdapterItemCount tolerates and onClick
     * does not.
     */
    private List<Node> nodes;
    private String keyword;

    /**
     * Keyed by node id, so two nodes with the same id count as one selection.
     */
    private Map<String, Node> selectedMap;
    private OnSearchItemClickListener itemClickListener;

    private Context context;

    public ContactSearchAdapter(Context ctx) {
        this.nodes = new ArrayList<>();
        this.selectedMap = new HashMap<>();
        this.context = ctx;
    }

    /**
     * Mirrors the rules that disable the checkbox in onBindViewHolder: no user id for OrgMember
     * data, or "N" online status for Account data.
     */
    private boolean isUnselectable(Node node) {
        if (node.getData() instanceof OrgMember) {
            OrgMember member = (OrgMember) node.getData();
            if (member.getUserid() == null || TextUtils.isEmpty(member.getUserid())) {
                return true;
            }
        }
        if (node.getData() instanceof Account) {
            final Account account = (Account) node.getData();
            if ("N".equals(account.getOnline())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds without the unselectable check, so externally supplied selections are kept as given.
     */
    private void addSelected(Node node) {
        final String nodeTag = node.getId();
        selectedMap.put(nodeTag, node);
    }

    /**
     * Returns the new state: an id not yet in the map is added and returns true, and a second
     * click removes it and returns false. Unselectable nodes return false without touching the map
     * or refreshing.
     */
    private boolean toggleSelection(Node node) {
        if (isUnselectable(node)) {
            return false;
        }

        final String nodeTag = node.getId();
        boolean result = true;
        if (selectedMap.containsKey(nodeTag)) {
            selectedMap.remove(nodeTag);
            result = false;
        } else {
            selectedMap.put(nodeTag, node);
        }

        notifyDataSetChanged();
        return result;
    }

    @Override
    public void onBindViewHolder(ViewHolder holf, int position, boolean isItem) {
        Node node = nodes.get(position);

        SearchViewHolder holder = (SearchViewHolder) holf;
        // The check mark is an ImageView, so the selected state drives its drawable instead of a
        // checked state.
        holder.checkBox.setSelected(selectedMap.containsKey(node.getId()));
        // Re-enabled on every bind because recycled holders may have been disabled for an earlier
        // row.
        holder.checkBox.setEnabled(true);


        // With no keyword the plain name is shown; otherwise HighlightUtils marks the keyword
        // within the name.
        if (TextUtils.isEmpty(keyword)) {
            holder.nameView.setText(node.getName());
        } else {
            HighlightUtils.highlight(holder.nameView, keyword, node.getName());
        }
        // Status is cleared so rows with other data types or online values show none.
        holder.stateText.setText("");
        holder.stateIcon.setImageDrawable(null);
        if (node.getData() instanceof OrgMember) {
            OrgMember member = (OrgMember) node.getData();
            final String online = member.getOnline();
            if ("Y".equals(online)) {
                holder.stateText.setText(com.lc.room.R.string.cm_online);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.app_green));
                holder.stateIcon.setImageResource(R.color.app_green);
            } else if ("N".equals(online)) {
                holder.stateText.setText(com.lc.room.R.string.cm_offline);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.offline_bg));
                holder.stateIcon.setImageResource(R.color.offline_bg);
            }

            // A missing user id overrides the online status and disables the row's check mark.
            if (member.getUserid() == null || TextUtils.isEmpty(member.getUserid())) {
                holder.stateText.setText(com.lc.room.R.string.cm_nonactivated);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.app_red));
                holder.stateIcon.setImageResource(R.color.app_red);
                holder.checkBox.setEnabled(false);
            }
        } else if (node.getData() instanceof Account) {
            Account account = (Account) node.getData();
            final String online = account.getOnline();
            if ("Y".equals(online)) {
                holder.stateText.setText(com.lc.room.R.string.cm_online);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.app_green));
                holder.stateIcon.setImageResource(R.color.app_green);
            } else if ("N".equals(online)) {
                holder.stateText.setText(com.lc.room.R.string.cm_offline);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.offline_bg));
                holder.stateIcon.setImageResource(R.color.offline_bg);
                // Offline accounts are disabled here, matching isUnselectable, while offline org
                // members stay enabled.
                holder.checkBox.setEnabled(false);
            }
        }

        TextFormatter.loadAvatar(context, holder.avatar, node.getName());
        // The position tag is what onClick reads, so it must be refreshed on every bind.
        holder.itemView.setTag(position);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.lc.room.R.layout.meet_item_contact_search_member, parent, false);
        SearchViewHolder holder = new SearchViewHolder(view);
        // The click listener is attached once at creation; the per-bind tag tells onClick which
        // row was hit.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public void onClick(View v) {
        final int position = (Integer) v.getTag();
        // Tags from a longer earlier list are ignored once the list shrinks.
        if (position < nodes.size()) {
            Node node = nodes.get(position);
            // The listener is called even for unselectable nodes, receiving false with the
            // selection unchanged.
            boolean flag = toggleSelection(node);

            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, node, flag);
            }
        }
    }

    public void setNodes(List<Node> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnSearchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not refresh; the new keyword takes effect on the next bind, for example after setNodes.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces the whole selection with the given nodes; null clears it.
     */
    public void setSelectedNodes(List<Node> nodes) {
        this.selectedMap.clear();
        if (nodes != null) {
            for (Node node : nodes) {
                addSelected(node);
            }
        }

        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike a row click, this skips isUnselectable, so any node can be marked selected from
     * outside.
     */
    public void setNodeSelected(Node node, boolean selected) {
        String nodeId = node.getId();
        if (selected) {
            selectedMap.put(nodeId, node);
        } else {
            selectedMap.remove(nodeId);
        }

        notifyDataSetChanged();
    }

    static class SearchViewHolder extends ViewHolder {
        /**
         * An ImageView rather than a CheckBox; selection is shown through setSelected.
         */
        ImageView checkBox;
        CircleImageView avatar;
        TextView nameView;

        CircleImageView stateIcon;
        TextView stateText;

        public SearchViewHolder(View view) {
            super(view);

            checkBox = view.findViewById(com.lc.room.R.id.checkbox_invite);
            avatar = view.findViewById(com.lc.room.R.id.civ_avatar_invite);
            nameView = view.findViewById(com.lc.room.R.id.iv_name_invite);

            stateIcon = view.findViewById(com.lc.room.R.id.iv_state_online);
            stateText = view.findViewById(com.lc.room.R.id.tv_state_online);
        }
    }

    /**
     * selected carries toggleSelection's result, which is false both for a deselect and for an
     * unselectable node.
     */
    public interface OnSearchItemClickListener {
        void onItemClick(View view, Node node, boolean selected);
    }


}
