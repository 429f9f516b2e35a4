/*
 * Shows per-direction statistics for the share page, including frame rates, in six rows and
 * refreshes them on a timer. startTimer asks HxClient for share statistics every three seconds.
 * Replies arrive through onResponse while the fragment is registered, from onCreateView until
 * onDestroyView, and only STATISTICAL_SHARE replies reach showStatistics. It uses the same row
 * layout as the audio page but keeps all six rows in use. MeetStatisticsFragment starts the timer
 * when this tab is selected and stops it when another is chosen.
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

public class MeetStatisticsShareFragment extends BaseFragment implements SocketCallback {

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
     * The polling timer, or null when stopped. stopTimer cancels it and resets it so startTimer
     * can create a new one.
     */
    private Timer refreshTimer = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_statistics_info_row, container, false);
        ButterKnife.bind(this, view);
        registerListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops share-statistics responses from reaching this fragment after
        // its view is gone.
        HxClient.getInstance().removeListener(this);
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound rows. Listening starts here,
     * before the rows are configured.
     */
    private void registerListener() {
        HxClient.getInstance().addListener(this);

        firstRowView.setColumn(3);

        secondRowView.setColumn(3);

        thirdRowView.setColumn(3);

        fourthRowView.setColumn(3);

        fifthRowView.setColumn(3);

        // Unlike the audio page, the sixth row stays visible and configured, and showStatistics
        // fills it with frame-rate values.
        sixthRowView.setColumn(3);

    }

    /**
     * Writes send values into each row's second text view and receive values into its third, for
     * rows two to six. Row one is not written here.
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

        sixthRowView.secondTextView.setText(hxInfo.getStatistics().getFps());
        sixthRowView.threeTextView.setText(hxInfo.getStatistics().getFpsreceive());
    }

    @Override
    public void onNotify(HxNotifyInfo hxNotifyInfo, EventType eventType) {

    }

    @Override
    public void onResponse(HxResponseInfo response, CommandType commandType) {
        try {
            HxInfo hxInfo = response.getInfo();
            switch (commandType) {
                case STATISTICAL_SHARE:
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
        // The first share-statistics request goes out immediately, then every 3000 ms on the
        // Timer's background thread until stopTimer cancels it.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HxClient.getInstance().statisticalShare();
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
