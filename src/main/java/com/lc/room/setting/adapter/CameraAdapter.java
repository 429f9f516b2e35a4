/*
 * Lists camera entries in a RecyclerView and marks the selected one with a check icon. Each row
 * stores its position as its view tag, and the adapter, acting as the shared click listener, reads
 * it back. On a tap of a differently named entry, the adapter notifies the item listener, moves
 * the selection and redraws all rows. The list and selection can be replaced from outside through
 * updateData.
 */
package com.lc.room.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.transfer.socket.entity.CameraInfoModel;

import java.util.List;

/**
 * 摄像头列表适配器
 *
 */
public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.CameraHolder> implements View
        .OnClickListener {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<CameraInfoModel> models;

    /**
     * Starts null because the constructor does not set it, so no row shows a check until
     * updateData passes a selection.
     */
    private CameraInfoModel selectedModel;

    private OnItemClickListener itemClickListener;

    public CameraAdapter(List<CameraInfoModel> models) {
        this.models = models;
    }

    public static class CameraHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;
        private View dividerView;

        public CameraHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_media_item_name);
            checkIcon = itemView.findViewById(R.id.iv_media_item_selected);
            dividerView = itemView.findViewById(R.id.view_set_item_line);
        }
    }

    @Override
    public CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .set_item_microphone, parent, false);
        CameraHolder holder = new CameraHolder(itemView);
        // The same adapter instance handles every row's click, so the row is identified only
        // through the tag set in onBindViewHolder.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(CameraHolder holder, int position) {
        CameraInfoModel model = models.get(position);
        // Rows match the selection by name, not by object, so every entry sharing the selected
        // name shows a check.
        if (selectedModel != null && selectedModel.getName().equals(model.getName())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(model.getName());
        // Rewritten on every bind, so a recycled view always carries the position it currently
        // shows.
        holder.itemView.setTag(position);

        // The last row hides its divider: with 3 items, position 2 hides it and positions 0 and 1
        // show it.
        if (position == models.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null argument keeps the previous value, but every call still redraws the whole list.
     */
    public void updateData(CameraInfoModel selectedModel, List<CameraInfoModel> dataUpdate) {
        if (selectedModel != null) {
            this.selectedModel = selectedModel;
        }
        if (dataUpdate != null) {
            models = dataUpdate;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (models != null && models.size() > 0) {
            CameraInfoModel microphoneInfoModel = models.get(position);
            // The listener runs before selectedModel changes, so inside the callback the adapter
            // still reports the old camera. Without a listener, taps never change the selection.
            if (itemClickListener != null
                    && !selectedModel.getName().equals(microphoneInfoModel.getName())) {
                itemClickListener.onItemClick(this, position, microphoneInfoModel);
                selectedModel = microphoneInfoModel;
                notifyDataSetChanged();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CameraAdapter adapter, int position, CameraInfoModel microphoneInfoModel);
    }
}
