/*
 * Lists chosen phone-book nodes as rows with a name, an avatar derived from the node name and a
 * delete icon. It follows the same pattern as the member-choosing adapter: each bind tags the
 * delete icon with its position, the adapter handles every icon click itself, and onClick forwards
 * the node at that position to OnNodeClickListener after a range and null check. Removal is left
 * to the listener.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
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
import com.lc.room.meet.view.treelist.Node;

import java.util.List;

public class ChoosePhoneBookAdapter extends BaseRecyclerAdapter<ViewHolder> implements View.OnClickListener {
    private List<Node> nodes;
    private Context context;

    private OnNodeClickListener nodeListener;

    public ChoosePhoneBookAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Keeps the caller's list reference and refreshes all rows.
     */
    public void setNodes(List<Node> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holf, int position, boolean isItem) {
        Node node = nodes.get(position);

        PhoneBookViewHolder holder = (PhoneBookViewHolder) holf;
        holder.nameView.setText(node.getName());
        TextFormatter.loadAvatar(context, holder.avatar, node.getName());

        // Re-tagged on each bind so recycled icons report the current position.
        holder.deleteIcon.setOnClickListener(this);
        holder.deleteIcon.setTag(position);
    }

    @Override
    public int getAdapterItemCount() {
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_invite_member_choose, parent, false);
        PhoneBookViewHolder holder = new PhoneBookViewHolder(view);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // Positions at or beyond the current size are ignored, which guards against a tag left
        // over from a longer list.
        final int position = (Integer) v.getTag();
        if (position <= (nodes.size() - 1)) {
            Node node = nodes.get(position);
            // A null node is dropped without notifying the listener.
            if (node == null) {
                return;
            }

            if (nodeListener != null) {
                nodeListener.onNodeClick(position, node);
            }
        }
    }

    public void setNodeListener(OnNodeClickListener nodeListener) {
        this.nodeListener = nodeListener;
    }

    /**
     * Uses the same view ids and layout as the member-choosing adapter's holder.
     */
    static class PhoneBookViewHolder extends ViewHolder {
        ImageView deleteIcon;
        CircleImageView avatar;
        TextView nameView;

        public PhoneBookViewHolder(View view) {
            super(view);
            deleteIcon = view.findViewById(R.id.iv_del_choose);
            avatar = view.findViewById(R.id.civ_avatar_choose);
            nameView = view.findViewById(R.id.iv_name_choose);
        }
    }

    public interface OnNodeClickListener {
        void onNodeClick(int position, Node node);
    }
}
