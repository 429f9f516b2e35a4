/*
 * Binds the header title, the right header text and the recycler view of
 * MeetAddMemberChoosedActivity to its fields. Clicks on the right header text and the close icon
 * go to its onClick(View). Lookups run under a root view and throw if an id is missing or has the
 * wrong type. unbind() nulls those fields and removes both listeners, and it may run only once.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetAddMemberChoosedActivity_ViewBinding implements Unbinder {
    private MeetAddMemberChoosedActivity target;

    /**
     * Kept only so unbind() can detach the click listeners.
     */
    private View rightHeaderView;
    private View closeHeaderView;

    @UiThread
    public MeetAddMemberChoosedActivity_ViewBinding(MeetAddMemberChoosedActivity target) {
        // Looks up ids under the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetAddMemberChoosedActivity_ViewBinding(final MeetAddMemberChoosedActivity target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_right_header, "field 'cancelText' and method 'onClick'");
        target.cancelText = Utils.castView(view, R.id.tv_right_header, "field 'cancelText'", TextView.class);
        rightHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_invite_choosed, "field 'recyclerView'", RecyclerView.class);
        // The close icon has no activity field, so it is only found and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
        closeHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetAddMemberChoosedActivity target = this.target;
        // A null target means unbind() already ran, so it throws instead of touching cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.cancelText = null;
        target.recyclerView = null;

        rightHeaderView.setOnClickListener(null);
        rightHeaderView = null;
        closeHeaderView.setOnClickListener(null);
        closeHeaderView = null;
    }
}
