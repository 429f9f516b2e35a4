/*
 * Shows a list of camera models as rows with a name, a selected mark and a divider, and reports a
 * tap on any camera other than the selected one to a CameraSelectListener. Both binding and
 * clicking match the selection by name. onBindViewHolder stores each row's position as the item
 * view's tag, and onClick reads that tag back to find the model. updateData swaps in a new
 * selection or list, keeps the old one when given null, then redraws every row.
 */
package com.lc.room.meet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.transfer.socket.entity.CameraInfoModel;

import java.util.List;

public class MeetCameraAdapter extends RecyclerView.Adapter<MeetCameraAdapter.CameraHolder> implements View.OnClickListener {

    /**
     * Null until updateData or a tap sets it. While null, no row shows the selected mark and any
     * tap counts as a change.
     */
    private CameraInfoModel selectedCamera;
    private List<CameraInfoModel> cameras;
    private MeetCameraAdapter.CameraSelectListener listener;

    public MeetCameraAdapter(List<CameraInfoModel> models) {
        this.cameras = models;
    }

    @Override
    public void onBindViewHolder(MeetCameraAdapter.CameraHolder holder, int position) {
        CameraInfoModel cameraInfo = cameras.get(position);
        // Rows are compared by getName(), so two cameras with the same name would both show the
        // mark.
        if (selectedCamera != null && selectedCamera.getName().equals(cameraInfo.getName())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(cameraInfo.getName());
        // The adapter position is kept on the view so that the single shared onClick can look up
        // this row's model.
        holder.itemView.setTag(position);

        // Only the last row hides its divider. With three cameras, position 2 gets INVISIBLE and
        // positions 0 and 1 get VISIBLE.
        if (position == cameras.size() - 1) {
            holder.dividerLine.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MeetCameraAdapter.CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Camera rows use the microphone row layout, whose view ids CameraHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_microphone, parent, false);
        MeetCameraAdapter.CameraHolder holder = new MeetCameraAdapter.CameraHolder(view);
        // This one adapter instance is the click listener for every row.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * A null argument leaves the current selection or list as it was, so a caller can update just
     * one of them.
     */
    public void updateData(CameraInfoModel selected, List<CameraInfoModel> models) {
        if (selected != null) {
            selectedCamera = selected;
        }
        if (models != null) {
            this.cameras = models;
        }
        this.notifyDataSetChanged();
    }

    public void setListener(MeetCameraAdapter.CameraSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (cameras == null) {
            return 0;
        }
        return cameras.size();
    }

    @Override
    public void onClick(View view) {

        int position = (int) view.getTag();
        if (cameras != null && cameras.size() > 0) {
            CameraInfoModel cameraInfo = cameras.get(position);
            // The listener is told first and the selection moves afterwards. A tap on the already
            // selected name, or a tap with no listener set, changes nothing.
            if (listener != null && (selectedCamera == null || !selectedCamera.getName().equals(cameraInfo.getName()))) {
                listener.onItemSelected(MeetCameraAdapter.this, position, cameraInfo);
                selectedCamera = cameraInfo;
                MeetCameraAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public static class CameraHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView selectedIcon;
        private View dividerLine;

        public CameraHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_media_item_name);
            selectedIcon = view.findViewById(R.id.iv_media_item_selected);
            dividerLine = view.findViewById(R.id.view_set_item_line);
        }
    }

    public interface CameraSelectListener {

        void onItemSelected(MeetCameraAdapter adapter, int position, CameraInfoModel camera);
    }
}
