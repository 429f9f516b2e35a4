/*
 * Shows contact nodes as an expandable tree in a RecyclerView. Each check change is forwarded,
 * with the adapter's list of selected nodes, to the parent ContactFragment. The node list travels
 * through the arguments and is read in onStart, which builds the adapter. The view binding made in
 * onCreateView is released in onDestroyView, and resetAdapter, updateNode and getNodesWithoutIcon
 * all act on the adapter.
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
import butterknife.Unbinder;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.home.ContactFragment;
import com.lc.room.meet.adapter.ContactAdapter;
import com.lc.room.meet.view.treelist.Node;

import java.io.Serializable;
import java.util.List;

public class ContactTabFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.recycler_view_member)
    RecyclerView recyclerView;

    private List<Node> nodeList;
    private ContactAdapter adapter;


    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on every onStart, replacing the one that held the earlier check
        // states.
        adapter = new ContactAdapter(recyclerView, activity, nodeList, 0, R.drawable.hm_contact_list_down, R.drawable.hm_contact_list_right);
        recyclerView.setAdapter(adapter);
        // The clicked node is ignored; the parent receives the adapter's selectedNodes list and
        // the flag. The cast needs this fragment to sit inside a ContactFragment.
        adapter.setCheckListener((node, selectedNodes, isChecked) -> ((ContactFragment) getParentFragment()).setNodesSelected(selectedNodes, isChecked));
    }

    public static ContactTabFragment newInstance(List<Node> list) {

        Bundle args = new Bundle();

        args.putSerializable("dataList", (Serializable) list);

        ContactTabFragment fragment = new ContactTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void resetAdapter() {
        // Does nothing before onStart has built the adapter.
        if(adapter != null){
            adapter.uncheckAll();
        }
    }

    /**
     * The rooms and people of this tab (nodes without a folder icon), checked or not; search lists
     * them. Only valid after onStart has built the adapter.
     */
    public List<Node> getNodesWithoutIcon() {
        return adapter.getNodesWithoutIcon();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_contact, container, false);
        // Kept so onDestroyView can clear the bound view field.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        nodeList = (List<Node>) getArguments().getSerializable("dataList");
        setupRecyclerView();
    }

    public void updateNode(Node currentNode, boolean isChecked) {
        // Unlike resetAdapter, this has no null check, so it needs onStart to have run.
        adapter.updateNodeChecked(currentNode, isChecked);
    }
}
