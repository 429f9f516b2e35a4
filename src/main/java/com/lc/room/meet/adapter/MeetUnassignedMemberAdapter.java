/*
 * Backs a refreshable list of meeting members, showing each member's avatar, name, video state and
 * audio state, with a move button on every row. It extends the refresh library's
 * BaseRecyclerAdapter, so counting and binding go through getAdapterItemCount and the
 * three-argument onCreateViewHolder and onBindViewHolder. Each bind stores the row position as the
 * move button's tag and makes this adapter its click listener. onClick turns that tag back into a
 * member and passes it to MemberActionListener.onMoveClick. setMembers only swaps the list
 * reference and does not itself ask for a redraw.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lc.room.R;
import com.lc.room.base.holder.ViewHolder;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.ArrayList;
import java.util.List;

public class MeetUnassignedMemberAdapter extends BaseRecyclerAdapter<ViewHolder> implements View.OnClickListener {

    /**
     * Starts empty. setMembers may replace it with null, which getAdapterItemCount() counts as zero.
     */
    private List<HxMeetingMemberModel> members = new ArrayList<>();
    private Boolean showFlag = true;
    private MemberActionListener listener;

    /**
     * Used to load avatars in onBindViewHolder.
     */
    private Context context;

    public MeetUnassignedMemberAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean b) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_unassigned_member, parent, false);
        MemberHolder memberHolder = new MemberHolder(view);
        // Row taps also reach onClick, but that method acts on the move button's id only.
        memberHolder.layout.setOnClickListener(this);
        return memberHolder;
    }

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    public void setMembers(List<HxMeetingMemberModel> members) {
        this.members = members;
    }

    @Override
    public int getAdapterItemCount() {
        if (members == null) {
            return 0;
        }
        return members.size();
    }

    @Override
    public void onClick(View view) {
        // Views with any other id, such as the row layout, fall through without effect.
        if (view.getId() == R.id.img_member_move) {
            // The index comes from the tag set in onBindViewHolder(). The size check drops taps from a row bound
            // before the list shrank.
            int position = (int) view.getTag();
            if (position <= members.size() - 1) {
                HxMeetingMemberModel item = members.get(position);
                if (listener != null) {
                    listener.onMoveClick(view, item, position);
                }
            }
        }
    }

    /**
     * Returns null for -1, the value RecyclerView uses for "no position", or for any index past
     * the end. For example, position 5 with 5 members gives null.
     */
    public HxMeetingMemberModel getMember(int position) {
        if (position != -1 && position < members.size()) {
            return members.get(position);
        }
        return null;
    }

    /**
     * Returns the adapter's own list reference, so changes made through it affect what the adapter
     * shows.
     */
    public List<HxMeetingMemberModel> getMembers() {
        return members;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean b) {
        HxMeetingMemberModel modelItem = members.get(position);
        // The cast relies on every bound holder having come from the onCreateViewHolder above.
        MemberHolder memberHolder = (MemberHolder) holder;
        // The avatar is generated from the username.
        TextFormatter.loadAvatar(context, memberHolder.avatar, modelItem.getUsername());
        memberHolder.nameView.setText(modelItem.getUsername());
        // Refreshed on every bind because a recycled holder may carry another row's stale
        // position.
        memberHolder.moveButton.setTag(position);
        memberHolder.moveButton.setOnClickListener(MeetUnassignedMemberAdapter.this);

        // Video shows as on only when getIsvideoon() is exactly "1". An empty value or any other
        // value shows it off.
        if (TextUtils.isEmpty(modelItem.getIsvideoon()) || !modelItem.getIsvideoon().equals("1")) {
            memberHolder.videoIcon.setImageResource(R.drawable.mt_ic_close_video);
        } else {
            memberHolder.videoIcon.setImageResource(R.drawable.mt_ic_open_video);
        }
        // isaudiomuted "0" selects the open icons. In both branches, audiotype "2" selects the
        // phone voice icons.
        if (modelItem.getIsaudiomuted().equals("0")) {
            if (modelItem.getAudiotype().equals("2")) {
                memberHolder.audioIcon.setImageResource(R.drawable.call_ic_phone_voice_on);
            } else {
                memberHolder.audioIcon.setImageResource(R.drawable.mt_ic_open_audio);
            }
        } else {
            // When isaudiomuted is not "0" and audiotype is not "2", isaudiomuted "2" gives the
            // unconnected icon and any other value gives the closed one. For example, isaudiomuted
            // "2" with audiotype "1" shows mt_ic_unconnect_audio.
            if (modelItem.getAudiotype().equals("2")) {
                memberHolder.audioIcon.setImageResource(R.drawable.call_ic_phone_voice_off);
            } else if (modelItem.getIsaudiomuted().equals("2")){
                memberHolder.audioIcon.setImageResource(R.drawable.mt_ic_unconnect_audio);
            } else {
                memberHolder.audioIcon.setImageResource(R.drawable.mt_ic_close_audio);
            }
        }
        String tip = "";
        if (modelItem.getIshost().equals("1")) {
            tip = context.getString(R.string.cm_host);
        } else if (modelItem.getIscohost().equals("1")) {
            tip = context.getString(R.string.cm_host_co);
        }
        if (modelItem.getIsmyself().equals("1")) {
            if (!TextUtils.isEmpty(tip)) {
                tip = "，" + tip;
            }
            tip = context.getString(R.string.mt_me) + tip;
        }
        if (!TextUtils.isEmpty(tip)) {
            tip = "（" + tip + "）";
        }
    }

    /**
     * Holds the member row's views. onCreateViewHolder builds it, and onBindViewHolder casts back
     * to it.
     */
    public class MemberHolder extends ViewHolder {

        RelativeLayout layout;
        CircleImageView avatar;
        TextView nameView;
        ImageView videoIcon;
        ImageView audioIcon;
        ImageView moveButton;

        public MemberHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.rlay_member_item);
            avatar = view.findViewById(R.id.img_member_avatar);
            nameView = view.findViewById(R.id.tv_member_name);
            videoIcon = view.findViewById(R.id.img_member_video);
            audioIcon = view.findViewById(R.id.img_member_audio);
            moveButton = view.findViewById(R.id.img_member_move);
        }
    }

    public interface MemberActionListener {

        /**
         * Called from onClick with the tapped move button, its member and its index.
         */
        void onMoveClick(View view, HxMeetingMemberModel item, int pos);
        void onMemberItemClick(MemberHolder holder, HxMeetingMemberModel item, int pos);
    }
}
