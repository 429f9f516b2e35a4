/*
 * Keeps open activities in a static list in push order, treating the last pushed as the top, and
 * finishes them in groups: all, all but the top, or all above an index. Every method except
 * isActivityExist locks on the class. Removing the last activity ends the process.
 */
package com.lc.room.common.manager;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理
 */
public class ActivityStack {

    private static List<Activity> activities = new LinkedList<>();

    /**
     * 入栈
     *
     * @param activity act
     */
    public synchronized static void push(Activity activity) {
        // Duplicates are not checked, so pushing the same activity twice stores it twice.
        activities.add(activity);
    }

    /**
     * 关闭所有页面
     */
    public synchronized static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 关闭所有页面 只保留栈顶页面
     */
    public synchronized static void finishAllExceptTop() {
        // Finishes indexes 0 to size-2 and keeps the top; an empty list skips both steps.
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }

        if (activities.size() > 0) {
            Activity top = activities.get(activities.size() - 1);
            activities.clear();
            activities.add(top);
        }
    }

    /**
     * 关闭所有页面 只保留首页
     */
    public synchronized static void finishAllExceptRoot() {
        // Index 0 is the first pushed activity, which is kept while everything pushed after it is
        // finished.
        finishAbove(0);
    }

    /**
     * 返回顶部的 Activity
     */
    public synchronized static Activity getTopActivity() {
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    /**
     * 返回activity的集合
     */
    public synchronized static List<Activity> getActivities() {
        // Returns the live list itself, so callers see later changes and can modify it.
        return activities;
    }

    public static boolean isActivityExist(String pageName) {
        List<Activity> activitys = getActivities();
        if (activitys != null) {
            for (Activity activity : activitys) {
                // Matches by substring of the local class name, so a short name can match several
                // pages.
                if (activity.getLocalClassName().contains(pageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 退出指定页面以上的所有页面
     *
     * @param index 页面索引(从0开始计数)
     */
    public synchronized static void finishAbove(int index) {
        // Walks down from the top so that removing by index doesn't shift entries still to visit.
        // For example, with four activities, finishAbove(1) finishes and drops index 3 and then
        // index 2. An index at or past the top does nothing.
        for (int i = activities.size() - 1; i > index; i--) {
            activities.get(i).finish();
            activities.remove(i);
        }
    }

    public synchronized static void remove(Activity activity) {
        activities.remove(activity);
        // Once the list is empty, System.exit(0) ends the whole process.
        if (activities != null) {
            if (activities.size() == 0)
                System.exit(0);
        }
    }

}
