/*
 * Shows the phone-book nodes from its arguments as an expandable tree with checkable rows and
 * passes each check change on to MeetInviteActivity. onStart reads the "dataList" argument and
 * builds a PhoneBookAdapter over it with the down and right arrow drawables. The other public
 * methods delegate to that adapter, so they work only after onStart.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.meet.MeetInviteActivity;
import com.lc.room.meet.adapter.PhoneBookAdapter;
import com.lc.room.meet.view.treelist.Node;

import java.io.Serializable;
import java.util.List;

public class MeetInviteTabFragment extends BaseFragment {

    @BindView(R.id.recycler_view_member)
    RecyclerView recyclerView;

    private PhoneBookAdapter adapter;
    private List<Node> nodes;

    private void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new PhoneBookAdapter(recyclerView, activity, nodes, 0, R.drawable.mt_invite_list_down,
                R.drawable.mt_invite_list_right);
        recyclerView.setAdapter(adapter);
        // The listener gets the list of nodes affected by a check change. The host activity must
        // be MeetInviteActivity, or the cast throws ClassCastException.
        adapter.setCheckListener((node, list, checked) -> {
            ((MeetInviteActivity) getActivity()).setNodesSelected(list, checked);
        });
    }

    public static MeetInviteTabFragment newInstance(List<Node> nodes) {
        Bundle args = new Bundle();
        // The cast requires a serializable List implementation. The list is read back in onStart.
        args.putSerializable("dataList", (Serializable) nodes);
        MeetInviteTabFragment fragment = new MeetInviteTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * clearSelection, getNodesWithoutIcon and setNodeChecked need the adapter created in onStart.
     * Calling them earlier throws NullPointerException.
     */
    public void clearSelection() {
        adapter.uncheckAll();
    }

    public List<Node> getNodesWithoutIcon() {
        return adapter.getNodesWithoutIcon();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_member_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The argument is read on every start, so each restart builds a new adapter over it.
        nodes = (List<Node>) getArguments().getSerializable("dataList");
        setupRecycler();
    }

    public void setNodeChecked(Node item, boolean isChecked) {
        adapter.setNodeChecked(item, isChecked);
    }
}
