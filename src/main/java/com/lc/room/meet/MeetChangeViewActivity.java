/*
 * Lets the user pick the meeting's video layout mode, the tile count for custom mode and an
 * optional timed rotation interval, then passes the choice to HxClient.setVideoViewType. The
 * screen starts from the layout held by MeetingManager. It registers itself as a socket listener
 * on HxClient, so a VIDEO_VIEW_TYPE notification redraws it from the new layout; onDestroy removes
 * the listener. selectViewMode drives the selection state, and updateNumDisplay keeps the count
 * and its plus and minus icons in step. submitSettings validates the interval before sending and
 * closing.
 */
package com.lc.room.meet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.Navigator;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

/**
 * 切换视频视图
 */
public class MeetChangeViewActivity extends WindowActivity implements SocketCallback {

    @BindView(R.id.tv_title_header)
    TextView titleText;
    // 轮播缩略图
    @BindView(R.id.iv_thumbnail)
    ImageView thumbnailImage;
    // 主讲人
    @BindView(R.id.iv_speaker)
    ImageView speakerImage;
    // 电子画廊
    @BindView(R.id.iv_gallery)
    ImageView galleryImage;
    // 自定义
    @BindView(R.id.iv_custom)
    ImageView customImage;
    // 数量设置
    @BindView(R.id.iv_reduce)
    ImageView reduceImage;
    @BindView(R.id.iv_add)
    ImageView addImage;
    @BindView(R.id.tv_custom_num)
    TextView numText;
    // 排看间隔
    @BindView(R.id.cb_inspection)
    CheckBox inspectionCb;
    @BindView(R.id.tv_inspection)
    TextView inspectionText;
    @BindView(R.id.llay_time_interval)
    LinearLayout timeIntervalLlay;
    @BindView(R.id.edit_inspection)
    EditText inspectionEdit;

    // 当前选中的模式 custom:自定义，wallviewer:电子画廊，spokesman:主讲人，screenshot:轮播缩略图，
    private String viewMode;

    /**
     * 选择会议视图模式
     *
     * @param shareFlag custom:自定义，wallviewer:电子画廊，spokesman:主讲人，screenshot:轮播缩略图
     */
    private void selectViewMode(String shareFlag) {
        viewMode = shareFlag;
        // The tile count shown on entry is the stored view number if it parses, otherwise 2. For
        // example "4" gives 4, while an empty or non-numeric value leaves 2.
        int maxCount = 2;
        try {
            String strCount = MeetingManager.getInstance().getViewNum();
            if (!TextUtils.isEmpty(strCount)) {
                maxCount = Integer.valueOf(strCount);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        thumbnailImage.setSelected(shareFlag.equals("screenshot"));
        speakerImage.setSelected(shareFlag.equals("spokesman"));
        galleryImage.setSelected(shareFlag.equals("wallviewer"));
        customImage.setSelected(shareFlag.equals("custom"));
        // 电子画廊和自定义显示定时排看
        if (shareFlag.equals("wallviewer") || shareFlag.equals("custom")) {
            // Visibility is first set from the current checkbox state. The setChecked call below
            // then fires the change listener if the stored flag differs, which shows or hides the
            // interval row again.
            timeIntervalLlay.setVisibility(inspectionCb.isChecked() ? View.VISIBLE : View.GONE);
            inspectionText.setTextColor(activity.getResources().getColor(R.color.app_black));
            inspectionCb.setEnabled(true);
            inspectionCb.setChecked(MeetingManager.getInstance().isInspectionEnabled());
            inspectionEdit.setText(MeetingManager.getInstance().getInspectionInterval());
        } else {
            // 主讲人和轮播缩略图按取消定时排看
            timeIntervalLlay.setVisibility(View.GONE);
            inspectionText.setTextColor(activity.getResources().getColor(R.color.app_mid_gray));
            inspectionCb.setEnabled(false);
        }
        // Every mode switch resets the shown count to maxCount, so a count edited in custom mode
        // is lost when the mode changes.
        updateNumDisplay(maxCount);
    }

    private void submitSettings() {
        String num = numText.getText().toString();
        // The interval is checked only when rotation is both ticked and enabled, which means
        // gallery or custom mode. In other modes the tick state is still sent as 1 or 0.
        if (inspectionCb.isChecked() && inspectionCb.isEnabled()) {
            // Labeled block: a value from 1 to 600 leaves by break main and falls through to the
            // send. An empty or out-of-range value reaches the toast and returns, so the window
            // stays open. For example, 0 or 601 shows the toast, while 600 is sent.
            main:
            {
                // 校验排看时间范围
                if (TextUtils.isEmpty(inspectionEdit.getText().toString())) {
                    // 时间为空提示
                } else if (!TextUtils.isEmpty(inspectionEdit.getText().toString())) {
                    // 校验时间范围
                    if (Integer.parseInt(inspectionEdit.getText().toString()) <= 600
                            && Integer.parseInt(inspectionEdit.getText().toString()) >= 1) {
                        // 保存
                        break main;
                    }
                }
                Navigator.showToastResource(activity, R.string.mt_input_inspectiontime);
                return;
            }
        }
        // The count and interval are sent as text, exactly as shown on screen.
        HxClient.getInstance().setVideoViewType(viewMode, num, inspectionCb.isChecked() ? "1" : "0", inspectionEdit.getText().toString());
        finish();
    }

    /**
     * 自定义模式数量加减
     *
     * @param delta 加减数量
     */
    private void adjustNum(int delta) {
        int num = Integer.valueOf(numText.getText().toString());
        // Keeps the count within 1 to 16: minus does nothing at 1 and plus does nothing at 16. For
        // example, 16 with delta 1 returns unchanged.
        if ((delta < 0 && num <= 1) || (delta > 0 && num >= 16))
            return;
        if (viewMode.equals("custom")) {
            updateNumDisplay(num + delta);
        }
    }

    private void updateNumDisplay(int num) {
        // In custom mode a selected icon marks a step that is still possible, so at 1 only plus is
        // selected and at 16 only minus. Other modes show both icons unselected, since the count
        // cannot change there.
        if (viewMode.equals("custom")) {
            if (num == 1) {
                reduceImage.setSelected(false);
                addImage.setSelected(true);
            } else if (num == 16) {
                addImage.setSelected(false);
                reduceImage.setSelected(true);
            } else {
                addImage.setSelected(true);
                reduceImage.setSelected(true);
            }
        } else {
            reduceImage.setSelected(false);
            addImage.setSelected(false);
        }
        numText.setText(num + "");
    }

    private void initViews() {
        setCenteredSize(0.6f, 0.45f);
        titleText.setText(R.string.mt_change_view);

        // Registered here and removed in onDestroy, so notifications reach this window only while
        // it exists.
        HxClient.getInstance().addListener(this);

        inspectionCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    timeIntervalLlay.setVisibility(View.VISIBLE);
                } else {
                    timeIntervalLlay.setVisibility(View.INVISIBLE);
                }
            }
        });

        selectViewMode(MeetingManager.getInstance().getLayout());
        // The interval field starts unfocusable so it does not take focus when the window opens.
        // Tapping it in onClick makes it focusable.
        inspectionEdit.setFocusable(false);
    }

    @Override
    public void onNotify(HxNotifyInfo info, EventType eventType) {
        try {
            switch (eventType) {
                // 视图类型更新
                case VIDEO_VIEW_TYPE:
                    selectViewMode(MeetingManager.getInstance().getLayout());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo info, CommandType commandType) {

    }

    @Override
    public void onDisconnected() {

    }

    @OnClick({R.id.iv_close_header, R.id.iv_thumbnail, R.id.iv_speaker, R.id.iv_gallery, R.id.iv_custom,
            R.id.iv_reduce, R.id.iv_add, R.id.tv_change_view_sure, R.id.edit_inspection})
    public void onClick(View view) {
        switch (view.getId()) {
            // 切换到轮播缩略图
            case R.id.iv_thumbnail:
                selectViewMode("screenshot");
                break;
            // 切换到主讲人
            case R.id.iv_speaker:
                selectViewMode("spokesman");
                break;
            // 切换到电子画廊
            case R.id.iv_gallery:
                selectViewMode("wallviewer");
                break;
            // 切换到自定义
            case R.id.iv_custom:
                selectViewMode("custom");
                break;
            // 视图数量减少
            case R.id.iv_reduce:
                adjustNum(-1);
                break;
            // 视图数量增加
            case R.id.iv_add:
                adjustNum(1);
                break;
            // 提交切换视图
            case R.id.tv_change_view_sure:
                submitSettings();
                break;
            // 关闭界面
            case R.id.iv_close_header:
                finish();
                break;
            case R.id.edit_inspection:
                inspectionEdit.requestFocus();
                inspectionEdit.setFocusable(true);
                inspectionEdit.setFocusableInTouchMode(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_change_view);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }
}
