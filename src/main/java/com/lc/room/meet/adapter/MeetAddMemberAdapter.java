/*
 * Lists members that can be added to a meeting, each with avatar, name and checkbox. checkedMap,
 * keyed by user id, holds the check state apart from the recycled rows, so a box follows the
 * member rather than the view. A checkbox click first reports to the listener and then records the
 * new state. setMemberChecked and clearChecked change the map from outside and redraw. setMembers
 * does not touch the map, so checks survive a new or filtered list.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lc.room.R;
import com.lc.room.base.holder.ViewHolder;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.common.util.HighlightUtils;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加参会人列表Adapter
 */

public class MeetAddMemberAdapter extends BaseRecyclerAdapter<ViewHolder> {

    private Context context;
    private List<HxMeetingMemberModel> members = new ArrayList<>();
    /**
     * Because entries are keyed by user id and setMembers never clears them, a member checked,
     * filtered out by a new list, and shown again comes back checked.
     */
    private HashMap<String, Boolean> checkedMap = new HashMap<>();//存储每一个member选中状态
    private MemberCheckListener listener;
    private String keyword;

    public MeetAddMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_add_member, parent, false);
        MemberHolder holder = new MemberHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder baseHolder, final int position, boolean isItem) {
        final HxMeetingMemberModel member = members.get(position);
        final MemberHolder holder = (MemberHolder) baseHolder;
        TextFormatter.loadAvatar(context, holder.avatar, member.getUsername());
        if (TextUtils.isEmpty(keyword)) {
            holder.nameText.setText(member.getUsername());
        } else {
            HighlightUtils.highlight(holder.nameText, keyword, member.getUsername());
        }
        holder.itemView.setTag(position);
        // Reset first because holders are recycled; otherwise a row would keep the previous
        // member's tick.
        holder.checkBox.setChecked(false);
        // containsKey is checked first because get returns null for an unknown id, and unboxing
        // null in the if would throw.
        if (checkedMap.containsKey(member.getUserid())) {
            if (checkedMap.get(member.getUserid())) {
                holder.checkBox.setChecked(true);
            }
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is stored only when a listener is set; without one the box toggles
                // on screen but the next bind shows the stored or unchecked state.
                if (listener != null) {
                    listener.onMemberChecked(member, holder.checkBox.isChecked());
                    checkedMap.put(member.getUserid(), holder.checkBox.isChecked());
                }
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public ViewHolder getViewHolder(View footerView) {
        return new ViewHolder(footerView);
    }

    public void setMembers(List<HxMeetingMemberModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(MemberCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Unchecks every member on the next draw, including members not in the current list.
     */
    public void clearChecked() {
        checkedMap.clear();
        notifyDataSetChanged();
    }

    public void setMemberChecked(HxMeetingMemberModel member, boolean isChecked) {
        try {
            // A null member throws on getUserid and is caught here; with an empty or null list,
            // nothing is recorded.
            if (members != null && members.size() > 0) {
                checkedMap.put(member.getUserid(), isChecked);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface MemberCheckListener {
        void onMemberChecked(HxMeetingMemberModel member, boolean isChecked);
    }

    public class MemberHolder extends ViewHolder {
        RelativeLayout layout;
        CircleImageView avatar;
        TextView nameText;
        CheckBox checkBox;

        public MemberHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.rlay_member_item);
            this.avatar = itemView.findViewById(R.id.img_member_avatar);
            this.nameText = itemView.findViewById(R.id.tv_member_name);
            this.checkBox = itemView.findViewById(R.id.checkbox_member);
        }
    }
}
