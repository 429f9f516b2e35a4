/*
 * Feeds a FragmentPagerAdapter from a fragment list and an optional parallel title array; the same
 * position indexes both, so the titles must line up with the fragments.
 */
package com.lc.room.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles = null;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> items, String[] titles) {
        super(fm);
        this.fragments = items;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array gives empty tab labels for every page, while a non-null array
        // shorter than the fragment list throws for the positions it lacks.
        if(titles == null) return "";
        return titles[position];
    }
}
