/*
 * Base for fragments, giving them activity and context fields that are null until onAttach runs.
 */
package com.lc.room.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：activity/context 字段。
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws if the fragment has no host activity.
        this.activity = requireActivity();
        this.context = context;
    }
}
