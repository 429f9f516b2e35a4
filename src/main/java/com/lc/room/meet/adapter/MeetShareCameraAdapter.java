/*
 * Lists cameras for sharing, each row with a name and a selected mark. A tap on a camera whose
 * device id differs from the current one goes to a ShareCameraSelectListener, together with the
 * current selection. onBindViewHolder marks the selected row by name, but onClick compares device
 * ids. A tap never moves the selection itself. The caller does that through setSelectedCamera or
 * updateData, and both redraw all rows.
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

public class MeetShareCameraAdapter extends RecyclerView.Adapter<MeetShareCameraAdapter.CameraHolder> implements View.OnClickListener {


    private CameraInfoModel selectedCamera;
    /**
     * Null until updateData sets it. getItemCount() reports zero in the meantime.
     */
    private List<CameraInfoModel> cameras;
    private MeetShareCameraAdapter.ShareCameraSelectListener listener;

    @Override
    public void onBindViewHolder(MeetShareCameraAdapter.CameraHolder holder, int position) {
        CameraInfoModel cameraInfo = cameras.get(position);
        // The selected mark is matched by name, not by device id.
        if (selectedCamera != null && selectedCamera.getName().equals(cameraInfo.getName())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(cameraInfo.getName());
        // Read back in onClick to find the tapped camera.
        holder.itemView.setTag(position);
    }

    @Override
    public MeetShareCameraAdapter.CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses its own camera row layout, which has no divider view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_camera, parent, false);
        MeetShareCameraAdapter.CameraHolder holder = new MeetShareCameraAdapter.CameraHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Both arguments are stored exactly as given, null included, unlike updateData in the other
     * device adapters.
     */
    public void updateData(List<CameraInfoModel> models, CameraInfoModel currentModel) {
        selectedCamera = currentModel;
        this.cameras = models;
        this.notifyDataSetChanged();
    }

    public void setListener(MeetShareCameraAdapter.ShareCameraSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the caller confirm a switch after handling onCameraClicked. The list itself is left
     * unchanged.
     */
    public void setSelectedCamera(CameraInfoModel camera) {
        selectedCamera = camera;
        this.notifyDataSetChanged();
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
        if (cameras != null) {
            CameraInfoModel cameraInfo = cameras.get(position);
            if (listener != null) {
                //切换摄像头
                if (selectedCamera == null || !selectedCamera.getDeviceid().equals(cameraInfo.getDeviceid())) {
                    // The old selection is passed along so the listener can switch away from it.
                    // selectedCamera stays unchanged here.
                    listener.onCameraClicked(position, cameraInfo, selectedCamera);
                }
            }
        }
    }

    public static class CameraHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView selectedIcon;

        public CameraHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_camera_item_name);
            selectedIcon = view.findViewById(R.id.iv_camera_item_selected);
        }
    }

    public interface ShareCameraSelectListener {

        void onCameraClicked(int position, CameraInfoModel newCamera, CameraInfoModel selectCamera);
    }
}
