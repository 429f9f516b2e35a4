/*
 * Shows meeting attendees in a refreshable RecyclerView with avatar, status icons, role label, a
 * cc marker, a highlighted background for the lock-video user and an optional drag handle. Row
 * clicks go to the adapter's own onClick, which reads the row position from the clicked view's
 * tag. Drag-handle long presses use the holder's current layout position. setMembers, setKeyword,
 * setCcUserId, setDragEnabled and refreshLockVideoUserId only store values without redrawing, so
 * the caller must notify for changes to appear. AttenderListener receives both kinds of event.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.holder.ViewHolder;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.common.util.HighlightUtils;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会议参会成员Adapter
 */

public class MeetAttenderAdapter extends BaseRecyclerAdapter<ViewHolder> implements View.OnClickListener {

    private Context context;
    private String ccUserId;
    private String lockVideoUserId;
    private List<HxMeetingMemberModel> members = new ArrayList<>();
    private AttenderListener listener;
    private String keyword;
    /**
     * Boxed Boolean defaulting to true; setDragEnabled always assigns a non-null value, so
     * unboxing in onBindViewHolder is never given null.
     */
    private Boolean dragEnabled = true;

    /**
     * Both ids are read once from MeetingManager. setCcUserId and refreshLockVideoUserId replace
     * them later.
     */
    public MeetAttenderAdapter(Context context) {
        this.context = context;
        ccUserId = (MeetingManager.getInstance().getCcUserId());
        lockVideoUserId = MeetingManager.getInstance().getLockVideoUserId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_attend, parent, false);
        AttendeeHolder holder = new AttendeeHolder(view);
        // The click listener is attached once per holder at creation, not on every bind, and every
        // row shares the adapter as its listener.
        holder.layout.setOnClickListener(this);
        return holder;
    }

    public void setCcUserId(String ccUserId) {
        this.ccUserId = ccUserId;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setListener(AttenderListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMembers(List<HxMeetingMemberModel> data) {
        // Unlike the other setters in these adapters, nothing is redrawn here.
        this.members = data;
    }

    public void refreshLockVideoUserId() {
        // Re-reads the id from MeetingManager; rows change their background only at the next bind.
        this.lockVideoUserId = MeetingManager.getInstance().getLockVideoUserId();
    }


    @Override
    public void onBindViewHolder(ViewHolder baseHolder, final int position, boolean isItem) {
        final HxMeetingMemberModel member = members.get(position);
        final AttendeeHolder holder = (AttendeeHolder) baseHolder;
        TextFormatter.loadAvatar(context, holder.avatar, member.getUsername());
        // Each flag counts only when it is exactly "1"; null or empty hides the icon.
        if (!TextUtils.isEmpty(member.getIstop()) && member.getIstop().equals("1")) {
            //置顶
            holder.topIcon.setVisibility(View.VISIBLE);
        } else {
            holder.topIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(member.getIsraisehand()) && member.getIsraisehand().equals("1")) {
            //举手
            holder.handIcon.setVisibility(View.VISIBLE);
        } else {
            holder.handIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(member.getIsspotlight()) && member.getIsspotlight().equals("1")) {
            //视频锁定
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(member.getIsvideoon()) && member.getIsvideoon().equals("1")) {
            holder.videoIcon.setImageResource(R.drawable.mt_ic_open_video);
        } else {
            holder.videoIcon.setImageResource(R.drawable.mt_ic_close_video);
        }
        //音频状态
        if (member.getIsaudiomuted().equals("0")) {
            //打开麦克风
            if (member.getAudiotype().equals("2")) {
                //电话
                holder.micIcon.setImageResource(R.drawable.call_ic_phone_voice_on);
            } else {
                holder.micIcon.setImageResource(R.drawable.mt_ic_open_audio);
            }
        } else {
            if (member.getAudiotype().equals("2")) {
                //电话
                holder.micIcon.setImageResource(R.drawable.call_ic_phone_voice_off);
            } else {
                // For non-phone audio, isaudiomuted "2" shows the unconnected icon and any other
                // non-"0" value shows the muted mic.
                if (member.getIsaudiomuted().equals("2")) {
                    holder.micIcon.setImageResource(R.drawable.mt_ic_unconnect_audio);
                } else {
                    holder.micIcon.setImageResource(R.drawable.mt_ic_close_audio);
                }
            }
        }

        // ccUserId must be non-null here. The cc icon marks the row whose user id equals it.
        if (ccUserId.equals(member.getUserid())) {
            holder.ccIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ccIcon.setVisibility(View.GONE);
        }

        String role = "";
        if (member.getIshost().equals("1")) {
            role = context.getString(R.string.cm_host);
        } else if (member.getIscohost().equals("1")) {
            role = context.getString(R.string.cm_host_co);
        }
        if (member.getIsmyself().equals("1")) {
            //自己
            if (TextUtils.isEmpty(role)) {
                role = context.getString(R.string.mt_me) + role;
            } else {
                role = context.getString(R.string.mt_me) + "，" + role;
            }
        }
        // The role is wrapped in full-width parentheses here, so both name branches below receive
        // it already wrapped.
        if (!TextUtils.isEmpty(role)) {
            role = "（" + role + "）";
        }

        if (TextUtils.isEmpty(keyword)) {
            // The username is HTML-escaped before the font tag is added, so a name like "A<B"
            // shows literally; String.valueOf turns a null name into "null". The role is drawn in
            // gray #8e8e93.
            String name = TextUtils.htmlEncode(String.valueOf(member.getUsername())) + "<font color=\"#8e8e93\">" + (TextUtils.isEmpty(role) ? "" : role) + "</font>";
            holder.nameText.setText(Html.fromHtml(name));
        } else {
            // With a keyword, the role text is appended to the name passed to HighlightUtils, so
            // the keyword can also match inside the role, and the gray color is not applied.
            HighlightUtils.highlight(holder.nameText, keyword,member.getUsername()+(TextUtils.isEmpty(role) ? "" : role));
        }

        // String.valueOf lets a null user id compare as "null"; a null lockVideoUserId matches no
        // row.
        if (String.valueOf(member.getUserid()).equals(lockVideoUserId)) {
            holder.itemView.setBackgroundResource(R.drawable.mt_video_check_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.mt_video_bg);
        }
        holder.itemView.setTag(position);

        if (dragEnabled) {
            holder.dragButton.setVisibility(View.VISIBLE);
            holder.dragButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The layout position is read at press time, so the listener gets the member
                    // now shown at that position.
                    int lp=holder.getLayoutPosition();
                    if (listener!=null){
                        HxMeetingMemberModel pressedMember=members.get(lp);
                        listener.onItemLongClick(holder, pressedMember,lp);
                    }
                    return false;
                }
            });
        } else {
            holder.dragButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public ViewHolder getViewHolder(View footerView) {
        return new ViewHolder(footerView);
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set at the last bind.
        int position = (int) v.getTag();
        // Skips the click when the tag points past the end of a list that has shrunk since the row
        // was bound.
        if (position <= members.size() - 1) {
            HxMeetingMemberModel member = members.get(position);
            if (listener != null) {
                listener.onItemClick(v, member, position);
            }
        }
    }

    public HxMeetingMemberModel getMember(int position) {
        // Returns null for -1 (RecyclerView's NO_POSITION) and for any index at or past the end of
        // the list.
        if (position != -1 && position < members.size()) {
            return members.get(position);
        }
        return null;
    }

    public interface AttenderListener {
        void onItemClick(View view, HxMeetingMemberModel member, int position);

        void onItemLongClick(AttendeeHolder dragHolder,HxMeetingMemberModel member, int position);
    }

    /**
     * Views are looked up once here; fields are package-visible so the listener and drag code can
     * reach them through the holder.
     */
    public class AttendeeHolder extends ViewHolder {
        RelativeLayout layout;
        CircleImageView avatar;
        ImageView ccIcon;
        TextView nameText;
        ImageView topIcon;
        ImageView handIcon;
        ImageView lockIcon;
        ImageView videoIcon;
        ImageView micIcon;
        ImageView dragButton;

        public AttendeeHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.rlay_member_item);
            this.avatar = itemView.findViewById(R.id.img_member_avatar);
            this. nameText = itemView.findViewById(R.id.tv_member_name);
            this.topIcon = itemView.findViewById(R.id.img_member_top);
            this. handIcon = itemView.findViewById(R.id.img_member_hand);
            this. lockIcon = itemView.findViewById(R.id.img_member_lock_video);
            this. videoIcon = itemView.findViewById(R.id.img_member_video);
            this. micIcon = itemView.findViewById(R.id.img_member_mic);
            this.dragButton=itemView.findViewById(R.id.img_member_drag);
            this.ccIcon=itemView.findViewById(R.id.img_member_cc);
        }
    }
}
