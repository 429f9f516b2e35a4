/*
 * Lists speaker models as rows with a name, a selected mark and a divider, and reports a tap on a
 * different speaker to a SpeakerSelectListener. The constructor reads the initial selection from
 * MeetingManager's device state. Binding marks the selected row by device id, while onClick uses
 * the name to decide whether a tap is a change. Each bound row carries its position as a tag for
 * onClick. updateData replaces only the non-null parts, then redraws all rows.
 */
package com.lc.room.meet.adapter;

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

public class MeetSpeakerAdapter extends RecyclerView.Adapter<MeetSpeakerAdapter.SpeakerHolder> implements View.OnClickListener {

    /**
     * Seeded from the device state. onClick reads getName() from it, so taps need it to be set.
     */
    private SpeakerInfoModel selectedSpeaker;
    private List<SpeakerInfoModel> speakers;
    private MeetSpeakerAdapter.SpeakerSelectListener listener;

    public MeetSpeakerAdapter(List<SpeakerInfoModel> models) {
        this.speakers =  models;
        this.selectedSpeaker = MeetingManager.getInstance().getDeviceState().getSpeaker();
    }

    @Override
    public void onBindViewHolder(MeetSpeakerAdapter.SpeakerHolder holder, int position) {
        SpeakerInfoModel SpeakerModel =  speakers.get(position);
        // Here the selected row is matched by getDeviceid(), whereas onClick compares getName().
        if (selectedSpeaker!=null &&selectedSpeaker.getDeviceid().equals(SpeakerModel.getDeviceid()) ) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(SpeakerModel.getName());
        // Position tag used by onClick to index speakers.
        holder.itemView.setTag(position);

        // The last row hides its divider, for example position 3 of four speakers.
        if (position == speakers.size() -1) {
            holder.dividerLine.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MeetSpeakerAdapter.SpeakerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the microphone row layout and its view ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_microphone, parent, false);
        MeetSpeakerAdapter.SpeakerHolder holder = new MeetSpeakerAdapter.SpeakerHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * A null selection or list keeps the current value. The redraw happens in every case.
     */
    public void updateData(SpeakerInfoModel selected, List<SpeakerInfoModel> models) {
        if(selected!=null) {
            selectedSpeaker = selected;
        }
        if(models!=null) {
            this.speakers =  models;
        }
        this.notifyDataSetChanged();
    }

    public void setListener(MeetSpeakerAdapter.SpeakerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(speakers ==null) {
            return 0;
        }
        return speakers.size();
    }

    @Override
    public void onClick(View view) {
        int position = (int)view.getTag();
        if(speakers !=null && speakers.size()>0) {
            SpeakerInfoModel speakerInfo = speakers.get(position);
            // A tap on the currently selected name, or with no listener, does nothing.
            if(listener!=null && !selectedSpeaker.getName().equals(speakerInfo.getName())) {
                // The listener is notified before the selection moves and the rows redraw.
                listener.onItemSelected(MeetSpeakerAdapter.this, position, speakerInfo);
                selectedSpeaker = speakerInfo;
                MeetSpeakerAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public static class SpeakerHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private ImageView selectedIcon;
        private View dividerLine;
        public SpeakerHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_media_item_name);
            selectedIcon = view.findViewById(R.id.iv_media_item_selected);
            dividerLine = view.findViewById(R.id.view_set_item_line);
        }
    }

    public interface SpeakerSelectListener {

        void onItemSelected(MeetSpeakerAdapter adapter, int position, SpeakerInfoModel camera);
    }
}
