/*
 * Shows a member search window for a meeting, with one tab per member group, and closes it when
 * the user taps outside the window. onCreate reads the meeting from the intent, binds the views,
 * sizes the window and then calls setupTabs. setupTabs builds the fragment list and tab titles
 * from the MeetingManager lists and the current user's role. Each edit in the search box goes
 * through searchWatcher to filterMembers, which passes the text to whichever fragments exist.
 * resizeWindow records the window bounds as fractions of the display, and dispatchTouchEvent
 * checks every touch against them.
 */
package com.lc.room.meet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.ClearEditText;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meet.entity.LiveMember;
import com.lc.room.meet.fragment.MeetLiveMemberSearchFragment;
import com.lc.room.meet.fragment.MeetMemberSearchFragment;
import com.lc.room.meet.fragment.MeetWaitMemberSearchFragment;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.ArrayList;
import java.util.List;

public class MeetMemberSearchActivity extends WindowActivity {
    /**
     * Intent extra key for the meeting; it is read with getSerializableExtra, so the caller must
     * supply a Serializable HxMeetInfo.
     */
    public static final String KEY_MEET = "key_meet";
    @BindView(R.id.scroll_viewpager_member)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout_member)
    TabLayout tabLayout;
    @BindView(R.id.edit_search_content)
    ClearEditText searchText;
    @BindView(R.id.llay_member_window)
    LinearLayout windowLlay;

    private HxMeetInfo meetInfo;
    /**
     * True when the meeting type is "2"; in that case only the live-member tab is built.
     */
    private boolean isLiveMeeting = false;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Pager pages in tab order, filled once by setupTabs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Each fragment reference stays null unless its tab was built; filterMembers and getPageTitle
     * rely on that.
     */
    private MeetMemberSearchFragment memberFragment;
    private MeetWaitMemberSearchFragment waitMemberFragment;
    private MeetLiveMemberSearchFragment liveMemberFragment;

    private List<HxMeetingMemberModel> memberList;
    private List<HxMeetingMemberModel> waitMemberList;
    private List<LiveMember> liveMemberList;
    /**
     * Index 0 holds the member title, 1 the waiting title and 2 the live title; a live meeting has
     * a single slot holding the live title.
     */
    private String[] tabTitles;

    // 窗口尺寸比例（用于判断点击是否在窗口区域外）
    private float topRatio;
    private float leftRatio;
    private float rightRatio;
    private float bottomRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_acti_member_search);

        Intent intent = getIntent();
        if (intent != null) {
            meetInfo = (HxMeetInfo) intent.getSerializableExtra(KEY_MEET);
            // The meeting must be present in the extras, because its type is read right away.
            isLiveMeeting = meetInfo.getMeetingtype().equals("2");
        }
        // Binding must follow setContentView so the ids resolve, and must precede resizeWindow and
        // setupTabs, which use the bound views.
        ButterKnife.bind(this);

        setCenteredSize(1.0f, 1.0f);
        // The arguments are height first, then width: 90% of the display height and 60% of its
        // width.
        resizeWindow(0.9f, 0.6f);

        setupTabs();
    }

    private void resizeWindow(float heightPercent, float widthPercent) {
        // The cast assumes the window layout's parent is a RelativeLayout; any other parent raises
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) windowLlay.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        params.width = (int) (display.getWidth() * widthPercent);
        params.height = (int) (display.getHeight() * heightPercent);
        windowLlay.setLayoutParams(params);

        // 计算窗口区域比例
        topRatio = (1 - heightPercent) / 2;
        // Centring gives equal margins: height 0.9 gives top 0.05 and bottom 0.95, and width 0.6
        // gives left 0.2 and right 0.8.
        leftRatio = (1 - widthPercent) / 2;
        rightRatio = leftRatio + widthPercent;
        bottomRatio = topRatio + heightPercent;
    }

    private void setupTabs() {
        // This watcher is removed again in onDestroy.
        searchText.addTextChangedListener(searchWatcher);

        // The lists are read once here, so the counts in the member and waiting titles reflect
        // their sizes at this moment.
        memberList = MeetingManager.getInstance().getMembers();
        waitMemberList = MeetingManager.getInstance().getWaitingMembers();

        // Fragments are built only while the list is empty, so a second call does not add
        // duplicate pages.
        if (fragments.size() == 0) {
            if (isLiveMeeting) {
                // A live meeting's title starts with a count of 0; updateLiveCount replaces it
                // later.
                tabTitles = new String[1];
                tabTitles[0] = String.format(getString(R.string.mt_live_member), 0);
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));

                liveMemberFragment = new MeetLiveMemberSearchFragment();
                fragments.add(liveMemberFragment);
            } else {
                // All three titles are formatted up front, even for tabs that may not be added, so
                // each title keeps a fixed index.
                tabTitles = new String[3];
                tabTitles[0] = String.format(getString(R.string.mt_member), memberList.size());
                tabTitles[1] = String.format(getString(R.string.mt_wait_member), waitMemberList.size());
                tabTitles[2] = String.format(getString(R.string.mt_live_member), 0);

                tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));

                memberFragment = new MeetMemberSearchFragment();
                fragments.add(memberFragment);

                // 判断当前用户是否为主持人或协助主持人
                addWaitMemberTab();

                // 设置直播观看用户tab
                liveMemberList = MeetingManager.getInstance().getLiveMembers();
                // The live tab needs conference type "6", a host or co-host user and at least one
                // live member; the isEmpty test keeps equals from running on a null type. It is
                // added last, which updateLiveCount depends on.
                if (!TextUtils.isEmpty(meetInfo.getConftype())
                        && meetInfo.getConftype().equals("6")
                        && isHostOrCoHost()
                        && liveMemberList.size() > 0) {
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));

                    liveMemberFragment = new MeetLiveMemberSearchFragment();
                    fragments.add(liveMemberFragment);
                }
            }
        }

        // A limit of 3 keeps every page (at most three) alive off screen, so filtering can reach
        // fragments that are not currently shown.
        mViewPager.setOffscreenPageLimit(3);
        // With this behaviour only the visible page is resumed; the other pages stay created but
        // are not resumed.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // When the waiting tab is absent, the live fragment sits at position 1 while its
                // title is in the last slot. For example, fragments [member, live] map position 1
                // to tabTitles[2].
                if (fragments.get(position) == liveMemberFragment) {
                    return tabTitles[tabTitles.length - 1];
                }
                // Otherwise position matches the title index: member at 0, waiting at 1.
                return tabTitles[position];
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the ones
        // added above; false turns off automatic refresh on later adapter changes.
        tabLayout.setupWithViewPager(mViewPager, false);
    }

    private boolean isHostOrCoHost() {
        HxMeetingMemberModel model = MeetingManager.getInstance().getSelfMember();
        // True when the user's own member record has "1" as its host or co-host flag; false when
        // the record is unknown.
        return model != null && (model.getIshost().equals("1") || model.getIscohost().equals("1"));
    }

    /**
     * Only afterTextChanged acts, so every change, including clearing the box, filters all pages
     * again.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            filterMembers();
        }
    };

    private void filterMembers() {
        String searchContent = searchText.getText().toString();
        // Each fragment is null-checked because it exists only if its tab was built.
        if (memberFragment != null) {
            memberFragment.searchMembers(searchContent);
        }
        if (waitMemberFragment != null) {
            waitMemberFragment.filterMembers(searchContent);
        }
        if (liveMemberFragment != null) {
            liveMemberFragment.filterMembers(searchContent);
        }
    }

    private void addWaitMemberTab() {
        HxMeetingMemberModel hxMeetingMemberModel = MeetingManager.getInstance().getSelfMember();
        // The waiting tab is shown only to a host or co-host with at least one waiting member; it
        // is added right after the member tab, so it lands at position 1.
        if (null != hxMeetingMemberModel && (hxMeetingMemberModel.getIshost().equals("1") ||
                hxMeetingMemberModel.getIscohost().equals("1")) && waitMemberList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));

            waitMemberFragment = new MeetWaitMemberSearchFragment();
            fragments.add(waitMemberFragment);
        }
    }

    /**
     * A public wrapper around finish, for code that holds a reference to this activity.
     */
    public void closeActivity() {
        finish();
    }

    public void updateLiveCount(int totalMember) {
        // Rewrites the last tab's title and relies on the live tab being last; for example, 12
        // formats the live title with 12.
        tabLayout.getTabAt(tabLayout.getTabCount() - 1)
                .setText(String.format(getString(R.string.mt_live_member), totalMember));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are measured from the screen, which matches bounds computed from the
        // display size.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Display display = getWindowManager().getDefaultDisplay();
        // With a 1000px-wide display the window spans x 200 to 800, so a touch at x=150 finishes
        // the activity.
        if (x < (int) (display.getWidth() * leftRatio)
                || x > (int) (display.getWidth() * rightRatio)
                || y < (int) (display.getHeight() * topRatio)
                || y > (int) (display.getHeight() * bottomRatio)) {
            finish();
        }
        // The event is still passed on, so views also receive the touch that closes the window.
        return super.dispatchTouchEvent(event);
    }

    @OnClick({R.id.iv_close_header})
    public void onClick(View v) {
        // Only the close header is bound to this handler.
        if (v.getId() == R.id.iv_close_header) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in setupTabs.
        searchText.removeTextChangedListener(searchWatcher);
    }
}
