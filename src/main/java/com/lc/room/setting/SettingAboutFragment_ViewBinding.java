/*
 * Binds SettingAboutFragment's views and click handlers to an inflated layout and releases them
 * again. The constructor looks up each view by id, failing if a required one is absent or of the
 * wrong type. Clicks on the account button and on the banner's close button are routed to the
 * fragment's onClick through debouncing listeners. The clicked views are kept so unbind can detach
 * their listeners; unbind also nulls the fragment's view fields and may run only once.
 */
package com.lc.room.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.setting.view.AccountView;

public class SettingAboutFragment_ViewBinding implements Unbinder {
    private SettingAboutFragment target;

    private View accountBtnView;
    private View expireCloseView;

    @UiThread
    public SettingAboutFragment_ViewBinding(final SettingAboutFragment target, View source) {
        this.target = target;

        View view;
        target.expireView = Utils.findRequiredViewAsType(source, R.id.expire_view, "field 'expireView'", LinearLayout.class);
        target.roomName = Utils.findRequiredViewAsType(source, R.id.hm_set_room_name, "field 'roomName'", TextView.class);
        target.roomNumber = Utils.findRequiredViewAsType(source, R.id.hm_set_room_number, "field 'roomNumber'", TextView.class);
        target.accountView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountView'", AccountView.class);
        // This view is both a field and a click source, so it is found once as a plain View, then
        // cast to TextView for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.hm_set_user_account, "field 'accountBtn' and method 'onClick'");
        target.accountBtn = Utils.castView(view, R.id.hm_set_user_account, "field 'accountBtn'", TextView.class);
        accountBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.expire_close, "method 'onClick'");
        expireCloseView = view;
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
        SettingAboutFragment target = this.target;
        // A second unbind finds no target left and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expireView = null;
        target.roomName = null;
        target.roomNumber = null;
        target.accountView = null;
        target.accountBtn = null;

        // Each listener captures the fragment, so detaching them drops those references along with
        // the views.
        accountBtnView.setOnClickListener(null);
        accountBtnView = null;
        expireCloseView.setOnClickListener(null);
        expireCloseView = null;
    }
}
