/*
 * Shows the meeting chat as a centered window sized to a fraction of the screen. It lists the
 * messages held by MeetingManager and appends new ones as socket notifications arrive. onCreate
 * binds the views, and initView loads the stored messages and registers the activity as an
 * HxClient listener. resizeWindow sets both the layout size and the ratios that dispatchTouchEvent
 * uses to close the window on outside touches. Sending text and flipping the popup switches only
 * issue HxClient requests; the list and the cached status strings change only in onNotify.
 */
package com.lc.room.meet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.lc.room.base.util.MenuOptions;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.base.view.popview.popwindow.SwitchListPopup;
import com.lc.room.meet.adapter.ChatAdapter;
import com.lc.room.meet.entity.ChatInfo;
import com.lc.room.meet.view.MeetingChatInputView;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own socket listener, chat input listener and popup switch listener, so all three
 * kinds of callback arrive on this one instance.
 */
public class MeetChatActivity extends WindowActivity implements SocketCallback, MeetingChatInputView.ChatInputListener, SwitchListPopup.OnCheckChangeListener {
    @BindView(R.id.iv_right_header)
    ImageView settingImage;
    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.recycler_view_chat)
    RecyclerView recyclerView;
    @BindView(R.id.mt_chat_input_view)
    MeetingChatInputView chatInputView;
    @BindView(R.id.xrefreshview_chat)
    XRefreshView xrefreshview;
    @BindView(R.id.rlay_chat_window)
    RelativeLayout windowRlay;

    /**
     * Owned by this activity and given to ChatAdapter; it starts as a copy of MeetingManager's
     * messages and grows only in onNotify.
     */
    private List<ChatInfo> chatInfos = new ArrayList<>();
    private ChatAdapter chatAdapter;
    /**
     * Screen fractions bounding the chat window; they stay 0 until resizeWindow runs.
     */
    private float leftRatio, rightRatio, topRatio, bottomRatio;
    /**
     * Switch values read from MeetingManager and used for the popup's checked states; they are
     * refreshed on CHAT_NOTICE and DISPALY_CHAT notifications, not when a switch is toggled.
     */
    private String chatNoticeStatus, chatDisplayStatus;

    private void resizeWindow(float hvalue, float wvalue) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) windowRlay.getLayoutParams();
        Display mdisp = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        params.width = (int) (mdisp.getWidth() * wvalue);
        params.height = (int) (mdisp.getHeight() * hvalue);
        windowRlay.setLayoutParams(params);
        // Each near edge is the margin (1 - size) / 2 and each far edge adds the size; hvalue 0.9
        // and wvalue 0.6 give top 0.05, bottom 0.95, left 0.2 and right 0.8.
        topRatio = (1 - hvalue) / 2;
        bottomRatio = (1 - hvalue) / 2 + hvalue;
        leftRatio = (1 - wvalue) / 2;
        rightRatio = (1 - wvalue) / 2 + wvalue;
    }

    /**
     * Reads the bound view fields, so it must run after ButterKnife.bind in onCreate.
     */
    private void initView() {
        titleText.setText(R.string.mt_chat);
        settingImage.setVisibility(View.VISIBLE);
        settingImage.setBackground(getDrawable(R.drawable.hm_tab_setting_s));

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter below is built with this same list, which onNotify later appends to before
        // calling notifyDataSetChanged.
        chatInfos.addAll(MeetingManager.getInstance().getChatMessagesSafe());
        chatAdapter = new ChatAdapter(this, chatInfos);
        recyclerView.setAdapter(chatAdapter);

        // Pull refresh, load more and auto load are all off and both listener methods are empty,
        // so the refresh view does nothing around the list.
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setPullLoadEnable(false);
        xrefreshview.setPullRefreshEnable(false);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
            }

            @Override
            public void onLoadMore(boolean b) {
            }

        });

        // Paired with removeListener in onDestroy; from here on onNotify can add to chatInfos.
        HxClient.getInstance().addListener(this);

        chatInputView.setOnChatInputListener(this);

        chatNoticeStatus = MeetingManager.getInstance().getChatNotice();
        chatDisplayStatus = MeetingManager.getInstance().getDisplayChat();

        // Jumps to the last message; with an empty list the index passed is -1.
        TextFormatter.scrollToPosition(chatAdapter.getItemCount() - 1, recyclerView);
    }

    /**
     * A new popup is built on each click from the cached status strings, so it shows the values
     * last received through onNotify.
     */
    private void showChatPopup(View view) {
        SwitchListPopup popup = new SwitchListPopup(this);
        popup.setTriangleColor(Color.WHITE);
        popup.setData(MenuOptions.chatDisplayOptions(activity, chatNoticeStatus, chatDisplayStatus));
        popup.setOnCheckListener(this);
        popup.show(view);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            TextFormatter.scrollToPosition(chatAdapter.getItemCount() - 1, recyclerView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw touch points are checked against the ratios scaled to the display; on a 1920 by 1080
        // display the window spans about x 384 to 1536 and y 54 to 1026, and a touch outside that
        // range finishes the activity, though the event is still dispatched.
        int pointerX = (int) event.getRawX(), pointerY = (int) event.getRawY();
        Display mdisp = getWindowManager().getDefaultDisplay();
        // a touch outside the chat window closes it
        if (pointerX < (int) (mdisp.getWidth() * leftRatio) || pointerX > (int) (mdisp.getWidth() * rightRatio) ||
                pointerY < (int) (mdisp.getHeight() * topRatio) || pointerY > (int) (mdisp.getHeight() * bottomRatio)) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType type) {

    }

    /**
     * Any exception while handling a notification is printed and swallowed rather than passed back
     * to the caller.
     */
    @Override
    public void onNotify(final HxNotifyInfo notifyInfo, EventType eventType) {
        try {
            switch (eventType) {
                case CHAT_MESSAGE:
                    ChatInfo chatInfo = notifyInfo.getInfo().getChatmodel();
                    if (chatInfos != null) {
                        chatInfos.add(chatInfo);
                        chatAdapter.notifyDataSetChanged();
                    }
                    TextFormatter.scrollToPosition(chatAdapter.getItemCount() - 1, recyclerView);
                    break;
                // Status values are reread from MeetingManager rather than taken from notifyInfo,
                // and they only affect the next popup that opens.
                case CHAT_NOTICE:
                    chatNoticeStatus = MeetingManager.getInstance().getChatNotice();
                    break;
                case DISPALY_CHAT:
                    chatDisplayStatus = MeetingManager.getInstance().getDisplayChat();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null text is dropped; other text goes to HxClient without being added locally, so
     * it shows only if a CHAT_MESSAGE notification brings it back.
     */
    @Override
    public void onSend(MeetingChatInputView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            HxClient.getInstance().sendChat(text);
        }
    }

    @Override
    public void onCheckChanged(int position, PopItem item, boolean isChecked) {
        // Type "0" maps to the chat notice switch and every other type to the display switch; the
        // checked state is sent as "1" or "0".
        String type = item.getType();
        if (type.equals("0")) {
            HxClient.getInstance().setChatNotice(isChecked ? "1" : "0");
        } else {
            HxClient.getInstance().displayChat(isChecked ? "1" : "0");
        }
    }

    /**
     * Order matters: the layout must exist before binding, binding must come before initView reads
     * the views, and resizeWindow needs windowRlay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_chat);
        ButterKnife.bind(this);
        setCenteredSize(1, 1);

        initView();

        resizeWindow(0.9f, 0.6f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        HxClient.getInstance().removeListener(this);
    }

    /**
     * Both header buttons reach this method through the binding's listeners; the right button
     * opens the switch popup anchored on itself.
     */
    @OnClick({R.id.iv_close_header, R.id.iv_right_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_header:
                this.finish();
                break;
            case R.id.iv_right_header:
                showChatPopup(view);
                break;
            default:
                break;
        }
    }
}
