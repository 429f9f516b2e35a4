/*
 * Shows a window where the user sends subtitle (CC) text to the meeting and reviews the subtitles
 * sent so far. On creation it binds its views, copies the stored subtitle list from MeetingManager
 * into the adapter's backing list, and registers with HxClient for server notifications. Typed
 * text goes out through HxClient.sendCc. The list grows only when a CC_MESSAGE notification
 * arrives, which also scrolls to the newest entry and recolours the save button. A touch outside
 * the window's computed borders closes the activity, and the header button asks the server to save
 * the subtitle history.
 */
package com.lc.room.meet;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lc.room.base.util.Navigator;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.adapter.SubtitleHistoryAdapter;
import com.lc.room.meet.entity.CcInfo;
import com.lc.room.meet.view.MeetingChatInputView;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MeetSubtitleMyselfActivity extends WindowActivity implements SocketCallback, MeetingChatInputView.ChatInputListener {

    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.tv_right_header)
    TextView rightText;
    @BindView(R.id.recycler_view_subtitle)
    RecyclerView recyclerView;
    @BindView(R.id.xrefreshview_subtitle)
    XRefreshView xrefreshview;
    @BindView(R.id.mt_subtitle_input_view)
    MeetingChatInputView subtitleInputView;
    @BindView(R.id.rlay_subtitle_window)
    RelativeLayout windowRlay;

    private SubtitleHistoryAdapter subtitleAdapter;
    /**
     * Backing list handed to subtitleAdapter. New subtitles appear only by appending here and
     * calling notifyDataSetChanged. It starts as a copy of MeetingManager's stored entries.
     */
    private List<CcInfo> subtitles = new ArrayList<>();
    /**
     * Window edges as fractions of the display size, written by applyWindowSize and read by
     * dispatchTouchEvent. All four are 0 until applyWindowSize runs.
     */
    private float leftBorder, topBorder, rightBorder, bottomBorder;

    /**
     * 按屏幕比例设置窗口大小，并记录窗口边界用于判断外部触摸
     *
     * @param heightPer 高度占屏幕比例
     * @param widthPer  宽度占屏幕比例
     */
    private void applyWindowSize(float heightPer, float widthPer) {
        // Sizes windowRlay from display fractions, e.g. heightPer 0.9 and widthPer 0.6 on a
        // 1920x1080 display give 1152x972 pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) windowRlay.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        layoutParams.width = (int) (display.getWidth() * widthPer);
        layoutParams.height = (int) (display.getHeight() * heightPer);
        windowRlay.setLayoutParams(layoutParams);
        // The borders describe a box centred on the display. With 0.9/0.6: top 0.05, bottom 0.95,
        // left 0.2, right 0.8, which on 1920x1080 is x 384..1536 and y 54..1026.
        topBorder = (1 - heightPer) / 2;
        bottomBorder = heightPer + topBorder;
        leftBorder = (1 - widthPer) / 2;
        rightBorder = widthPer + leftBorder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_send_subtitle);
        ButterKnife.bind(this);
        // Full-size window first, then applyWindowSize shrinks only windowRlay after initViews, so
        // the outside-touch borders match the final 0.9 by 0.6 layout.
        setCenteredSize(1.0f, 1.0f);
        initViews();
        applyWindowSize(0.9f, 0.6f);
    }

    private void initViews() {
        titleText.setText(R.string.mt_subtitle);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.mt_save_subtitle_history);
        subtitleInputView.setBtnText(getResources().getString(R.string.mt_play));
        subtitleInputView.setEditHintText(getResources().getString(R.string.mt_input_subtitle));
        subtitleInputView.setBtnBackground(R.drawable.cm_btn_call_me_blue_gray);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Copies the history already held by MeetingManager, so reopening the window shows
        // subtitles sent earlier.
        List<CcInfo> ccInfoList = MeetingManager.getInstance().getCcInfos();
        subtitles.addAll(ccInfoList);
        // Must run after the list is filled, because the colour depends on whether any subtitle
        // exists.
        updateRightTextColor();
        subtitleAdapter = new SubtitleHistoryAdapter(this, subtitles);
        subtitleAdapter.setShowTime(false);
        recyclerView.setAdapter(subtitleAdapter);
        // Pull-to-refresh and load-more are both switched off, so the empty listener callbacks
        // below never do any work.
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setPullLoadEnable(false);
        xrefreshview.setPullRefreshEnable(false);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean b) {
            }

            @Override
            public void onRefresh(boolean b) {
            }
        });
        // Registered here and removed in onDestroy, so CC_MESSAGE notifications reach this
        // activity only while it exists.
        HxClient.getInstance().addListener(this);
        subtitleInputView.setOnChatInputListener(this);
        // Starts at the newest subtitle. The position is the item count minus one.
        TextFormatter.scrollToPosition(subtitleAdapter.getItemCount() - 1, recyclerView);
    }

    /**
     * Bright blue when there is history to save, the dimmer app_blue06 when the list is empty. The
     * button stays clickable either way.
     */
    private void updateRightTextColor() {
        if (subtitles.size() > 0) {
            rightText.setTextColor(getResources().getColor(R.color.app_blue));
        } else {
            rightText.setTextColor(getResources().getColor(R.color.app_blue06));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Jumps back to the latest subtitle each time the window becomes visible again.
            TextFormatter.scrollToPosition(subtitleAdapter.getItemCount() - 1, recyclerView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are compared with the border fractions scaled to the display.
        // With the 1920x1080 example, a tap at x 300 falls left of 384 and closes the window.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        Display display = getWindowManager().getDefaultDisplay();
        boolean isOutOfWindow = x < (int) (display.getWidth() * leftBorder) || x > (int) (display.getWidth() * rightBorder)
                || y < (int) (display.getHeight() * topBorder) || y > (int) (display.getHeight() * bottomBorder);
        if (isOutOfWindow) {
            //触摸点不在window范围内
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResponse(HxResponseInfo hxServerResponse, CommandType commandType) {

    }

    @Override
    public void onNotify(HxNotifyInfo hxServerNotify, EventType eventType) {
        try {
            switch (eventType) {
                case CC_MESSAGE:
                    // Appends the subtitles carried by the notification, including ones this
                    // window sent through onSend, then refreshes the adapter.
                    List<CcInfo> newSubtitles = hxServerNotify.getInfo().getCcmodel();
                    if (subtitles != null) {
                        subtitles.addAll(newSubtitles);
                        subtitleAdapter.notifyDataSetChanged();
                    }
                    TextFormatter.scrollToPosition(subtitleAdapter.getItemCount() - 1, recyclerView);
                    // The success toast is tied to the server's echo rather than to onSend, so it
                    // appears only once the subtitle comes back.
                    Navigator.showToastResource(activity, R.string.mt_play_subtitle_success);
                    updateRightTextColor();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception while reading the notification is printed and otherwise ignored, so
            // the window stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onSend(MeetingChatInputView view, String content) {
        // TextUtils.isEmpty treats null and "" alike, so blank input sends nothing. The sent text
        // is shown only after a CC_MESSAGE notification returns it.
        if (!TextUtils.isEmpty(content)) {
            HxClient.getInstance().sendCc(content);
        }
    }

    @OnClick({R.id.iv_close_header, R.id.tv_right_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_header:
                MeetSubtitleMyselfActivity.this.finish();
                break;
            case R.id.tv_right_header:
                // Asks the server to save the history and shows the success toast at once.
                // onResponse is empty, so no server reply is awaited.
                HxClient.getInstance().saveCc();
                Navigator.showToastResource(activity, R.string.mt_save_subtitle_history_success);
                break;
        }
    }
}
