/*
 * A window that lists the meeting's subtitle history, with filtering by keyword. onCreate binds
 * the views, fills the list once from MeetingManager, then sizes the inner container to 60 % of
 * the screen width and 90 % of its height, centred. It records that area as edge ratios, and
 * dispatchTouchEvent closes the window on any touch outside them. A search runs through a one-shot
 * Rx chain that delivers the keyword on the main thread to the adapter's filter. The HxClient
 * callbacks are registered but left empty.
 */
package com.lc.room.meet;

import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.adapter.SubtitleHistoryAdapter;
import com.lc.room.meet.entity.CcInfo;
import com.lc.room.meet.view.MeetingSubtitleSearchView;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MeetSubtitleHistoryActivity extends WindowActivity implements SocketCallback, MeetingSubtitleSearchView.SearchInputListener {

  @BindView(R.id.tv_title_header)
  TextView titleText;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.xrefreshview)
  XRefreshView xrefreshview;

  @BindView(R.id.mt_search_input_view)
  MeetingSubtitleSearchView inputView;
  @BindView(R.id.rlay_subtile_history_window)
  RelativeLayout windowRlay;

  private SubtitleHistoryAdapter historyAdapter;
  private List<CcInfo> subtitles = new ArrayList<>();    // 字幕列表
  /**
   * Holds the last search subscription so that a new search can cancel the pending one.
   */
  private Disposable searchDisposable;
  /**
   * The four edge ratios are fractions of the display size, set by resizeWindow and read in
   * dispatchTouchEvent; they stay 0 until resizeWindow runs in onCreate.
   */
  private float topRatio;
  private float rightRatio;
  private float bottomRatio;
  private float leftRatio;

  private void searchHistory(final String keyword) {
    // Disposing first means only the newest keyword reaches the adapter.
    if (searchDisposable != null) {
      searchDisposable.dispose();
    }
    // just emits the keyword once. The io hop does no work, and the second observeOn moves the
    // adapter update back onto the main thread.
    searchDisposable = Observable.just(keyword)
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(f -> {
          // The adapter applies the keyword itself; the subtitles list is not changed.
          historyAdapter.setFilterKeyword(keyword);
          historyAdapter.notifyDataSetChanged();
        });
  }

  /**
   * 等比例调整窗口大小
   *
   * @param widthRatio  窗口宽度占屏幕宽度的百分比比例
   * @param heightRatio 窗口高度占屏幕高度的百分比比例
   */
  private void resizeWindow(float heightRatio, float widthRatio) {
    // The cast requires windowRlay's parent to be a RelativeLayout.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) windowRlay.getLayoutParams();
    Display dis = this.getWindowManager().getDefaultDisplay();
    // Note the parameter order is height then width. resizeWindow(0.9f, 0.6f) on a 1920×1080
    // display gives 1152 × 972 px.
    params.width = (int) (dis.getWidth() * widthRatio);
    params.height = (int) (dis.getHeight() * heightRatio);

    windowRlay.setLayoutParams(params);
    // 窗体显示区域的比例
    topRatio = (1 - heightRatio) / 2;
    bottomRatio = topRatio + heightRatio;

    leftRatio = (1 - widthRatio) / 2;
    rightRatio = leftRatio + widthRatio;
  }

  private void initViews() {
    titleText.setText(R.string.mt_subtitle_history);
    inputView.setOnSearchInputListener(this);
    // 字幕列表
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager mRecyclerLayoutManager = new LinearLayoutManager(activity);
    mRecyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(mRecyclerLayoutManager);

    // A one-time copy; onNotify does nothing, so entries added later do not show while the window
    // is open.
    subtitles.addAll(MeetingManager.getInstance().getCcInfos());
    historyAdapter = new SubtitleHistoryAdapter(this, subtitles);
    recyclerView.setAdapter(historyAdapter);

    // 刷新控件
    xrefreshview.setPinnedTime(1000);
    // Both pull directions are switched off, which is why the listener callbacks below are empty.
    xrefreshview.setPullLoadEnable(false);
    xrefreshview.setPullRefreshEnable(false);
    xrefreshview.setAutoLoadMore(false);
    xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
      @Override
      public void onRefresh(boolean isDropDown) {
      }

      @Override
      public void onLoadMore(boolean isSilence) {

      }
    });
    // 添加监听
    HxClient.getInstance().addListener(this);

    // Starts the view at the newest subtitle.
    TextFormatter.scrollToPosition(historyAdapter.getAdapterItemCount() - 1, recyclerView);
  }

  @OnClick({R.id.iv_close_header})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close_header:
        finish();
        break;

    }
  }

  @Override
  public void onVisibilityChanged(boolean visibility) {
    // 若显示搜索框，搜索框显示，则滚动到最后一条
    if (visibility)
      TextFormatter.scrollToPosition(historyAdapter.getAdapterItemCount() - 1, recyclerView);
  }

  @Override
  public void onNotify(HxNotifyInfo o, EventType eventType) {

  }

  @Override
  public void onResponse(HxResponseInfo o, CommandType commandType) {

  }

  @Override
  public void onDisconnected() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.meet_acti_subtitle_history);
    ButterKnife.bind(this);
    // The activity window fills the screen, and resizeWindow then shrinks only the inner
    // container; this is what lets taps outside it be caught.
    setCenteredSize(1f, 1f);
    initViews();
    resizeWindow(0.9f, 0.6f);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    HxClient.getInstance().removeListener(this);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // 若点击区域不在此界面，关闭此界面
    int x = (int) ev.getRawX();
    int y = (int) ev.getRawY();
    Display display = this.getWindowManager().getDefaultDisplay();
    // For example, on a 1920-wide display with left 0.2 and right 0.8, a touch at x = 100 is below
    // the left bound 384, so the window closes.
    if (x < (int) (display.getWidth() * leftRatio) || x > (int) (display.getWidth() * rightRatio) || y < (int) (display.getHeight() * topRatio) || y > (int) (display.getHeight() * bottomRatio)) {
      finish();
    }
    // The event is still dispatched after finish, so the touch also reaches the views.
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onSearch(MeetingSubtitleSearchView searchView, String val) {
    // With an empty history nothing is filtered, and no search is started.
    if (subtitles != null && subtitles.size() > 0) {
      searchHistory(val);
    }
  }
}
