/*
 * Connects SettingCommonFragment to its inflated layout. Two text fields are looked up and
 * assigned, and six rows (privacy, restart, exit rooms, logout, back to pairing code, rename) get
 * debouncing click listeners. All six forward to the fragment's single onClick, which tells them
 * apart by view id. Lookups fail if a required view is missing or of the wrong type. Each
 * clickable view is kept in its own field so unbind can remove its listener.
 */
package com.lc.room.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class SettingCommonFragment_ViewBinding implements Unbinder {
    private SettingCommonFragment target;

    private View privacyView;
    private View restartView;
    private View logoutRoomsView;
    private View logoutView;
    private View backCodeView;
    private View updateNameView;

    @UiThread
    public SettingCommonFragment_ViewBinding(final SettingCommonFragment target, View source) {
        this.target = target;

        // Reused holder for each clickable view while its listener is attached.
        View view;
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'tvRoomName'", TextView.class);
        target.versionText = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionText'", TextView.class);
        // Only the click handler uses this row; it has no matching fragment field.
        view = Utils.findRequiredView(source, R.id.rlay_private_polity, "method 'onClick'");
        privacyView = view;
        // Taps that arrive while an earlier tap is still being debounced are dropped before
        // reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_restart, "method 'onClick'");
        restartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_logout_rooms, "method 'onClick'");
        logoutRoomsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_logout, "method 'onClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_back_code, "method 'onClick'");
        backCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_update_name, "method 'onClick'");
        updateNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the target first, so any later call throws. It then nulls the fragment's labels and
     * detaches all six listeners, each of which captures the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingCommonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRoomName = null;
        target.versionText = null;

        privacyView.setOnClickListener(null);
        privacyView = null;
        restartView.setOnClickListener(null);
        restartView = null;
        logoutRoomsView.setOnClickListener(null);
        logoutRoomsView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        backCodeView.setOnClickListener(null);
        backCodeView = null;
        updateNameView.setOnClickListener(null);
        updateNameView = null;
    }
}
