/*
 * Binds a list of chat messages to RecyclerView rows and picks a "send" or "receiver" layout for
 * each message by comparing its sender id with the local member's user id. The layout resource id
 * itself serves as the view type, so onCreateViewHolder inflates whatever getAdapterItemViewType
 * returned. The self, host and co-host references are read from MeetingManager once, in the
 * constructor, and are not refreshed later. Binding hides the title row when a message continues
 * the previous sender/receiver pair, and it labels host or co-host senders.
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

public class ChatAdapter extends BaseRecyclerAdapter<ChatAdapter.ChtViewHolder> {

    /**
     * Holds the caller's list reference; setChatList swaps it without notifying, so the caller
     * must trigger the refresh.
     */
    private List<ChatInfo> chatList;

    /**
     * Captured at construction; getAdapterItemViewType and onBindViewHolder dereference these
     * without null checks, so they must be present when rows are typed and bound.
     */
    private HxMeetingMemberModel selfMember;
    private HxMeetingMemberModel hostMember;
    private Map<String, HxMeetingMemberModel> memberMap;
    private Context context;

    public ChatAdapter(Context ctx, List<ChatInfo> chatInfoList) {
        this.context = ctx;
        this.chatList = chatInfoList;

        this.selfMember = MeetingManager.getInstance().getSelfMember();
        this.hostMember = MeetingManager.getInstance().getHostMember();
        this.memberMap = MeetingManager.getInstance().getCohostMap();
    }

    /**
     * Linear scan over the co-host map's values comparing user ids; a null map yields false.
     */
    private boolean isCoHost(String tUid) {
        if (memberMap != null) {
            for (Map.Entry<String, HxMeetingMemberModel> entry : memberMap.entrySet()) {
                HxMeetingMemberModel member = entry.getValue();
                if (member.getUserid().equals(tUid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Concatenates lines with no separator, e.g. ["ab", "c"] gives "abc"; a null list gives an
     * empty string.
     */
    private String join(List<String> lineList) {
        if (lineList != null) {
            StringBuilder tempBuffer = new StringBuilder();
            for (String line : lineList) {
                tempBuffer.append(line);
            }
            return tempBuffer.toString();
        }
        return "";
    }

    @Override
    public void onBindViewHolder(ChtViewHolder holder, int position, boolean isItem) {
        ChatInfo chatInfo = chatList.get(position);
        // The first row has no predecessor and always shows its title.
        ChatInfo preChatInfo = getPreviousMessage(position);
        if (preChatInfo == null) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            // Sender id plus receiver id forms the grouping key; a message whose key equals the
            // previous one continues the same run, so its title row is hidden.
            String preHeadFlag = preChatInfo.getSendid() + preChatInfo.getReceiverid();
            String headFlag = chatInfo.getSendid() + chatInfo.getReceiverid();

            if (headFlag.equals(preHeadFlag)) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.titleLayout.setVisibility(View.VISIBLE);
            }
        }

        // findViewById returns null when a layout lacks the view, so each optional view is
        // checked; the host test runs first, so a host who is also in the co-host map is labelled
        // host.
        if (holder.identityText != null) {
            if (hostMember.getUserid().equals(chatInfo.getSendid())) {
                holder.identityText.setVisibility(View.VISIBLE);
                holder.identityText.setText("（" + context.getResources().getString(R.string.cm_host) + "）");
                holder.identityText.setTextColor(context.getResources().getColor(R.color.app_red));
                holder.identityText.setSelected(false);
            } else if (isCoHost(chatInfo.getSendid())) {
                holder.identityText.setVisibility(View.VISIBLE);
                holder.identityText.setText("（" + context.getResources().getString(R.string.cm_host_co) + "）");
                holder.identityText.setTextColor(context.getResources().getColor(R.color.app_orange));
                holder.identityText.setSelected(true);
            } else {
                holder.identityText.setVisibility(View.GONE);
            }
        }

        if (holder.senderText != null) {
            holder.senderText.setText(chatInfo.getSendname());
        }

        // messageText is dereferenced unguarded, so both chat layouts must contain tv_message.
        holder.messageText.setText(chatInfo.getContent());
    }

    @Override
    public int getAdapterItemViewType(int position) {
        ChatInfo chatInfo = chatList.get(position);
        // Returning a layout id as the view type lets onCreateViewHolder inflate it directly
        // without a mapping table.
        if (selfMember.getUserid().equals(chatInfo.getSendid())) {
            return R.layout.meet_item_chat_send;
        } else {
            return R.layout.meet_item_chat_receiver;
        }
    }

    @Override
    public ChtViewHolder getViewHolder(View view) {
        // Passes load=false, so none of the holder's view fields are looked up and all stay null.
        return new ChtViewHolder(view, false);
    }

    @Override
    public ChtViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is one of the two layout ids returned by getAdapterItemViewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ChtViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return chatList == null ? 0 : chatList.size();
    }

    public List<ChatInfo> getChatList() {
        return chatList;
    }

    public void setChatList(List<ChatInfo> chatList) {
        this.chatList = chatList;
    }

    /**
     * Returns null for position 0, which onBindViewHolder treats as the start of a new run.
     */
    public ChatInfo getPreviousMessage(int position) {
        final int preIndex = position - 1;
        if (preIndex >= 0) {
            return chatList.get(preIndex);
        }

        return null;
    }

    public static class ChtViewHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLayout;
        TextView identityText;
        TextView senderText;
        TextView messageText;

        /**
         * When load is false the view fields are left null, which is why onBindViewHolder
         * null-checks the optional ones.
         */
        public ChtViewHolder(View itemView, boolean load) {
            super(itemView);
            if (load) {
                titleLayout = itemView.findViewById(R.id.llay_title);
                identityText = itemView.findViewById(R.id.tv_identify);
                senderText = itemView.findViewById(R.id.tv_send);
                messageText = itemView.findViewById(R.id.tv_message);
            }
        }
    }
}
