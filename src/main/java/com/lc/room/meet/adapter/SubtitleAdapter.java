/*
 * Shows chat messages in a list, using a send layout for messages from the local user and a
 * receiver layout for all others. The local user, the host and the co-host map are read from
 * MeetingManager once, when the adapter is built. Each bind compares the message's sender id
 * against them to label host or co-host senders. A sender title row is hidden when a message has
 * the same sender and receiver as the message just above it, so consecutive messages are grouped
 * under one title.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.meet.entity.ChatInfo;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.List;
import java.util.Map;

public class SubtitleAdapter extends BaseRecyclerAdapter<SubtitleAdapter.ChtViewHolder> {

    private List<ChatInfo> chatList;
    private Context context;

    private HxMeetingMemberModel hostMember;
    private Map<String, HxMeetingMemberModel> coHostMap;
    private HxMeetingMemberModel selfMember;

    public SubtitleAdapter(Context context, List<ChatInfo> chatList) {
        this.context = context;
        this.chatList = chatList;
        // These three are fetched only here and then reused on every bind and view-type lookup.
        selfMember = MeetingManager.getInstance().getSelfMember();
        hostMember = MeetingManager.getInstance().getHostMember();
        coHostMap = MeetingManager.getInstance().getCohostMap();
    }

    /**
     * Linear scan over the co-host values, comparing each user id to uid; a null map means no
     * co-hosts.
     */
    private boolean isCoHost(String uid) {
        if (coHostMap != null) {
            for (Map.Entry<String, HxMeetingMemberModel> cohost : coHostMap.entrySet()) {
                if (cohost.getValue().getUserid().equals(uid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Concatenates the strings in order with no separator, so ["a", "b"] gives "ab"; a null list
     * gives "".
     */
    private String joinStrings(List<String> senderList) {
        if (senderList != null) {
            StringBuilder builder = new StringBuilder();
            for (String s : senderList) {
                builder.append(s);
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    @Override
    public void onBindViewHolder(ChtViewHolder holder, int position, boolean listLoading) {
        ChatInfo chat = chatList.get(position);

        //判断相邻两条数据的发送方是否一致
        ChatInfo preChat = getPreviousChat(position);

        if (preChat == null) {
            //说明这是第一条数据，需要显示发送方
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            // The key is sender id followed by receiver id: if the previous message had "u1" and
            // "u2" and this one has the same pair, both give "u1u2" and the title is hidden.
            String preSendIds = "";
            preSendIds += (preChat.getSendid() + preChat.getReceiverid());

            String sendIdsCurrent = "";
            sendIdsCurrent += (chat.getSendid() + chat.getReceiverid());
            if (sendIdsCurrent.equals(preSendIds)) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.titleLayout.setVisibility(View.VISIBLE);
            }
        }

        // findViewById returns null when the inflated layout lacks the id, so these views are
        // checked before use.
        if (holder.identifyView != null) {
            //标注主持人/联席主持人
            if (hostMember.getUserid().equals(chat.getSendid())) {
                //是主持人
                holder.identifyView.setVisibility(View.VISIBLE);
                holder.identifyView.setText("（" + context.getResources().getString(R.string.cm_host) + "）");
                holder.identifyView.setTextColor(context.getResources().getColor(R.color.app_red));
                holder.identifyView.setSelected(false);
            } else if (isCoHost(chat.getSendid())) {
                //是联席主持人
                holder.identifyView.setVisibility(View.VISIBLE);
                holder.identifyView.setText("（" + context.getResources().getString(R.string.cm_host_co) + "）");
                holder.identifyView.setTextColor(context.getResources().getColor(R.color.app_orange));
                holder.identifyView.setSelected(true);
            } else {
                //都不是
                holder.identifyView.setVisibility(View.GONE);
            }
        }

        if (holder.senderView != null) {
            holder.senderView.setText((chat.getSendname()));
        }

        holder.messageView.setText(chat.getContent());
    }

    @Override
    public ChtViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean listLoading) {
        // The view type is itself a layout resource id, produced by getAdapterItemViewType, so it
        // is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ChtViewHolder(view, true);
    }

    @Override
    public ChtViewHolder getViewHolder(View parent) {
        // With false, the holder looks up no views and all of its fields stay null.
        return new ChtViewHolder(parent, false);
    }

    public void setChatList(List<ChatInfo> chatList) {
        this.chatList = chatList;
    }

    @Override
    public int getAdapterItemCount() {
        return chatList == null ? 0 : chatList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        ChatInfo chat = chatList.get(position);
        // Example: when the sender id equals the local user's id, the send layout id is returned
        // and becomes the viewType passed to onCreateViewHolder.
        if (selfMember.getUserid().equals(chat.getSendid())) {
            return R.layout.meet_item_chat_send;
        }

        return R.layout.meet_item_chat_receiver;
    }

    public List<ChatInfo> getChatList() {
        return chatList;
    }

    /**
     * Returns the message before index i, or null for i = 0, which onBindViewHolder treats as the
     * first message and always gives a title.
     */
    public ChatInfo getPreviousChat(int i) {
        int pre = i - 1;
        ChatInfo chatInfo = null;
        if (pre >= 0) {
            chatInfo = chatList.get(pre);
        }
        return chatInfo;
    }

    public static class ChtViewHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLayout;
        TextView identifyView;
        TextView senderView;
        TextView messageView;

        public ChtViewHolder(View itemView, boolean isReceive) {
            super(itemView);

            if (isReceive) {
                titleLayout = itemView.findViewById(R.id.llay_title);
                identifyView = itemView.findViewById(R.id.tv_identify);
                senderView = itemView.findViewById(R.id.tv_send);
                messageView = itemView.findViewById(R.id.tv_message);
            }
        }
    }
}
