/*
 * Invite dialog that loads contacts over the HxClient socket and lets the user pick rooms and
 * organization members to invite, or type a phone number to call. initViews registers this
 * activity as a listener and requests the contact list. The M_GET_CONTACT_LIST notification then
 * runs loadContacts, which builds one room tab and one tab per top-level organization before
 * setupTabs creates a fragment per tab. Tab fragments, the search screen and the base-class
 * callbacks all feed the shared selectedMembers map, and submitInvite turns that map into HxUser
 * entries and sends them. Touches outside the centered window close the activity.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.util.MenuOptions;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.PhoneKeyboardView;
import com.lc.room.base.view.popview.popwindow.CenterImagePopMenu;
import com.lc.room.base.view.popview.popwindow.HistoryPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.Organization;
import com.lc.room.meet.entity.HistoryInfo;
import com.lc.room.meet.entity.MapWrapper;
import com.lc.room.meet.entity.OrgMember;
import com.lc.room.meet.fragment.MeetInviteTabFragment;
import com.lc.room.meet.view.treelist.Node;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.entity.HxUser;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeetInviteActivity extends InviteBaseActivity implements SocketCallback {
    /**
     * Request code for the search screen; onActivityResult acts only on a result carrying this
     * code.
     */
    private static final int REQUEST_CODE_SEARCH = 100;
    private final int TAB_TYPE_ROOM = 1;
    private final int TAB_TYPE_ORG = 2;
    private final int TAB_TYPE_MEMBER = 3;

    private TabPagerAdapter pagerAdapter;
    /**
     * Indexed like the tabs. Position 0 is rooms and position i is the organization in
     * tabTitles[i]. selectNode picks a fragment by a node's index, and the adapter overwrites
     * entries with the instances it actually shows.
     */
    private List<MeetInviteTabFragment> fragments = new ArrayList<>();

    @BindView(R.id.rlay_invite_window) RelativeLayout windowRlay;
    @BindView(R.id.tab_layout_invite) TabLayout tabLayout;
    @BindView(R.id.viewpager_invite_tab) ViewPager viewPager;
    @BindView(R.id.tv_title_header) TextView titleText;
    @BindView(R.id.iv_title_header) ImageView groupImage;
    @BindView(R.id.iv_right_header) ImageView searchImage;
    @BindView(R.id.rlay_address_invite) RelativeLayout addressRlay;
    @BindView(R.id.llay_phone_invite) LinearLayout phoneLlay;
    @BindView(R.id.iv_delete_all) ImageView deletImage;
    @BindView(R.id.iv_show_history) ImageView showHistoryImage;
    @BindView(R.id.tv_invite_call) TextView callText;
    @BindView(R.id.tv_invited_members) TextView invitedMembers;
    @BindView(R.id.tv_show_info) TextView showInfoText;
    @BindView(R.id.tv_invite) TextView inviteText;
    @BindView(R.id.edit_invite_num) EditText numEdit;
    @BindView(R.id.keyboard_phone_number) PhoneKeyboardView keyboardView;

    /**
     * Window bounds as fractions of the display size, set by setWindowSize and read by
     * dispatchTouchEvent.
     */
    private float leftRatio;
    private float rightRatio;
    private float topRatio;
    private float bottomRatio;

    private ArrayList<Map<String, String>> keyValueList;

    /**
     * Selection keyed by node id. Insertion order is kept, so users are built and listed in the
     * order they were picked, and selecting an id again replaces its node.
     */
    private Map<String, Node> selectedMembers = new LinkedHashMap<>();
    /**
     * Top-level organization id mapped to that tab's nodes: second-level organization nodes first,
     * then members added in loadContacts.
     */
    private Map<String, List<Node>> orgMembersByTop = new LinkedHashMap<>();
    /**
     * Entry 0 is the formatted room-count text, which has no "@". Every later entry is
     * "orgname@orgid", which the title helpers split.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Node> roomNodes = new ArrayList<>();
    private int roomCount;
    /**
     * Per top-level organization id, the number of members placed under it. It is shown in
     * parentheses after the tab name.
     */
    private HashMap<String, Integer> memberCounts = new HashMap<>();

    /**
     * Top-level organization id mapped to the ids of third-level organizations beneath it.
     */
    private Map<String, List<String>> subOrgIds = new LinkedHashMap<>();
    /**
     * Third-level organization id mapped to the last segment of its orglevels string, which
     * resolveOrgTop uses as a member's parent id.
     */
    private Map<String, String> orgTopNames = new LinkedHashMap<>();

    private List<HistoryInfo> historyList;
    /**
     * Title-menu item currently shown; passed to the popup so it can mark the current choice.
     */
    private PopItem selectedTab;

    /**
     * Compares raw screen coordinates with the window bounds. For example, with ratios 0.15/0.85
     * wide on a 1000 px display, a touch at x = 100 or x = 900 finishes the activity. The event is
     * still passed on to super.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Display display = getWindowManager().getDefaultDisplay();
        if (x < (int) (display.getWidth() * leftRatio)
            || x > (int) (display.getWidth() * rightRatio)
            || y < (int) (display.getHeight() * topRatio)
            || y > (int) (display.getHeight() * bottomRatio)) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @OnClick({
        R.id.iv_show_history, R.id.tv_invite_call, R.id.iv_delete_all,
        R.id.iv_title_header, R.id.iv_right_header, R.id.iv_close_header, R.id.tv_invite,
        R.id.tv_show_info
    }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_header:
                showTitleMenu(v);
                break;
            case R.id.tv_invite:
                submitInvite();
                break;
            case R.id.iv_show_history:
                showHistory(v);
                break;
            case R.id.tv_invite_call:
                callNumber();
                break;
            case R.id.iv_delete_all:
                // Removes only the last character of the trimmed text, not the whole entry, and
                // then moves the cursor to the end.
                String content = numEdit.getText().toString().trim();
                if (content.length() > 0) {
                    String newContent = content.substring(0, content.length() - 1);
                    numEdit.setText(newContent);
                    Editable editable = numEdit.getText();
                    numEdit.setSelection(editable.length());
                }
                break;
            case R.id.iv_right_header:
                // Passes the current selection and each tab's people to search. If search
                // returns with key_is_invite, onActivityResult sends the invite.
                Bundle bundle = new Bundle();
                // The map is put in the bundle only when something is selected, so search receives
                // no key on an empty selection.
                if (selectedMembers != null && selectedMembers.size() > 0) {
                    bundle.putSerializable("key_select_member", (Serializable) selectedMembers);
                }
                Map<String, List<Node>> map = buildMemberMap();
                MapWrapper mapWrapper = new MapWrapper();
                mapWrapper.setMap(map);
                bundle.putSerializable("key_member", mapWrapper);
                Navigator.startActivityForResultWithBundle(activity, MeetInviteSearchActivity.class, bundle, REQUEST_CODE_SEARCH);
                break;
            case R.id.iv_close_header:
                finish();
                break;
            case R.id.tv_show_info:
                openSelectedList();
                break;
            default:
        }
    }

    /**
     * setWindowSize runs after ButterKnife.bind because it reads windowRlay's layout params. It
     * also sets the ratios that dispatchTouchEvent needs. Height takes 0.9 of the display and
     * width 0.7.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_invite);
        ButterKnife.bind(this);
        setCenteredSize(1.0f, 1.0f);
        initViews();
        setWindowSize(0.9f, 0.7f);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removing the listener first stops contact notifications from reaching the maps that are
        // cleared and nulled just below.
        HxClient.getInstance().removeListener(this);

        numEdit.removeTextChangedListener(numTextWatcher);

        subOrgIds.clear();
        orgTopNames.clear();
        orgMembersByTop.clear();
        subOrgIds = null;
        orgTopNames = null;
        orgMembersByTop = null;
    }

    /**
     * 选择或移除节点
     * clearAll == true 表示清空所有选择，此时忽略 node
     */
    @Override protected void onInviteChanged(Node node, boolean selected, boolean clearAll) {
        // With clearAll, each fragment's checks are cleared before the map so views and selection
        // match, and the count is refreshed; otherwise the node is delegated to selectNode.
        // Exceptions are printed and swallowed.
        try {
            if (clearAll) {
                for (MeetInviteTabFragment fragment : fragments) {
                    fragment.clearSelection();
                }
                selectedMembers.clear();
                refreshInvitedCount();
            } else {
                selectNode(node, selected);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * 选择或取消节点
     */
    @Override protected void onInviteSearched(Node node, boolean selected) {
        try {
            selectNode(node, selected);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed search with key_is_invite set sends the current selection at once, which
        // also finishes this activity if it is non-empty.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
            boolean isInvite = data.getBooleanExtra("key_is_invite", false);
            if (isInvite) {
                submitInvite();
            }
        }
    }

    /**
     * 点击拨打逻辑处理
     */
    private void callNumber() {
        // The untrimmed text is used. An empty field only shows a toast; otherwise the number is
        // put at the front of the history, the whole list is persisted and the field is cleared.
        String numberTo = numEdit.getText().toString();
        if (TextUtils.isEmpty(numberTo)) {
            Navigator.showToastResource(activity, R.string.mt_number_is_not_empty);
        } else {
            historyList.add(0, new HistoryInfo(numberTo, System.currentTimeMillis()));
            RoomPreferences.getInstance(activity).saveInviteHistory(historyList);
            numEdit.setText("");
            Navigator.showToast(activity, String.format(getString(R.string.mt_is_calling), numberTo));
        }
    }

    /**
     * Keeps the call button enabled only while the field has text, and swaps the history icon for
     * the delete icon once text is present.
     */
    private TextWatcher numTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(numEdit.getText().toString())) {
                callText.setEnabled(true);
            } else {
                callText.setEnabled(false);
            }
        }

        @Override public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString())) {
                showHistoryImage.setVisibility(View.GONE);
                deletImage.setVisibility(View.VISIBLE);
            } else {
                deletImage.setVisibility(View.GONE);
                showHistoryImage.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 获取机构的结构级别
     */
    private int getOrgLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            return 1;
        }
        String[] levelArray = level.split(",");
        if (levelArray.length == 1) {
            return 2;
        } else if (levelArray.length == 2 && TextUtils.isEmpty(levelArray[0])) {
            return 2;
        }
        return 3;
    }

    /**
     * Example: "10,15" returns "15". Trailing empty segments are dropped by split first.
     */
    private String getLastSegment(String level) {
        String[] arr = level.split(",");
        return arr[arr.length - 1];
    }

    /**
     * Scans orgTopNames for the member's orgid. If no third-level entry matches, it falls back to
     * the member's orgtopid.
     */
    private String resolveOrgTop(OrgMember member) {
        for (Map.Entry<String, String> entry : orgTopNames.entrySet()) {
            if (entry.getKey().equals(member.getOrgid())) {
                return entry.getValue();
            }
        }
        return member.getOrgtopid();
    }

    /**
     * Example: "Sales@42" returns "42".
     */
    private String getOrgIdFromTitle(String title) {
        String[] arr = title.split("@");
        return arr[1];
    }

    /**
     * Example: 4 members gives "(4)". An id with no entry gives "(null)".
     */
    private String formatMemberCount(String key) {
        return "(" + String.valueOf(memberCounts.get(key)) + ")";
    }

    private String getOrgNameFromTitle(String title) {
        String[] arr = title.split("@");
        return arr[0];
    }

    /**
     * Only Account data (rooms) and OrgMember data (people) become HxUser entries. Organization
     * nodes in the selection are skipped, and the user id is the map key, i.e. the node id.
     */
    private List<HxUser> buildSelectedUsers() {
        List<HxUser> users = new ArrayList<>();
        for (Map.Entry<String, Node> entry : selectedMembers.entrySet()) {
            if (entry.getValue().getData() instanceof Account) {
                Account mData = (Account) entry.getValue().getData();
                HxUser user = new HxUser();
                user.setUserid(entry.getKey());
                user.setUsername(mData.getUsername());
                user.setUsertel(mData.getUtel());
                users.add(user);
            } else if (entry.getValue().getData() instanceof OrgMember) {
                OrgMember mData = (OrgMember) entry.getValue().getData();
                HxUser user = new HxUser();
                user.setUserid(entry.getKey());
                user.setUsername(mData.getMusername());
                user.setUsertel(mData.getUtel());
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Tab 0 gets roomNodes and tab i gets the list for the id parsed from its title. The offscreen
     * limit equals the tab count so every page's fragment stays alive while in use.
     */
    private void setupTabs() {
        fragments.clear();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
            if (i == 0) {
                fragments.add(MeetInviteTabFragment.newInstance(roomNodes));
            } else {
                fragments.add(MeetInviteTabFragment.newInstance(orgMembersByTop.get(getOrgIdFromTitle(tabTitles.get(i)))));
            }
        }
        viewPager.setOffscreenPageLimit(tabTitles.size());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's count and titles, so the custom
        // views must be attached after this call, not on the tabs added above.
        tabLayout.setupWithViewPager(viewPager, false);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = pagerAdapter.createTabView(i, tabLayout);
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    /**
     * The height ratio comes first. Example: hRatio 0.9 and wRatio 0.7 on a 1000x2000 display give
     * a 700x1800 window, with top 0.05, bottom 0.95, left 0.15 and right 0.85.
     */
    private void setWindowSize(float hRatio, float wRatio) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) windowRlay.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        params.width = (int) (wRatio * display.getWidth());
        params.height = (int) (hRatio * display.getHeight());
        windowRlay.setLayoutParams(params);
        topRatio = (1 - hRatio) / 2;
        bottomRatio = topRatio + hRatio;
        leftRatio = (1 - wRatio) / 2;
        rightRatio = leftRatio + wRatio;
    }

    private void initViews() {
        // The listener is registered before getContactListM so the contact-list notification is
        // not missed. historyList must be loaded here because callNumber and showHistory read it.
        HxClient.getInstance().addListener(this);
        groupImage.setVisibility(View.INVISIBLE);
        searchImage.setVisibility(View.VISIBLE);
        searchImage.setBackground(getDrawable(R.drawable.cm_ic_search));
        titleText.setText(R.string.mt_address_invite);
        selectedTab = new PopItem("1", getString(R.string.mt_address_invite));
        keyValueList = keyboardView.getValueList();
        refreshInvitedCount();
        numEdit.addTextChangedListener(numTextWatcher);
        historyList = RoomPreferences.getInstance(activity).getInviteHistory();
        HxClient.getInstance().getContactListM();
    }

    /**
     * Finishes only when at least one room or person was selected. A selection of organization
     * nodes alone yields no users and shows the choose-member toast.
     */
    private void submitInvite() {
        List<HxUser> users = buildSelectedUsers();
        if (users != null && users.size() > 0) {
            HxClient.getInstance().inviteContacts(users);
            Navigator.showToastResource(activity, R.string.mt_invite_is_send);
            MeetInviteActivity.this.finish();
        } else {
            Navigator.showToastResource(activity, R.string.mt_choose_member);
        }
    }

    /**
     * Keys are display names. The room title has no "@", so split returns it whole; other tabs get
     * "name(count)". An exception leaves the map with only the tabs processed so far.
     */
    private Map<String, List<Node>> buildMemberMap() {
        Map<String, List<Node>> map = new LinkedHashMap<>();
        try {
            for (int i = 0; i < fragments.size(); i++) {
                MeetInviteTabFragment fragment = fragments.get(i);
                if (i == 0) {
                    map.put(getOrgNameFromTitle(tabTitles.get(i)), fragment.getNodesWithoutIcon());
                } else {
                    map.put(getOrgNameFromTitle(tabTitles.get(i)) + formatMemberCount(getOrgIdFromTitle(tabTitles.get(i))), fragment.getNodesWithoutIcon());
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return map;
    }

    /**
     * The invite button and the selected-list link are enabled only with a non-empty selection;
     * otherwise the count text shows 0.
     */
    private void refreshInvitedCount() {
        int size = 0;
        if (selectedMembers != null && selectedMembers.size() > 0) {
            size = selectedMembers.size();
            showInfoText.setVisibility(View.VISIBLE);
            inviteText.setEnabled(true);
        } else {
            showInfoText.setVisibility(View.GONE);
            inviteText.setEnabled(false);
        }
        invitedMembers.setText(String.format(getString(R.string.mt_invited_members), size));
    }

    /**
     * The node's index chooses the tab fragment, which updates its check state; the node is then
     * added to or removed from selectedMembers by id.
     */
    private void selectNode(Node node, boolean selected) {
        MeetInviteTabFragment fragment = fragments.get(node.getIndex());
        if (fragment != null) {
            fragment.setNodeChecked(node, selected);
        }
        List<Node> nodes = new ArrayList<>();
        nodes.add(node);
        setNodesSelected(nodes, selected);
    }

    /**
     * 查看已选列表
     */
    private void openSelectedList() {
        // Values are copied in selection order into a list for the chosen-members screen. Nothing
        // opens when the selection is empty.
        if (selectedMembers != null && selectedMembers.size() > 0) {
            List<Node> nodeList = new ArrayList<>();
            for (Node node : selectedMembers.values()) {
                nodeList.add(node);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_select_member", (Serializable) nodeList);
            Navigator.startActivityWithBundle(activity, MeetInviteChoosedActivity.class, bundle);
        }
    }

    private void showHistory(View v) {
        if (historyList != null && historyList.size() > 0) {
            HistoryPopup historyPopup = new HistoryPopup(activity);
            historyPopup.setItems(historyList);
            historyPopup.setOnHistoryClickListener((pos, history) -> {
                // A null history item means clear all: the in-memory list is emptied and null is
                // persisted.
                if (history == null) {
                    historyList.clear();
                    RoomPreferences.getInstance(activity).saveInviteHistory(null);
                } else {
                    numEdit.setText(history.getContent());
                }
            });
            historyPopup.show(v);
        }
    }

    private void showTitleMenu(View view) {
        CenterImagePopMenu menuPopup = new CenterImagePopMenu(activity, selectedTab);
        menuPopup.setItems(MenuOptions.inviteOptions(activity));
        // Position 0 shows the address-book view with search, and position 1 shows the phone
        // keypad view.
        menuPopup.setOnItemClickListener((v, attachedView, position, id, picItem) -> {
            selectedTab = picItem;
            titleText.setText(picItem.getTitle());
            addressRlay.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            searchImage.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            phoneLlay.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        });
        menuPopup.show(view);
    }

    @Override public void onResponse(HxResponseInfo response, CommandType type) {
    }

    @Override public void onNotify(HxNotifyInfo notify, EventType type) {
        try {
            HxInfo info = notify.getInfo();
            switch (type) {
                // Only the contact-list event is handled. Exceptions, such as a payload with a
                // missing list, are printed and ignored.
                case M_GET_CONTACT_LIST:
                    loadContacts(info);
                default:
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override public void onDisconnected() {
    }

    /**
     * Runs in passes whose order matters. Rooms fill tab 0, then every top-level organization gets
     * its tab, count and empty lists, and only then are second- and third-level organizations
     * placed under tops that already exist. Members come last, once their parent organizations are
     * known.
     */
    public void loadContacts(HxInfo info) {
        tabTitles.clear();
        roomNodes.clear();
        List<Account> roomslist = info.getRoomslist();
        // The room count becomes tab 0's title text, and each room Account becomes a node in
        // roomNodes.
        roomCount = roomslist.size();
        tabTitles.add(String.format(getString(R.string.mt_room_count), roomCount));
        for (int i = 0; i < roomCount; i++) {
            roomNodes.add(new Node(roomslist.get(i).getUserid(),
                roomslist.get(i).getId(),
                roomslist.get(i).getUsername(),
                0, 0, roomslist.get(i)));
        }

        List<Organization> orgList = info.getOrglist();
        for (int i = 0; i < orgList.size(); i++) {
            int orgLevel = getOrgLevel(orgList.get(i).getOrglevels());
            // Registers each top-level organization in memberCounts, orgMembersByTop and subOrgIds
            // together, so later lookups by that key find all three.
            if (orgLevel == 1) {
                memberCounts.put(orgList.get(i).getId(), 0);
                orgMembersByTop.put(orgList.get(i).getId(), new ArrayList<>());
                subOrgIds.put(orgList.get(i).getId(), new ArrayList<>());
                tabTitles.add(orgList.get(i).getOrgname() + "@" + orgList.get(i).getId());
            }
        }
        for (int i = 0; i < orgList.size(); i++) {
            int orgLevel = getOrgLevel(orgList.get(i).getOrglevels());
            if (orgLevel == 2) {
                for (String key : orgMembersByTop.keySet()) {
                    if (!TextUtils.isEmpty(orgList.get(i).getOrgtopid()) && key.equals(orgList.get(i).getOrgtopid())) {
                        // Looks for this top's tab from position 1, defaulting to 1. Example: with
                        // titles ["Rooms(3)", "A@10", "B@20"], an organization whose top id is
                        // "20" gets tabCount 2.
                        int tabCount = 1;
                        for (int k = 1; k < tabTitles.size(); k++) {
                            if (getOrgIdFromTitle(tabTitles.get(k)).equals(key)) {
                                tabCount = k;
                                break;
                            }
                        }
                        orgMembersByTop.get(key).add(
                            new Node(orgList.get(i).getId(),
                                "-1",
                                orgList.get(i).getOrgname(),
                                tabCount, true, orgList.get(i)));
                        break;
                    }
                }
            } else if (orgLevel == 3) {
                for (String key : subOrgIds.keySet()) {
                    if (!TextUtils.isEmpty(orgList.get(i).getOrgtopid()) && key.equals(orgList.get(i).getOrgtopid())) {
                        // Example: orglevels "10,15" records "15" as this organization's parent
                        // for its members.
                        orgTopNames.put(orgList.get(i).getId(), getLastSegment(orgList.get(i).getOrglevels()));
                        subOrgIds.get(key).add(orgList.get(i).getId());
                        break;
                    }
                }
            }
        }
        List<OrgMember> mList = info.getOrgmemberlist();
        for (int i = 0; i < mList.size(); i++) {
            // tab position shared by both lookups for this member
            int pos = 1;
            for (Map.Entry<String, List<Node>> entry : orgMembersByTop.entrySet()) {
                // A member is placed only when its orgtopid is a known top-level key and its orgid
                // is a second-level node in that list. Its parent id is then its own orgid.
                if (entry.getKey().equals(mList.get(i).getOrgtopid())) {
                    for (Node node : entry.getValue()) {
                        if (node.getId().equals(mList.get(i).getOrgid())) {
                            for (int p = 1; p < tabTitles.size(); p++) {
                                if (getOrgIdFromTitle(tabTitles.get(p)).equals(entry.getKey())) {
                                    pos = p;
                                    break;
                                }
                            }
                            // memberCounts always has this key, because every orgMembersByTop key
                            // was put there in the top-level pass.
                            int count = memberCounts.get(entry.getKey());
                            memberCounts.put(entry.getKey(), count + 1);
                            orgMembersByTop.get(entry.getKey()).add(new Node(mList.get(i).getId(),
                                mList.get(i).getOrgid(),
                                mList.get(i).getMusername(),
                                0, pos, mList.get(i)));
                            break;
                        }
                    }
                }
            }
            for (Map.Entry<String, List<String>> entry : subOrgIds.entrySet()) {
                // Handles members of third-level organizations. Their parent id comes from
                // resolveOrgTop, and they are counted and listed under the same top-level tab.
                if (entry.getKey().equals(mList.get(i).getOrgtopid())) {
                    for (String id : entry.getValue()) {
                        if (id.equals(mList.get(i).getOrgid())) {
                            for (int p = 1; p < tabTitles.size(); p++) {
                                if (getOrgIdFromTitle(tabTitles.get(p)).equals(entry.getKey())) {
                                    pos = p;
                                    break;
                                }
                            }
                            int count = memberCounts.get(entry.getKey());
                            memberCounts.put(entry.getKey(), count + 1);
                            orgMembersByTop.get(entry.getKey()).add(new Node(mList.get(i).getId(),
                                resolveOrgTop(mList.get(i)),
                                mList.get(i).getMusername(),
                                0, pos, mList.get(i)));
                            break;
                        }
                    }
                }
            }
        }
        // Tabs are built only after every list is complete, because each fragment is created from
        // these lists.
        setupTabs();
    }

    /**
     * Puts or removes each node by id, then refreshes the count even when the list is null or
     * empty.
     */
    public void setNodesSelected(List<Node> nodeList, boolean selected) {
        if (nodeList != null && nodeList.size() > 0) {
            for (Node node : nodeList) {
                if (selected) {
                    selectedMembers.put(node.getId(), node);
                } else {
                    selectedMembers.remove(node.getId());
                }
            }
        }
        refreshInvitedCount();
    }

    /**
     * Pages come directly from the fragments list, so its order defines the tab order.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull @Override public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The adapter may return a fragment it kept or restored rather than the getItem
            // result. Storing it keeps fragments pointing at the shown instance, so selection
            // calls reach the visible page.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (MeetInviteTabFragment) item);
            return item;
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Nullable @Override
        public CharSequence getPageTitle(int position)
        {
            // Tab 0 shows the room-count text unchanged. Example for other tabs: "A@10" with 4
            // members shows "A(4)".
            if (position == 0) {
                return getOrgNameFromTitle(tabTitles.get(position));
            } else {
                return getOrgNameFromTitle(tabTitles.get(position)) + formatMemberCount(getOrgIdFromTitle(tabTitles.get(position)));
            }
        }

        public View createTabView(int position, ViewGroup root) {
            // The root is passed only for layout parameters; the view is not attached, because the
            // tab takes it as its custom view.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_tab, root, false);
            TextView tabText = view.findViewById(R.id.tv_title);
            tabText.setTextColor(getResources().getColor(R.color.app_black));
            tabText.setText(getPageTitle(position));
            return view;
        }
    }
}
