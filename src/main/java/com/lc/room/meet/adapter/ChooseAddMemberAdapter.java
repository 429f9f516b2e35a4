/*
 * Lists the meeting members chosen so far, each row showing the name, an avatar drawn from the
 * username and a delete icon. The adapter is the click listener for every delete icon: binding
 * stores the row position in the icon's tag, and onClick reads it back, checks it is still within
 * the list and passes the member to the registered OnMemberClickListener. The adapter never
 * removes a member on click; the listener decides what happens.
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
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.List;

public class ChooseAddMemberAdapter extends BaseRecyclerAdapter<ViewHolder> implements View.OnClickListener {

    private List<HxMeetingMemberModel> members;
    private Context context;
    private OnMemberClickListener memberListener;

    public ChooseAddMemberAdapter(Context ctx) {
        this.context = ctx;
    }

    public void setMemberListener(OnMemberClickListener memberListener) {
        this.memberListener = memberListener;
    }

    /**
     * Keeps the caller's list reference, so clearMembers later empties the caller's list too.
     */
    public void setMembers(List<HxMeetingMemberModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holf, int position, boolean isItem) {
        HxMeetingMemberModel member = members.get(position);

        ChooseMemberViewHolder holder = (ChooseMemberViewHolder) holf;
        holder.nameView.setText(member.getUsername());
        TextFormatter.loadAvatar(context, holder.avatar, member.getUsername());

        // The tag is rewritten on every bind, so a recycled icon always carries its current
        // position.
        holder.deleteIcon.setOnClickListener(this);
        holder.deleteIcon.setTag(position);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_invite_member_choose, parent, false);

        ChooseMemberViewHolder holder = new ChooseMemberViewHolder(view);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position from the last bind; it may be stale if the list shrank without a
        // rebind, hence the range check below.
        final int position = (Integer) v.getTag();
        // Equivalent to position < size; e.g. with 3 members, tags 0 to 2 pass and 3 is ignored.
        if (position <= (members.size() - 1)) {
            final HxMeetingMemberModel member = members.get(position);

            // Null entries are skipped silently and the listener is not called.
            if (member == null) {
                return;
            }

            if (memberListener != null) {
                memberListener.onMemberClick(position, member);
            }
        }
    }

    /**
     * Requires setMembers to have been called with a non-null list, otherwise members.clear()
     * throws.
     */
    public void clearMembers() {
        members.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up views from meet_item_invite_member_choose, the same layout that
     * ChoosePhoneBookAdapter inflates.
     */
    static class ChooseMemberViewHolder extends ViewHolder {
        ImageView deleteIcon;
        CircleImageView avatar;
        TextView nameView;

        public ChooseMemberViewHolder(View view) {
            super(view);
            deleteIcon = view.findViewById(R.id.iv_del_choose);
            avatar = view.findViewById(R.id.civ_avatar_choose);
            nameView = view.findViewById(R.id.iv_name_choose);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClick(int position, HxMeetingMemberModel member);
    }
}
