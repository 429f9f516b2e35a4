/*
 * Shows overall CPU, memory and connection statistics on one page that refreshes itself.
 * startTimer starts a java.util.Timer that asks the shared HxClient for the full statistics every
 * three seconds. The replies arrive in onResponse, because the fragment is a registered
 * SocketCallback from onCreateView until onDestroyView. Only STATISTICAL_ALL replies reach
 * showStatistics, which fills four text views, four progress bars and seven two-column rows.
 * MeetStatisticsFragment decides when startTimer and stopTimer run, so polling happens only while
 * this page's tab is selected.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meet.view.TwoColRowView;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.Timer;
import java.util.TimerTask;

public class MeetStatisticsAllFragment extends BaseFragment implements SocketCallback {

    @BindView(R.id.first_row)
    TwoColRowView firstRowView;

    @BindView(R.id.second_row)
    TwoColRowView secondRowView;

    @BindView(R.id.third_row)
    TwoColRowView thirdRowView;

    @BindView(R.id.fourth_row)
    TwoColRowView fourthRowView;

    @BindView(R.id.fifth_row)
    TwoColRowView fifthRowView;

    @BindView(R.id.sixth_row)
    TwoColRowView sixthRowView;

    @BindView(R.id.seventh_row)
    TwoColRowView seventhRowView;

    @BindView(R.id.tv_cpu)
    TextView cpuText;

    @BindView(R.id.tv_memory)
    TextView memoryText;

    @BindView(R.id.tv_appcpu_percentage)
    TextView appcpuPercentageText;

    @BindView(R.id.pg_appcpu_percentage)
    ProgressBar appcpuPercentagePg;

    @BindView(R.id.tv_app_memory)
    TextView appMemoryText;

    @BindView(R.id.pg_app_memory)
    ProgressBar appMemoryPg;

    @BindView(R.id.tv_allcpu_percentage)
    TextView allPercentageText;

    @BindView(R.id.pg_allcpu_percentage)
    ProgressBar allcpuPercentagePg;

    @BindView(R.id.tv_all_memory)
    TextView allMemoryText;

    @BindView(R.id.pg_all_memory)
    ProgressBar allMemoryPg;

    /**
     * Holds the running timer, or null when none runs. stopTimer cancels it and sets it to null,
     * so the next startTimer builds a new Timer; a cancelled Timer cannot schedule again.
     */
    private Timer refreshTimer = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mt_setting_statistics_all, container, false);
        ButterKnife.bind(this, view);
        // Listening starts only after binding, so no response can reach showStatistics before the
        // view fields it writes are set.
        registerListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so HxClient stops delivering responses to this fragment once its layout is
        // torn down.
        HxClient.getInstance().removeListener(this);
    }

    private void registerListener() {
        HxClient.getInstance().addListener(this);
    }

    /**
     * Copies one statistics snapshot into the views. Each getter's string is shown as it is, with
     * "%" added after the two CPU usage values and the memory label resource placed before the
     * total memory.
     */
    private void showStatistics(HxInfo hxInfo) {

        cpuText.setText(hxInfo.getStatistics().getCpuname());
        memoryText.setText(this.getResources().getString(R.string.memory) + hxInfo.getStatistics().getMemory());

        appcpuPercentageText.setText(hxInfo.getStatistics().getCpuusage() + "%");
        appMemoryText.setText(hxInfo.getStatistics().getAppmemory());
        allPercentageText.setText(hxInfo.getStatistics().getAllcpuusage() + "%");
        allMemoryText.setText(hxInfo.getStatistics().getAllmemory());

        try {
            // Each bar gets the string parsed as a float and truncated toward zero, so "37.8"
            // becomes 37. If one parse throws, the bars set earlier in this block keep their new
            // values and the later ones keep their old values.
            appcpuPercentagePg.setProgress((int) Float.parseFloat(hxInfo.getStatistics().getCpuusage()));
            appMemoryPg.setProgress((int) Float.parseFloat(hxInfo.getStatistics().getAppmemorypercentage()));
            allcpuPercentagePg.setProgress((int) Float.parseFloat(hxInfo.getStatistics().getAllcpuusage()));
            allMemoryPg.setProgress((int) Float.parseFloat(hxInfo.getStatistics().getAllmemorypercentage()));
        } catch (Exception e) {
            // unparsable values leave the progress bars unchanged
        }

        // Rows one to seven show, in order, the bandwidth, network type, proxy, connection type,
        // center, encryption and version getters in their second column.
        firstRowView.secondTextView.setText(hxInfo.getStatistics().getBandwidth());

        secondRowView.secondTextView.setText(hxInfo.getStatistics().getNettype());

        thirdRowView.secondTextView.setText(hxInfo.getStatistics().getProxy());

        fourthRowView.secondTextView.setText(hxInfo.getStatistics().getContype());

        fifthRowView.secondTextView.setText(hxInfo.getStatistics().getCenter());

        sixthRowView.secondTextView.setText(hxInfo.getStatistics().getEncryption());

        seventhRowView.secondTextView.setText(hxInfo.getStatistics().getVersion());
    }

    @Override
    public void onNotify(HxNotifyInfo hxNotifyInfo, EventType eventType) {

    }

    @Override
    public void onResponse(HxResponseInfo response, CommandType commandType) {
        try {
            // Any exception here is printed and dropped, so one bad response cannot break the
            // callback. This includes a null info, which fails inside showStatistics.
            HxInfo hxInfo = response.getInfo();
            // The listener hears every HxClient response, so the switch acts only on the
            // full-statistics command and ignores the rest.
            switch (commandType) {
                case STATISTICAL_ALL:
                    showStatistics(hxInfo);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTimer() {
        refreshTimer = new Timer();
        // The first request goes out at once (delay 0), then one every 3000 ms, on the Timer's own
        // background thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HxClient.getInstance().statisticalAll();
            }

        }, 0, 3000);
    }

    public void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onDisconnected() {

    }
}
