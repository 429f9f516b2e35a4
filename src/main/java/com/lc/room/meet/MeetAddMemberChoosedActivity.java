/*
 * Shows, in a window, the meeting members already picked for invitation, and lets the user drop
 * one member or all of them. Each change is reported by a broadcast limited to this app's package.
 * onCreate reads the picked list from the launching intent and initViews hands it to
 * ChooseAddMemberAdapter. Removals in onMemberClick then edit members, refresh the adapter and
 * update the title.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.meet.adapter.ChooseAddMemberAdapter;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.List;

/**
 * 已选择邀请人员列表
 */
public class MeetAddMemberChoosedActivity extends WindowActivity implements ChooseAddMemberAdapter.OnMemberClickListener {

    public static final String KEY_SELECT_MEMBER = "key_select_member";

    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.tv_right_header)
    TextView cancelText;
    @BindView(R.id.recycler_view_invite_choosed)
    RecyclerView recyclerView;

    private ChooseAddMemberAdapter adapter;
    private List<HxMeetingMemberModel> members;

    private void initViews() {
        cancelText.setText(R.string.cm_cancel_choose_all);
        cancelText.setVisibility(View.VISIBLE);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);

        adapter = new ChooseAddMemberAdapter(activity);
        adapter.setMemberListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setMembers(members);
        updateTitle();
    }

    /**
     * 选择成员状态变化广播
     */
    private void broadcastMemberChange(HxMeetingMemberModel model, boolean all) {
        // The receiver gets the removed member under key_member with key_is_all false. When
        // everything is cleared, it gets a null member with key_is_all true. setPackage keeps
        // delivery inside this app.
        Intent intent = new Intent("com.addmember.change");
        intent.setPackage(getPackageName());
        intent.putExtra("key_member", model);
        intent.putExtra("key_is_all", all);
        sendBroadcast(intent);
    }

    private void updateTitle() {
        // The title count comes from members.size(), so this must run after every change to the
        // list.
        titleText.setText(String.format(getString(R.string.mt_selected_members), members.size()));
    }

    @Override
    public void onMemberClick(int position, HxMeetingMemberModel model) {
        if (model != null) {
            // 取消选择会议成员
            for (HxMeetingMemberModel member : members) {
                // Members are matched by user id, not by object identity. The loop breaks right
                // after remove, so it never keeps iterating a list it just changed, and at most
                // one entry is removed.
                if (member.getUserid().equals(model.getUserid())) {
                    members.remove(member);
                    adapter.notifyDataSetChanged();
                    updateTitle();
                    broadcastMemberChange(member, false);
                    break;
                }
            }
        }
    }

    @OnClick({R.id.iv_close_header, R.id.tv_right_header})
    public void onClick(View view) {
        switch (view.getId()) {
            // 关闭窗口
            case R.id.iv_close_header:
                finish();
                break;
            // 取消全部选择并关闭
            case R.id.tv_right_header:
                // Clearing all is only broadcast. The local list is left as it is because the
                // window closes at once.
                broadcastMemberChange(null, true);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_invite_choose);
        ButterKnife.bind(this);

        // 获取上个界面传递过来的已选择会议成员列表
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast unchecked to a list of member models. If the intent carries no
            // such extra, members stays null.
            members = (List<HxMeetingMemberModel>) intent.getSerializableExtra(KEY_SELECT_MEMBER);
        }

        setCenteredSize(0.9f, 0.5f);
        initViews();
    }
}
