/*
 * Lists subtitle history entries, each with a time and a text line. The time can be hidden for all
 * rows, and the text highlights a filter keyword. Neither setter refreshes the list, so changes
 * take effect on the next bind.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lc.room.R;
import com.lc.room.common.util.HighlightUtils;
import com.lc.room.meet.entity.CcInfo;

import java.util.List;

public class SubtitleHistoryAdapter extends BaseRecyclerAdapter<SubtitleHistoryAdapter.SubtitleHistoryViewHolder> {

    private List<CcInfo> items;
    private Context context;

    /**
     * Starts true; when false, every row hides its time view, though the time text is still set.
     */
    private boolean showTime = true;

    private String filterKeyword;

    public SubtitleHistoryAdapter(Context context, List<CcInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SubtitleHistoryViewHolder getViewHolder(View view) {
        // A holder made here looks up no views, so its time and text fields stay null.
        return new SubtitleHistoryViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(SubtitleHistoryViewHolder holder, int position, boolean listLoading) {
        CcInfo info = items.get(position);
        holder.timeView.setText(info.getTime());
        if (showTime) {
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        // A null or empty keyword shows the text plain; otherwise HighlightUtils marks the keyword
        // within it.
        if (TextUtils.isEmpty(filterKeyword)) {
            holder.textView.setText(info.getText());
        } else {
            HighlightUtils.highlight(holder.textView, filterKeyword, info.getText());
        }
    }

    @Override
    public SubtitleHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean listLoading) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_subtitle_history, parent,
                false);
        // true makes the holder look up its time and message views in the inflated row.
        return new SubtitleHistoryViewHolder(view, true);
    }

    public static class SubtitleHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView textView;

        public SubtitleHistoryViewHolder(View itemView, boolean inflate) {
            super(itemView);
            if (inflate) {
                timeView = itemView.findViewById(R.id.tv_time);
                textView = itemView.findViewById(R.id.tv_message);
            }
        }
    }

    public void setFilterKeyword(String keyword) {
        this.filterKeyword = keyword;
    }
}
