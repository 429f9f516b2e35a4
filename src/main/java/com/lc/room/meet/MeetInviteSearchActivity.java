/*
 * Runs a tabbed search window over invitees grouped by category and keeps a map of picked members
 * keyed by node id. onCreate reads the groups and the current selection from the intent, then
 * builds one tab and one search fragment per group. Every keystroke is passed to the search method
 * of all fragments. Selection changes go through updateSelection, which updates the map, sends a
 * package-scoped "com.invite.search" broadcast, and refreshes the count and buttons. Changes
 * reported through onInviteChanged are applied to both the fragments and the map. Invite returns
 * RESULT_OK with a flag and closes the window.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.ClearEditText;
import com.lc.room.meet.entity.MapWrapper;
import com.lc.room.meet.fragment.MeetInviteSearchTabFragment;
import com.lc.room.meet.view.treelist.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeetInviteSearchActivity extends InviteBaseActivity {

    /**
     * Holds a MapWrapper whose map gives each group's tab title and that group's nodes.
     */
    public static final String EXTRA_MEMBER = "key_member";
    /**
     * Holds a HashMap from node id to Node for members already chosen; if it is absent, setupTabs
     * starts with an empty map.
     */
    public static final String EXTRA_SELECT_MEMBER = "key_select_member";
    public static final String EXTRA_IS_INVITE = "key_is_invite";

    @BindView(R.id.tab_layout_invite)
    TabLayout tabLayout;
    @BindView(R.id.edit_search_content)
    ClearEditText searchText;
    @BindView(R.id.viewpager_invite_tab)
    ViewPager viewPager;
    @BindView(R.id.tv_invited_members)
    TextView invitedMembers;
    @BindView(R.id.tv_show_info)
    TextView showInfoText;
    @BindView(R.id.tv_invite)
    TextView inviteText;

    /**
     * The iteration order of this map sets the order of both the tabs and tabFragments, so tab i
     * always matches fragment i.
     */
    private Map<String, List<Node>> groupedMembers;
    /**
     * Keyed by node id, so picking the same node twice stores it only once.
     */
    private Map<String, Node> selectedMembers;

    private String[] tabTitles;
    private SearchTabPagerAdapter pagerAdapter;

    private List<MeetInviteSearchTabFragment> tabFragments = new ArrayList<>();

    /**
     * Only afterTextChanged acts, and it passes the field's full text; for example, typing "a" and
     * then "b" sends "ab" to every fragment's search.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = searchText.getText().toString();
            for (MeetInviteSearchTabFragment fragment : tabFragments) {
                fragment.search(content);
            }
        }
    };

    /**
     * Must run before the pager adapter exists, because getCount and getPageTitle read
     * tabFragments and tabTitles. If groupedMembers is null, no tabs or fragments are made and
     * tabTitles stays null.
     */
    private void setupTabs() {
        if (selectedMembers == null) {
            selectedMembers = new LinkedHashMap<>();
        }

        if (groupedMembers != null) {
            List<String> titles = new ArrayList<>();
            Set<Map.Entry<String, List<Node>>> entrySet = groupedMembers.entrySet();
            Iterator<Map.Entry<String, List<Node>>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<Node>> entry = iterator.next();
                String title = entry.getKey();
                titles.add(title);

                tabLayout.addTab(tabLayout.newTab().setText(title));
                List<Node> nodes = entry.getValue();
                MeetInviteSearchTabFragment tabFragment =
                        MeetInviteSearchTabFragment.newInstance(nodes);
                tabFragments.add(tabFragment);
            }

            tabTitles = new String[titles.size()];
            titles.toArray(tabTitles);
        }
    }

    private void setupViewPager() {
        setupTabs();
        searchText.addTextChangedListener(searchWatcher);

        // Keeping as many offscreen pages as there are tabs keeps every fragment instantiated, so
        // search and selection calls reach all of them, not only the visible page.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        pagerAdapter = new SearchTabPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);

        // TabLayout repopulates its tabs from the adapter's titles here, so custom views must be
        // set after this call; false stops it from repopulating again when the adapter changes.
        tabLayout.setupWithViewPager(viewPager, false);
        // Replaces each tab's default view with one inflated from item_tab that shows the same
        // title.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i, tabLayout));
        }

        updateInviteState();
    }

    @OnClick({R.id.iv_close_header, R.id.tv_show_info, R.id.tv_invite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_header:
                finish();
                break;

            case R.id.tv_show_info:
                openChoosedPage();
                break;

            case R.id.tv_invite:
                submitInvite();
                break;
        }
    }

    private void submitInvite() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IS_INVITE, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void broadcastSearchChange(Node node, boolean isAdd) {
        Intent intent = new Intent("com.invite.search");
        intent.setPackage(getPackageName());
        intent.putExtra("key_node", node);
        intent.putExtra("key_is_add", isAdd);
        sendBroadcast(intent);
    }

    private void updateInviteState() {
        int total = 0;
        // With no picks, the details link is hidden and invite is disabled, so an empty invitation
        // cannot be submitted.
        if (selectedMembers != null && selectedMembers.size() > 0) {
            total = selectedMembers.size();
            showInfoText.setVisibility(View.VISIBLE);
            inviteText.setEnabled(true);
        } else {
            showInfoText.setVisibility(View.GONE);
            inviteText.setEnabled(false);
        }
        // The count shown is 0 when the map is null or empty.
        invitedMembers.setText(String.format(getString(R.string.mt_invited_members), total));
    }

    private void openChoosedPage() {
        if (selectedMembers == null || selectedMembers.size() <= 0) {
            return;
        }

        // Copies the map's values into an ArrayList because the chosen-members window reads this
        // extra as a serializable List.
        ArrayList<Node> members = new ArrayList<>();
        Collection<Node> values = selectedMembers.values();
        Iterator<Node> iterator = values.iterator();
        while (iterator.hasNext()) {
            members.add(iterator.next());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(MeetInviteChoosedActivity.EXTRA_SELECT_MEMBER, members);
        Navigator.startActivityWithBundle(
                activity, MeetInviteChoosedActivity.class, bundle);
    }

    /**
     * node must not be null, and selectedMembers must exist, which setupTabs ensures. Removing an
     * absent id leaves the map unchanged but still broadcasts and refreshes.
     */
    public void updateSelection(Node node, boolean isAdd) {
        if (isAdd) {
            selectedMembers.put(node.getId(), node);
        } else {
            selectedMembers.remove(node.getId());
        }
        broadcastSearchChange(node, isAdd);
        updateInviteState();
    }

    @Override
    protected void onInviteSearched(Node node, boolean isAdd) {
    }

    @Override
    protected void onInviteChanged(Node node, boolean isAdd, boolean isAll) {
        try {
            // Clear-all makes every fragment drop its checks before the map is emptied; unlike a
            // single change, it sends no search broadcast.
            if (isAll) {
                for (MeetInviteSearchTabFragment tabFragment : tabFragments) {
                    tabFragment.clearSelection();
                }
                selectedMembers.clear();
                updateInviteState();
            } else {
                // The node's index selects the tab fragment, so it must equal its group's position
                // in tabFragments. An out-of-range index throws and is caught below, which skips
                // the whole update.
                int index = node.getIndex();
                MeetInviteSearchTabFragment tabFragment = tabFragments.get(index);
                if (tabFragment != null) {
                    tabFragment.setNodeChecked(node, isAdd);
                }
                // Going through updateSelection re-broadcasts the change as a search change and
                // updates the counters.
                updateSelection(node, isAdd);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_invite_search);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves selectedMembers null; setupTabs then replaces it with an
            // empty LinkedHashMap.
            selectedMembers = (HashMap<String, Node>)
                    intent.getSerializableExtra(EXTRA_SELECT_MEMBER);
            // EXTRA_MEMBER is required, because getMap is called on the extra without a null
            // check.
            MapWrapper mapWrapper = (MapWrapper) intent.getSerializableExtra(EXTRA_MEMBER);
            groupedMembers = mapWrapper.getMap();
        }

        setCenteredSize(0.9f, 0.7f);
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the watcher stops text changes from calling search on the fragments after the
        // window is destroyed.
        searchText.removeTextChangedListener(searchWatcher);
    }

    /**
     * Serves pages straight from tabFragments by position and titles from tabTitles.
     */
    class SearchTabPagerAdapter extends FragmentPagerAdapter {

        public SearchTabPagerAdapter(@NonNull final FragmentManager fm, final int behavior) {
            super(fm, behavior);
        }

        public View createTabView(int pos, ViewGroup parent) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_tab, parent, false);
            TextView textView = view.findViewById(R.id.tv_title);
            textView.setTextColor(getResources().getColor(R.color.app_black));
            textView.setText(getPageTitle(pos));
            return view;
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds instead
            // of the one from getItem. Storing it back keeps tabFragments pointing at the
            // fragments actually shown, so search and clearSelection reach them.
            Object item = super.instantiateItem(container, position);
            tabFragments.set(position, (MeetInviteSearchTabFragment) item);
            return item;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
