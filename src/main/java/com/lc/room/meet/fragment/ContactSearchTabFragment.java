/*
 * Shows a flat, searchable list of contact nodes handed over in the fragment arguments, and
 * reports check changes to the parent ContactFragment. newInstance stores the list, onCreateView
 * binds the views, and onStart reads the list back and builds a fresh adapter. updateNode and
 * filterByKeyword therefore work only once onStart has run. Searches filter the same nodeList by
 * name on an IO thread and publish the matches on the main thread, with at most one search pending
 * at a time.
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
import com.lc.room.home.ContactFragment;
import com.lc.room.meet.adapter.ContactSearchAdapter;
import com.lc.room.meet.view.treelist.Node;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSearchTabFragment extends BaseFragment implements ContactSearchAdapter.OnSearchItemClickListener {

    @BindView(R.id.recycler_view_member)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_result_search)
    TextView emptyText;

    /**
     * Read from the arguments on each onStart. It is the unfiltered source for both the full list
     * and every search.
     */
    private List<Node> nodeList;
    /**
     * Handle of the search in flight. It is disposed before a new search starts, so an older,
     * slower search cannot overwrite newer results.
     */
    private Disposable searchDisposable;
    private ContactSearchAdapter adapter;


    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContactSearchAdapter(activity);
        // Nodes already checked seed the adapter's selection, so an adapter rebuilt on a later
        // onStart still shows earlier checks.
        if (nodeList != null && nodeList.size() > 0) {
            List<Node> oldSelected = new ArrayList<>();
            for (Node node : nodeList) {
                if (node.isChecked()) {
                    oldSelected.add(node);
                }
            }
            adapter.setSelectedNodes(oldSelected);
        }
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.setNodes(nodeList);
    }

    public static ContactSearchTabFragment newInstance(List<Node> list) {

        Bundle args = new Bundle();

        // The list must be Serializable at runtime, otherwise this cast throws ClassCastException.
        args.putSerializable("dataList", (Serializable) list);

        ContactSearchTabFragment fragment = new ContactSearchTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast requires this fragment to be a child of a ContactFragment, otherwise it throws
     * ClassCastException.
     */
    @Override
    public void onItemClick(View view, Node data, boolean isChecked) {
        ((ContactFragment) getParentFragment()).setMemberSelected(data, isChecked);
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_contact_search, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the adapter is replaced each time the
        // fragment starts again.
        nodeList = (List<Node>) getArguments().getSerializable("dataList");
        setupRecyclerView();
    }

    public void updateNode(Node currentNode, boolean isChecked) {
        adapter.setNodeSelected(currentNode, isChecked);
    }

    public void filterByKeyword(String keyword) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // An empty or null keyword restores the full list at once, with no background step. The
        // pending search was already cancelled above, so it cannot replace this list later.
        if (TextUtils.isEmpty(keyword)) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setKeyword(keyword);
            adapter.setNodes(nodeList);
        } else {
            searchDisposable = Observable.just(keyword)
                    .observeOn(Schedulers.io())
                    .map(s -> {
                        List<Node> list = new ArrayList<>();
                        if (nodeList != null) {
                            for (Node node : nodeList) {
                                // Matching is a case-sensitive substring test: keyword "an"
                                // matches "Joan" but not "Andy". Nodes with an empty or null name
                                // never match.
                                if (!TextUtils.isEmpty(node.getName()) && node.getName().contains(s)) {
                                    list.add(node);
                                }
                            }
                        }
                        return list;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {

                        adapter.setKeyword(keyword);
                        adapter.setNodes(list);

                        // No match hides the list and shows the no-result text; any match does the
                        // reverse.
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
}
