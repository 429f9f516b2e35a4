/*
 * Connects TestSpeakerActivity's annotated fields and its click handler to the views in its
 * layout, as ButterKnife.bind does for the activity. The constructor looks up three views into the
 * activity's fields and routes clicks on four others to the single onClick, which tells them apart
 * by view id. The clicked views are kept so unbind can detach their listeners and clear the
 * fields.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.meet.view.VolumeView;

public class TestSpeakerActivity_ViewBinding implements Unbinder {
    private TestSpeakerActivity target;

    private View closeView;

    private View noView;

    private View yesView;

    private View changeMicView;

    @UiThread
    public TestSpeakerActivity_ViewBinding(TestSpeakerActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestSpeakerActivity_ViewBinding(final TestSpeakerActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type makes the lookup throw, and the quoted text
        // names the field in the error message.
        target.speakText = Utils.findRequiredViewAsType(source, R.id.tv_current_speak, "field 'speakText'", TextView.class);
        target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume_view, "field 'volumeView'", VolumeView.class);
        target.windowRlay = Utils.findRequiredViewAsType(source, R.id.rlay_test_speak_window, "field 'windowRlay'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
        closeView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has
        // been processed, so a quick double tap on close or confirm runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClick'");
        noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onClick'");
        yesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_mic, "method 'onClick'");
        changeMicView = view;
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
        TestSpeakerActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.speakText = null;
        target.volumeView = null;
        target.windowRlay = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        closeView.setOnClickListener(null);
        closeView = null;
        noView.setOnClickListener(null);
        noView = null;
        yesView.setOnClickListener(null);
        yesView = null;
        changeMicView.setOnClickListener(null);
        changeMicView = null;
    }
}
