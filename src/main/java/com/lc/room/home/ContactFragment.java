/*
 * Shows a contact picker for starting a meeting. bindData turns an HxInfo's rooms, organizations
 * and members into a tab of rooms plus one tab per top-level organization, each page a
 * ContactTabFragment. On first entry, search mode builds a matching set of
 * ContactSearchTabFragment pages from those tabs. Checks arrive through onContactsChanged and
 * onContactSearched, are kept in selectedNodes keyed by node id, and are mirrored into the page at
 * the node's index in both tab lists. The instant view's start action turns the selection into
 * HxUser entries and starts a conference through HxClient, adding the chosen group template as
 * JSON. bindData needs the bound views, so it can only run after onCreateView.
 */
package com.lc.room.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.util.Navigator;
import com.lc.room.meeting.HxClient;
import com.lc.room.util.DisplayUtils;
import com.lc.room.home.view.InstantView;
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.Organization;
import com.lc.room.meet.MeetInviteChoosedActivity;
import com.lc.room.meet.MeetSettingActivity;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meet.entity.OrgMember;
import com.lc.room.meet.fragment.ContactSearchTabFragment;
import com.lc.room.meet.fragment.ContactTabFragment;
import com.lc.room.meet.view.treelist.Node;
import com.lc.room.transfer.entity.HxUser;
import com.lc.room.transfer.socket.entity.HxInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection changes come in through the onContactsChanged and onContactSearched overrides of
 * ContactBaseFragment; the activity field used for toasts, inflation and navigation is not
 * declared in this class.
 */
public class ContactFragment extends ContactBaseFragment {

    //联系人视图
    @BindView(R.id.tab_layout_contact)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_contact_tab)
    ViewPager viewPager;
    @BindView(R.id.tv_contact_members)
    TextView invitedMembers;
    @BindView(R.id.tv_show_info)
    TextView showInfoText;
    @BindView(R.id.tv_start_meet)
    TextView startMeetText;
    @BindView(R.id.rlay_contact_title)
    RelativeLayout titleRlay;
    @BindView(R.id.rlay_contact_view)
    RelativeLayout contactRlay;

    //联系人搜索视图
    @BindView(R.id.tab_layout_contact_search)
    TabLayout searchTabLayout;
    @BindView(R.id.viewpager_contact_search_tab)
    ViewPager searchViewPager;
    @BindView(R.id.et_contact_search)
    EditText searchEdit;
    @BindView(R.id.iv_search_del)
    ImageView deleteAllSearch;
    @BindView(R.id.rlay_contact_title_search)
    RelativeLayout searchTitle;
    @BindView(R.id.rlay_contact)
    RelativeLayout contactContentRlay;
    @BindView(R.id.rlay_contact_search)
    RelativeLayout searchContentRlay;

    //会议群组
    @BindView(R.id.btn_group_template)
    TextView templateBtn;
    @BindView(R.id.tv_group_template)
    TextView templateText;

    @BindView(R.id.instant_view)
    InstantView instantView;

    /**
     * Pages for the contact ViewPager, one per tabTitles entry at the same index; instantiateItem
     * swaps in the fragments the manager actually attaches.
     */
    private List<ContactTabFragment> tabFragments = new ArrayList<>();
    /**
     * Search pages in buildSearchGroups order; empty until search mode is first entered, which
     * setNodesSelected checks before indexing into it.
     */
    private List<ContactSearchTabFragment> searchTabFragments = new ArrayList<>();
    private TabPagerAdapter tabPagerAdapter;
    private SearchPagerAdapter searchPagerAdapter;
    private int roomCount;

    //被邀请人
    private Map<String,Node> selectedNodes = new LinkedHashMap<>();

    /**
     * Null means search pages are not built yet: setupSearchTabs builds them only while it is
     * null, and bindData sets it back to null to force a rebuild.
     */
    private Map<String,List<Node>> searchGroups = null;

    //所有一级组织对应的在线人员信息
    private Map<String,List<Node>> memberNodesByOrg = new LinkedHashMap<>();

    /**
     * Index 0 is the formatted room-count label; every later entry is "name@id" for a top-level
     * organization.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Nodes for tab 0, one per room account.
     */
    private List<Node> roomNodes = new ArrayList<>();

    /**
     * Request code for the group template picker, matched in onActivityResult.
     */
    private static final int templateRequestCode = 100;

    /**
     * Top-level organization id to the number of members placed under it, shown as the tab's count
     * suffix.
     */
    private HashMap<String,Integer> orgMemberCounts = new HashMap<>();

    /**
     * Levels returned by getOrgLevel from an organization's orglevels string.
     */
    private final int topLevel = 1;

    private final int midLevel = 2;

    private final int leafLevel = 3;

    /**
     * Top-level organization id to a list holding that id itself plus the ids of its leaf
     * organizations; used to match members in the second member pass.
     */
    private Map<String,List<String>> orgIdsByTop = new LinkedHashMap<>();

    /**
     * Leaf organization id to the last element of its orglevels; resolveOrgName returns this value
     * as a member's parent id.
     */
    private Map<String,String> orgNamesById = new LinkedHashMap<>();

    /**
     * Users sent with the last start request.
     */
    private List<HxUser> selectedUsers;

    /**
     * Group template from the picker; null, or one with an empty name, counts as none.
     */
    private HxTemplateInfo template;

    /**
     * Entering hides the title bar (GONE) and makes the contact content INVISIBLE, so it keeps its
     * space, then shows search; leaving reverses this. Only entering builds search pages, and
     * leaving keeps them along with their filter.
     */
    private void switchSearchMode(boolean enter) {
        titleRlay.setVisibility(enter ? View.GONE : View.VISIBLE);
        contactContentRlay.setVisibility(enter ? View.INVISIBLE:View.VISIBLE);
        searchTitle.setVisibility(enter ? View.VISIBLE : View.GONE);
        searchContentRlay.setVisibility(enter ? View.VISIBLE:View.INVISIBLE);
        if(enter)
            setupSearchTabs();
    }

    /**
     * Empty gives top. Otherwise the comma-split length decides: "10" and ",10" give mid, "10,20"
     * and "10,20,30" give leaf. split drops trailing empty parts, so "10," is one part and gives
     * mid.
     */
    private int getOrgLevel(String orgLevels) {
        if(TextUtils.isEmpty(orgLevels))
            return topLevel;
        String[] categories =  orgLevels.split(",");
        if(categories.length == 1)
            return midLevel;
        else if(categories.length == 2) {
            if(TextUtils.isEmpty(categories[0]))
                return midLevel;
        }
        else
            return leafLevel;
        return leafLevel;
    }

    /**
     * Returns the last comma-separated element, e.g. "B" for "A,B". It is called only for leaf
     * organizations, whose orglevels is never empty.
     */
    private String getLastOrgId(String orgLevels) {
        String[] categories =  orgLevels.split(",");
        return categories[categories.length-1];
    }

    /**
     * Scans orgNamesById for the member's orgid. A leaf organization yields the last element of
     * its orglevels; anything else, such as a member of the top organization itself, falls back to
     * orgtopid.
     */
    private String resolveOrgName(OrgMember orgMember) {
        for(Map.Entry<String,String> entry : orgNamesById.entrySet()) {
            if(entry.getKey().equals(orgMember.getOrgid())) {
                return entry.getValue();
            }
        }
        return orgMember.getOrgtopid();
    }

    /**
     * For "Sales@10" this returns "10". Tab 0's room label has no '@', so indexing [1] would throw
     * for it; this is why callers start at index 1 or treat 0 apart.
     */
    private String getOrgIdPart(String tabTitle){
        return tabTitle.split("@")[1];
    }

    /**
     * Returns the part before the first '@', or the whole string when there is none, which is how
     * tab 0 keeps its room label.
     */
    private String getOrgNamePart(String tabTitle){
        return tabTitle.split("@")[0];
    }

    /**
     * Builds the tab suffix, e.g. "(3)" when three members were placed under that top
     * organization.
     */
    private String formatMemberCount(String orgId){
        return "("+orgMemberCounts.get(orgId)+")";
    }

    /**
     * Used after a conference starts; the close button only hides the view and does not call
     * reset.
     */
    private void hideInstantView() {
        instantView.reset();
        instantView.setVisibility(View.GONE);
    }

    /**
     * Tab 0 gets roomNodes and each later tab gets memberNodesByOrg for the id in its title. The
     * offscreen limit equals the tab count so every page stays alive, keeping tabFragments entries
     * usable for updateNode, resetAdapter and getNodesWithoutIcon.
     */
    private void setupTabs() {
        tabFragments.clear();
        int currentTabCount = tabTitles.size();
        for(int i=0;i<currentTabCount;i++) {
            if(i==0)
                tabFragments.add(ContactTabFragment.newInstance(roomNodes));
            else
                tabFragments.add(ContactTabFragment.newInstance(memberNodesByOrg.get(getOrgIdPart(tabTitles.get(i)))));
        }

        viewPager.setOffscreenPageLimit(currentTabCount);
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(tabPagerAdapter);
        // With autoRefresh off, the tabs are filled once and then given custom views below; with
        // it on, adapter changes would repopulate plain tabs.
        tabLayout.setupWithViewPager(viewPager,false);

        // Each tab gets the item_tab layout holding its page title, which for organization tabs
        // includes the member count.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(tabPagerAdapter.createTabView(i, tabLayout));
        }
    }

    private void setupSearchTabs() {
        // Search tabs and the watcher are set up on the first entry into search mode, and later
        // calls reuse them until bindData resets them. The null guard keeps the watcher from
        // being added twice.
        if(searchGroups == null) {
            searchEdit.addTextChangedListener(searchWatcher);
            searchGroups = buildSearchGroups();
            // One search page per group, in the map's insertion order, which follows the contact
            // tabs.
            Iterator<Map.Entry<String,List<Node>>> iterator = searchGroups.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String,List<Node>> entry = iterator.next();
                String groupName = entry.getKey();
                searchTabLayout.addTab(searchTabLayout.newTab().setText(groupName));
                List<Node> nodes = entry.getValue();
                searchTabFragments.add(ContactSearchTabFragment.newInstance(nodes));
            }
            int currentTabCount = tabTitles.size();
            searchViewPager.setOffscreenPageLimit(currentTabCount);
            searchPagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            searchViewPager.setAdapter(searchPagerAdapter);
            searchTabLayout.setupWithViewPager(searchViewPager,false);

            for (int i = 0; i < searchTabLayout.getTabCount(); i++) {
                searchTabLayout.getTabAt(i).setCustomView(searchPagerAdapter.createTabView(i, tabLayout));
            }
        }
    }

    /**
     * Called from onCreateView after binding, so the views it resizes and the counter it sets
     * already exist.
     */
    private void setupListeners(){
        resizeLayouts();
        refreshInvitedCount();
        instantView.setOnItemClickListener(new InstantView.MeetActionListener(){

            @Override
            public void onMeetStart(String title, String password, String groupPassword, String meetType, String idType) {
                // Selecting only organization nodes gives an empty list, because
                // collectSelectedUsers keeps just Account and OrgMember data, so the toast shows
                // instead.
                selectedUsers = collectSelectedUsers();
                if(selectedUsers == null || selectedUsers.size() <=0) {
                    Navigator.showToastResource(activity, R.string.mt_choose_member);
                }
                else {
                    // With a group template chosen, "1" is sent with the template serialized by
                    // fastjson; otherwise "0" with an empty string.
                    String isGroup = "0";
                    String templateJson = "";
                    //设置会议群组
                    if(template!=null) {
                        isGroup = "1";
                        templateJson = JSON.toJSONString(template);
                    }
                    HxClient.getInstance().startConferenceForContacts(selectedUsers,title,password,groupPassword,meetType,isGroup,templateJson,idType );
                    hideInstantView();
                }
            }

            @Override
            public void onMoreSettings() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_out", true);
                Navigator.startActivityWithBundle(activity, MeetSettingActivity.class, bundle);
            }
        });
    }

    /**
     * Added when search pages are built, and removed in bindData and onDestroy.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows only while the field has text; INVISIBLE keeps its space.
            if(TextUtils.isEmpty(s.toString()))
            {
                deleteAllSearch.setVisibility(View.INVISIBLE);
            }
            else
            {
                deleteAllSearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every search page filters by the whole current text, so a cleared field passes an
            // empty keyword to all of them.
            String searchKey = searchEdit.getText().toString();
            for(ContactSearchTabFragment fragment : searchTabFragments) {
                fragment.filterByKeyword(searchKey);
            }
        }
    };

    /**
     * Built from each contact tab's rooms and people when search is first opened after bindData. Keys
     * are the name parts of tabTitles, so two tabs with the same name collapse into one entry
     * holding the later tab's nodes. An exception keeps the groups built so far.
     */
    private Map<String,List<Node>> buildSearchGroups() {
        Map<String,List<Node>> result = new LinkedHashMap<>();
        try {
            int currentTabCount = tabFragments.size();
            for(int i=0;i<currentTabCount;i++) {
                List<Node> nodes = null;
                ContactTabFragment tabFragment = tabFragments.get(i);
                nodes = tabFragment.getNodesWithoutIcon();
                result.put(getOrgNamePart(tabTitles.get(i)),nodes);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void sendSearchBroadcast(Node node, boolean isAdd){
        // setPackage limits delivery to receivers in this app. Node goes in as an extra, so it
        // must be Parcelable or Serializable.
        Intent intent = new Intent("com.invite.search");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("key_node",node);
        intent.putExtra("key_is_add",isAdd);
        activity.sendBroadcast(intent);
    }

    /**
     * With nothing selected, the info link is hidden and the start button disabled; the label
     * always shows the count, which is 0 in that case.
     */
    private void refreshInvitedCount(){
        int count = 0;
        if(selectedNodes == null || selectedNodes.size() <= 0) {
            showInfoText.setVisibility(View.GONE);
            startMeetText.setEnabled(false);
        }
        else {
            count = selectedNodes.size();
            showInfoText.setVisibility(View.VISIBLE);
            startMeetText.setEnabled(true);
        }
        invitedMembers.setText(String.format(getString(R.string.mt_invited_members), count));
    }

    /**
     * Title bars get 70% of screen width and the contact panel 70% by 68% of height, truncated to
     * int; a 1080 x 1920 screen gives 756 wide and 1305 high.
     */
    private void resizeLayouts() {
        int width = (int)(DisplayUtils.getScreenWidth(activity) * 0.7);
        int height = (int)(DisplayUtils.getScreenHeight(activity) * 0.68);
        ViewGroup.LayoutParams llp = titleRlay.getLayoutParams();
        llp.width = width;
        titleRlay.setLayoutParams(llp);
        llp = searchTitle.getLayoutParams();
        llp.width = width;
        searchTitle.setLayoutParams(llp);
        llp = contactRlay.getLayoutParams();
        llp.width = width;
        llp.height = height;
        contactRlay.setLayoutParams(llp);
    }

    /**
     * 会议联系人视图
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public View createTabView(int titleIndex, ViewGroup container){
            View tabIndexView = LayoutInflater.from(activity).inflate(R.layout.item_tab, container, false);
            TextView titleTv=tabIndexView.findViewById(R.id.tv_title);
            titleTv.setText(getPageTitle(titleIndex));
            return tabIndexView;
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The manager may return a fragment it already holds for this position, such as one
            // restored from saved state, instead of the one from getItem. Storing it keeps
            // tabFragments pointing at the page that is attached.
            Object item = super.instantiateItem(container, position);
            tabFragments.set(position, (ContactTabFragment) item);
            return item;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // Tab 0 shows the room label alone; organization tabs add the count of the top
            // organization whose id is in the title.
            if(position == 0)
                return getOrgNamePart(tabTitles.get(position));
            else
                return getOrgNamePart(tabTitles.get(position))+ formatMemberCount(getOrgIdPart(tabTitles.get(position)));
        }
    }

    /**
     * 搜索联系人视图
     */
    class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public View createTabView(int titleIndex, ViewGroup container){
            View tabIndexView = LayoutInflater.from(activity).inflate(R.layout.item_tab, container, false);
            TextView titleTv=tabIndexView.findViewById(R.id.tv_title);
            titleTv.setText(getPageTitle(titleIndex));
            return tabIndexView;
        }

        @Override
        public int getCount() {
            return searchTabFragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return searchTabFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags and reuses fragments by item id. An id taken from the
            // fragment's identity gives the new search fragments made after a rebuild fresh ids,
            // so the old pages at the same positions are not reused.
            return System.identityHashCode(searchTabFragments.get(position));
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // Titles come from tabTitles by position, the same as the contact tabs.
            if(position == 0)
                return getOrgNamePart(tabTitles.get(position));
            else
                return getOrgNamePart(tabTitles.get(position))+ formatMemberCount(getOrgIdPart(tabTitles.get(position)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_meeting_contact, container, false);
        // Binding has to precede setupListeners, which reads the bound views.
        ButterKnife.bind(this, root);
        setupListeners();
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The maps are cleared and set to null, so bindData cannot run on this instance
        // afterwards.
        searchEdit.removeTextChangedListener(searchWatcher);
        orgIdsByTop.clear();
        orgNamesById.clear();
        memberNodesByOrg.clear();
        orgIdsByTop=null;
        orgNamesById=null;
        memberNodesByOrg=null;
    }

    /**
     * Clears only the selection map and the counter; the pages are not told, unlike the reset path
     * of onContactsChanged.
     */
    public void clearSelection() {
        if(selectedNodes!=null) {
            selectedNodes.clear();
        }
        refreshInvitedCount();
    }

    public void bindData(HxInfo hxInfo) {
        // tabTitles, roomNodes and the search tabs are cleared. Top-level entries in the count and node maps
        // are overwritten with zero and fresh lists, while orgNamesById keeps entries from earlier
        // calls.
        tabTitles.clear();
        roomNodes.clear();
        if(searchGroups != null) {
            searchEdit.removeTextChangedListener(searchWatcher);
            searchViewPager.setAdapter(null);
            searchTabFragments.clear();
            searchGroups = null;
        }
        // Rooms form tab 0: its title is the formatted room count and each account becomes a node.
        List<Account> roomAccounts = hxInfo.getRoomslist();
        roomCount = roomAccounts.size();
        tabTitles.add(String.format(getString(R.string.mt_room_count), roomCount));
        for(int i=0;i<roomCount;i++) {
            roomNodes.add(new Node(roomAccounts.get(i).getUserid(),roomAccounts.get(i).getId(),roomAccounts.get(i).getUsername(),0,0,roomAccounts.get(i)));
        }
        //处理组织
        List<Organization> organizationList = hxInfo.getOrglist();
        // First pass: an organization with empty orglevels is top-level. It opens a tab titled
        // "name@id" with a zero count, an empty node list and an id list holding itself. All tops
        // are registered before the next pass attaches deeper organizations to them.
        for(int i=0;i<organizationList.size();i++) {
            if(getOrgLevel(organizationList.get(i).getOrglevels()) == topLevel) {
                orgMemberCounts.put(organizationList.get(i).getId(),0);
                memberNodesByOrg.put(organizationList.get(i).getId(),new ArrayList<>());
                orgIdsByTop.put(organizationList.get(i).getId(),new ArrayList<>());
                // A member of the top-level organization itself is placed by the deeper pass
                // below, at the root of its tab, as no node is its parent.
                orgIdsByTop.get(organizationList.get(i).getId()).add(organizationList.get(i).getId());
                tabTitles.add(organizationList.get(i).getOrgname()+"@"+organizationList.get(i).getId());
            }
        }
        for(int i=0;i<organizationList.size();i++) {
            // A mid-level organization becomes a node in its top's list, tagged with that top's
            // tab index. With titles [rooms, "Sales@10", "Ops@20"] and orgtopid 20 the index is 2;
            // 1 is used when no title matches.
            if(getOrgLevel(organizationList.get(i).getOrglevels()) == midLevel) {
                for(String orgTopId : memberNodesByOrg.keySet()) {
                    if(!TextUtils.isEmpty(organizationList.get(i).getOrgtopid())&&orgTopId.equals(organizationList.get(i).getOrgtopid())) {
                        int currentTabIndex=1;
                        for(int j =1;j<tabTitles.size();j++) {
                            if(getOrgIdPart(tabTitles.get(j)).equals(orgTopId)) {
                                currentTabIndex=j;
                                break;
                            }
                        }
                        memberNodesByOrg.get(orgTopId).add(new Node(organizationList.get(i).getId(),"-1",organizationList.get(i).getOrgname(),currentTabIndex,true,organizationList.get(i)));
                    }
                }
            }
            else if(getOrgLevel(organizationList.get(i).getOrglevels()) == leafLevel) {
                // Leaf organizations get no node of their own: their id is recorded under the top
                // so members can be matched to it later.
                for(String orgTopId : orgIdsByTop.keySet()) {
                    if(!TextUtils.isEmpty(organizationList.get(i).getOrgtopid())&&orgTopId.equals(organizationList.get(i).getOrgtopid())) {
                        orgNamesById.put(organizationList.get(i).getId(),getLastOrgId(organizationList.get(i).getOrglevels()));
                        orgIdsByTop.get(orgTopId).add(organizationList.get(i).getId());
                    }
                }
            }
        }
        //处理人员
        List<OrgMember> orgMembers = hxInfo.getOrgmemberlist();
        // Members are handled after all organizations, so both lookups below see complete data.
        for(int i=0;i<orgMembers.size();i++) {
            int currentTabIndex;
            //对于一级组织下的人员
            Iterator<Map.Entry<String,List<Node>>> iterator = memberNodesByOrg.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String,List<Node>> entry = iterator.next();
                if(entry.getKey().equals(orgMembers.get(i).getOrgtopid())) {
                    List<Node> nodes = entry.getValue();
                    // Matches a member whose orgid is the id of a node already in its top's list,
                    // normally a mid-level organization.
                    for(Node node:nodes)
                    {
                        //该人员所属的一级组织下的组织机构
                        if(node.getId().equals(orgMembers.get(i).getOrgid()))
                        {
                            currentTabIndex=1;
                            for(int j =1;j<tabTitles.size();j++) {
                                if(getOrgIdPart(tabTitles.get(j)).equals(entry.getKey())) {
                                    currentTabIndex=j;
                                    break;
                                }
                            }
                            // Every member placed under a top is counted here, and the total shows
                            // as that tab's suffix.
                            orgMemberCounts.put(entry.getKey(),orgMemberCounts.get(entry.getKey())+1);
                            // This adds to the very list being iterated; the break right after
                            // stops the for-each from reading on and throwing
                            // ConcurrentModificationException.
                            memberNodesByOrg.get(entry.getKey()).add(new Node(orgMembers.get(i).getId(),orgMembers.get(i).getOrgid(),orgMembers.get(i).getMusername(),0,currentTabIndex,orgMembers.get(i)));
                            break;
                        }
                    }
                }
            }
            //对于属于更深层级组织的人员
            Iterator<Map.Entry<String,List<String>>> orgIterator = orgIdsByTop.entrySet().iterator();
            while(orgIterator.hasNext()){
                Map.Entry<String,List<String>> entry = orgIterator.next();
                if(entry.getKey().equals(orgMembers.get(i).getOrgtopid())) {
                    List<String> orgIds = entry.getValue();
                    for(String orgid:orgIds)
                    {
                        //该人员所属的组织机构
                        if(orgid.equals(orgMembers.get(i).getOrgid()))
                        {
                            currentTabIndex=1;
                            for(int j =1;j<tabTitles.size();j++) {
                                if(getOrgIdPart(tabTitles.get(j)).equals(entry.getKey())) {
                                    currentTabIndex=j;
                                    break;
                                }
                            }
                            orgMemberCounts.put(entry.getKey(),orgMemberCounts.get(entry.getKey())+1);
                            // The parent id comes from resolveOrgName rather than the member's own
                            // orgid, since leaf organizations have no node.
                            memberNodesByOrg.get(entry.getKey()).add(new Node(orgMembers.get(i).getId(),resolveOrgName(orgMembers.get(i)),orgMembers.get(i).getMusername(),0,currentTabIndex,orgMembers.get(i)));
                            break;
                        }
                    }
                }
            }
        }
        // Pages are rebuilt last, once every node list is complete.
        setupTabs();
    }

    /**
     * Selection is keyed by node id. Adding an id twice keeps one entry in its first position,
     * holding the newer node; removing an absent id does nothing. The broadcast goes out in both
     * cases.
     */
    public void setMemberSelected(Node member, boolean isAdd) {
        if(isAdd) {
            selectedNodes.put(member.getId(),member);
        }
        else if(!isAdd) {
            selectedNodes.remove(member.getId());
        }
        sendSearchBroadcast(member,isAdd);
        refreshInvitedCount();
    }

    /**
     * Updates the map for each node and, once search pages exist, the search page at that node's
     * index; before search is first opened, only the map and the counter change.
     */
    public void setNodesSelected(List<Node> nodes, boolean isAdd) {
        if(nodes != null && nodes.size() > 0) {
            for(Node node : nodes){
                if(isAdd) {
                    selectedNodes.put(node.getId(),node);
                }
                else if(!isAdd) {
                    selectedNodes.remove(node.getId());
                }
                if(searchTabFragments.size()>0) {
                    ContactSearchTabFragment fragment = searchTabFragments.get(node.getIndex());
                    if(fragment != null) {
                        fragment.updateNode(node, isAdd);
                    }
                }
            }
        }
        refreshInvitedCount();
    }

    /**
     * Updates the contact page at the node's index first, then goes through setNodesSelected so
     * the map, the search page and the counter follow.
     */
    private void updateNodeSelection(Node node, boolean isAdd) {
        ContactTabFragment fragment = tabFragments.get(node.getIndex());
        if(fragment != null) {
            fragment.updateNode(node, isAdd);
        }
        List<Node> nodes = new ArrayList<>();
        nodes.add(node);
        setNodesSelected(nodes,isAdd);
    }

    @Override
    protected void onContactsChanged(Node node, boolean isChecked, boolean isReset) {
        // On reset, every contact page resets, every search page clears and the map empties.
        // Otherwise updateNodeSelection runs, then the search page is updated once more directly.
        // Any exception, such as an index past the end before search pages exist, is printed and
        // dropped, and steps already done stay applied.
        try{
            if(isReset) {
                for(ContactTabFragment fragment : tabFragments) {
                    fragment.resetAdapter();
                }
                for(ContactSearchTabFragment fragment : searchTabFragments) {
                    fragment.clearSelection();
                }
                selectedNodes.clear();
                refreshInvitedCount();
            }
            else {
                updateNodeSelection(node,isChecked);
                ContactSearchTabFragment tabFragment = searchTabFragments.get(node.getIndex());
                if(tabFragment != null) {
                    tabFragment.updateNode(node, isChecked);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onContactSearched(Node node, boolean isChecked) {
        // A check from a search page takes the same path as a contact check, so the contact tab,
        // the map and the search page all follow.
        try{
            updateNodeSelection(node,isChecked);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds users in selection order, with the map key (the node id) as user id. Nodes holding an
     * Account or an OrgMember become users with name and phone; organization nodes and other data
     * are skipped, so the list can be shorter than the selection.
     */
    private List<HxUser> collectSelectedUsers() {
        List<HxUser> hxUsers = new ArrayList<>();
        for(Map.Entry<String,Node> item : selectedNodes.entrySet()) {
            if(item.getValue().getData() instanceof Account){
                Account accountData = (Account)item.getValue().getData();
                HxUser user = new HxUser();
                user.setUserid(item.getKey());
                user.setUsername(accountData.getUsername());
                user.setUsertel(accountData.getUtel());
                hxUsers.add(user);
            }
            else if(item.getValue().getData() instanceof OrgMember){
                OrgMember orgMemberData = (OrgMember)item.getValue().getData();
                HxUser user = new HxUser();
                user.setUserid(item.getKey());
                user.setUsername(orgMemberData.getMusername());
                user.setUsertel(orgMemberData.getUtel());
                hxUsers.add(user);
            }
        }
        return hxUsers;
    }

    private void refreshTemplateView() {
        // A template counts as chosen only when it has a non-empty name; the button then offers
        // cancel, otherwise it offers adding one.
        if(template!=null && !TextUtils.isEmpty(template.getTname())) {
            templateText.setVisibility(View.VISIBLE);
            templateText.setText(template.getTname());
            templateBtn.setText(R.string.cm_cancel);
        }
        else {
            templateText.setVisibility(View.GONE);
            templateText.setText("");
            templateBtn.setText(R.string.mt_not_add);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; a missing extra gives a null
        // template, which shows as none.
        if(requestCode==templateRequestCode&&data!=null) {
            template = (HxTemplateInfo) data.getSerializableExtra("key_template_choosed");
            refreshTemplateView();
        }
    }

    /**
     * Passes the selected nodes in selection order to the invited-members screen; does nothing
     * when the selection is empty.
     */
    private void showSelectedMembers() {
        if(selectedNodes!=null && selectedNodes.size()> 0) {
            ArrayList<Node> nodes = new ArrayList<>();
            for(Node nodeItem : selectedNodes.values()) {
                nodes.add(nodeItem);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_select_member", nodes);
            Navigator.startActivityWithBundle(activity,MeetInviteChoosedActivity.class,bundle);
        }
    }

    @OnClick({R.id.iv_contact_search,R.id.iv_contact_back,R.id.btn_group_template,R.id.iv_search_del,R.id.tv_start_meet,R.id.iv_meet_instant_close,R.id.tv_show_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_contact_search:
                // On first entry switchSearchMode adds the watcher, so the setText after it runs
                // afterTextChanged and filters every search page with an empty keyword.
                switchSearchMode(true);
                searchEdit.setText("");
                break;
            case R.id.iv_contact_back:
                switchSearchMode(false);
                break;
            case R.id.btn_group_template:
                // The button toggles: without a named template it opens the picker with request
                // code 100, passing the current value; with one it drops it.
                if(template==null || TextUtils.isEmpty(template.getTname())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_template_choosed",template);
                    Navigator.startActivityForResultWithBundle(activity,GroupTemplateActivity.class,bundle,templateRequestCode);
                }
                else {
                    template = null;
                    refreshTemplateView();
                }
                break;
            case R.id.iv_search_del:
                searchEdit.setText("");
                break;
            case R.id.tv_start_meet:
                // Only the start path resets the instant view; the close button just hides it.
                instantView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_meet_instant_close:
                instantView.setVisibility(View.GONE);
                break;
            case R.id.tv_show_info:
                showSelectedMembers();
                break;
        }
    }
}
