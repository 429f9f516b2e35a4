/*
 * Lists group templates in a refreshable RecyclerView, one row per group with a name and edit,
 * delete and drag controls. setGroupList swaps in a new backing list and redraws. onBindViewHolder
 * attaches click and long-press listeners that report to a TemplateListener. With no listener set,
 * those presses do nothing. getGroup gives bounds-checked access to the same list.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lc.room.R;
import com.lc.room.base.holder.ViewHolder;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.meet.entity.HxGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupTemplateAdapter extends BaseRecyclerAdapter<ViewHolder> {

    private Context context;
    private List<HxGroupInfo> groupList = new ArrayList<>();
    private TemplateListener listener;

    public GroupTemplateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_template, parent, false);
        TemplateHolder holder = new TemplateHolder(view);
        return holder;
    }

    /**
     * Edit, delete and the long press all read the holder's current layout position when
     * pressed.
     */
    @Override
    public void onBindViewHolder(ViewHolder baseHolder, final int position, boolean isItem) {
        // The group captured here only fills the name; the listeners look the group up again when
        // pressed.
        final HxGroupInfo group = groupList.get(position);
        final TemplateHolder holder = (TemplateHolder) baseHolder;
        // The tag holds the bind-time position, which can differ from the layout position once
        // rows have been moved without a rebind.
        holder.itemView.setTag(position);
        holder.dragButton.setVisibility(View.VISIBLE);
        holder.nameText.setText(group.getGname());
        holder.dragButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int lp=holder.getLayoutPosition();
                if (listener!=null){
                    HxGroupInfo group=groupList.get(lp);
                    listener.onItemLongClick(holder, group,lp);
                }
                // Returning false leaves the long press unconsumed, so the view's default
                // long-click handling still runs.
                return false;
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int lp = holder.getLayoutPosition();
                    listener.onEditClick(v, groupList.get(lp), lp);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int lp = holder.getLayoutPosition();
                    listener.onDeleteClick(v, groupList.get(lp), lp);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 when setGroupList was given null.
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public ViewHolder getViewHolder(View footerView) {
        // Footer views get the plain ViewHolder, not a TemplateHolder, so onBindViewHolder's cast
        // applies only to item rows.
        return new ViewHolder(footerView);
    }

    public void setGroupList(List<HxGroupInfo> data) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // at the next redraw.
        this.groupList = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so callers can reorder it directly, for example after a drag.
     */
    public List<HxGroupInfo> getGroupList() {
        return groupList;
    }

    public HxGroupInfo getGroup(int position) {
        // Returns null for -1 (RecyclerView's NO_POSITION) and for any index at or past the end of
        // the list.
        if (position != -1 && position < groupList.size()) {
            return groupList.get(position);
        }
        return null;
    }

    public interface TemplateListener {
        void onEditClick(View view, HxGroupInfo group, int position);

        void onDeleteClick(View view, HxGroupInfo group, int position);

        void onItemLongClick(TemplateHolder holder,HxGroupInfo group, int position);

    }

    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Inner, not static, so it is tied to the adapter instance; views are looked up once here and
     * reused on every bind.
     */
    public class TemplateHolder extends ViewHolder {

        RelativeLayout layout;
        CircleImageView avatar;
        TextView nameText;
        ImageView editButton;
        ImageView deleteButton;
        ImageView dragButton;
        public TemplateHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.rlay_member_item);
            this.avatar = itemView.findViewById(R.id.img_member_avatar);
            this.nameText = itemView.findViewById(R.id.tv_member_name);
            this.deleteButton = itemView.findViewById(R.id.img_template_delete);
            this.editButton = itemView.findViewById(R.id.img_template_edit);
            this.dragButton = itemView.findViewById(R.id.img_template_drag);
        }
    }
}
