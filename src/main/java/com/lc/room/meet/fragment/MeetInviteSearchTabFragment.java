/*
 * Lists the phone-book nodes passed in the fragment's arguments, filters them by name as the user
 * types, and reports selection changes to MeetInviteSearchActivity. onStart reads the nodes from
 * "dataList" and builds the adapter, preloading the nodes already checked as its selection. search
 * cancels any search still running. An empty key shows every node. Otherwise the nodes are
 * filtered by substring on an IO thread, and the result, or the empty-result text, is shown on the
 * main thread.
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
import com.lc.room.meet.MeetInviteSearchActivity;
import com.lc.room.meet.adapter.PhoneBookSearchAdapter;
import com.lc.room.meet.view.treelist.Node;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeetInviteSearchTabFragment extends BaseFragment implements PhoneBookSearchAdapter.OnItemSelectListener {

    @BindView(R.id.recycler_view_member)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_result_search)
    TextView emptyText;

    private PhoneBookSearchAdapter adapter;
    private List<Node> nodes;
    /**
     * The running search. It is disposed at the start of each new search, so an older result
     * cannot overwrite a newer one.
     */
    private Disposable searchDisposable;


    private void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new PhoneBookSearchAdapter(activity);
        if (nodes != null && nodes.size() > 0) {
            List<Node> selectedNodes = new ArrayList<>();
            for (Node node : nodes) {
                if (node.isChecked()) {
                    selectedNodes.add(node);
                }
            }
            adapter.replaceSelection(selectedNodes);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectListener(this);
        adapter.setNodes(nodes);
    }

    public static MeetInviteSearchTabFragment newInstance(List<Node> nodes) {
        Bundle args = new Bundle();
        // The cast requires a serializable List implementation. The list is read back in onStart.
        args.putSerializable("dataList", (Serializable) nodes);
        MeetInviteSearchTabFragment fragment = new MeetInviteSearchTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemSelected(View view, Node node, boolean isSelected) {
        ((MeetInviteSearchActivity) getActivity()).updateSelection(node, isSelected);
    }

    /**
     * Needs the adapter created in onStart; calling it earlier throws NullPointerException.
     */
    public void clearSelection() {
        adapter.clearSelection();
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
        // The argument is read on every start, so each restart also replaces the adapter.
        nodes = (List<Node>) getArguments().getSerializable("dataList");
        setupRecycler();
    }

    public void setNodeChecked(Node item, boolean isChecked) {
       adapter.setNodeSelected(item, isChecked);
    }

    public void search(final String key) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // An empty or null key resets both views and shows the full list directly, with no
        // background work.
        if (TextUtils.isEmpty(key)) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setFilterKeyword(key);
            adapter.setNodes(nodes);
        } else {
            // search
            searchDisposable = Observable.just(key).observeOn(Schedulers.io()).map(keyword -> {
                List<Node> searchResult = new ArrayList<>();
                if (nodes != null) {
                    for (Node node : nodes) {
                        // Matching uses case-sensitive String.contains, and nodes with empty or
                        // null names never match. Example: key "an" matches "Jan" but not "Anna".
                        if (!TextUtils.isEmpty(node.getName()) && node.getName().contains(keyword)) {
                            searchResult.add(node);
                        }
                    }
                }
                return searchResult;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                adapter.setFilterKeyword(key);
                adapter.setNodes(data);
                if (data.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
