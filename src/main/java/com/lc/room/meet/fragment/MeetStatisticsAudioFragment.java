/*
 * Shows per-direction audio statistics, read from the latency, jitter, packet-loss and resolution
 * getters, in the shared row layout and refreshes them on a timer. startTimer asks HxClient for
 * audio statistics every three seconds. Replies come back through onResponse while the fragment is
 * a registered listener, between onCreateView and onDestroyView. Only STATISTICAL_AUDIO replies
 * reach showStatistics. The rows are configured once, right after binding, and
 * MeetStatisticsFragment starts and stops the timer as its tab is selected or left.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meet.view.AccountRowView;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.Timer;
import java.util.TimerTask;

public class MeetStatisticsAudioFragment extends BaseFragment implements SocketCallback {

    @BindView(R.id.first_row)
    AccountRowView firstRowView;

    @BindView(R.id.second_row)
    AccountRowView secondRowView;

    @BindView(R.id.third_row)
    AccountRowView thirdRowView;

    @BindView(R.id.fourth_row)
    AccountRowView fourthRowView;

    @BindView(R.id.fifth_row)
    AccountRowView fifthRowView;

    @BindView(R.id.sixth_row)
    AccountRowView sixthRowView;

    /**
     * The active polling timer, or null when stopped. startTimer replaces it, and stopTimer
     * cancels it and resets it to null.
     */
    private Timer refreshTimer = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the same row layout as the share page; the differences between the two pages
        // come from registerListener.
        View view = inflater.inflate(R.layout.layout_statistics_info_row, container, false);
        ButterKnife.bind(this, view);
        registerListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so later statistics responses no longer reach this fragment's views.
        HxClient.getInstance().removeListener(this);
    }

    /**
     * Besides adding the listener, this sets up the rows. It must run after ButterKnife.bind,
     * because it uses the bound row fields and would throw a NullPointerException on null.
     */
    private void registerListener() {
        HxClient.getInstance().addListener(this);

        firstRowView.setColumn(3);

        secondRowView.setColumn(3);

        thirdRowView.setColumn(3);

        fourthRowView.setColumn(3);

        fifthRowView.setColumn(3);

        // Hides the sixth row, leaving five visible rows; showStatistics never writes to it.
        sixthRowView.setVisibility(View.GONE);
    }

    /**
     * Fills the second and third text views of rows two to five with the send and receive values.
     * The first row's text is not set here.
     */
    private void showStatistics(HxInfo hxInfo) {

        secondRowView.secondTextView.setText(hxInfo.getStatistics().getLatencysend());
        secondRowView.threeTextView.setText(hxInfo.getStatistics().getLatencyreceive());

        thirdRowView.secondTextView.setText(hxInfo.getStatistics().getJittersend());
        thirdRowView.threeTextView.setText(hxInfo.getStatistics().getJitterreceive());

        fourthRowView.secondTextView.setText(hxInfo.getStatistics().getPackagelosssend());
        fourthRowView.threeTextView.setText(hxInfo.getStatistics().getPackagelossreceive());

        fifthRowView.secondTextView.setText(hxInfo.getStatistics().getResolutionsend());
        fifthRowView.threeTextView.setText(hxInfo.getStatistics().getResolutionreceive());

    }

    @Override
    public void onNotify(HxNotifyInfo hxNotifyInfo, EventType eventType) {

    }

    @Override
    public void onResponse(HxResponseInfo response, CommandType commandType) {
        try {
            HxInfo hxInfo = response.getInfo();
            // Every HxClient response reaches this listener, so only the audio statistics command
            // is shown. Exceptions, such as a response without info, are printed and ignored.
            switch (commandType) {
                case STATISTICAL_AUDIO:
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
        // Requests audio statistics at once and then every 3000 ms on the Timer's background
        // thread. The answer comes back later through onResponse.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HxClient.getInstance().statisticalAudio();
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
