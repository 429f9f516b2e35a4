/*
 * Shows meeting attendees in a centered window that covers 90% of the screen height and 60% of its
 * width, with two modes picked from the title popup. One mode is a member pager with a members
 * tab, an optional waiting tab and an optional live tab. The other is a group pager for grouped
 * and unassigned members, built from group templates. Lists come from the MeetingManager
 * singleton, and HxClient notifications keep tab titles and layouts current; the activity
 * registers in setupMemberTabs and unregisters in onDestroy. One inner adapter class serves both
 * pagers, and showMemberTabs selects which pager and title list it uses. A touch outside the
 * window's bounds finishes the activity.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.util.MenuOptions;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.popview.popwindow.CenterImagePopMenu;
import com.lc.room.base.view.popview.popwindow.ItemPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.base.view.popview.popwindow.TemplatePopup;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meet.entity.LiveMember;
import com.lc.room.meet.fragment.MeetGroupMemberFragment;
import com.lc.room.meet.fragment.MeetLiveMemberFragment;
import com.lc.room.meet.fragment.MeetMemberFragment;
import com.lc.room.meet.fragment.MeetUnassignedMemberFragment;
import com.lc.room.meet.fragment.MeetWaitMemberFragment;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MeetMemberActivity extends WindowActivity implements SocketCallback {
    /**
     * Intent extra key for the serialized HxMeetInfo. The search screen receives the same key.
     */
    public static final String KEY_MEET = "key_meet";

    @BindView(R.id.iv_title_header) ImageView groupImage;
    @BindView(R.id.iv_right_header) ImageView settingImage;
    @BindView(R.id.iv_choose_group) ImageView chooseGroupImage;

    @BindView(R.id.llay_group) LinearLayout groupLlay;
    @BindView(R.id.llay_create_group) LinearLayout createGroupLlay;
    @BindView(R.id.llay_member) LinearLayout memberLlay;
    @BindView(R.id.llay_group_member_bottom) LinearLayout groupBottomBar;

    @BindView(R.id.edit_group_count) EditText groupCountEdit;

    @BindView(R.id.tv_group_name) TextView groupNameText;
    @BindView(R.id.tv_random_or_manual) TextView randOrManualText;
    @BindView(R.id.tv_renew_group_hint) TextView renewGroupHintText;
    @BindView(R.id.tv_title_header) TextView titleText;

    @BindView(R.id.scroll_viewpager_member) ViewPager mViewPager;
    @BindView(R.id.scroll_viewpager_group) ViewPager mViewPagerGroup;

    @BindView(R.id.tab_layout_member) TabLayout tabLayout;
    @BindView(R.id.tab_layout_group) TabLayout tabLayoutGroup;
    @BindView(R.id.llay_member_window) LinearLayout windowLlay;

    /**
     * Member pager pages, kept index-aligned with tabTitles and the tabLayout tabs. addTab and
     * removeTab change all three at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    private PopItem titleItem, randomItem;
    private HxMeetInfo meetInfo;
    private HxTemplateInfo selectedTemplate;
    private MeetWaitMemberFragment waitFragment;
    private MeetMemberFragment memberFragment;
    private MeetLiveMemberFragment liveFragment;
    private MeetGroupMemberFragment groupFragment;
    private MeetUnassignedMemberFragment unassignedFragment;
    private MeetFragmentAdapter memberAdapter, groupAdapter;

    private List<HxMeetingMemberModel> members, waitMembers;
    private List<LiveMember> liveMembers;
    private List<HxTemplateInfo> templates;
    private List<HxGroupInfo> groups;
    private boolean isLiveMeeting = false;
    private boolean showMemberTabs = true;
    /**
     * The wait tab always sits at index 1. The live tab sits at index 2 when a wait tab exists and
     * at index 1 otherwise, so it stays the last tab.
     */
    private boolean hasWaitTab, hasLiveTab;
    /**
     * Makes setupGroupTabs build the group tabs, fragments and adapter only once.
     */
    private boolean groupTabsReady = false;

    private List<String> groupTabTitles = new ArrayList<>();
    private List<Fragment> groupFragments = new ArrayList<>();
    private int unassignedCount = 0;
    private boolean randomGrouping = true;     //随机分组or手动分组
    /**
     * "1" means new groups are built locally. Any other value is the selected template's tid, and
     * submitGroups then copies that template's groups.
     */
    private String groupMode = "1";     //模板组模式

    /**
     * Window edges as fractions of the display, written by setWindowSize and read by
     * dispatchTouchEvent.
     */
    private float leftRatio, bottomRatio, topRatio, rightRatio;

    /**
     * Clamps index into 0..fragments.size(); for example, with one fragment a request for index 2
     * becomes 1. The caller must already have inserted the title into tabTitles at this index,
     * because the tab text is read from there.
     */
    private void addTab(int index, Fragment fragment){
        if (index > fragments.size())
            index = fragments.size();
        if (index < 0)
            index = 0;
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(index)), index);
        fragments.add(index, fragment);
        // The adapter keeps its own copy of the list, so it must be handed the new list. While
        // setupMemberTabs is still building tabs, the pager has no adapter and this step is
        // skipped.
        if (mViewPager.getAdapter() instanceof MeetFragmentAdapter)
            ((MeetFragmentAdapter) mViewPager.getAdapter()).setFragments(fragments);
    }

    /**
     * 更新未分组个数
     */
    private void updateUnassignedCount(){
        // Every member's gid is reset to "0" before matching, so members removed from all groups
        // count as unassigned again.
        unassignedCount = 0;
        for (int i = 0; i < members.size(); i++)
            members.get(i).setGid("0");
        if (groups != null){
            // A member listed in several groups ends up with the gid of the last matching group.
            // When groups is null, every member stays unassigned.
            for (int i = 0; i < members.size(); i++)
                for (int j = 0; j < groups.size(); j++)
                    if (groups.get(j).getUid() != null)
                        for (int k = 0; k < groups.get(j).getUid().size(); k++){
                            if (members.get(i).getUserid().equals(groups.get(j).getUid().get(k))){
                                members.get(i).setGid(groups.get(j).getGid());
                            }
                        }
        }

        // Example: with 5 members of whom 3 appear in some group's uid list, unassignedCount
        // becomes 2.
        for (int i = 0; i < members.size(); i++){
            if (members.get(i).getGid().equals("0"))
                unassignedCount++;
        }
    }

    /**
     * 创建分组
     */
    private void createGroup(String name){
        // Only the name is set on the new group. Nothing local changes here; the request goes to
        // HxClient.addGroup.
        List<HxGroupInfo> groupInfos = new ArrayList<>();
        HxGroupInfo groupInfo = new HxGroupInfo();
        groupInfo.setGname(name);
        groupInfos.add(groupInfo);
        HxClient.getInstance().addGroup(groupInfos);
    }

    /**
     * 设置参会页面的组tabs
     */
    private void setupGroupTabs(){
        // The visibility step below runs on every call. With no templates, the create-group form
        // shows; otherwise the group layout shows, and groups come from the first template.
        templates = MeetingManager.getInstance().getGroupTemplates();
        //设置参会人员和未分组人员列表显示及初始化tab数据
        if (templates.size() == 0){
            createGroupLlay.setVisibility(View.VISIBLE);
            groupLlay.setVisibility(View.GONE);
            renewGroupHintText.setVisibility(View.GONE);
        }else {
            createGroupLlay.setVisibility(View.GONE);
            groupLlay.setVisibility(View.VISIBLE);
            groups = templates.get(0).getGroupinfo();
        }
        // Everything below this return runs only on the first call.
        if (groupTabsReady)
            return;
        groupTabsReady = true;

        if (isHost())
            groupBottomBar.setVisibility(View.VISIBLE);
        else
            groupBottomBar.setVisibility(View.GONE);

        randomItem = new PopItem("1", getString(R.string.mt_random));
        updateUnassignedCount();
        // The grouped count is members minus unassigned; for example, 8 members with 3 unassigned
        // gives a title with 5.
        groupTabTitles.add(String.format(getString(R.string.mt_member), members.size()-unassignedCount));
        groupTabTitles.add(String.format(getString(R.string.mt_unassigned_member), unassignedCount));
        tabLayoutGroup.addTab(tabLayoutGroup.newTab().setText(groupTabTitles.get(0)));

        groupFragment = new MeetGroupMemberFragment();
        unassignedFragment = new MeetUnassignedMemberFragment();
        groupFragments.add(groupFragment);
        groupFragments.add(unassignedFragment);

        // The shared adapter class uses the group pager and groupTabTitles while this is false.
        showMemberTabs = false;
        mViewPagerGroup.setOffscreenPageLimit(2);
        groupAdapter = new MeetFragmentAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, groupFragments);
        mViewPagerGroup.setAdapter(groupAdapter);
        // setupWithViewPager repopulates tabLayoutGroup from the adapter's page titles, which
        // replaces the tab added above.
        tabLayoutGroup.setupWithViewPager(mViewPagerGroup, false);
        // Restored right away, so that addTab and removeTab, through setFragments, adjust the
        // member pager's offscreen limit.
        showMemberTabs = true;

        tabLayoutGroup.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * h and w are fractions of the screen. Example: h 0.9 and w 0.6 give topRatio 0.05,
     * bottomRatio 0.95, leftRatio 0.2 and rightRatio 0.8.
     */
    private void setWindowSize(float h, float w){
        // The cast requires windowLlay's parent to be a RelativeLayout. Pixel sizes are truncated;
        // for example, a 1920-pixel-wide display with w 0.6 gives a width of 1152.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) windowLlay.getLayoutParams();
        Display display = this.getWindowManager().getDefaultDisplay();
        layoutParams.width = (int) (display.getWidth() * w);
        layoutParams.height = (int) (display.getHeight() * h);
        windowLlay.setLayoutParams(layoutParams);
        topRatio = (1-h)/2;
        bottomRatio = h + topRatio;
        leftRatio = (1-w)/2;
        rightRatio = w + leftRatio;
    }

    // 设置参会主页面
    private void setupMemberTabs(){
        // From here on, notifications reach onNotify; onDestroy removes this listener.
        HxClient.getInstance().addListener(this);

        templates = MeetingManager.getInstance().getGroupTemplates();
        updateGroupBarVisibility();
        settingImage.setVisibility(View.VISIBLE);
        settingImage.setBackground(getDrawable(R.drawable.cm_ic_search));
        titleText.setText(R.string.mt_manager_attend);
        titleItem = new PopItem("1", getString(R.string.mt_manager_attend));

        //设置参会人员和未分组人员列表显示及初始化tab数据
        members = MeetingManager.getInstance().getMembers();
        waitMembers = MeetingManager.getInstance().getWaitingMembers();
        // The reply arrives as LIVE_MEMBER_PAGINGS in onNotify, which calls refreshLiveTab.
        HxClient.getInstance().getLiveMemberPagings("");
        // Tabs are built only while no fragments exist. A live meeting gets only the live tab.
        // Otherwise the members tab comes first, then the wait tab and live tab as each one's
        // conditions allow.
        if (fragments.size() == 0){
            if (isLiveMeeting){
                liveMembers = MeetingManager.getInstance().getLiveMembers();
                tabTitles.add(String.format(getString(R.string.mt_live_member), liveMembers.size()));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(tabTitles.size()-1)));

                liveFragment = new MeetLiveMemberFragment();
                fragments.add(liveFragment);
            }else {
                tabTitles.add(String.format(getString(R.string.mt_member), members.size()));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
                memberFragment = new MeetMemberFragment();
                fragments.add(memberFragment);

                waitFragment = new MeetWaitMemberFragment();
                // addWaitTab adds the tab only for a host or co-host with waiting members.
                // waitFragment is still created so that updateWaitTab can add the tab later.
                addWaitTab();

                liveFragment = new MeetLiveMemberFragment();
                liveMembers = MeetingManager.getInstance().getLiveMembers();
                // Even with live members present, addLiveTab still checks conftype and the role.
                if (liveMembers.size() > 0 ) {
                    addLiveTab(liveMembers.size());
                }
            }
        }
        // The adapter constructor calls setFragments, which sets the limit again to the fragment
        // count.
        mViewPager.setOffscreenPageLimit(3);
        memberAdapter = new MeetFragmentAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        mViewPager.setAdapter(memberAdapter);
        // Rebuilds the tabs from the adapter's titles in tabTitles, so tabTitles must match
        // fragments at this point.
        tabLayout.setupWithViewPager(mViewPager, false);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * True only when the self member's ishost field is "1". With no self member, the result is
     * false.
     */
    private boolean isHost(){
        HxMeetingMemberModel self = MeetingManager.getInstance().getSelfMember();
        return self != null && self.getIshost().equals("1");
    }

    /**
     * Like isHost, but an iscohost value of "1" also counts.
     */
    private boolean isHostOrCoHost(){
        HxMeetingMemberModel self = MeetingManager.getInstance().getSelfMember();
        return self != null && (self.getIshost().equals("1") || self.getIscohost().equals("1"));
    }

    // 编辑分组
    private void submitGroups(){
        // The group count from the edit box must parse to 1..99. A failed range check shows a
        // toast and returns before groupMode is reset, while a parse failure is caught below and
        // still resets it.
        int index = 0;
        String input = groupCountEdit.getText().toString();
        try {
            index = Integer.parseInt(input);
            if (index > 99 || index < 1){
                Navigator.showToastResource(activity, R.string.mt_create_template_fail);
                return;
            }
            // In random mode, groups are built and then filled with members. In manual mode,
            // groups go out with no uid lists.
            if (randomGrouping){
                int n = index - 1;
                List<HxGroupInfo> list = new ArrayList<>();
                for (int i = 0; i < index; i++){
                    HxGroupInfo groupInfo = new HxGroupInfo();
                    groupInfo.setUid(new ArrayList<String>());
                    // For new groups, gid joins the current millis with the loop index, and gindex
                    // counts down; with 3 groups the gindex values are "2", "1" and "0", and the
                    // names run 分组1 to 分组3.
                    if (groupMode.equals("1")){
                        groupInfo.setGid(System.currentTimeMillis() + "" + i);     //随机生成分组id
                        groupInfo.setGindex(n + "");
                        n--;
                        groupInfo.setGname("分组" + (i + 1));
                    }else{
                        // Template mode reads the i-th group of selectedTemplate. The count box is
                        // locked to that template's group count when it is chosen, so i stays
                        // within range.
                        groupInfo.setGid(selectedTemplate.getGroupinfo().get(i).getGid());
                        groupInfo.setGindex(selectedTemplate.getGroupinfo().get(i).getGindex());
                        groupInfo.setGname(selectedTemplate.getGroupinfo().get(i).getGname());
                    }
                    list.add(groupInfo);
                }
                int i = 0;
                // i and j advance together, so member j goes to group j % groupCount. Example: 7
                // members in 3 groups gives group 0 members 0, 3 and 6, group 1 members 1 and 4,
                // and group 2 members 2 and 5.
                for (int j = 0; j < members.size(); i++) {
                    list.get(i % list.size()).getUid().add(members.get(j).getUserid());
                    j++;
                }
                HxClient.getInstance().updateTemplate(groupMode, groupNameText.getText().toString(), list);
            }else {
                List<HxGroupInfo> list = new ArrayList<>();
                for (int i = 0; i < index; i++){
                    HxGroupInfo groupInfo = new HxGroupInfo();
                    if (groupMode.equals("1")){
                        // Manual new groups get sequential gids "1", "2" and so on, with gindex
                        // starting at "0".
                        groupInfo.setGid((i + 1) + "");
                        groupInfo.setGindex(i + "");
                        groupInfo.setGname("分组" + (i + 1));
                    }else {
                        groupInfo.setGid(selectedTemplate.getGroupinfo().get(i).getGid());
                        groupInfo.setGindex(selectedTemplate.getGroupinfo().get(i).getGindex());
                        groupInfo.setGname(selectedTemplate.getGroupinfo().get(i).getGname());
                    }
                    list.add(groupInfo);
                }
                HxClient.getInstance().updateTemplate(groupMode, groupNameText.getText().toString(), list);
            }
        }catch (NumberFormatException e){
            Navigator.showToastResource(activity, R.string.mt_create_template_fail);
        }
        // Resets the mode, so the next submit builds new groups unless a template is chosen again.
        groupMode = "1";
    }

    private void updateGroupBarVisibility(){
        // The group icon hides only when there are no templates and the user is not the host, so a
        // host can always reach group creation.
        if (templates.size() == 0 && !isHost())
            groupImage.setVisibility(View.GONE);
        else
            groupImage.setVisibility(View.VISIBLE);
    }

    /**
     * Clamps index into 0..size-1, then removes the title, tab and fragment at that same index to
     * keep them aligned.
     */
    private void removeTab(int index){
        if (index > fragments.size()-1)
            index = fragments.size()-1;
        if (index < 0)
            index = 0;
        tabTitles.remove(index);
        tabLayout.removeTabAt(index);
        fragments.remove(index);
        if (mViewPager.getAdapter() instanceof MeetFragmentAdapter)
            ((MeetFragmentAdapter) mViewPager.getAdapter()).setFragments(fragments);
    }

    private void addWaitTab(){
        // Only a host or co-host sees the waiting tab. The list is re-read here because the count
        // in the title comes from it.
        if (!isHostOrCoHost())
            return;
        waitMembers = MeetingManager.getInstance().getWaitingMembers();
        if (waitMembers.size() > 0) {
            hasWaitTab = true;
            // Index 1 places the wait tab right after the members tab and pushes an existing live
            // tab to index 2.
            tabTitles.add(1, String.format(getString(R.string.mt_wait_member), waitMembers.size()));
            addTab(1, waitFragment);
        }
    }

    private void showNewGroupDialog(){
        InputDialog.InputBuilder builder = new InputDialog.InputBuilder(activity);
        builder.setTitle(getString(R.string.mt_new_group));
        builder.setDescription(R.string.mt_input_group_name);
        builder.setHint(R.string.mt_no_more_than_ten_words);
        // The group name is limited to 10 characters. OK sends it through createGroup, and Cancel
        // only closes the dialog.
        builder.setMaxLength(10);
        builder.setPositiveButton(getString(R.string.cm_ok),
                (dialog, which, input) -> {
                    createGroup(input);
                    builder.dismiss();
                });
        builder.setNegativeButton(R.string.cm_cancel, null);
        builder.show();
    }

    private void showTitlePopup(View view){
        CenterImagePopMenu popMenu = new CenterImagePopMenu(activity, titleItem);
        popMenu.setItems(MenuOptions.attendModeOptions(activity));
        // Position 0 shows the member list. Any other position shows group mode, where
        // setupGroupTabs decides between the create form and the group layout.
        popMenu.setOnItemClickListener((p, v, pos, id, item) -> {
            titleItem = item;
            titleText.setText(item.getTitle());
            if (pos == 0){
                settingImage.setVisibility(View.VISIBLE);
                memberLlay.setVisibility(View.VISIBLE);
                groupLlay.setVisibility(View.GONE);
                createGroupLlay.setVisibility(View.GONE);
            }else {
                setupGroupTabs();
                settingImage.setVisibility(View.GONE);
                memberLlay.setVisibility(View.GONE);
            }
        });
        popMenu.show(view);
    }

    public void openChat(){
        Navigator.startActivity(activity, MeetChatActivity.class);
    }

    /**
     * Expects the two group tabs that setupGroupTabs builds. When it runs earlier from onNotify,
     * the error ends in onNotify's catch.
     */
    public void refreshGroupTabTitles(){
        updateUnassignedCount();
        tabLayoutGroup.getTabAt(0).setText(String.format(getString(R.string.mt_member), members.size()-unassignedCount));
        tabLayoutGroup.getTabAt(1).setText(String.format(getString(R.string.mt_unassigned_member), unassignedCount));
    }

    public void refreshLiveTab() {
        liveMembers = MeetingManager.getInstance().getLiveMembers();
        int count = liveMembers.size();
        // In a live meeting, the only tab is the live tab at index 0, so only its title changes.
        if (isLiveMeeting){
            tabLayout.getTabAt(0).setText(String.format(getString(R.string.mt_live_member), count));
            return;
        }
        // Adds the live tab for a host or co-host once viewers exist. Otherwise the branches below
        // remove an existing live tab when the user is neither host nor co-host, or when the count
        // is 0.
        if (isHostOrCoHost() && !hasLiveTab && count > 0)
            addLiveTab(count);
        else if ((isHostOrCoHost() && count != 0) || !hasWaitTab || !hasLiveTab){
            // This case has no wait tab, so the live tab is at index 1.
            if ((!isHostOrCoHost() || count == 0) && !hasWaitTab && hasLiveTab){     //删除直播tab
                removeTab(1);
                hasLiveTab = false;
            }
        }else {      //删除直播tab
            // Reached only when both wait and live tabs exist and the live tab should go, so it is
            // at index 2.
            removeTab(2);
            hasLiveTab = false;
        }
        if (hasLiveTab){
            // The live tab is always last, so its title is updated at the final index.
            tabLayout.getTabAt(tabLayout.getTabCount()-1).setText(String.format(getString(R.string.mt_live_member), count));
        }
    }

    public void setMembers(List<HxMeetingMemberModel> members){
        this.members = members;
        // Only the members tab title changes; the fragments get no new list from here.
        tabLayout.getTabAt(0).setText(String.format(getString(R.string.mt_member), this.members.size()));
    }

    public void updateWaitTab(int waitCount){
        // Zero removes the wait tab at index 1, if there is one. A nonzero count adds the tab when
        // it is missing, then writes waitCount into the tab at index 1.
        if (waitCount == 0){
            if (hasWaitTab) {     //删除等候tab
                removeTab(1);
                hasWaitTab = false;
            }
        } else {
            if (!hasWaitTab) {
                addWaitTab();
            }
            tabLayout.getTabAt(1).setText(String.format(getString(R.string.mt_wait_member), waitCount));
        }
    }

    public void addLiveTab(int count){
        // Returns unless conftype equals "6" and the user is host or co-host. hasLiveTab is set
        // only when the tab is actually inserted.
        if (TextUtils.isEmpty(meetInfo.getConftype()) || !meetInfo.getConftype().equals("6"))
            return;
        if (!isHostOrCoHost())
            return;
        // Inserts the tab after the wait tab when one exists, so the live tab stays last.
        if (hasWaitTab){
            tabTitles.add(2, String.format(getString(R.string.mt_live_member), count));
            addTab(2, liveFragment);
        } else {
            tabTitles.add(1, String.format(getString(R.string.mt_live_member), count));
            addTab(1, liveFragment);
        }
        hasLiveTab = true;
    }

    /**
     * 监听窗口外事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw screen coordinates are compared against the ratio bounds. Example: on a
        // 1920-pixel-wide display with leftRatio 0.2, a touch at x below 384 finishes the
        // activity. The event is still dispatched afterwards.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Display display = this.getWindowManager().getDefaultDisplay();
        if (x < (int) (display.getWidth() * leftRatio)
                || x > (int) (display.getWidth() * rightRatio)
                || y < (int) (display.getHeight() * topRatio)
                || y > (int) (display.getHeight() * bottomRatio)){
            finish();}
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onNotify(HxNotifyInfo info, EventType eventType) {
        try {
            switch (eventType){
                case GET_CURRENT_TEMPLATE:
                    // Takes the template list from the notification. setupGroupTabs reads it again
                    // from MeetingManager.
                    templates = info.getInfo().getCurrenttemplate();
                    if (templates != null && templates.size() > 0) {
                        groups = templates.get(0).getGroupinfo();
                        // The group layout is shown only when group mode is the visible one, that
                        // is, when the member layout is hidden.
                        if (memberLlay.getVisibility() != View.VISIBLE) {
                            createGroupLlay.setVisibility(View.GONE);
                            groupLlay.setVisibility(View.VISIBLE);
                            setupGroupTabs();
                        }
                    }
                    refreshGroupTabTitles();
                    break;
                case HOST_CHANGED:
                    // Only the host gets the group bottom bar; a co-host does not.
                    if (isHost())
                        groupBottomBar.setVisibility(View.VISIBLE);
                    else
                        groupBottomBar.setVisibility(View.GONE);
                    updateGroupBarVisibility();
                    break;
                case JOIN:
                case LEAVE:
                    // Members are re-read so that the assigned and unassigned counts in the group
                    // tab titles stay right.
                    members = MeetingManager.getInstance().getMembers();
                    refreshGroupTabTitles();
                    break;
                // The reply to the request in setupMemberTabs can come before the fragments that
                // also handle it have views and listen.
                case LIVE_MEMBER_PAGINGS:
                    refreshLiveTab();
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onResponse(HxResponseInfo info, CommandType commandType) {
        try {
            info.getInfo();
            commandType.ordinal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_right_header, R.id.iv_close_header, R.id.iv_choose_group,
            R.id.iv_title_header, R.id.llay_reset_group, R.id.tv_ceate, R.id.llay_new_group,
            R.id.rlay_random_or_manual})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_close_header:
                finish();
                break;
            case R.id.iv_right_header:
                Bundle bundle = new Bundle();
                // The search screen receives the same meeting info under KEY_MEET.
                bundle.putSerializable(KEY_MEET, meetInfo);
                Navigator.startActivityWithBundle(activity, MeetMemberSearchActivity.class, bundle);
                break;
            case R.id.iv_choose_group:
                List<HxTemplateInfo> templateInfos = MeetingManager.getInstance().getTemplates();
                TemplatePopup templatePopup = new TemplatePopup(activity, selectedTemplate);
                templatePopup.setTriangleColor(Color.WHITE);
                templatePopup.setTextColor(Color.BLACK);
                templatePopup.setOrientation(LinearLayout.VERTICAL);
                templatePopup.setData(templateInfos);
                templatePopup.setOnSelectListener((p, v1, pos, id, templateInfo) ->{
                    groupNameText.setText(templateInfo.getTname());
                    selectedTemplate = templateInfo;
                    // Position 0 starts new groups with an editable default count of 10. A
                    // template locks the count to its group count and sets groupMode to its tid.
                    if (pos == 0){
                        groupNameText.setTextColor(activity.getResources().getColor(R.color.app_dk_gray));
                        groupCountEdit.setText("10");
                        groupCountEdit.setEnabled(true);
                        groupMode = "1";
                    }else {
                        groupNameText.setTextColor(activity.getResources().getColor(R.color.app_black));
                        groupCountEdit.setText(String.valueOf(templateInfo.getGroupinfo().size()));
                        groupCountEdit.setEnabled(false);
                        groupMode = templateInfo.getTid();
                    }
                });
                templatePopup.show(chooseGroupImage);
                break;
            case R.id.tv_ceate:
                submitGroups();
                break;
            case R.id.llay_reset_group:

                // Returns to the create form with its defaults: random mode, count 10, no selected
                // template and groupMode "1".
                createGroupLlay.setVisibility(View.VISIBLE);
                groupLlay.setVisibility(View.GONE);
                renewGroupHintText.setVisibility(View.VISIBLE);
                groupCountEdit.setText("10");
                groupCountEdit.setEnabled(true);
                groupMode = "1";
                groupNameText.setTextColor(activity.getResources().getColor(R.color.app_dk_gray));
                groupNameText.setText(activity.getResources().getString(R.string.mt_create_group_default));
                selectedTemplate = null;
                randomItem = new PopItem("1", getString(R.string.mt_random));
                randOrManualText.setText(R.string.mt_random);
                break;
            case R.id.iv_title_header:
                showTitlePopup(v);
                break;
            case R.id.llay_new_group:
                showNewGroupDialog();
                break;
            case R.id.rlay_random_or_manual:
                ItemPopup popup = new ItemPopup(activity, randomItem);
                popup.setTriangleColor(Color.WHITE);
                popup.setTextColor(Color.BLACK);
                popup.setOrientation(LinearLayout.VERTICAL);
                popup.setItems(MenuOptions.randomModeOptions(this));
                popup.setListener((p, v1, pos, id, item) -> {
                    randomItem = item;
                    randOrManualText.setText(item.title);
                    // Position 0 of the mode popup selects random grouping, and any other position
                    // selects manual grouping.
                    if (pos == 0)
                        randomGrouping = true;
                    else
                        randomGrouping = false;
                });
                popup.show(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_member);
        // Views must be bound before setupMemberTabs and setWindowSize touch them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null){
            meetInfo = (HxMeetInfo) intent.getSerializableExtra(KEY_MEET);
            // A meetingtype of "2" makes this a live meeting, which has only the live tab.
            isLiveMeeting = meetInfo.getMeetingtype().equals("2");
        }
        setCenteredSize(1, 1);
        // Sets the ratios that dispatchTouchEvent uses, so touches are judged against the 0.9 by
        // 0.6 window.
        setWindowSize(0.9f, 0.6f);
        setupMemberTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in setupMemberTabs, so no callbacks reach a destroyed
        // activity.
        HxClient.getInstance().removeListener(this);
    }

    /**
     * Serves both pagers. It holds a copy of its page list, and showMemberTabs decides which
     * pager's offscreen limit and which title list apply.
     */
    private class MeetFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private FragmentManager fragmentManager;

        public MeetFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
            super(fm, behavior);
            this.fragmentManager = fm;
            setFragments(fragments);
        }

        public void setFragments(List<Fragment> fragments) {
            if (!this.fragments.isEmpty())
                this.fragments.clear();
            // notifyDataSetChanged makes the pager call getItemPosition for each live page. The
            // offscreen limit is then set to the page count, so every page stays alive.
            this.fragments.addAll(fragments);
            notifyDataSetChanged();
            if (showMemberTabs){
                mViewPager.setOffscreenPageLimit(this.fragments.size());
            }else {
                mViewPagerGroup.setOffscreenPageLimit(this.fragments.size());
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            // Fragments still in the list use the default handling. A fragment dropped from the
            // list is removed from the manager, but not once state is saved, because committing
            // then throws IllegalStateException.
            if (fragments.contains(fragment)) {
                super.destroyItem(container, position, object);
            } else {
                if (!getSupportFragmentManager().isStateSaved())
                    fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            Fragment fragment = (Fragment) object;
            // A fragment that is absent or not added returns POSITION_NONE, so the pager rebuilds
            // it. Fragments still present report their current index, so pages shift correctly
            // after an insert at index 1.
            if (!fragment.isAdded())
                return POSITION_NONE;
            if (fragments.contains(object))
                return fragments.indexOf(object);
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads tabTitles while showMemberTabs is true and groupTabTitles otherwise, so the
            // flag must be false when the group pager first requests its titles.
            if (showMemberTabs)
                return tabTitles.get(position);
            else
                return groupTabTitles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass finds fragments by a tag built from the container id and the item id,
            // which is the position because getItemId is not overridden. After an insert or a
            // removal, that tag can point to a different fragment than the list holds at this
            // position. In that case the list's fragment is added directly and returned.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            Fragment fragment1 = fragments.get(position);
            if (fragment == fragment1) {
                return fragment;
            } else {
                fragmentManager.beginTransaction().add(container.getId(), fragment1).commit();
                return fragment1;
            }
        }
    }
}
