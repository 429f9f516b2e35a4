/*
 * Connects the live-member search fragment to its inflated layout. The constructor looks up the
 * required recycler view and no-result text view by id and assigns them to the fragment's fields.
 * unbind clears both fields along with the binder's reference to the fragment.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

/**
 * 直播成员
 */
public class MeetLiveMemberSearchFragment_ViewBinding implements Unbinder {
    private MeetLiveMemberSearchFragment target;

    @UiThread
    public MeetLiveMemberSearchFragment_ViewBinding(MeetLiveMemberSearchFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_live_member, "field 'recyclerView'", RecyclerView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.tv_no_result_search, "field 'emptyText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MeetLiveMemberSearchFragment target = this.target;
        // Calling unbind twice throws here, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyText = null;
    }
}
