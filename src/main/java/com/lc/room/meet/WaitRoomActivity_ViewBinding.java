/*
 * Binds WaitRoomActivity's title text and loader fields to its layout and routes clicks on the
 * cancel view to its onClick. The cancel view is kept so unbind can remove its listener; unbind
 * also clears both fields and throws if called a second time.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.common.http.loadview.ProgressImageView;

public class WaitRoomActivity_ViewBinding implements Unbinder {
    private WaitRoomActivity target;

    private View cancelView;

    @UiThread
    public WaitRoomActivity_ViewBinding(WaitRoomActivity target) {
        // Lookups start from the decor view, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitRoomActivity_ViewBinding(final WaitRoomActivity target, View source) {
        this.target = target;

        View view;
        target.meetNameText = Utils.findRequiredViewAsType(source, R.id.tv_meet_name, "field 'meetNameText'", TextView.class);
        target.progressImageView = Utils.findRequiredViewAsType(source, R.id.img_load_wait, "field 'progressImageView'", ProgressImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_wait, "method 'onClick'");
        cancelView = view;
        // Repeat clicks that arrive before the previous one is processed are dropped, so a quick
        // double tap sends one leave.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.meetNameText = null;
        target.progressImageView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
