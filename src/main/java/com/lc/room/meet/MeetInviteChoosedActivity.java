/*
 * Shows the members already picked for an invitation in a list window and lets the user remove one
 * of them or all of them. The list arrives as a serialized Node list in the launching intent. Each
 * removal updates that list, refreshes the adapter and the title, and sends a package-scoped
 * "com.invite.change" broadcast describing the change. Cancel-all broadcasts an empty Node with
 * the all flag set and closes the window.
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
import com.lc.room.meet.adapter.ChoosePhoneBookAdapter;
import com.lc.room.meet.view.treelist.Node;

import java.util.Iterator;
import java.util.List;

public class MeetInviteChoosedActivity extends WindowActivity
        implements ChoosePhoneBookAdapter.OnNodeClickListener {

    /**
     * The value must be a serializable List of Node; MeetInviteSearchActivity sends an ArrayList
     * under this key.
     */
    public static final String EXTRA_SELECT_MEMBER = "key_select_member";

    @BindView(R.id.tv_title_header)
    TextView titleText;
    @BindView(R.id.tv_right_header)
    TextView cancelText;
    @BindView(R.id.recycler_view_invite_choosed)
    RecyclerView recyclerView;

    private List<Node> selectedMembers;
    private ChoosePhoneBookAdapter adapter;

    /**
     * Must run after selectedMembers is read from the intent, because the adapter is given that
     * list and the title counts it.
     */
    private void setupViews() {
        cancelText.setText(R.string.cm_cancel_choose_all);
        cancelText.setVisibility(View.VISIBLE);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChoosePhoneBookAdapter(activity);
        adapter.setNodeListener(this);
        recyclerView.setAdapter(adapter);
        // The adapter gets the list itself, so a removal from selectedMembers in onNodeClick shows
        // up once the adapter is notified.
        adapter.setNodes(selectedMembers);

        updateTitle();
    }

    private void notifySelectionChanged(Node node, boolean isAll) {
        Intent intent = new Intent("com.invite.change");
        // setPackage limits delivery to receivers in this app, which read key_node and key_is_all.
        intent.setPackage(getPackageName());
        intent.putExtra("key_node", node);
        intent.putExtra("key_is_all", isAll);
        sendBroadcast(intent);
    }

    private void updateTitle() {
        // The member count fills the string's placeholder; for example, 3 remaining members puts 3
        // into mt_invited_members.
        titleText.setText(String.format(
                getString(R.string.mt_invited_members),
                selectedMembers.size()));
    }

    @Override
    public void onNodeClick(int pos, Node node) {
        if (node == null) {
            return;
        }

        Iterator<Node> iterator = selectedMembers.iterator();
        while (iterator.hasNext()) {
            Node n = iterator.next();
            // Matches by id rather than by reference, so a clicked node that is a different object
            // with the same id is still found.
            if (n.getId().equals(node.getId())) {
                // Removing through the list while iterating is only valid because the loop breaks
                // immediately afterwards; calling iterator.next() again would throw
                // ConcurrentModificationException.
                selectedMembers.remove(n);
                adapter.notifyDataSetChanged();
                updateTitle();
                notifySelectionChanged(n, false);
                break;
            }
        }
    }

    @OnClick({R.id.iv_close_header, R.id.tv_right_header})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_header:
                finish();
                break;

            case R.id.tv_right_header:
                // The empty Node only fills the extra; with isAll true, the broadcast stands for
                // clearing the whole selection rather than removing one member.
                notifySelectionChanged(new Node(), true);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_invite_choose);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            selectedMembers = (List<Node>) intent.getSerializableExtra(EXTRA_SELECT_MEMBER);
        }
        setCenteredSize(0.9f, 0.5f);
        setupViews();
    }
}
