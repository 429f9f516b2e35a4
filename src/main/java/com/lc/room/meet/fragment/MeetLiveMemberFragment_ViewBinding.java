/*
 * Wires the live-member fragment's list from an inflated layout and releases it again: the
 * constructor looks up the required recycler view by id into the fragment's field, and unbind
 * clears that field.
 */
package com.lc.room.meet.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

/**
 * 直播成员
 */
public class MeetLiveMemberFragment_ViewBinding implements Unbinder {
    private MeetLiveMemberFragment target;

    @UiThread
    public MeetLiveMemberFragment_ViewBinding(MeetLiveMemberFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_live_member, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MeetLiveMemberFragment target = this.target;
        // A second unbind call finds the target already nulled and fails here instead of quietly
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
