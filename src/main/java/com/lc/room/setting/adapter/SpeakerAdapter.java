/*
 * Lists speakers in a RecyclerView and checks the one matching the current selection, which starts
 * as MeetingManager's speaker at construction. Each row's position is saved as its view tag and
 * read back by the adapter, the shared click listener, to find the tapped model. A tap on an entry
 * whose name differs from the selected one notifies the item listener, then moves the selection
 * and redraws. updateData replaces the list or selection from outside.
 */
package com.lc.room.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.transfer.socket.entity.SpeakerInfoModel;

import java.util.List;

/**
 * 扬声器列表适配器
 *
 */
public class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.SpeakerHolder> implements View.OnClickListener {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<SpeakerInfoModel> speakers;
    private SpeakerInfoModel selectedSpeaker;
    private OnItemClickListener itemClickListener;

    public SpeakerAdapter(List<SpeakerInfoModel> models) {
        speakers = models;
        // Read once; later device state changes arrive only through updateData.
        selectedSpeaker = MeetingManager.getInstance().getDeviceState().getSpeaker();
    }

    public static class SpeakerHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;
        private View dividerView;

        public SpeakerHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_media_item_name);
            checkIcon = itemView.findViewById(R.id.iv_media_item_selected);
            dividerView = itemView.findViewById(R.id.view_set_item_line);
        }
    }

    @Override
    public SpeakerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_item_microphone, parent, false);
        SpeakerHolder holder = new SpeakerHolder(itemView);
        // The adapter itself handles each row's click and relies on the position tag set during
        // binding.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(SpeakerHolder holder, int position) {
        SpeakerInfoModel model = speakers.get(position);
        // The check icon follows device id here, while onClick compares names to decide whether a
        // tap is a change.
        if (selectedSpeaker != null && selectedSpeaker.getDeviceid().equals(model.getDeviceid())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(model.getName());
        holder.itemView.setTag(position);
        // The final row hides its divider: with 2 speakers, position 1.
        if (position == speakers.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null arguments keep what is already held; the list is redrawn on every call.
     */
    public void updateData(SpeakerInfoModel selectedSpeaker, List<SpeakerInfoModel> dataUpdate) {
        if (selectedSpeaker != null) {
            this.selectedSpeaker = selectedSpeaker;
        }
        if (dataUpdate != null) {
            speakers = dataUpdate;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return speakers == null ? 0 : speakers.size();
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (speakers != null && speakers.size() > 0) {
            SpeakerInfoModel model = speakers.get(position);
            // Only a listener plus a different name triggers a change. The callback runs while
            // selectedSpeaker still holds the previous device.
            if (itemClickListener != null && !selectedSpeaker.getName().equals(model.getName())) {
                itemClickListener.onItemClick(this, position, model);
                selectedSpeaker = model;
                notifyDataSetChanged();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SpeakerAdapter adapter, int position, SpeakerInfoModel model);
    }
}
