/*
 * Shows live audience members as avatar and name rows in a RecyclerView. setMembers replaces the
 * list and redraws. setKeyword only stores the search term, so it takes effect at the next bind. A
 * non-empty keyword switches names to HighlightUtils output.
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
import com.lc.room.meet.entity.LiveMember;

import java.util.List;

public class LiveMemberAdapter extends RecyclerView.Adapter<LiveMemberAdapter.MemberHolder> {
    private List<LiveMember> members;
    private Context context;
    /**
     * Null or empty means names are shown without highlighting.
     */
    private String keyword;
    public LiveMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        // members must be set before binding; getItemCount keeps this from running while the list
        // is null.
        LiveMember member= members.get(position);
        TextFormatter.loadAvatar(context,holder.avatar,member.getUsername());
        if (TextUtils.isEmpty(keyword)){
            holder.nameView.setText(member.getUsername());
        }else{
            HighlightUtils.highlight(holder.nameView, keyword,member.getUsername());
        }
        // The tag records the bind-time position for any click handling attached elsewhere.
        holder.itemView.setTag(position);
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_live_member, parent, false);
            return new MemberHolder(v);
    }

    public void setMembers(List<LiveMember> list) {
        this.members = list;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // Zero until setMembers is called with a non-null list.
        return members == null ? 0 : members.size();
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nameView;
        public MemberHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.img_avatar_live);
            this.nameView = itemView.findViewById(R.id.tv_live_name);
        }
    }
}
