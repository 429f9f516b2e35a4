/*
 * Shows the meeting's member list in a RecyclerView, turns taps, long presses and bottom-bar
 * clicks into HxClient commands, and redraws itself when server notifications arrive. When the
 * view is created it reads the member list and meeting flags from the MeetingManager singleton,
 * hands the list to MeetAttenderAdapter and registers as a SocketCallback. onNotify then rereads
 * MeetingManager state and refreshes single rows, all rows, the bottom bar or the parent
 * activity's tabs. Tapping a row builds a popup of string type codes that handleMenuAction maps to
 * commands. A long press starts a manual drag whose drop position is either sent to the server or
 * reverted. Menu and button commands do not change this fragment's fields; new state only arrives
 * through onNotify.
 */
package com.lc.room.meet.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.base.view.popview.popwindow.CenterItemPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.base.view.popview.popwindow.BottomListPopup;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.MeetMemberActivity;
import com.lc.room.meet.adapter.MeetAttenderAdapter;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 成员模块
 */
public class MeetMemberFragment extends BaseFragment implements MeetAttenderAdapter.AttenderListener, SocketCallback {

    /**
     * The views below are injected by ButterKnife.bind in onCreateView, so they are null before
     * that call and must not be touched earlier.
     */
    @BindView(R.id.recycler_view_member)
    RecyclerView recyclerView;
    @BindView(R.id.rlay_member_list)
    RelativeLayout rlayMemberList;
    /**
     * Bar for plain attendees; refreshBottomBar makes exactly one of this and hostBottomLlay
     * visible.
     */
    @BindView(R.id.rlay_member_bottom_common)
    LinearLayout commonBottomLlay;
    /**
     * Tapping this row calls claimHost. Only the attendee branch of refreshBottomBar hides it; the
     * host branch leaves its visibility unchanged.
     */
    @BindView(R.id.llay_host_back)
    LinearLayout hostBackLlay;
    @BindView(R.id.rlay_member_bottom_host)
    LinearLayout hostBottomLlay;
    /**
     * These two icons and the two labels below are picked from hiddenMyVideo and hiddenNoVideo in
     * the attendee branch of refreshBottomBar.
     */
    @BindView(R.id.iv_my_video)
    ImageView myVideoImage;
    @BindView(R.id.iv_no_video)
    ImageView noVideoImage;
    @BindView(R.id.tv_my_video)
    TextView myVideoText;
    @BindView(R.id.tv_no_video)
    TextView noVideoText;

    //成员列表
    private List<HxMeetingMemberModel> memberList;
    //成员适配器
    private MeetAttenderAdapter attenderAdapter;
    /**
     * Both are reloaded from MeetingManager on every refreshBottomBar. onItemClick and
     * handleMenuAction compare user ids against selfModel to tell "me" from other members.
     */
    private HxMeetingMemberModel selfModel, hostModel;
    /**
     * String flags compared against "0" and "1". They are filled by loadPermissions, which runs
     * only in the host branch of refreshBottomBar, or by the matching notify events.
     * buildMenuItems reads them.
     */
    private String meetingLock, muteOnJoin, allowSelfUnmute, allowRename;
    /**
     * hiddenNoVideo and hiddenMyVideo are loaded in initView and by their notify events.
     * waitingRoom comes from loadPermissions or WAITING_ROOM. ccUserId comes from initView and
     * CC_CHANGE_USER. lockVideoUserId is reread on every row tap.
     */
    private String hiddenNoVideo, hiddenMyVideo, waitingRoom, ccUserId, lockVideoUserId;
    //拖动排序
    private ItemTouchHelper dragHelper;
    /**
     * Set in onItemLongClick when a drag begins and compared in clearView. It stays -1 until the
     * first long press.
     */
    private int dragStartPosition = -1;
    private int dragEndPosition = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mt_member, container, false);
        // Binding has to run before initView and setupDrag, because both use the injected views.
        ButterKnife.bind(this, view);
        initView();
        setupDrag();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addListener made in initView. Without this, HxClient would keep calling
        // onNotify, which touches views and the adapter after they are gone.
        HxClient.getInstance().removeListener(this);
    }


    private void initView() {
        ccUserId = MeetingManager.getInstance().getCcUserId();
        selfModel = MeetingManager.getInstance().getSelfMember();
        hostModel = MeetingManager.getInstance().getHostMember();
        hiddenNoVideo = MeetingManager.getInstance().getHiddenNoVideoMember();
        hiddenMyVideo = MeetingManager.getInstance().getHiddenMyVideo();
        // This needs hiddenMyVideo and hiddenNoVideo to be assigned just above, because the
        // attendee branch calls equals on both.
        refreshBottomBar();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        attenderAdapter = new MeetAttenderAdapter(activity);
        recyclerView.setAdapter(attenderAdapter);
        attenderAdapter.setListener(this);
        // Registration happens on each view creation and is undone in onDestroyView, so the two
        // calls stay paired.
        HxClient.getInstance().addListener(this);
        // onMove, clearView and updateRaiseHand change memberList in place and then notify the
        // adapter by position, so the adapter's rows follow this list.
        memberList = MeetingManager.getInstance().getMembers();
        attenderAdapter.setMembers(memberList);
        attenderAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the bar by role: if our user id matches the host's or our co-host flag is "1", the
     * host bar is shown and the five settings flags are loaded for the "more" menu. Otherwise the
     * attendee bar is shown. For attendees, a flag of "0" selects the mt_hidden_* drawable and
     * label; any other value selects the mt_show_* variants.
     */
    private void refreshBottomBar() {
        selfModel = MeetingManager.getInstance().getSelfMember();
        hostModel = MeetingManager.getInstance().getHostMember();
        //公共底部
        if (selfModel.getUserid().equals(hostModel.getUserid())
                || selfModel.getIscohost().equals("1")
                || selfModel.getIscohost().equals("1")) {
            commonBottomLlay.setVisibility(View.GONE);
            hostBottomLlay.setVisibility(View.VISIBLE);
            // The settings menu built by buildMenuItems depends on these flags being non-null, so
            // they must be loaded before the host bar's "more" button can be used.
            loadPermissions();
        } else {
            hostBottomLlay.setVisibility(View.GONE);
            commonBottomLlay.setVisibility(View.VISIBLE);
            if (hiddenMyVideo.equals("0")) {
                myVideoImage.setBackgroundResource(R.drawable.mt_hidden_my_video);
                myVideoText.setText(R.string.mt_hidden_my_video);
            } else {
                myVideoImage.setBackgroundResource(R.drawable.mt_show_my_video);
                myVideoText.setText(R.string.mt_show_my_video);
            }
            if (hiddenNoVideo.equals("0")) {
                noVideoImage.setBackgroundResource(R.drawable.mt_hidden_no_video);
                noVideoText.setText(R.string.mt_hidden_member_no_video);
            } else {
                noVideoImage.setBackgroundResource(R.drawable.mt_show_no_video);
                noVideoText.setText(R.string.mt_show_member_no_video);
            }

            hostBackLlay.setVisibility(View.GONE);
        }
    }

    /**
     * A linear scan with no break, so if several rows share a user id the last match wins. If
     * nothing matches it returns 0, and the caller then redraws the first row. For example, with
     * rows [a, b, c] and info for c, it returns 2.
     */
    private int findMemberIndex(HxInfo info) {
        int index = 0;
        for (int i = 0; i < memberList.size(); i++) {
            if (memberList.get(i).getUserid().equals(info.getUserid())) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onResponse(HxResponseInfo info, CommandType response) {
    }

    /**
     * The whole dispatch is wrapped in a catch that only prints the stack trace. A failing cast of
     * getActivity() to MeetMemberActivity, a null activity, or an unknown member therefore does
     * not reach the caller.
     */
    @Override
    public void onNotify(HxNotifyInfo info, EventType event) {

        try {
            switch (event) {
                // JOIN and LEAVE have no break. They pass the list to the activity, fall into the
                // bottom-bar and live-tab refresh, then into notifyDataSetChanged before the
                // break. CO_HOST_CHANGED and HOST_CHANGED enter at the second step and also end
                // with the full redraw.
                case JOIN:
                case LEAVE:
                    ((MeetMemberActivity) getActivity()).setMembers(memberList);
                case CO_HOST_CHANGED:
                case HOST_CHANGED:
                    //刷新底部按钮
                    refreshBottomBar();
                    ((MeetMemberActivity) getActivity()).refreshLiveTab();
                // These events only redraw every row. The changed data is read by the adapter from
                // the members it already holds.
                case SPOTLIGHT_VIDEO:
                case TOP:
                case DRAG:
                case MEM_LOCAL_RECORDING:
                    attenderAdapter.notifyDataSetChanged();
                    break;

                case LIVE_MEMBER_PAGINGS:
                    ((MeetMemberActivity) getActivity()).refreshLiveTab();
                    break;
                // Redraws one row, found by the user id in the notification.
                case UPDATE:
                    int index = findMemberIndex(info.getInfo());
                    attenderAdapter.notifyItemChanged(index);
                    break;
                // The adapter gets the new CC id before the full redraw, because both the previous
                // holder's row and the new holder's row change.
                case CC_CHANGE_USER:
                    ccUserId = MeetingManager.getInstance().getCcUserId();
                    attenderAdapter.setCcUserId(ccUserId);
                    attenderAdapter.notifyDataSetChanged();
                    break;
                // The adapter rereads the locked-video user on its own side, and then every row is
                // redrawn.
                case LOCK_VIDEO:
                    attenderAdapter.refreshLockVideoUserId();
                    attenderAdapter.notifyDataSetChanged();
                    break;
                // Writes the new flag into the matching member first, so the redrawn row shows it.
                // updateRaiseHand supplies the row index.
                case RAISE_HAND:
                    String changeUser = info.getInfo().getUserid();
                    String flag = info.getInfo().getChangeflag();
                    int changeUserIndex = updateRaiseHand(changeUser, flag);
                    attenderAdapter.notifyItemChanged(changeUserIndex);
                    break;
                // These four events only store the new flag. Nothing is redrawn, because
                // buildMenuItems rebuilds the menu labels from these fields each time the menu
                // opens.
                case MEETING_LOCK:
                    meetingLock = MeetingManager.getInstance().getLockState();
                    break;
                case MUTE_JOIN:
                    muteOnJoin = MeetingManager.getInstance().getMuteOnJoin();
                    break;
                case UNMUTE_BY_SELF:
                    allowSelfUnmute = MeetingManager.getInstance().getAllowSpeak();
                    break;
                case ALLOW_RENAME:
                    allowRename = MeetingManager.getInstance().getRename();
                    break;
                // Besides storing the flag, the bottom bar is redrawn because its icon and label
                // depend on this value.
                case HIDDEN_NO_VIDEO_MEMBER:
                    hiddenNoVideo = MeetingManager.getInstance().getHiddenNoVideoMember();
                    refreshBottomBar();
                    break;
                case HIDDEN_MY_VIDEO:
                    hiddenMyVideo = MeetingManager.getInstance().getHiddenMyVideo();
                    refreshBottomBar();
                    break;
                case WAITING_ROOM:
                    waitingRoom = MeetingManager.getInstance().getWaitingRoom();
                    break;
                // The activity's waiting tab is updated only when the notification carries at
                // least one member. Execution then falls into default, which does nothing.
                case JOIN_WAIT_ROOM:
                    List<HxMeetingMemberModel> waitRoomList = info.getInfo().getMembermodel();
                    if (waitRoomList != null && waitRoomList.size() > 0) {
                        int waitCount = waitRoomList.size();
                        ((MeetMemberActivity) getActivity()).updateWaitTab(waitCount);
                    }
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Builds a popup whose PopItem type codes are matched by handleMenuAction. Each toggle entry
     * offers the opposite of the member's current state. There are three cases: tapping yourself,
     * tapping another member while you are host, and tapping another member while you are co-host.
     * A plain attendee tapping someone else only gets the pin entry and the video-lock entry.
     */
    @Override
    public void onItemClick(View view, HxMeetingMemberModel model, int position) {
        CenterItemPopup itemPopup = new CenterItemPopup(activity);
        List<PopItem> list = new ArrayList<>();
        // Branch for your own row.
        if (model.getUserid().equals(selfModel.getUserid())) {
            //自己
            if (model.getIsaudiomuted().equals("0")) {
                // Audio flag "0" offers mute (code "0") and "1" offers unmute (code "1"). Any
                // other value adds neither entry.
                list.add(new PopItem("0", getString(R.string.mt_mute)));
            } else if (model.getIsaudiomuted().equals("1")) {
                list.add(new PopItem("1", getString(R.string.mt_close_mnte)));
            }
            if (model.getIstop().equals("1")) {
                //置顶销毁
                list.add(new PopItem("15", getString(R.string.mt_top_cancel)));
            } else {
                list.add(new PopItem("14", getString(R.string.mt_top)));
            }

            // Spotlight and video entries are added only when ispurephoneuser is "0".
            if (model.getIspurephoneuser().equals("0")) {
                //主持人
                if (model.getIshost().equals("1")
                        || model.getIscohost().equals("1")) {
                    // Spotlight entries need more than two members; with exactly two, neither is
                    // offered. An existing spotlight offers removal (code "13"). Otherwise the
                    // set-spotlight entry (code "12") appears only if video is on.
                    if (memberList.size() > 2) {
                        //设置主讲人
                        if (model.getIsspotlight().equals("1")) {
                            //取消主讲人
                            list.add(new PopItem("13", getString(R.string.mt_unset_spotlight)));
                        } else if (model.getIsvideoon().equals("1")) {
                            //可见视频的可以被设置为主讲人
                            list.add(new PopItem("12", getString(R.string.mt_set_spotlight)));
                        }
                    }
                }
                if (model.getIsvideoon().equals("1")) {
                    //关闭视频
                    list.add(new PopItem("10", getString(R.string.mt_close_video)));
                } else {
                    list.add(new PopItem("9", getString(R.string.mt_open_video)));
                }
            }
            // Renaming yourself (code "8") is always offered.
            list.add(new PopItem("8", getString(R.string.mt_update_name)));
            //参会者
            if (model.getIshost().equals("0") && model.getIscohost().equals("0")) {
                // Raise or lower hand is offered only when you are neither host nor co-host. An
                // empty raise-hand flag counts as not raised and offers code "2".
                if (!TextUtils.isEmpty(model.getIsraisehand())
                        && model.getIsraisehand().equals("1")) {
                    //取消举手
                    list.add(new PopItem("3", getString(R.string.mt_cancel_hand)));
                } else {
                    //举手
                    list.add(new PopItem("2", getString(R.string.mt_raise_hand)));
                }
            }

        } else {
            //非自己
            if (model.getIstop().equals("1")) {
                //置顶销毁
                list.add(new PopItem("15", getString(R.string.mt_top_cancel)));
            } else {
                list.add(new PopItem("14", getString(R.string.mt_top)));
            }
            // As host you get the full set of controls over other members: mute, spotlight, lower
            // hand, video, host transfer, co-host, rename, recording permission, CC privilege and
            // removal.
            if (selfModel.getIshost().equals("1")) {
                if (model.getIsaudiomuted().equals("0")) {
                    list.add(new PopItem("0", getString(R.string.mt_mute)));
                } else if (model.getIsaudiomuted().equals("1")) {
                    list.add(new PopItem("1", getString(R.string.mt_close_mnte)));
                }
                if (model.getIspurephoneuser().equals("0")) {
                    if (memberList.size() > 2) {
                        //设置主讲人
                        if (!TextUtils.isEmpty(model.getIsspotlight()) && model.getIsspotlight().equals("1")) {
                            //取消主讲人
                            list.add(new PopItem("13", getString(R.string.mt_unset_spotlight)));
                        } else if (model.getIsvideoon().equals("1")) {
                            //可见视频的可以被设置为主讲人
                            list.add(new PopItem("12", getString(R.string.mt_set_spotlight)));
                        }
                    }
                    if (!TextUtils.isEmpty(model.getIsraisehand())
                            && model.getIsraisehand().equals("1")) {
                        //取消举手
                        list.add(new PopItem("3", getString(R.string.mt_cancel_hand)));
                    }
                    if (model.getIsvideoon().equals("1")) {
                        list.add(new PopItem("10", getString(R.string.mt_close_video)));
                    } else {
                        list.add(new PopItem("9", getString(R.string.mt_open_video)));
                    }
                    // Code "4" does not act right away; handleMenuAction opens the host-transfer
                    // confirmation dialog.
                    list.add(new PopItem("4", getString(R.string.mt_set_admin)));
                    if (model.getIscohost().equals("1")) {
                        //取消副讲人
                        list.add(new PopItem("11", getString(R.string.mt_cancle_main_speaker)));
                    } else {
                        list.add(new PopItem("5", getString(R.string.mt_set_main_speaker)));
                    }

                }
                list.add(new PopItem("8", getString(R.string.mt_update_name)));
                // allowrecording "0" offers code "17", which sends "1"; any other value offers
                // code "16", which sends "0".
                if (model.getAllowrecording().equals("0")) {
                    list.add(new PopItem("17", getString(R.string.mt_open_record)));
                } else {
                    list.add(new PopItem("16", getString(R.string.mt_close_record)));
                }

                // The CC entry is flipped by comparing ccUserId with the tapped member. For
                // example, if that member already holds CC, code "19" is offered to cancel it.
                if (ccUserId.equals(model.getUserid())) {
                    list.add(new PopItem("19", getString(R.string.mt_cc_prvilege_cancle)));
                } else {
                    list.add(new PopItem("18", getString(R.string.mt_cc_prvilege)));
                }

                // Removal (code "6") is offered to the host for every other member.
                list.add(new PopItem("6", getString(R.string.mt_remove)));
            } else if (selfModel.getIscohost().equals("1")) {
                //副主持人
                if (model.getIsaudiomuted().equals("0")) {
                    list.add(new PopItem("0", getString(R.string.mt_mute)));
                } else if (model.getIsaudiomuted().equals("1")) {
                    list.add(new PopItem("1", getString(R.string.mt_close_mnte)));
                }
                // "1".equals is used here, so a null raise-hand flag counts as not raised instead
                // of throwing.
                if ("1".equals(model.getIsraisehand())) {
                    //取消举手
                    list.add(new PopItem("3", getString(R.string.mt_cancel_hand)));
                }
                if (model.getIspurephoneuser().equals("0")) {
                    if (memberList.size() > 2) {
                        //设置主讲人
                        if (model.getIsspotlight().equals("1")) {
                            //取消主讲人
                            list.add(new PopItem("13", getString(R.string.mt_unset_spotlight)));
                        } else if (model.getIsvideoon().equals("1")) {
                            //可见视频的可以被设置为主讲人
                            list.add(new PopItem("12", getString(R.string.mt_set_spotlight)));
                        }
                    }
                    if (model.getIsvideoon().equals("1")) {
                        //关闭视频
                        list.add(new PopItem("10", getString(R.string.mt_close_video)));
                    } else {
                        list.add(new PopItem("9", getString(R.string.mt_open_video)));
                    }
                }
                // A co-host can rename or remove only members who are neither host nor co-host.
                if (model.getIshost().equals("0") && model.getIscohost().equals("0")) {
                    list.add(new PopItem("8", getString(R.string.mt_update_name)));
                    list.add(new PopItem("6", getString(R.string.mt_remove)));
                }
            }

        }
        // The lock id is reread on every tap, and the video-lock entry is added no matter which
        // branch ran above. If the tapped member is the locked one, code "21" is offered.
        // Otherwise code "20" is offered only when their video is on.
        lockVideoUserId = MeetingManager.getInstance().getLockVideoUserId();
        if (String.valueOf(model.getUserid()).equals(lockVideoUserId)) {
            list.add(new PopItem("21", getString(R.string.mt_cancel_lockvideo)));
        } else {
            if (model.getIsvideoon().equals("1")) {
                list.add(new PopItem("20", getString(R.string.mt_lockvideo)));
            }
        }


        itemPopup.setItems(list);
        // The tapped model is captured so that the chosen PopItem and that member both reach
        // handleMenuAction.
        itemPopup.setItemClickListener((menuType, attribute, item) -> handleMenuAction(item, model));

        itemPopup.showAt(view);
    }

    /**
     * Drags start only from here, because isLongPressDragEnabled returns false. The start position
     * is recorded so that clearView can tell whether the row moved.
     */
    @Override
    public void onItemLongClick(MeetAttenderAdapter.AttendeeHolder holder, HxMeetingMemberModel model, int adapterPosition) {
        dragHelper.startDrag(holder);
        dragStartPosition = adapterPosition;
    }

    private void setupDrag() {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Disables ItemTouchHelper's own long-press detection, so onItemLongClick alone
                // decides when a drag begins.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only vertical dragging is allowed. The swipe flags passed to makeMovementFlags
                // are 0, so no swipe direction is enabled.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Moves the source row to the target by swapping adjacent neighbours step by step,
                // which shifts the rows in between. For example, source 1 and target 3 swap (1,2)
                // then (2,3): the dragged member ends at 3, and the members formerly at 2 and 3
                // move up to 1 and 2.
                int sourcePosition = source.getAdapterPosition();
                int targetPosition = target.getAdapterPosition();
                if (sourcePosition < targetPosition) {
                    for (int i = sourcePosition; i < targetPosition; i++) {
                        Collections.swap(memberList, i, i + 1);
                    }
                } else {
                    for (int i = sourcePosition; i > targetPosition; i--) {
                        Collections.swap(memberList, i, i - 1);
                    }
                }
                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the drag from the new position.
                attenderAdapter.notifyItemMoved(sourcePosition, targetPosition);
                return true;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // Vibrates for 70 ms and shows the pressed state when a drag starts, but only if
                // there is more than one member to reorder against.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && memberList.size() > 1) {
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                    viewHolder.itemView.setPressed(true);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs once the drag ends. It clears the pressed state and decides whether to keep
                // the new order.
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setPressed(false);
                // The drop position is compared with dragStartPosition; if the row ends where it
                // started, nothing is sent.
                dragEndPosition = viewHolder.getAdapterPosition();
                if (dragStartPosition != dragEndPosition) {
                    HxMeetingMemberModel getModel = attenderAdapter.getMember(dragEndPosition);
                    if (getModel != null) {
                        HxMeetingMemberModel getLaterModel;
                        // A dropped row is checked against a neighbour. At the last index it is
                        // compared with the row above; otherwise with the row below. For example,
                        // with 5 members a drop at 4 compares with 3, and a drop at 1 compares
                        // with 2.
                        if (dragEndPosition == memberList.size() - 1) {
                            getLaterModel = attenderAdapter.getMember(dragEndPosition - 1);
                        } else {
                            getLaterModel = attenderAdapter.getMember(dragEndPosition + 1);
                        }
                        if (getLaterModel != null) {
                            // If the neighbour has the same istop flag, the row stayed inside its
                            // pinned or unpinned group. The drop position is then sent as a
                            // decimal string together with the user id; the DRAG event in onNotify
                            // later redraws the rows.
                            if (getModel.getIstop().equals(getLaterModel.getIstop())) {
                                HxClient.getInstance().drag("" + dragEndPosition, getModel.getUserid());
                            } else {
                                //跨越置顶分组时还原位置
                                memberList.remove(dragEndPosition);
                                memberList.add(dragStartPosition, getModel);
                                attenderAdapter.notifyItemMoved(dragEndPosition, dragStartPosition);
                            }
                        }
                    }
                }
            }
        };
        // Attaching the helper is what makes dragHelper.startDrag in onItemLongClick work on this
        // list.
        dragHelper = new ItemTouchHelper(callback);
        dragHelper.attachToRecyclerView(recyclerView);
    }

    @OnClick({R.id.llay_all_mute, R.id.llay_remove_all_mute, R.id.llay_member_more,
            R.id.llay_hidden_my_video, R.id.llay_host_back, R.id.llay_show_no_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llay_all_mute:
                // "1" asks to mute everyone and "0" to lift it. The local state changes only
                // through later notifications.
                HxClient.getInstance().allMute("1");
                break;
            case R.id.llay_remove_all_mute:
                HxClient.getInstance().allMute("0");
                break;
            case R.id.llay_member_more:
                showMoreMenu(view);
                break;
            case R.id.llay_hidden_my_video:
                // Sends the opposite of the current flag. hiddenMyVideo itself changes only when
                // HIDDEN_MY_VIDEO arrives, which also redraws the bar.
                if (hiddenMyVideo.equals("0")) {
                    HxClient.getInstance().hiddenMyVideo("1");
                } else {
                    HxClient.getInstance().hiddenMyVideo("0");
                }
                break;
            case R.id.llay_show_no_video:
                // Same toggle pattern for hiding members without video. The HIDDEN_NO_VIDEO_MEMBER
                // event brings the new value.
                if (hiddenNoVideo.equals("0")) {
                    HxClient.getInstance().hiddenNoVideoMember("1");
                } else {
                    HxClient.getInstance().hiddenNoVideoMember("0");
                }
                break;
            case R.id.llay_host_back:
                // Sent from the row that refreshBottomBar hides for plain attendees.
                HxClient.getInstance().claimHost();
                break;
        }
    }

    /**
     * 弹出更多菜单
     */
    private void showMoreMenu(View view) {
        // The popup's items come from buildMenuItems at the moment it opens, so the labels reflect
        // the flags as they were last stored.
        BottomListPopup popup = new BottomListPopup(activity);
        popup.setTriangleColor(Color.WHITE);
        popup.setItems(buildMenuItems());
        popup.setItemClickListener((parent, itemView, position, id, item) -> {
            // Each item's subtitle holds the current flag, and a click sends the opposite. For
            // example, with meetingLock "0" the item shows mt_set_lock and a click calls
            // setMeetingLock("1"). Type codes "0" to "6" match the order used in buildMenuItems.
            switch (item.type) {
                case "0": {
                    HxClient.getInstance().setMeetingLock(item.subtitle.equals("0") ? "1" : "0");
                    break;
                }
                case "1": {
                    HxClient.getInstance().muteJoin(item.subtitle.equals("0") ? "1" : "0");
                    break;
                }
                case "2": {
                    HxClient.getInstance().unmuteBySelf(item.subtitle.equals("0") ? "1" : "0");
                    break;
                }
                case "3":
                    HxClient.getInstance().allowRename(item.subtitle.equals("0") ? "1" : "0");
                    break;
                case "4":
                    HxClient.getInstance().hiddenNoVideoMember(item.subtitle.equals("0") ? "1" : "0");
                    break;
                case "5":
                    HxClient.getInstance().hiddenMyVideo(item.subtitle.equals("0") ? "1" : "0");
                    break;
                case "6":
                    HxClient.getInstance().waitingRoom(item.subtitle.equals("0") ? "1" : "0");
                    break;
                default:
                    break;
            }
        });
        popup.showAt(view);
    }

    /**
     * Called only from the host bar, after loadPermissions has filled meetingLock, muteOnJoin,
     * allowSelfUnmute, allowRename and waitingRoom. A null value here would throw.
     */
    private List<PopItem> buildMenuItems() {
        // The first argument of each item is the type code that showMoreMenu switches on, the
        // second is the label for the action offered, and the third is the current flag, which the
        // click handler flips.
        List<PopItem> items = new ArrayList<>();
        items.add(new PopItem("0",
                getString(meetingLock.equals("0") ? R.string.mt_set_lock : R.string.mt_set_lock_cancel),
                meetingLock));
        items.add(new PopItem("1",
                getString(muteOnJoin.equals("0") ? R.string.mt_set_join_mute : R.string.mt_set_join_mute_cancel),
                muteOnJoin));
        items.add(new PopItem("2",
                getString(allowSelfUnmute.equals("0") ? R.string.mt_set_allow_mute_byself : R.string.mt_set_unallow_mute_byself),
                allowSelfUnmute));
        items.add(new PopItem("3", getString(allowRename.equals("0") ?
                R.string.mt_set_allow_update_name : R.string.mt_set_unallow_update_name), allowRename));
        items.add(new PopItem("4", getString(hiddenNoVideo.equals("0") ?
                R.string.mt_hidden_member_no_video : R.string.mt_show_member_no_video), hiddenNoVideo));
        items.add(new PopItem("5", getString(hiddenMyVideo.equals("0") ?
                R.string.mt_hidden_my_video : R.string.mt_show_my_video), hiddenMyVideo));
        // The waiting-room toggle is listed only when MeetingManager.getSupportWaitingRoom() returns "1".
        if (MeetingManager.getInstance().getSupportWaitingRoom().equals("1")) {
            items.add(new PopItem("6", getString(waitingRoom.equals("0") ?
                    R.string.mt_set_use_waitroom : R.string.mt_set_unuse_waitroom), waitingRoom));
        }

        return items;
    }

    /**
     * 变更举手
     */
    private int updateRaiseHand(String userId, String flag) {
        // Unlike findMemberIndex, this stops at the first matching user id. If nothing matches, no
        // flag is written and 0 is returned, so the caller redraws the first row.
        int index = 0;
        for (int i = 0; i < memberList.size(); i++) {
            if (memberList.get(i).getUserid().equals(userId)) {
                memberList.get(i).setIsraisehand(flag);
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reads the five settings flags used by buildMenuItems. It runs from the host branch of
     * refreshBottomBar, so it is called again on every role change.
     */
    private void loadPermissions() {
        meetingLock = MeetingManager.getInstance().getLockState();
        muteOnJoin = MeetingManager.getInstance().getMuteOnJoin();
        allowSelfUnmute = MeetingManager.getInstance().getAllowSpeak();
        allowRename = MeetingManager.getInstance().getRename();
        waitingRoom = MeetingManager.getInstance().getWaitingRoom();
    }


    /**
     * An empty name does nothing and leaves the dialog open. Only a non-empty name is sent to
     * changeName and then closes the dialog.
     */
    private void showRenameDialog(String userId) {
        InputDialog.InputBuilder builder = new InputDialog.InputBuilder(activity);
        builder.setTitle(getString(R.string.mt_update_name));
        builder.setDescription(R.string.mt_input_your_name);
        builder.setPositiveButton(getString(R.string.mt_update_name), (dialog, which, name) -> {
            if (!TextUtils.isEmpty(name)) {
                HxClient.getInstance().changeName(userId, name);
                builder.dismiss();
            }

        });
        builder.setNegativeButton(R.string.cm_cancel, null);
        builder.show();
    }

    /**
     * 确定主持人
     */
    private void showHostDialog(HxMeetingMemberModel model) {
        // The cancel button has a null listener. Only the confirm button sends changeHost for the
        // tapped member.
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.mt_set_host)
                .setMessage(String.format(getString(R.string.mt_set_person_host), model.getUsername()))
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.mt_set_host, (dialog, which) -> HxClient.getInstance().changeHost(model.getUserid()))
                .show();
    }

    /**
     * 确定副讲人
     */
    private void showCoHostDialog(HxMeetingMemberModel model) {
        // Confirming sends changeCoHost with "1". Removing a co-host goes through code "11" in
        // handleMenuAction, with no dialog.
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.mt_set_co_host)
                .setMessage(String.format(getString(R.string.mt_set_person_co_host), model.getUsername()))
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.mt_set_co_host, (dialog, which) -> HxClient.getInstance().changeCoHost(model.getUserid(), "1"))
                .show();
    }


    /**
     * Mute and video codes check whether the target is yourself. Your own state goes through mute
     * or video, while other members go through setMemberMute or setMemberVideo with their user id.
     */
    private void handleMenuAction(PopItem item, HxMeetingMemberModel model) {
        switch (item.getType()) {
            case "0":
                //单人静音
                if (selfModel.getUserid().equals(model.getUserid())) {
                    // Code "0" sends "1", which mutes; code "1" below sends "0", which unmutes.
                    HxClient.getInstance().mute("1");
                } else {
                    HxClient.getInstance().setMemberMute(model.getUserid(), "1");
                }

                break;
            case "1":
                //单人取消静音
                if (selfModel.getUserid().equals(model.getUserid())) {
                    HxClient.getInstance().mute("0");
                } else {
                    HxClient.getInstance().setMemberMute(model.getUserid(), "0");
                }

                break;
            case "2":
                //单人举手
                HxClient.getInstance().raiseHand(model.getUserid(), "1");

                break;
            case "3":
                //取消举手
                HxClient.getInstance().raiseHand(model.getUserid(), "0");

                break;
            case "4":
                //设为主持人
                showHostDialog(model);

                break;
            case "5":
                //设为副主讲人
                showCoHostDialog(model);

                break;
            case "6":
                //移出会议
                HxClient.getInstance().removeUser(model.getUserid());
                break;
            case "8":
                showRenameDialog(model.getUserid());

                break;
            case "9":
                //单人取消禁止视频
                if (selfModel.getUserid().equals(model.getUserid())) {
                    // Code "9" turns video on with "1". Code "10" below turns it off with "0".
                    HxClient.getInstance().video("1");
                } else {
                    HxClient.getInstance().setMemberVideo(model.getUserid(), "1");
                }
                break;
            case "10":
                //单人禁止视频
                if (selfModel.getUserid().equals(model.getUserid())) {
                    HxClient.getInstance().video("0");
                } else {
                    HxClient.getInstance().setMemberVideo(model.getUserid(), "0");
                }

                break;
            case "11":
                //取消副讲人
                HxClient.getInstance().changeCoHost(model.getUserid(), "0");
                break;
            // Codes "12" and "13" set or clear the spotlight. They are only offered when more than
            // two members are present.
            case "12":
                //设为主讲人
                HxClient.getInstance().spotlightVideo(model.getUserid(), "1");
                break;
            case "13":
                //取消主讲人
                HxClient.getInstance().spotlightVideo(model.getUserid(), "0");
                break;
            // Codes "14" and "15" pin or unpin the row. The pin state is what clearView uses to
            // keep drags inside a group.
            case "14":
                //置顶
                HxClient.getInstance().top(model.getUserid(), "1");
                break;
            case "15":
                //取消置顶
                HxClient.getInstance().top(model.getUserid(), "0");
                break;
            case "16":
                //关闭本地录制
                HxClient.getInstance().setMemLocalRecording(model.getUserid(), "0");
                break;
            case "17":
                //打开本地录制
                HxClient.getInstance().setMemLocalRecording(model.getUserid(), "1");
                break;
            // Codes "18" and "19" grant or revoke the CC privilege. The CC_CHANGE_USER event then
            // refreshes ccUserId and the rows.
            case "18":
                //设为CC
                HxClient.getInstance().setPrivilegeCc(model.getUserid(), "1");
                break;
            case "19":
                //取消cc
                HxClient.getInstance().setPrivilegeCc(model.getUserid(), "0");
                break;
            case "20":
                //锁定视频
                HxClient.getInstance().lockVideo(model.getUserid(), "1");
                break;
            case "21":
                HxClient.getInstance().lockVideo("", "0");
                break;

        }
    }
}
