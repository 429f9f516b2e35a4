/*
 * Shows a dialog-sized window for choosing whether a meeting recording goes to local or cloud
 * storage, then starts recording with that choice. It reads the current record state and position
 * from MeetingManager. The cloud option is offered only when the host member is this user, and
 * that check is repeated whenever a HOST_CHANGED notification arrives. Confirming sends
 * HxClient.record with state "1" and the chosen path, then closes. A RECORD notification also
 * closes the window.
 */
package com.lc.room.meet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

public class RecordPathActivity extends WindowActivity implements SocketCallback {

    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.iv_record_local)
    ImageView localImage;
    @BindView(R.id.iv_record_cloud)
    ImageView cloudImage;
    @BindView(R.id.llay_record_cloud)
    LinearLayout cloudLlay;

    /**
     * Record state as a string: "0" means not recording. confirmPath sets it to "1" before
     * sending.
     */
    private String pathType = "0";
    /**
     * Either "local" or "cloud" once selectPath runs. Until then it holds whatever MeetingManager
     * stored.
     */
    private String selectedPath;
    private HxMeetingMemberModel currentMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_record_path);
        ButterKnife.bind(this);
        setCenteredSize(0.6f, 0.45f);
        titleText.setText(R.string.mt_record_path_choose);
        // Listener registration comes before initData and is undone in onDestroy. This lets RECORD
        // and HOST_CHANGED notifications drive the window.
        HxClient.getInstance().addListener(this);
        initData();
    }

    private void initData() {
        refreshCloudVisibility();
        pathType = MeetingManager.getInstance().getRecordState();
        selectedPath = MeetingManager.getInstance().getRecordPosition();
        // Pre-selects local when not recording or when local is already the stored choice.
        // Otherwise neither image is selected and selectedPath keeps the stored value.
        if (pathType.equals("0") || selectedPath.equals("local")) {
            selectPath(true);
        }
    }

    private void refreshCloudVisibility() {
        currentMember = MeetingManager.getInstance().getHostMember();
        // Host status is stored as the string "1". INVISIBLE rather than GONE keeps the cloud
        // row's space, so the layout does not shift when the host changes.
        if (currentMember.getIsmyself().equals("1")) {
            cloudLlay.setVisibility(View.VISIBLE);
        } else {
            cloudLlay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }

    private void selectPath(boolean isLocal) {
        // The two images are always set opposite to each other, so exactly one looks selected
        // after this call.
        localImage.setSelected(isLocal);
        cloudImage.setSelected(!isLocal);
        selectedPath = isLocal ? "local" : "cloud";
    }

    private void confirmPath() {
        pathType = "1";
        // Sends the path currently in selectedPath, which is the stored position if the user never
        // tapped an option.
        HxClient.getInstance().record(pathType, selectedPath);
        finish();
    }

    @Override
    public void onResponse(HxResponseInfo hxServerResponse, CommandType commandType) {

    }

    @Override
    public void onNotify(HxNotifyInfo hxServerNotify, EventType eventType) {
        switch (eventType) {
            case RECORD:
                // A recording notification means recording has started or changed, so the chooser
                // has nothing left to do.
                finish();
                break;
            case HOST_CHANGED:
                // Host rights may have moved to or away from this user, so the cloud option's
                // visibility is re-evaluated.
                refreshCloudVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisconnected() {

    }

    @OnClick({R.id.iv_close_header, R.id.iv_record_local, R.id.iv_record_cloud, R.id.tv_record_path_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_header:
                finish();
                break;
            case R.id.iv_record_local:
                selectPath(true);
                break;
            case R.id.iv_record_cloud:
                selectPath(false);
                break;
            case R.id.tv_record_path_sure:
                confirmPath();
                break;
            default:
                break;
        }
    }
}
