/*
 * Lists microphone models as rows with a name, a selected mark and a divider, and reports a tap on
 * a different microphone to a MicrophoneSelectListener. The starting selection is read at
 * construction from the device state held by the MeetingManager singleton. Binding stores each
 * row's position as its tag, and onClick reads that tag back to find the model. The selection is
 * matched by name. updateData replaces the selection and the list only where its arguments are
 * non-null, then redraws all rows.
 */
package com.lc.room.meet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.transfer.socket.entity.MicrophoneInfoModel;

import java.util.List;

public class MeetMicrophoneAdapter extends RecyclerView.Adapter<MeetMicrophoneAdapter.MikeHolder> implements View.OnClickListener {

    /**
     * Seeded in the constructor from MeetingManager's device state. onClick reads getName() from
     * it, so a tap needs a selection to be set.
     */
    private MicrophoneInfoModel selectedMicrophone;
    private List<MicrophoneInfoModel> microphones;
    private MeetMicrophoneAdapter.MicrophoneSelectListener listener;

    public MeetMicrophoneAdapter(List<MicrophoneInfoModel> models) {
        this.microphones = models;
        selectedMicrophone = MeetingManager.getInstance().getDeviceState().getMicrophone();
    }

    @Override
    public void onBindViewHolder(MeetMicrophoneAdapter.MikeHolder holder, int position) {
        MicrophoneInfoModel mikeChannelInfo = microphones.get(position);
        // A row shows the mark when its name equals the selected microphone's name.
        if (selectedMicrophone != null && selectedMicrophone.getName().equals(mikeChannelInfo.getName())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(mikeChannelInfo.getName());
        // Stored so onClick can map the tapped view back to an index into microphones.
        holder.itemView.setTag(position);

        // The divider is hidden on the last row only. For example, with two microphones only
        // position 1 hides it.
        if (position == microphones.size() - 1) {
            holder.dividerLine.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MeetMicrophoneAdapter.MikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout serves the camera and speaker adapters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_microphone, parent, false);
        MeetMicrophoneAdapter.MikeHolder holder = new MeetMicrophoneAdapter.MikeHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * A null selection or list keeps the current value, and notifyDataSetChanged() runs in every
     * case.
     */
    public void updateData(MicrophoneInfoModel selected, List<MicrophoneInfoModel> models) {
        if (selected != null) {
            selectedMicrophone = selected;
        }
        if (models != null) {
            this.microphones = models;
        }
        this.notifyDataSetChanged();
    }

    public void setListener(MeetMicrophoneAdapter.MicrophoneSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (microphones == null) {
            return 0;
        }
        return microphones.size();
    }

    @Override
    public void onClick(View view) {

        int position = (int) view.getTag();
        if (microphones != null && microphones.size() > 0) {
            MicrophoneInfoModel microphone = microphones.get(position);
            // Taps on the current name, or taps with no listener set, are ignored.
            if (listener != null && !selectedMicrophone.getName().equals(microphone.getName())) {
                // The selection is updated before the listener runs, the reverse of the order in
                // the camera adapter.
                selectedMicrophone = microphone;
                listener.onItemSelected(MeetMicrophoneAdapter.this, position, microphone);
                MeetMicrophoneAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public static class MikeHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView selectedIcon;
        private View dividerLine;
        private RelativeLayout layout;

        public MikeHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.rlay_mike_item);
            nameView = view.findViewById(R.id.tv_media_item_name);
            selectedIcon = view.findViewById(R.id.iv_media_item_selected);
            dividerLine = view.findViewById(R.id.view_set_item_line);
        }
    }

    public interface MicrophoneSelectListener {

        void onItemSelected(MeetMicrophoneAdapter adapter, int position, MicrophoneInfoModel camera);
    }
}
