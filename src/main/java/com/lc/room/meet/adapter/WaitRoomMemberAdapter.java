/*
 * Lists waiting-room members with avatar and name, the name highlighted by the filter keyword,
 * plus remove and accept buttons. The remove and accept buttons and the row itself share the
 * adapter as click listener. Each carries the row position as its tag. onClick maps the clicked
 * view id to onRemove or onAccept on the OnMemberActionListener. setMembers and setFilterKeyword
 * do not notify, so the caller must refresh the list.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.common.util.HighlightUtils;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.List;

public class WaitRoomMemberAdapter extends RecyclerView.Adapter<WaitRoomMemberAdapter.MemberHolder> implements
        View.OnClickListener {

    private List<HxMeetingMemberModel> members;
    private Context context;
    private OnMemberActionListener actionListener;
    private String filterKeyword;

    public interface OnMemberActionListener {
        void onRemove(int position, HxMeetingMemberModel member);

        void onAccept(int position, HxMeetingMemberModel member);
    }

    public WaitRoomMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_waitroom_member, parent,
                false);
        MemberHolder holder = new MemberHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        HxMeetingMemberModel member = members.get(position);

        // The avatar is built from the user name, the same value that is shown and highlighted
        // below.
        TextFormatter.loadAvatar(context, holder.avatarView, member.getUsername());
        if (TextUtils.isEmpty(filterKeyword)) {
            holder.nameView.setText(member.getUsername());
        } else {
            HighlightUtils.highlight(holder.nameView, filterKeyword, member.getUsername());
        }

        // Listeners and tags are reset on every bind, because a recycled holder's buttons still
        // carry the position of the row it last showed.
        holder.itemView.setTag(position);
        holder.removeView.setOnClickListener(this);
        holder.acceptView.setOnClickListener(this);
        holder.removeView.setTag(position);
        holder.acceptView.setTag(position);
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameView;

        private TextView removeView;
        private TextView acceptView;

        public MemberHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.img_avatar_waitroom);
            nameView = itemView.findViewById(R.id.tv_waitroom_name);
            removeView = itemView.findViewById(R.id.tv_accept_remove);
            acceptView = itemView.findViewById(R.id.tv_accept_join);
        }
    }

    public void setMembers(List<HxMeetingMemberModel> members) {
        this.members = members;
    }

    public void setOnMemberActionListener(OnMemberActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setFilterKeyword(String keyword) {
        this.filterKeyword = keyword;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onClick(View view) {
        // The position comes from the tag written during the last bind of the clicked view.
        int position = (int) view.getTag();
        if (members != null && members.size() > 0) {
            HxMeetingMemberModel member = members.get(position);

            if (actionListener != null) {
                // Only the remove and accept button ids trigger a callback; clicks on the row
                // itself or any other id do nothing.
                switch (view.getId()) {
                    case R.id.tv_accept_remove:
                        actionListener.onRemove(position, member);
                        break;
                    case R.id.tv_accept_join:
                        actionListener.onAccept(position, member);
                        break;
                }
            }
        }
    }
}
