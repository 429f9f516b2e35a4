/*
 * Hosts a fixed list of fragments in one container and shows one at a time. The constructor adds
 * every fragment hidden and then selects index 0. setCurrentTab hides and shows by committing one
 * transaction per fragment and records the chosen index, which getCurrentFragment and
 * getCurrentIndex read back. The switcher never removes or re-adds fragments, so the list must not
 * change after construction.
 */
package com.lc.room.base.view.tab.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {

    /**
     * Index of the fragment last shown; it stays 0 even when the list is empty.
     */
    private int currentIndex;
    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;

    public FragmentSwitcher(FragmentManager fm, int contentId, ArrayList<Fragment> fragments) {
        fragmentManager = fm;
        containerId = contentId;
        this.fragments = fragments;
        initFragments();
    }

    private void initFragments() {
        for (Fragment fragment : fragments) {
            // Each fragment gets its own transaction that adds it and hides it at once, so nothing
            // shows before setCurrentTab(0) runs.
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }

        setCurrentTab(0);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentTab(int index) {
        // The loop covers the whole list, so exactly one fragment is shown when the index is in
        // range, and every other one is hidden.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }

        currentIndex = index;
    }

}
