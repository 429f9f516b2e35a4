/*
 * Window for adding meeting members to one group, whose id comes from the starting intent. Members
 * come from MeetingManager and each is tagged with the group id found for it in the first group
 * template. Those left with gid "0" become the unassigned list shown in a one-tab pager. The
 * selection lives in selectedMemberMap, keyed by user id. It is changed through selectMember and
 * selectMembers and by ACTION_MEMBER_CHANGE broadcasts, and each change refreshes the count label
 * and the add button. Pressing add sends one HxGroupInfo with the selected ids through
 * HxClient.addGroupUser and closes the window.
 */
package com.lc.room.meet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.adapter.MyPagerAdapter;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.ClearEditText;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meet.fragment.MeetAddMemberFragment;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeetAddGroupMemberActivity extends WindowActivity implements SocketCallback {

    /**
     * Broadcast action and extras this activity listens for while it exists; the receiver is
     * registered at the end of initViews.
     */
    public static final String ACTION_MEMBER_CHANGE = "com.addmember.change";

    public static final String KEY_MEMBER = "key_member";

    public static final String KEY_IS_ALL = "key_is_all";

    public static final String KEY_GROUP_ID = "key_group_id";

    @BindView(R.id.tv_show_info)
    TextView showInfoText;

    @BindView(R.id.tv_title_header)
    TextView titleText;

    @BindView(R.id.tv_add)
    TextView addText;

    @BindView(R.id.iv_right_header)
    ImageView settingImage;

    @BindView(R.id.tv_selected_members)
    TextView selectedMembers;

    @BindView(R.id.rlay_member_search_header)
    RelativeLayout searchRlay;

    @BindView(R.id.edit_search_content)
    ClearEditText searchText;

    @BindView(R.id.llay_member)
    LinearLayout memberLlay;

    @BindView(R.id.rlay_window_header)
    RelativeLayout windowHeaderRlay;

    @BindView(R.id.llay_member_window)
    LinearLayout windowLlay;

    @BindView(R.id.tab_layout_member)
    TabLayout tabLayout;

    @BindView(R.id.scroll_viewpager_member)
    ViewPager mViewPager;

    private MeetAddMemberFragment memberFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;

    private List<HxTemplateInfo> templateList;
    private List<HxGroupInfo> groupInfoList;

    private String groupId;

    private List<HxMeetingMemberModel> allMembers = new ArrayList<>();
    private List<HxMeetingMemberModel> unassignedMembers = new ArrayList<>();//未分配成员

    /**
     * Keyed by user id, so selecting the same member twice keeps one entry. A LinkedHashMap keeps
     * first-selection order, e.g. selecting u2 then u1 lists them as u2, u1.
     */
    private Map<String, HxMeetingMemberModel> selectedMemberMap = new LinkedHashMap<>();

    /**
     * Only afterTextChanged acts; it reads the whole field and filters the fragment. setText("")
     * in onClick therefore also re-filters with an empty keyword, and memberFragment must exist
     * before this watcher is attached.
     */
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = searchText.getText().toString();
            memberFragment.filterByKeyword(keyword);
        }

    };

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType commandType) {

    }

    /**
     * A missing KEY_IS_ALL counts as false, so the member extra is read and passed on.
     */
    BroadcastReceiver memberReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_MEMBER_CHANGE)) {
                boolean isAll = intent.getBooleanExtra(KEY_IS_ALL, false);
                if (isAll) {
                    onMemberChanged(null, isAll);
                } else {
                    HxMeetingMemberModel member = (HxMeetingMemberModel)intent.getSerializableExtra(KEY_MEMBER);
                    onMemberChanged(member, isAll);
                }
            }
        }
    };

    /**
     * The all case resets the fragment's list and empties the selection. A single member is passed
     * with false, which deselects it in both the fragment and the map. Exceptions are printed and
     * swallowed.
     */
    protected void onMemberChanged(HxMeetingMemberModel member, boolean isAll) {
        try{
            if(isAll){
                memberFragment.resetAdapter();
                selectedMemberMap.clear();
                updateSelectedCount();
            } else {
                applyMemberSelection(member, false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wraps the one member in a list so that it shares the map update and count refresh in
     * selectMembers.
     */
    private void applyMemberSelection(HxMeetingMemberModel member, boolean isSearched) {
        memberFragment.updateMember(member, isSearched);
        List<HxMeetingMemberModel> selected = new ArrayList<>();
        selected.add(member);
        selectMembers(selected, isSearched);
    }

    /**
     * A true flag adds or replaces the member under its user id, and false removes it; removing an
     * absent id changes nothing but still refreshes the count.
     */
    public void selectMember(HxMeetingMemberModel member, boolean isSearched) {
        if (isSearched) {
            selectedMemberMap.put(member.getUserid(), member);
        } else {
            selectedMemberMap.remove(member.getUserid());
        }
        updateSelectedCount();
    }

    /**
     * A null or empty list changes nothing, but the count display is still refreshed.
     */
    public void selectMembers(List<HxMeetingMemberModel> members, boolean isSearched){
        if(members != null && members.size() > 0){
            for(HxMeetingMemberModel member : members){
                if (isSearched) {
                    selectedMemberMap.put(member.getUserid(), member);
                } else {
                    selectedMemberMap.remove(member.getUserid());
                }
            }
        }
        updateSelectedCount();
    }

    /**
     * With 3 selected, the label is formatted with 3, the info text shows and add is enabled; with
     * none, it shows 0, hides the info and disables add.
     */
    private void updateSelectedCount(){
        int count = 0;
        if (selectedMemberMap != null && selectedMemberMap.size() > 0) {
            count = selectedMemberMap.size();
            showInfoText.setVisibility(View.VISIBLE);
            addText.setEnabled(true);
        } else {
            showInfoText.setVisibility(View.GONE);
            addText.setEnabled(false);
        }
        selectedMembers.setText(String.format(getString(R.string.mt_selected_members), count));
    }

    /**
     * Copies the selection in map order into an ArrayList, which is serializable, and opens
     * MeetAddMemberChoosedActivity with it under "key_select_member". Nothing happens when the
     * selection is empty.
     */
    private void openSelectedMembers(){
        if (selectedMemberMap != null && selectedMemberMap.size() > 0) {
            List<HxMeetingMemberModel> members = new ArrayList<>();
            for (Map.Entry<String, HxMeetingMemberModel> memberEntry : selectedMemberMap.entrySet()) {
                members.add(memberEntry.getValue());
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_select_member", (Serializable) members);
            Navigator.startActivityWithBundle(activity, MeetAddMemberChoosedActivity.class, bundle);
        }
    }

    /**
     * Only the template at index 0 is consulted. For each member, every uid of every group is
     * compared, and a match sets the member's gid in place. A member listed in two groups keeps
     * the gid of the later group. Members listed nowhere keep their previous gid and count as
     * unassigned only if that is "0".
     */
    private void computeUnassignedMembers(){
        unassignedMembers.clear();
        templateList = MeetingManager.getInstance().getGroupTemplates();
        if(templateList != null){
            groupInfoList = templateList.get(0).getGroupinfo();
            if(groupInfoList != null){
                for(int i = 0; i < allMembers.size(); i++){
                    for(int j = 0; j < groupInfoList.size(); j++){
                        for(int k = 0; k < groupInfoList.get(j).getUid().size(); k++){
                            if(allMembers.get(i).getUserid().equals(groupInfoList.get(j).getUid().get(k))){
                                allMembers.get(i).setGid(groupInfoList.get(j).getGid());
                            }
                        }
                    }
                }
            }
        }
        for (int j = 0; j < allMembers.size(); j++) {
            if(allMembers.get(j).getGid().equals("0")){
                unassignedMembers.add(allMembers.get(j));
            }
        }
    }

    /**
     * Members and the unassigned list are computed before the tab title so the title can show the
     * count, e.g. 4 unassigned members formats the string with 4.
     */
    private void initViews() {
        settingImage.setVisibility(View.VISIBLE);
        settingImage.setBackground(getDrawable(R.drawable.cm_ic_search));
        titleText.setText(R.string.mt_add_member);
        allMembers = MeetingManager.getInstance().getMembers();
        computeUnassignedMembers();
        updateSelectedCount();
        tabTitles = new String[1];
        tabTitles[0] = String.format(getString(R.string.mt_unassigned_member), unassignedMembers.size());
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        memberFragment = new MeetAddMemberFragment();
        fragments.add(memberFragment);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // Passing false means the tabs are not rebuilt when the adapter later changes.
        tabLayout.setupWithViewPager(mViewPager, false);
        searchText.addTextChangedListener(searchWatcher);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MEMBER_CHANGE);
        registerReceiver(memberReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * No event type is handled; any exception in the body is printed and swallowed.
     */
    @Override
    public void onNotify(HxNotifyInfo info, EventType eventType) {
        try{
            info.getInfo();
            switch (eventType) {
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * The right header icon swaps in the search bar and clears its text. Closing search restores
     * the header and removes the filter but leaves the typed text in the field.
     */
    @OnClick(value = {R.id.iv_close_header, R.id.iv_right_header, R.id.iv_close_search, R.id.tv_add,
            R.id.tv_show_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                submitGroupMembers();
                break;
            case R.id.iv_close_header:
                finish();
                break;
            case R.id.iv_right_header:
                windowHeaderRlay.setVisibility(View.GONE);
                searchRlay.setVisibility(View.VISIBLE);
                searchText.setText("");
                break;
            case R.id.iv_close_search:
                searchRlay.setVisibility(View.GONE);
                windowHeaderRlay.setVisibility(View.VISIBLE);
                memberFragment.filterByKeyword("");
                break;
            case R.id.tv_show_info:
                openSelectedMembers();
                break;
        }

    }

    /**
     * Always builds exactly one group entry, so the size check always passes and the request is
     * sent before the window closes. The gid is null if the intent carried no group id. Add is
     * only enabled while at least one member is selected.
     */
    private void submitGroupMembers() {
        List<HxGroupInfo> hxGroupInfoList = new ArrayList<>();
        List<String> selectedMembers = new ArrayList<>();
        for (Map.Entry<String, HxMeetingMemberModel> memberEntry : selectedMemberMap.entrySet()) {
            selectedMembers.add(memberEntry.getValue().getUserid());
        }
        HxGroupInfo hxGroupInfo = new HxGroupInfo();
        hxGroupInfo.setGid(groupId);
        hxGroupInfo.setUid(selectedMembers);
        hxGroupInfoList.add(hxGroupInfo);
        if (hxGroupInfoList.size() > 0) {
            HxClient.getInstance().addGroupUser(hxGroupInfoList);
            finish();
        }
    }

    /**
     * The group id is read from the intent here, and views are bound before initViews uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_add_group_member);
        ButterKnife.bind(this);
        setCenteredSize(0.9f, 0.6f);
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra(KEY_GROUP_ID);
        }
        initViews();
    }

    /**
     * Unregisters the receiver registered at the end of initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(memberReceiver);
    }
}
