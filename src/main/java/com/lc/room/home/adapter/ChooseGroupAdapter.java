/*
 * Shows a list of HxGroupInfo names in which at most one row is selected, and reports each
 * selection or deselection to an OnGroupSelectListener. onBindViewHolder paints each row from
 * selectedPosition and tags the row view with its position. onClick reads that tag back, flips
 * selectedPosition and then redraws every row.
 */
package com.lc.room.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.meet.entity.HxGroupInfo;

import java.util.List;

public class ChooseGroupAdapter extends RecyclerView.Adapter<ChooseGroupAdapter.GroupHolder> implements View.OnClickListener {
    /**
     * -1 means no row is selected; otherwise it holds the index into groups of the highlighted
     * row.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<HxGroupInfo> groups;
    private OnGroupSelectListener listener;

    public ChooseGroupAdapter(Context context, List<HxGroupInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public void onBindViewHolder(GroupHolder groupViewHolder, int i) {
        HxGroupInfo groupInfo = groups.get(i);

        // Only the row whose index equals selectedPosition gets the selected background and the
        // visible check image; every other row is reset, because holders are reused.
        if (selectedPosition == i) {
            groupViewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.input_bg_sel));
            groupViewHolder.selectImage.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.input_bg_nomal));
            groupViewHolder.selectImage.setVisibility(View.GONE);
        }

        groupViewHolder.nameText.setText(groupInfo.getGname());
        // The position is stored on every bind because holders are recycled, and the shared click
        // handler needs it to know which row was tapped.
        groupViewHolder.itemView.setTag(i);
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_choose_group, viewGroup, false);
        GroupHolder groupViewHolder = new GroupHolder(view);
        // The adapter itself handles clicks for all rows, so the row identity has to come from the
        // view tag.
        view.setOnClickListener(this);
        return groupViewHolder;
    }

    public void setOnGroupSelectListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is read before the guard, so with no listener a click changes nothing, and the
        // selection is never updated.
        int position = (Integer) view.getTag();
        if (groups == null || groups.size() <= 0 || listener == null) return;
        // Tapping the selected row clears it: tap row 2 and the listener gets (2, group 2); tap
        // row 2 again and it gets (2, null) with selectedPosition back at -1.
        if (selectedPosition == position) {
            selectedPosition = -1;
            listener.onGroupSelected(position, null);
        } else {
            HxGroupInfo groupInfo = groups.get(position);
            selectedPosition = position;
            listener.onGroupSelected(position, groupInfo);
        }
        // A full refresh is needed so the previously selected row also loses its highlight.
        notifyDataSetChanged();
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView nameText;
        private ImageView selectImage;

        public GroupHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlay_choose_group);
            nameText = view.findViewById(R.id.tv_group_name);
            selectImage = view.findViewById(R.id.iv_select_group);
        }
    }

    /**
     * A null groupInfo in the callback means the row at position was deselected.
     */
    public interface OnGroupSelectListener {
        void onGroupSelected(int position, HxGroupInfo groupInfo);
    }
}
