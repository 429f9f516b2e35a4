/*
 * Lists microphones in a RecyclerView and checks the one whose name matches the current selection.
 * The starting selection is the microphone in MeetingManager's device state at construction time;
 * later it changes through updateData or a tap. Each row's position is stored as its view tag and
 * read back by the adapter, which serves as every row's click listener. A tap on a differently
 * named entry moves the selection, notifies the item listener and redraws all rows.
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
import com.lc.room.transfer.socket.entity.MicrophoneInfoModel;

import java.util.List;

/**
 * 麦克风列表适配器
 *
 */

public class MicrophoneAdapter extends RecyclerView.Adapter<MicrophoneAdapter.MikeHolder>
        implements View.OnClickListener {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<MicrophoneInfoModel> microphones;

    private MicrophoneInfoModel selectedMicrophone;

    private OnItemClickListener itemClickListener;

    public MicrophoneAdapter(List<MicrophoneInfoModel> list) {
        microphones = list;
        // Taken once here; later changes to the device state show up only through updateData.
        selectedMicrophone = MeetingManager.getInstance().getDeviceState().getMicrophone();
    }

    public static class MikeHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;
        private View dividerView;

        public MikeHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_media_item_name);
            checkIcon = itemView.findViewById(R.id.iv_media_item_selected);
            dividerView = itemView.findViewById(R.id.view_set_item_line);
        }
    }

    @Override
    public MikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .set_item_microphone, parent, false);
        MikeHolder holder = new MikeHolder(itemView);
        // A single listener serves all rows; the tag written in onBindViewHolder tells them apart.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MikeHolder holder, int position) {
        MicrophoneInfoModel model = microphones.get(position);
        // Matching is by name, so entries with equal names are checked together.
        if (selectedMicrophone != null && selectedMicrophone.getName().equals(model.getName())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(model.getName());
        holder.itemView.setTag(position);

        // Only the last row hides its divider: for 4 microphones, position 3.
        if (position == microphones.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null selection or list keeps the existing one, and notifyDataSetChanged runs regardless.
     */
    public void updateData(MicrophoneInfoModel selectedMicrophone, List<MicrophoneInfoModel>
            dataUpdate) {
        if (selectedMicrophone != null) {
            this.selectedMicrophone = selectedMicrophone;
        }
        if (dataUpdate != null) {
            microphones = dataUpdate;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return microphones == null ? 0 : microphones.size();
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (microphones != null && microphones.size() > 0) {
            MicrophoneInfoModel microphoneInfoModel = microphones.get(position);
            // A tap on the already selected name does nothing, and with no listener set a tap
            // never changes the selection.
            if (itemClickListener != null
                    && !selectedMicrophone.getName().equals(microphoneInfoModel.getName())) {
                // Unlike the camera and speaker adapters, the selection is updated before the
                // listener runs, so the callback already sees the new microphone as selected.
                selectedMicrophone = microphoneInfoModel;
                itemClickListener.onItemClick(this, position, microphoneInfoModel);
                notifyDataSetChanged();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MicrophoneAdapter adapter, int position, MicrophoneInfoModel microphoneInfoModel);
    }
}
