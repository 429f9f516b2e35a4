/*
 * Connects the meeting-member fragment to its layout. Nine views are looked up by id and stored in
 * the fragment's fields. Six clickable views get listeners that all forward to the fragment's
 * single onClick, which must tell them apart by the view passed in. One of the clickable views is
 * also a fragment field; the other five are held only by this binder. unbind clears the fragment
 * fields, then detaches each listener and drops the held view, so the layout no longer calls back
 * into the fragment.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

/**
 * 会议成员
 */
public class MeetMemberFragment_ViewBinding implements Unbinder {
    private MeetMemberFragment target;

    /**
     * Each clickable view is kept here so unbind can remove its listener; for five of them these
     * are the only references the binder holds.
     */
    private View allMuteView;
    private View removeAllMuteView;
    private View hostBackView;
    private View memberMoreView;
    private View showNoVideoView;
    private View hiddenMyVideoView;

    @UiThread
    public MeetMemberFragment_ViewBinding(final MeetMemberFragment target, View source) {
        this.target = target;

        target.rlayMemberList = Utils.findRequiredViewAsType(source, R.id.rlay_member_list, "field 'rlayMemberList'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'recyclerView'", RecyclerView.class);
        target.hostBottomLlay = Utils.findRequiredViewAsType(source, R.id.rlay_member_bottom_host, "field 'hostBottomLlay'", LinearLayout.class);
        target.commonBottomLlay = Utils.findRequiredViewAsType(source, R.id.rlay_member_bottom_common, "field 'commonBottomLlay'", LinearLayout.class);
        // The host-back view is found once, then cast into its field and given a click handler;
        // the description string names both uses for the error raised if the id is missing.
        View view = Utils.findRequiredView(source, R.id.llay_host_back, "field 'hostBackLlay' and method 'onClick'");
        target.hostBackLlay = Utils.castView(view, R.id.llay_host_back, "field 'hostBackLlay'", LinearLayout.class);
        hostBackView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.noVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_no_video, "field 'noVideoImage'", ImageView.class);
        target.noVideoText = Utils.findRequiredViewAsType(source, R.id.tv_no_video, "field 'noVideoText'", TextView.class);
        target.myVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_my_video, "field 'myVideoImage'", ImageView.class);
        target.myVideoText = Utils.findRequiredViewAsType(source, R.id.tv_my_video, "field 'myVideoText'", TextView.class);
        // The remaining clickable views have no fragment field; the shared local is reused for
        // each lookup before the view is stored in its own binder field.
        view = Utils.findRequiredView(source, R.id.llay_all_mute, "method 'onClick'");
        allMuteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.llay_remove_all_mute, "method 'onClick'");
        removeAllMuteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.llay_member_more, "method 'onClick'");
        memberMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.llay_show_no_video, "method 'onClick'");
        showNoVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.llay_hidden_my_video, "method 'onClick'");
        hiddenMyVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MeetMemberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind throw instead of touching views that
        // were already cleared.
        this.target = null;

        target.rlayMemberList = null;
        target.recyclerView = null;
        target.hostBottomLlay = null;
        target.commonBottomLlay = null;
        target.hostBackLlay = null;
        target.noVideoImage = null;
        target.noVideoText = null;
        target.myVideoImage = null;
        target.myVideoText = null;

        // Removing each listener stops clicks on these views from reaching the fragment after
        // unbinding, and nulling the field releases the view.
        hostBackView.setOnClickListener(null);
        hostBackView = null;
        allMuteView.setOnClickListener(null);
        allMuteView = null;
        removeAllMuteView.setOnClickListener(null);
        removeAllMuteView = null;
        memberMoreView.setOnClickListener(null);
        memberMoreView = null;
        showNoVideoView.setOnClickListener(null);
        showNoVideoView = null;
        hiddenMyVideoView.setOnClickListener(null);
        hiddenMyVideoView = null;
    }
}
