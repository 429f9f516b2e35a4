/*
 * Connects LoginErrorActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor finds each required view by id, casts it into the
 * matching field and attaches debouncing listeners that forward taps to onClick. The two clickable
 * views are kept so that unbind can detach their listeners.
 */
package com.lc.room.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class LoginErrorActivity_ViewBinding implements Unbinder {
    private LoginErrorActivity target;

    private View reconnectView;
    private View backCodeView;

    @UiThread
    public LoginErrorActivity_ViewBinding(LoginErrorActivity target) {
        // Searches from the window's decor view, so the views must already be in place from
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginErrorActivity_ViewBinding(final LoginErrorActivity target, View source) {
        this.target = target;

        View view;
        // The reconnect view both fills a field and takes a click listener, so it is looked up
        // once and reused for both.
        view = Utils.findRequiredView(source, R.id.tv_reconnect_error, "field 'reconectText' and method 'onClick'");
        target.reconectText = Utils.castView(view, R.id.tv_reconnect_error, "field 'reconectText'", TextView.class);
        reconnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.roomsIpText = Utils.findRequiredViewAsType(source, R.id.tv_roooms_ip, "field 'roomsIpText'", TextView.class);
        target.roomsName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'roomsName'", TextView.class);
        target.localIpText = Utils.findRequiredViewAsType(source, R.id.tv_local_ip, "field 'localIpText'", TextView.class);
        target.versionText = Utils.findRequiredViewAsType(source, R.id.tv_version_error, "field 'versionText'", TextView.class);
        // The back area has no field; it is held only to attach its listener and later clear it.
        view = Utils.findRequiredView(source, R.id.llay_back_code, "method 'onClick'");
        backCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginErrorActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and the listeners drops the references between the activity and its
        // views in both directions.
        target.reconectText = null;
        target.roomsIpText = null;
        target.roomsName = null;
        target.localIpText = null;
        target.versionText = null;

        reconnectView.setOnClickListener(null);
        reconnectView = null;
        backCodeView.setOnClickListener(null);
        backCodeView = null;
    }
}
