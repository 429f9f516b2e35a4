/*
 * Shows the meeting's waiting-room members and lets the host admit or remove them, one at a time
 * or all at once, through HxClient.waitRoomAction. waitMembers is loaded from MeetingManager when
 * the view is created and shared with the adapter. JOIN_WAIT_ROOM and LEAVE_WAIT_ROOM
 * notifications then keep it in step, and after each change the hosting MeetMemberActivity gets
 * the new count for its tab. The fragment casts getActivity() to MeetMemberActivity, so it must be
 * hosted there. The listener is added in setupList and removed in onDestroy, while view bindings
 * are released in onDestroyView.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.meet.MeetMemberActivity;
import com.lc.room.meet.adapter.WaitRoomMemberAdapter;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MeetWaitMemberFragment extends BaseFragment implements  WaitRoomMemberAdapter.OnMemberActionListener, SocketCallback {
  @BindView(R.id.recycler_view_wait_member) RecyclerView recyclerView;

  private WaitRoomMemberAdapter adapter;
  /**
   * Kept so onDestroyView can release the view bindings; null once released.
   */
  private Unbinder unbinder;
  /**
   * One list object for the fragment's whole life. The adapter holds it, so edits here show after
   * notifyDataSetChanged.
   */
  private List<HxMeetingMemberModel> waitMembers = new ArrayList<>();

  // State "1" admits the waiting members, "0" removes them
  private void batchUpdate(String state) {
    // When the list is empty, nothing is sent and no toast is shown.
    if (waitMembers.size() > 0) {
      // The local list is not changed here; only LEAVE_WAIT_ROOM notifications remove entries from
      // it.
      HxClient.getInstance().waitRoomAction(state, waitMembers);

      // Any state other than "0" gets the accepted toast; the only callers pass "1" or "0".
      if (state.equals("0")){
        Navigator.showToastResource(activity, R.string.mt_waitroom_all_removed);
      } else {
        Navigator.showToastResource(activity, R.string.mt_waitroom_all_accepted);
      }
    }
  }

  private void setupList() {
    HxClient.getInstance().addListener(this);
    // Refills the field list; the same list is then handed to the adapter and kept in step by
    // later notifications.
    waitMembers.clear();
    waitMembers.addAll(MeetingManager.getInstance().getWaitingMembers());

    recyclerView.setHasFixedSize(true);
    LinearLayoutManager linearLayout = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(linearLayout);
    adapter = new WaitRoomMemberAdapter(activity);
    adapter.setOnMemberActionListener(this);
    recyclerView.setAdapter(adapter);

    if (waitMembers != null) {
      adapter.setMembers(waitMembers);
      adapter.notifyDataSetChanged();

      ((MeetMemberActivity)getActivity()).updateWaitTab(waitMembers.size());
    }
  }

  @Override
  public void onAccept(int position, HxMeetingMemberModel model) {
    List<HxMeetingMemberModel> members = new ArrayList<>();
    members.add(model);

    // Admits just this member; its row stays until a LEAVE_WAIT_ROOM notification removes it.
    HxClient.getInstance().waitRoomAction("1", members);
    Navigator.showToast(activity, model.getUsername() + "已准入");
  }

  @Override
  public void onRemove(int position, HxMeetingMemberModel model) {
    // Asks for confirmation first. Only the right-hand button sends the removal; cancel does
    // nothing.
    new OptionDialog.OptionBuilder(activity)
        .setTitle(R.string.mt_remove_member)
        .setMessage(String.format(getString(R.string.mt_remove_member_hint), model.getUsername()))
        .setLeftText(R.string.cm_cancel, null)
        .setRightText(R.string.mt_remove, true, (dialog, which) -> {
          List<HxMeetingMemberModel> removeMembers = new ArrayList<>();
          removeMembers.add(model);

          HxClient.getInstance().waitRoomAction("0", removeMembers);
          // The toast shows the user name with a fixed suffix as soon as the request is sent, not
          // after the server confirms it.
          Navigator.showToast(activity, model.getUsername() + "已移除");
        }).show();
  }

  @Override
  public void onResponse(HxResponseInfo responseInfo, CommandType type) {

  }

  @Override
  public void onDisconnected() {

  }

  @Override
  public void onNotify(HxNotifyInfo notifyInfo, EventType type) {
    try {
      HxInfo info = notifyInfo.getInfo();
      switch (type) {
        case JOIN_WAIT_ROOM: {
          // New waiting members are appended in arrival order without a duplicate check. A null or
          // empty list changes nothing.
          List<HxMeetingMemberModel> members = info.getMembermodel();
          if (members != null && members.size() > 0) {
            waitMembers.addAll(members);
              adapter.notifyDataSetChanged();
              ((MeetMemberActivity)getActivity()).updateWaitTab(waitMembers.size());
          }
          break;
        }
        case LEAVE_WAIT_ROOM: {
          String userId = info.getUserid();
          // Only the first entry with this user id is removed. The break also stops the for-each
          // loop right after the removal, because continuing to iterate a modified list would
          // throw ConcurrentModificationException.
          for(HxMeetingMemberModel m : waitMembers) {
            if (m.getUserid().equals(userId)) {
              waitMembers.remove(m);
              break;
            }
          }

          // Runs even when no entry matched, so the tab count is refreshed either way.
          adapter.notifyDataSetChanged();
          ((MeetMemberActivity)getActivity()).updateWaitTab(waitMembers.size());
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * All three buttons are routed here and told apart by view id.
   */
  @OnClick({R.id.llay_all_accept, R.id.llay_all_remove, R.id.llay_to_chat})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.llay_all_accept: {
        batchUpdate("1");
        break;
      }
      case R.id.llay_all_remove: {
        batchUpdate("0");
        break;
      }
      // Opening the chat is left to the host activity.
      case R.id.llay_to_chat: {
          ((MeetMemberActivity)getActivity()).openChat();
        break;
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_mt_member_wait, container, false);
    // setupList must come after binding, because it uses recyclerView.
    unbinder = ButterKnife.bind(this, view);
    setupList();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Guards against a second unbind, which would throw IllegalStateException.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Unregistered only when the fragment itself is destroyed, so notifications keep updating
    // waitMembers while the view is gone but the fragment lives.
    HxClient.getInstance().removeListener(this);
  }
}
