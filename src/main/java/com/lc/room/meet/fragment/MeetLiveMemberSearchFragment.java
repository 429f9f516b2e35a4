/*
 * Shows the meeting's live members in a list and narrows it by a typed keyword. On view creation
 * the layout is bound, the list is filled from the meeting manager's live members, and the host
 * activity is told the count. filterMembers then replaces what the list shows. An empty keyword
 * restores the full list at once. Any other keyword is matched off the main thread, and the result
 * is posted back to update the adapter and the no-result text.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.meet.MeetMemberSearchActivity;
import com.lc.room.meet.adapter.LiveMemberAdapter;
import com.lc.room.meet.entity.LiveMember;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播成员搜索
 */
public class MeetLiveMemberSearchFragment extends BaseFragment {
    @BindView(R.id.recycler_view_live_member)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_result_search)
    TextView emptyText;

    private LiveMemberAdapter memberAdapter;    //直播成员列表-适配器
    private List<LiveMember> members = new ArrayList<>();    //直播成员列表
    /**
     * Held so that a newer keyword can cancel a match that is still running before it starts its
     * own.
     */
    private Disposable filterDisposable;    //当前过滤任务

    /**
     * Must run after the views are bound, since it sets up recyclerView; the count reported to the
     * activity is the full, unfiltered size.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // 适配器
        memberAdapter = new LiveMemberAdapter(activity);
        recyclerView.setAdapter(memberAdapter);

        // The field is replaced by the manager's list, so later filtering reads whatever that list
        // holds when the match runs.
        members = MeetingManager.getInstance().getLiveMembers();
        memberAdapter.setMembers(members);
        ((MeetMemberSearchActivity) getActivity()).updateLiveCount(members.size());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_member_live, container, false);
        // Binding has to come before setupRecyclerView, which uses the bound views.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    public void filterMembers(final String keyword) {
        // Cancelling the previous pipeline keeps an older, slower match from overwriting the
        // result for this keyword.
        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
        // A null or empty keyword skips the background work and shows every member, passing the
        // empty keyword on to the adapter.
        if (TextUtils.isEmpty(keyword)) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            memberAdapter.setMembers(members);
            memberAdapter.setKeyword(keyword);
            memberAdapter.notifyDataSetChanged();
            return;
        }
        // The map step runs on an io-scheduler thread, and the subscriber is switched back to the
        // main thread before it touches any views.
        filterDisposable = Observable.just(keyword)
                .observeOn(Schedulers.io())
                .map(s -> {
                    List<LiveMember> filterList = new ArrayList<>();
                    if (members != null) {
                        for (LiveMember m : members) {
                            // Members without a username are never matched.
                            if (!TextUtils.isEmpty(m.getUsername())) {
                                // This is a case-sensitive substring test: keyword "an" matches
                                // "Dan" but not "Ann".
                                if (m.getUsername().contains(s)) {
                                    filterList.add(m);
                                }
                            }
                        }
                    }
                    return filterList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    memberAdapter.setKeyword(keyword);
                    memberAdapter.setMembers(list);
                    memberAdapter.notifyDataSetChanged();
                    // When nothing matches, the list is hidden and the no-result text is shown;
                    // any match reverses that.
                    if (list.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                });
    }
}
