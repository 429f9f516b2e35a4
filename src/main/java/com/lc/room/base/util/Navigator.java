/*
 * Static helpers that build an explicit Intent for a target activity class, can attach a Bundle of
 * extras, and start it from an Activity or a Fragment, with or without a request code for a
 * result. Only the two plain Activity-started helpers add FLAG_ACTIVITY_REORDER_TO_FRONT, while
 * the Fragment and for-result helpers launch with default flags. Two toast helpers forward
 * messages to ToastUtil.
 */
package com.lc.room.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class Navigator {
    public static void startActivity(Activity activity, Class targetActivity) {
        Intent intent = new Intent();
        intent.setClass(activity, targetActivity);
        // REORDER_TO_FRONT moves an existing instance of the target in this task to the front
        // instead of stacking a new one, so repeated calls do not pile up copies.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    public static void startActivityWithBundle(Activity activity, Class targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, targetActivity);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    public static void startActivityFromFragment(Fragment fragment, Class targetActivity) {
        Intent intent = new Intent();
        // The package context comes from getActivity(), so the fragment must be attached to an
        // activity when this is called.
        intent.setClass(fragment.getActivity(), targetActivity);
        fragment.startActivity(intent);
    }

    public static void startActivityFromFragmentWithBundle(Fragment fragment, Class targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), targetActivity);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class targetActivity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, targetActivity);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResultWithBundle(Activity activity, Class targetActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, targetActivity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentActivityForResult(Fragment fragment, Class targetActivity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), targetActivity);
        // Starting through the fragment sends the result to the fragment's onActivityResult, with
        // the request code matched there.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentActivityForResultWithBundle(Fragment fragment, Class targetActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), targetActivity);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Looks up the string resource id in the context's resources before showing it.
     */
    public static void showToastResource(Context context, int id) {
        ToastUtil.showToast(context, context.getResources().getString(id));
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }
}
