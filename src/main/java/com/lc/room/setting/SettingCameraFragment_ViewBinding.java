/*
 * Looks up the camera fragment's recycler list and mirror switch in the inflated layout, failing
 * if either is missing or of the wrong type. On unbind it nulls both fields; a second unbind
 * throws.
 */
package com.lc.room.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.base.view.switchbtn.SwitchButton;

public class SettingCameraFragment_ViewBinding implements Unbinder {
    private SettingCameraFragment target;

    @UiThread
    public SettingCameraFragment_ViewBinding(SettingCameraFragment target, View source) {
        this.target = target;

        // Runs before initView, which uses both fields as soon as ButterKnife.bind returns.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_camera, "field 'recyclerView'", RecyclerView.class);
        target.mirrorBtn = Utils.findRequiredViewAsType(source, R.id.switch_mirror, "field 'mirrorBtn'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingCameraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mirrorBtn = null;
    }
}
