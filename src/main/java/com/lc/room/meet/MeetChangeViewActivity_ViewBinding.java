/*
 * Binds twelve views of MeetChangeViewActivity to its fields and sends clicks from nine views to
 * its onClick(View), which branches on the view id. The constructor finds each view under a root,
 * casts it to the field's type and, for clickable views, stores the View privately. unbind() later
 * nulls the twelve activity fields, removes the nine listeners and drops those references. A
 * binding can be unbound only once.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetChangeViewActivity_ViewBinding implements Unbinder {
    private MeetChangeViewActivity target;

    /**
     * Listener holders for the nine clickable views. Close and confirm have no activity field and
     * are reachable only through these.
     */
    private View thumbnailView;
    private View speakerView;
    private View galleryView;
    private View customView;
    private View reduceView;
    private View addView;
    private View inspectionEditView;
    private View sureView;
    private View closeHeaderView;

    @UiThread
    public MeetChangeViewActivity_ViewBinding(MeetChangeViewActivity target) {
        // The decor view is the lookup root, so the layout must be inflated before binding.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the root explicitly, and every id must be present under it. Listeners are attached as
     * each clickable view is found.
     */
    @UiThread
    public MeetChangeViewActivity_ViewBinding(final MeetChangeViewActivity target, View source) {
        this.target = target;

        // Required lookups throw an exception whose message quotes the field text if the id is
        // missing or the view has another type.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_thumbnail, "field 'thumbnailImage' and method 'onClick'");
        target.thumbnailImage = Utils.castView(view, R.id.iv_thumbnail, "field 'thumbnailImage'", ImageView.class);
        thumbnailView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, then forwards the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_speaker, "field 'speakerImage' and method 'onClick'");
        target.speakerImage = Utils.castView(view, R.id.iv_speaker, "field 'speakerImage'", ImageView.class);
        speakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gallery, "field 'galleryImage' and method 'onClick'");
        target.galleryImage = Utils.castView(view, R.id.iv_gallery, "field 'galleryImage'", ImageView.class);
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_custom, "field 'customImage' and method 'onClick'");
        target.customImage = Utils.castView(view, R.id.iv_custom, "field 'customImage'", ImageView.class);
        customView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'reduceImage' and method 'onClick'");
        target.reduceImage = Utils.castView(view, R.id.iv_reduce, "field 'reduceImage'", ImageView.class);
        reduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'addImage' and method 'onClick'");
        target.addImage = Utils.castView(view, R.id.iv_add, "field 'addImage'", ImageView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views are bound as fields only. The checkbox change is handled by a listener
        // the activity sets itself.
        target.numText = Utils.findRequiredViewAsType(source, R.id.tv_custom_num, "field 'numText'", TextView.class);
        target.inspectionCb = Utils.findRequiredViewAsType(source, R.id.cb_inspection, "field 'inspectionCb'", CheckBox.class);
        target.inspectionText = Utils.findRequiredViewAsType(source, R.id.tv_inspection, "field 'inspectionText'", TextView.class);
        target.timeIntervalLlay = Utils.findRequiredViewAsType(source, R.id.llay_time_interval, "field 'timeIntervalLlay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.edit_inspection, "field 'inspectionEdit' and method 'onClick'");
        // The interval field gets a click listener too, which the activity uses to make it
        // focusable on the first tap.
        target.inspectionEdit = Utils.castView(view, R.id.edit_inspection, "field 'inspectionEdit'", EditText.class);
        inspectionEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close icon is bound for its click alone, so no cast is made.
        view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
        closeHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The confirm button triggers validation and submission in the activity.
        view = Utils.findRequiredView(source, R.id.tv_change_view_sure, "method 'onClick'");
        sureView = view;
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
        MeetChangeViewActivity target = this.target;
        // Reading and clearing target first lets a second call fail fast with the message below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's view fields are null, so any later access from it
        // needs a fresh bind.
        target.titleText = null;
        target.thumbnailImage = null;
        target.speakerImage = null;
        target.galleryImage = null;
        target.customImage = null;
        target.reduceImage = null;
        target.addImage = null;
        target.numText = null;
        target.inspectionCb = null;
        target.inspectionText = null;
        target.timeIntervalLlay = null;
        target.inspectionEdit = null;

        // Removing each listener drops the view's reference to its anonymous listener, which holds
        // the activity.
        thumbnailView.setOnClickListener(null);
        thumbnailView = null;
        speakerView.setOnClickListener(null);
        speakerView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
        customView.setOnClickListener(null);
        customView = null;
        reduceView.setOnClickListener(null);
        reduceView = null;
        addView.setOnClickListener(null);
        addView = null;
        inspectionEditView.setOnClickListener(null);
        inspectionEditView = null;
        closeHeaderView.setOnClickListener(null);
        closeHeaderView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
