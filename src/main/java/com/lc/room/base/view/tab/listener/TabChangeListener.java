/*
 * Callback pair that reports tab selection changes by tab index.
 */
package com.lc.room.base.view.tab.listener;

/**
 * Tab切换事件的监听
 *
 */
public interface TabChangeListener {

    void onTabSelected(int index);

    void onTabDeselected(int index);

}
