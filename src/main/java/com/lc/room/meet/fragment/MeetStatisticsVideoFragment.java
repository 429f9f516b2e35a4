/*
 * Shows live video call statistics in a six-row, three-column table and keeps the table current by
 * polling. startStatisticsTimer asks HxClient for video statistics every 3000 ms on a Timer
 * thread. The answers come back through onResponse as STATISTICAL_VIDEO, and showStatistics writes
 * paired send and receive values into rows two to six. The listener is registered when the view is
 * created and removed in onDestroyView, so answers only reach rows that are bound.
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
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.view.AccountRowView;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.Timer;
import java.util.TimerTask;

public class MeetStatisticsVideoFragment extends BaseFragment implements SocketCallback{
  @BindView(R.id.first_row) AccountRowView firstRowView;
  @BindView(R.id.second_row) AccountRowView secondRowView;
  @BindView(R.id.third_row) AccountRowView thirdRowView;
  @BindView(R.id.fourth_row) AccountRowView fourthRowView;
  @BindView(R.id.fifth_row) AccountRowView fifthRowView;
  @BindView(R.id.sixth_row) AccountRowView sixthRowView;

  /**
   * Non-null only between startStatisticsTimer and stopStatisticsTimer; a cancelled Timer cannot
   * be rescheduled, so each start builds a new one.
   */
  private Timer timer = null;

  private void initRows() {
    // Registering here ties the delivery of statistics to view creation; onDestroyView
    // unregisters.
    HxClient.getInstance().addListener(this);
    // showStatistics fills only the second and third columns, send then receive; the first column
    // keeps what the layout gives it.
    firstRowView.setColumn(3);
    secondRowView.setColumn(3);
    thirdRowView.setColumn(3);
    fourthRowView.setColumn(3);
    fifthRowView.setColumn(3);
    sixthRowView.setColumn(3);
  }

  private void showStatistics(HxInfo info) {
    // Row one is never written. Each later row pairs a send value with its receive value; row six
    // uses getFps for the send side.
    secondRowView.secondTextView.setText(info.getStatistics().getLatencysend());
    secondRowView.threeTextView.setText(info.getStatistics().getLatencyreceive());
    thirdRowView.secondTextView.setText(info.getStatistics().getJittersend());
    thirdRowView.threeTextView.setText(info.getStatistics().getJitterreceive());
    fourthRowView.secondTextView.setText(info.getStatistics().getPackagelosssend());
    fourthRowView.threeTextView.setText(info.getStatistics().getPackagelossreceive());
    fifthRowView.secondTextView.setText(info.getStatistics().getResolutionsend());
    fifthRowView.threeTextView.setText(info.getStatistics().getResolutionreceive());
    sixthRowView.secondTextView.setText(info.getStatistics().getFps());
    sixthRowView.threeTextView.setText(info.getStatistics().getFpsreceive());
  }

  @Override
  public void onNotify(HxNotifyInfo notifyInfo, EventType type) {

  }

  @Override
  public void onResponse(HxResponseInfo responseInfo, CommandType type) {
    // If the info or its statistics object is missing, the exception is caught and printed, and
    // the table keeps its last values.
    try {
      HxInfo info = responseInfo.getInfo();
      switch (type) {
        // Other command types also reach every listener and are ignored here.
        case STATISTICAL_VIDEO: {
          showStatistics(info);
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDisconnected() {

  }

  // Requests fresh video statistics every three seconds
  public void startStatisticsTimer(){
    // The first request fires at once (delay 0) and then every 3000 ms on the Timer's own thread,
    // not the UI thread.
    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
          HxClient.getInstance().statisticalVideo();
      }
    }, 0, 3000);
  }

  /**
   * Does nothing when no timer is running. Cancel stops further requests but cannot recall one
   * already sent.
   */
  public void stopStatisticsTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_statistics_info_row, container, false);
    ButterKnife.bind(this, view);
    initRows();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops statistics answers from reaching rows whose view is being torn down.
    HxClient.getInstance().removeListener(this);
  }
}
