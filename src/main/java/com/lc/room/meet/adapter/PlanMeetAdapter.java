/*
 * Lists planned meetings with their theme and a start–end time, and forwards a click on a row's
 * "more" icon to an OnMeetMoreClickListener, passing the position and the meeting. The end time is
 * derived from the start time plus the duration. setMeets stores the list without notifying, so
 * the caller must refresh the view.
 */
package com.lc.room.meet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.util.ConnectionConfig;
import com.lc.room.meet.entity.HxMeetInfo;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class PlanMeetAdapter extends RecyclerView.Adapter<PlanMeetAdapter.PlanMeetHolder> implements View.OnClickListener {

    public interface OnMeetMoreClickListener {
        void onMoreClick(int position, View view, HxMeetInfo meetInfo);
    }

    private List<HxMeetInfo> meets;
    private OnMeetMoreClickListener moreClickListener;
    private Context context;

    public PlanMeetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PlanMeetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item_meet_plan, parent, false);

        return new PlanMeetHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanMeetHolder holder, int position) {
        HxMeetInfo hxMeetInfo = meets.get(position);

        holder.nameView.setText(hxMeetInfo.getTheme());

        String date;
        try {
            // The start is parsed with PARSE_PATTERN and shown with DISPLAY_PATTERN. If parsing
            // throws, the catch prints the trace and the time view is not set during this bind.
            Date beginTime = ConnectionConfig.parseDate(hxMeetInfo.getStarttime(), ConnectionConfig.PARSE_PATTERN);
            String ofm1 = ConnectionConfig.formatDate(beginTime, ConnectionConfig.DISPLAY_PATTERN);

            String ofm2 = null;
            if (!TextUtils.isEmpty(hxMeetInfo.getDuration())) {
                // The duration is read as minutes and converted to seconds: a duration of "45"
                // adds 2700 seconds, giving text like "<start> - <start plus 45 minutes>". With an
                // empty duration, only the start is shown.
                Date endTime = ConnectionConfig.addSeconds(beginTime, TextFormatter.parseIntOrDefault(hxMeetInfo.getDuration()) *
                        60);
                ofm2 = ConnectionConfig.formatDate(endTime, ConnectionConfig.DISPLAY_PATTERN);
            }
            date = ofm2 == null ? ofm1 : ofm1 + " - " + ofm2;

            holder.timeView.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.moreView.setOnClickListener(this);
        // The position tag lets the one shared onClick find the meeting for this row.
        holder.moreView.setTag(position);
    }

    public static class PlanMeetHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private ImageView moreView;

        public PlanMeetHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_mt_name_plan);
            timeView = itemView.findViewById(R.id.tv_mt_time_plan);
            moreView = itemView.findViewById(R.id.iv_more_plan);
        }
    }

    public void setOnMeetMoreClickListener(OnMeetMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setMeets(List<HxMeetInfo> meets) {
        this.meets = meets;
    }

    @Override
    public int getItemCount() {
        return meets == null ? 0 : meets.size();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the adapter position written during the last bind of this row.
        int position = (int) view.getTag();
        if (meets != null && meets.size() > 0) {
            HxMeetInfo hxMeetInfo = meets.get(position);

            if (moreClickListener != null) {
                moreClickListener.onMoreClick(position, view, hxMeetInfo);
            }
        }
    }
}
