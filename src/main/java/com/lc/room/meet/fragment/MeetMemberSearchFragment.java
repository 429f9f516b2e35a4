/*
 * Shows the meeting's members in a list that can be filtered by name, and opens an action menu for
 * each member. initView copies MeetingManager's member list, self member and CC user id once.
 * searchMembers filters that copy on an I/O thread and hands the result to the adapter on the main
 * thread. Tapping a row runs onItemClick, which builds menu items whose type codes depend on
 * whether the row is the local user and on the local user's host or co-host role. handleMenuAction
 * maps the chosen code to an HxClient call or a confirm dialog, and many actions then close the
 * host activity.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.base.view.popview.popwindow.CenterItemPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.meet.MeetMemberSearchActivity;
import com.lc.room.meet.adapter.MeetAttenderAdapter;
import com.lc.room.meeting.HxClient;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议成员搜索fragment
 */

public class MeetMemberSearchFragment extends BaseFragment implements MeetAttenderAdapter.AttenderListener {
    @BindView(R.id.recycler_view_member)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_result_search)
    TextView emptyText;
    /**
     * Filled from MeetingManager.getCcUserId(). In the host menu it is compared with a member's
     * userid to choose between the CC privilege grant and cancel items.
     */
    private String ccUserId;

    private MeetAttenderAdapter attenderAdapter;
    /**
     * Snapshot of MeetingManager's members taken once in initView. Search filters this list and an
     * empty keyword restores it; later changes in MeetingManager are not read again by this class.
     */
    private List<HxMeetingMemberModel> members = new ArrayList<>();
    /**
     * Read once in initView and used both to tell whether a tapped row is the local user and to
     * check the local user's host or co-host role.
     */
    private HxMeetingMemberModel selfMember;

    /**
     * The running search subscription. It is disposed before each new search so an older, slower
     * filter cannot overwrite newer results.
     */
    private Disposable searchDisposable;

    private void initView() {
        ccUserId = MeetingManager.getInstance().getCcUserId();
        selfMember = MeetingManager.getInstance().getSelfMember();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        attenderAdapter = new MeetAttenderAdapter(activity);
        // Rows in the search list cannot be reordered by dragging.
        attenderAdapter.setDragEnabled(false);
        recyclerView.setAdapter(attenderAdapter);
        attenderAdapter.setListener(this);

        // addAll copies the manager's member references into this fragment's own list, which
        // search filters without touching the manager's list.
        members.addAll(MeetingManager.getInstance().getMembers());
        attenderAdapter.setMembers(members);
        attenderAdapter.notifyDataSetChanged();
    }

    /**
     * 参会者操作的列表
     *
     * @param popItem
     * @param model
     */
    private void handleMenuAction(PopItem popItem, HxMeetingMemberModel model) {

        // The type codes are the strings that onItemClick puts on each PopItem. For mute, video,
        // raise-hand, spotlight and top, a "1" argument turns the state on and "0" turns it off.
        switch (popItem.getType()) {
            case "0":
                // The local user's own audio goes through mute(), while any other member goes
                // through setMemberMute with that member's user id. Video below follows the same
                // split.
                if (selfMember.getUserid().equals(model.getUserid())) {
                    HxClient.getInstance().mute("1");
                } else {
                    HxClient.getInstance().setMemberMute(model.getUserid(), "1");
                }
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "1":
                if (selfMember.getUserid().equals(model.getUserid())) {
                    HxClient.getInstance().mute("0");
                } else {
                    HxClient.getInstance().setMemberMute(model.getUserid(), "0");
                }
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "2":
                HxClient.getInstance().raiseHand(model.getUserid(), "1");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "3":
                HxClient.getInstance().raiseHand(model.getUserid(), "0");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "4":
                // Host transfer and co-host grant go through a confirm dialog first, and the
                // activity closes only when the user confirms.
                showSetHostDialog(model);
                break;
            case "5":
                showSetCoHostDialog(model);
                break;
            case "6":
                HxClient.getInstance().removeUser(model.getUserid());
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "8":
                // Renaming opens an input dialog and leaves the activity open.
                showUpdateNameDialog(model.getUserid());
                break;
            case "9":
                if (selfMember.getUserid().equals(model.getUserid())) {
                    HxClient.getInstance().video("1");
                } else {
                    HxClient.getInstance().setMemberVideo(model.getUserid(), "1");
                }

                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "10":
                if (selfMember.getUserid().equals(model.getUserid())) {
                    HxClient.getInstance().video("0");
                } else {
                    HxClient.getInstance().setMemberVideo(model.getUserid(), "0");
                }
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "11":
                // Code "11" revokes co-host with "0"; the matching grant with "1" is sent from
                // showSetCoHostDialog.
                HxClient.getInstance().changeCoHost(model.getUserid(), "0");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "12":
                HxClient.getInstance().spotlightVideo(model.getUserid(), "1");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "13":
                HxClient.getInstance().spotlightVideo(model.getUserid(), "0");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "14":
                HxClient.getInstance().top(model.getUserid(), "1");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;
            case "15":
                HxClient.getInstance().top(model.getUserid(), "0");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
                break;

            // Code "16" sends "0" to stop a member's local recording and "17" sends "1" to allow
            // it. These cases and the CC privilege cases ("18" grants, "19" cancels) send the
            // command without closing the activity.
            case "16":
                HxClient.getInstance().setMemLocalRecording(model.getUserid(), "0");
                break;
            case "17":
                HxClient.getInstance().setMemLocalRecording(model.getUserid(), "1");
                break;
            case "18":
                HxClient.getInstance().setPrivilegeCc(model.getUserid(), "1");
                break;
            case "19":
                HxClient.getInstance().setPrivilegeCc(model.getUserid(), "0");
                break;
        }
    }

    private void showSetCoHostDialog(HxMeetingMemberModel model) {
        new OptionDialog.OptionBuilder(activity)
            .setTitle(R.string.mt_set_co_host)
            .setMessage(String.format(getString(R.string.mt_set_person_co_host), model.getUsername()))
            .setLeftText(R.string.cm_cancel, null)
            .setRightText(R.string.mt_set_co_host, (dialog, which) -> {
                HxClient.getInstance().changeCoHost(model.getUserid(), "1");
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
            }).show();
    }

    private void showSetHostDialog(HxMeetingMemberModel model) {
        new OptionDialog.OptionBuilder(activity)
            .setTitle(R.string.mt_set_host)
            .setMessage(String.format(getString(R.string.mt_set_person_host), model.getUsername()))
            .setLeftText(R.string.cm_cancel, null)
            .setRightText(R.string.mt_set_host, (dialog, which) -> {
                HxClient.getInstance().changeHost(model.getUserid());
                ((MeetMemberSearchActivity) getActivity()).closeActivity();
            }).show();
    }

    private void showUpdateNameDialog(String userid) {
        InputDialog.InputBuilder inputBuilder = new InputDialog.InputBuilder(activity);
        inputBuilder.setTitle(getString(R.string.mt_update_name));
        inputBuilder.setDescription(R.string.mt_input_your_name);
        // The listener receives the typed text, which is passed unchanged to changeName for the
        // given user id before the dialog is dismissed.
        inputBuilder.setPositiveButton(getString(R.string.mt_update_name), (dialog, which, text) -> {
            HxClient.getInstance().changeName(userid, text);
            inputBuilder.dismiss();
        });
        inputBuilder.setNegativeButton(R.string.cm_cancel, null);
        inputBuilder.show();
    }

    @Override
    public void onItemClick(View view, HxMeetingMemberModel model, int position) {
        // The menu is rebuilt on every tap from the model's flags at that moment. Most flags are
        // compared by calling equals on the flag itself, so those getters must return non-null
        // values. The raise-hand flag, and the spotlight flag in the host branch, are checked for
        // empty first.
        CenterItemPopup popup = new CenterItemPopup(activity);
        List<PopItem> items = new ArrayList<>();
        if (model.getUserid().equals(selfMember.getUserid())) {

            // A mute flag that is neither "0" nor "1" adds no mute item at all.
            if (model.getIsaudiomuted().equals("0")) {
                items.add(new PopItem("0", getString(R.string.mt_mute)));
            } else if (model.getIsaudiomuted().equals("1")) {
                items.add(new PopItem("1", getString(R.string.mt_close_mnte)));
            }

            if (model.getIstop().equals("1")) {
                items.add(new PopItem("15", getString(R.string.mt_top_cancel)));
            } else {
                items.add(new PopItem("14", getString(R.string.mt_top)));
            }
            // 音频和视频电话人员不显示
            if (model.getIspurephoneuser().equals("0")) {
                // Spotlight is offered to the local user only when they are host or co-host and
                // the full snapshot has at least three members. For example, with 2 members no
                // spotlight item appears. Setting a spotlight also needs the video to be on.
                if (model.getIshost().equals("1") || model.getIscohost().equals("1")) {
                    if (members.size() > 2) {
                        if (model.getIsspotlight().equals("1")) {
                            items.add(new PopItem("13", getString(R.string.mt_unset_spotlight)));
                        } else {
                            if (model.getIsvideoon().equals("1")) {
                                items.add(new PopItem("12", getString(R.string.mt_set_spotlight)));
                            }
                        }
                    }
                }

                if (model.getIsvideoon().equals("1")) {
                    items.add(new PopItem("10", getString(R.string.mt_close_video)));
                } else {
                    items.add(new PopItem("9", getString(R.string.mt_open_video)));
                }
            }

            items.add(new PopItem("8", getString(R.string.mt_update_name)));

            // Only a local user who is neither host nor co-host gets the raise or lower hand item.
            if (model.getIshost().equals("0") && model.getIscohost().equals("0")) {
                if (!TextUtils.isEmpty(model.getIsraisehand()) && model.getIsraisehand().equals("1")) {
                    items.add(new PopItem("3", getString(R.string.mt_cancel_hand)));
                } else {
                    items.add(new PopItem("2", getString(R.string.mt_raise_hand)));
                }
            }

        } else {
            // 其他人的置顶和取消置顶
            if (model.getIstop().equals("1")) {
                items.add(new PopItem("15", getString(R.string.mt_top_cancel)));
            } else {
                items.add(new PopItem("14", getString(R.string.mt_top)));
            }
            // The host branch offers the widest set of actions. The co-host branch below omits
            // host transfer, co-host changes, recording and CC privilege.
            if (selfMember.getIshost().equals("1")) {
                //  自己 (主持人操作权限)
                if (model.getIsaudiomuted().equals("0")) {
                    items.add(new PopItem("0", getString(R.string.mt_mute)));

                } else if (model.getIsaudiomuted().equals("1")) {
                    items.add(new PopItem("1", getString(R.string.mt_close_mnte)));
                }

                if (model.getIspurephoneuser().equals("0")) {
                    if (members.size() > 2) {
                        if (!TextUtils.isEmpty(model.getIsspotlight()) && model.getIsspotlight().equals("1")) {
                            items.add(new PopItem("13", getString(R.string.mt_unset_spotlight)));
                        } else if (model.getIsvideoon().equals("1")) {
                            items.add(new PopItem("12", getString(R.string.mt_set_spotlight)));
                        }
                    }


                    // The host can only lower another member's raised hand; no raise item is built
                    // for others.
                    if (!TextUtils.isEmpty(model.getIsraisehand()) && model.getIsraisehand().equals("1")) {
                        items.add(new PopItem("3", getString(R.string.mt_cancel_hand)));
                    }
                    if (model.getIsvideoon().equals("1")) {
                        items.add(new PopItem("10", getString(R.string.mt_close_video)));
                    } else {
                        items.add(new PopItem("9", getString(R.string.mt_open_video)));
                    }

                    // Code "4" is offered for every non-phone member and leads to the
                    // host-transfer confirm dialog.
                    items.add(new PopItem("4", getString(R.string.mt_set_admin)));
                    if (model.getIscohost().equals("1")) {
                        items.add(new PopItem("11", getString(R.string.mt_cancle_main_speaker)));
                    } else {
                        items.add(new PopItem("5", getString(R.string.mt_set_main_speaker)));
                    }
                }
                items.add(new PopItem("8", getString(R.string.mt_update_name)));
                if (model.getAllowrecording().equals("0")) {
                    items.add(new PopItem("17", getString(R.string.mt_open_record)));
                } else {
                    items.add(new PopItem("16", getString(R.string.mt_close_record)));
                }
                // ccUserId comes from initView and equals is called on it, so it must be non-null
                // when the host opens this menu. For example, if ccUserId is "u7" and the row's
                // userid is "u7", the cancel item "19" is shown.
                if (ccUserId.equals(model.getUserid())) {
                    items.add(new PopItem("19", getString(R.string.mt_cc_prvilege_cancle)));
                } else {
                    items.add(new PopItem("18", getString(R.string.mt_cc_prvilege)));
                }
                items.add(new PopItem("6", getString(R.string.mt_remove)));

            } else if (selfMember.getIscohost().equals("1")) {
                //  自己 （联席主持权限）
                if (model.getIsaudiomuted().equals("0")) {
                    items.add(new PopItem("0", getString(R.string.mt_mute)));

                } else if (model.getIsaudiomuted().equals("1")) {
                    items.add(new PopItem("1", getString(R.string.mt_close_mnte)));
                }
                // 是否举手
                if ("1".equals(model.getIsraisehand())) {
                    items.add(new PopItem("3", getString(R.string.mt_cancel_hand)));
                }

                if (model.getIspurephoneuser().equals("0")) {
                    if (members.size() > 2) {
                        if (model.getIsspotlight().equals("1")) {
                            items.add(new PopItem("13", getString(R.string.mt_unset_spotlight)));
                        } else {
                            if (model.getIsvideoon().equals("1")) {
                                items.add(new PopItem("12", getString(R.string.mt_set_spotlight)));
                            }
                        }
                    }
                    if (model.getIsvideoon().equals("1")) {
                        items.add(new PopItem("10", getString(R.string.mt_close_video)));
                    } else {
                        items.add(new PopItem("9", getString(R.string.mt_open_video)));
                    }
                }
                // A co-host can rename or remove only members who are neither host nor co-host.
                if (model.getIshost().equals("0") && model.getIscohost().equals("0")) {
                    items.add(new PopItem("8", getString(R.string.mt_update_name)));
                    items.add(new PopItem("6", getString(R.string.mt_remove)));
                }
            }
        }
        popup.setItems(items);
        // The lambda captures the tapped model, so the chosen action always targets that member.
        popup.setItemClickListener((parent, itemView, popItem) -> handleMenuAction(popItem, model));
        // The popup is anchored to the tapped row's view.
        popup.showAt(view);

    }

    @Override
    public void onItemLongClick(MeetAttenderAdapter.AttendeeHolder attendeeHolder, HxMeetingMemberModel model, int position) {
        // 不做处理
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_mt_member_search, container,
                false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called with each keyword change. The empty keyword is handled at once on the calling thread:
     * it restores the full list, clears the adapter's keyword and hides the no-result text.
     */
    public void searchMembers(String keyword) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (TextUtils.isEmpty(keyword)) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            attenderAdapter.setMembers(members);
            attenderAdapter.setKeyword(keyword);
            attenderAdapter.notifyDataSetChanged();
            return;
        }
        // 在后台线程过滤成员，在主线程刷新列表
        searchDisposable = Observable.just(keyword)
                .observeOn(Schedulers.io())
                .map(key -> {
                    List<HxMeetingMemberModel> searchResult = new ArrayList<>();

                    if (members != null) {
                        for (HxMeetingMemberModel m : members) {
                            // String.contains is case-sensitive, so "an" matches "Dan" but not
                            // "ANNA". Members with an empty or null username never match.
                            if (!TextUtils.isEmpty(m.getUsername()) && m.getUsername().contains(key)) {
                                searchResult.add(m);
                            }
                        }
                    }
                    return searchResult;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> {
                    attenderAdapter.setKeyword(keyword);
                    attenderAdapter.setMembers(members);
                    attenderAdapter.notifyDataSetChanged();

                    // An empty result hides the list and shows the no-result text; any match
                    // reverses that.
                    if (members.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                });

    }

}
