/*
 * Lets the user pick the subtitle (CC) font size with a seek bar and shows a preview text at that
 * size. The size is kept in MeetingManager and shown on the bar offset by 28. Dragging updates
 * only the local preview; releasing the bar sends the size to the server through HxClient.ccFont.
 * A CC_FONT notification re-reads the size from MeetingManager and moves the bar and the preview
 * to match.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.util.DisplayUtils;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

public class MeetSubtitleFragment extends BaseFragment implements SocketCallback{
  @BindView(R.id.seekbar_subtitle) SeekBar subtitleSeekBar;
  @BindView(R.id.tv_cc_font) TextView fontText;

  /**
   * Actual font size, always seek-bar progress plus 28; for example, progress 4 means size 32.
   */
  private int fontSize;

  private void setupSeekBar(){
    HxClient.getInstance().addListener(this);
    updateFontSize();

    // Seek bar progress is offset by 28 from the subtitle font size
    subtitleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 6 gives size 34, and the preview is scaled from 34 - 20 = 14.
        fontSize = seekBar.getProgress() + 28;
        fontText.setTextSize(DisplayUtils.scaleFontSize(activity, fontSize - 20));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Sent only when the touch ends, so one drag sends one request rather than one per step;
        // the size goes as its decimal string, for example "34".
        HxClient.getInstance().ccFont(fontSize + "");
      }
    });
  }

  private void updateFontSize() {
    fontSize = MeetingManager.getInstance().getCcFontSize();
    // When called from onNotify the listener is already attached. A changed progress therefore
    // also fires onProgressChanged, which recomputes the same size and preview.
    subtitleSeekBar.setProgress(fontSize - 28);
    fontText.setTextSize(DisplayUtils.scaleFontSize(activity, fontSize - 20));
  }

  @Override
  public void onNotify(HxNotifyInfo notifyInfo, EventType type) {
    try {
      // The new size is not taken from notifyInfo; updateFontSize reads it from MeetingManager.
      if (type == EventType.CC_FONT) {
        updateFontSize();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_mt_setting_subtitle, container, false);
    ButterKnife.bind(this, view);
    setupSeekBar();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HxClient.getInstance().removeListener(this);
  }

  @Override
  public void onResponse(HxResponseInfo responseInfo, CommandType type) {

  }

  @Override
  public void onDisconnected() {

  }
}
