/*
 * Hosts the four statistics pages in a ViewPager with tabs and makes sure only the page on screen
 * polls for data. initTabs creates the four child fragments once, attaches them through a
 * FragmentPagerAdapter and links the TabLayout to the pager. Each page change calls onTabSelected,
 * which stops every page's timer through stopAllTimers and then starts the timer for the selected
 * tab. Tab positions 0 to 3 must keep matching the order in which the fragments are added to the
 * list.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeetStatisticsFragment extends BaseFragment {

    @BindView(R.id.scroll_viewpager_statistics)
    ViewPager mViewPager;

    /**
     * The page list, filled once. stopAllTimers relies on it being non-empty to know that the four
     * fragment fields below are set.
     */
    private List<Fragment> fragments = new ArrayList();

    MeetStatisticsAllFragment allFragment;

    MeetStatisticsAudioFragment audioFragment;

    MeetStatisticsVideoFragment videoFragment;

    MeetStatisticsShareFragment shareFragment;

    private FragmentPagerAdapter pagerAdapter;

    @BindView(R.id.tab_layout_statistics)
    TabLayout tabLayout;

    private String[] tabTitles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mt_setting_statistics, container, false);
        ButterKnife.bind(this, view);

        initTabs();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void initTabs() {
        // The array must have at least four entries: indices 0 to 3 are read below, and
        // getPageTitle reads one entry per page.
        tabTitles = getResources().getStringArray(R.array.statistics_tab);

        // The fragment object can outlive its view, so a later onCreateView reuses the existing
        // children instead of creating a second set.
        if (fragments.size() == 0) {
            allFragment = new MeetStatisticsAllFragment();
            audioFragment = new MeetStatisticsAudioFragment();
            videoFragment = new MeetStatisticsVideoFragment();
            shareFragment = new MeetStatisticsShareFragment();

            fragments.add(allFragment);
            fragments.add(audioFragment);
            fragments.add(videoFragment);
            fragments.add(shareFragment);
        }

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[3]));

        mViewPager.setOffscreenPageLimit(0);
        // With this behavior only the current page is resumed; the other pages stay at most
        // started.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }


        };

        mViewPager.setAdapter(pagerAdapter);
        // The second argument is false, so the tabs are not rebuilt when the adapter's data set
        // changes.
        tabLayout.setupWithViewPager(mViewPager, false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Setting the adapter does not fire onPageSelected for the first page, so its
                // timer waits for a page change or another call to onTabSelected.
                onTabSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Uses the tab's selected position, not the pager's. For example, swiping to page 2 stops all
     * four timers and then starts the video page's statistics timer. A position of -1, meaning no
     * tab is selected, falls to default and leaves every timer stopped.
     */
    public void onTabSelected() {
        stopAllTimers();
        switch (tabLayout.getSelectedTabPosition()) {
            case 0: {
                allFragment.startTimer();
                break;
            }
            case 1: {
                audioFragment.startTimer();
                break;
            }
            case 2: {
                videoFragment.startStatisticsTimer();
                break;
            }
            case 3: {
                shareFragment.startTimer();
                break;
            }
            default:
                break;
        }
    }

    public void stopAllTimers() {
        // Before initTabs has run, the four fragment fields are null, so this size check prevents
        // a NullPointerException.
        if (fragments.size() > 0) {
            allFragment.stopTimer();
            audioFragment.stopTimer();
            videoFragment.stopStatisticsTimer();
            shareFragment.stopTimer();
        }
    }
}
